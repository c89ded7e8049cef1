/*
 * Shows the bus stations passed in the launching Intent as markers on a Naver map, centred on the
 * one whose coordinates match the "gpsY"/"gpsX" extras. onCreate sets up the header and attaches a
 * MapFragment. Once the map is ready, setupMap stores the NaverMap and only then
 * addAllStationMarkers runs, because addStationMarker does nothing while naverMap is null. Every
 * marker is kept in the shared markers list, so a tap can close all other info windows before
 * opening its own. Tapping an open info window starts BSRBusStationArrivalActivity for that
 * station.
 */
package com.galvedex.busrojeju.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraAnimation;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.tracking.LocationTracker;
import com.naver.maps.map.util.MarkerIcons;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.binding.HeaderMapBinding;
import com.galvedex.busrojeju.model.AroundList;

import java.util.ArrayList;

public class BSRAroundMapActivity extends AppCompatActivity implements View.OnClickListener {

    private HeaderMapBinding binding;

    private NaverMap naverMap;
    private LocationTracker locationSource;
    private ArrayList<Marker> markers;

    private CommonAppMgr appMgr;

    /**
     * Pushes the header down by the status bar height so it is not drawn under the status bar. The
     * new params replace any layout params from XML, with full width and content height.
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = appMgr.getStatusBarHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.header.llHeader.setLayoutParams(params);
    }

    private void setupViews() {
        binding.header.ibBack.setOnClickListener(this);
        binding.header.tvTraffic.setOnClickListener(this);

        // The Intent must carry extras, since bundle is used without a null check; a missing
        // "stName" gives an empty title.
        Bundle bundle = getIntent().getExtras();
        String stationName = bundle.getString("stName", "");

        binding.header.tvTitle.setText(stationName);
    }

    private void addAllStationMarkers() {
        // Expects a serialized ArrayList under "busStationList"; it is not null-checked, so the
        // extra must be present.
        ArrayList<AroundList> stationList = (ArrayList<AroundList>) getIntent().getSerializableExtra("busStationList");
        int count = stationList.size();

        for (int i = 0; i < count; i++) {
            addStationMarker(stationList.get(i));
        }
    }

    /**
     * Latitude and longitude come from strings and must parse as doubles. All values are captured
     * in final locals so the click listeners below can use them later.
     */
    public void addStationMarker(AroundList stationInfo) {
        double lat = Double.parseDouble(stationInfo.getGpslati());
        double lng = Double.parseDouble(stationInfo.getGpslong());
        String arsId = stationInfo.getNodeid();
        String stationName = stationInfo.getNodenm();
        String busStopId = stationInfo.nodeid;

        if (naverMap != null) {
            Marker m = new Marker();
            // Marker size is 30x40 dp, converted to pixels by appMgr for the screen density.
            m.setWidth(appMgr.dpToPx(this, 30));
            m.setHeight(appMgr.dpToPx(this, 40));
            m.setPosition(new LatLng(lat, lng));
            m.setMap(naverMap);

            // Registering the marker here lets any marker's click handler reach every other
            // marker's info window.
            markers.add(m);

            // 정보 창을 생성합니다.
            InfoWindow infoWindow = new InfoWindow();
            infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(BSRAroundMapActivity.this) {
                @Override
                public CharSequence getText(InfoWindow infoWindow) {
                    return stationName + "\n" + appMgr.formatPhoneNumber(arsId);
                }
            });
            infoWindow.setPosition(new LatLng(lat, lng));

            m.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(Overlay overlay) {

                    InfoWindow openWindow = m.getInfoWindow();
                    // Closes every open window, including this marker's own, so at most one stays
                    // open after the tap.
                    int count = markers.size();
                    for (int i = 0; i < count; i++) {
                        InfoWindow iw = markers.get(i).getInfoWindow();

                        if (iw != null) {
                            iw.close();
                        }
                    }

                    // Read before the loop above, so a tap on an open window leaves it closed.
                    if (openWindow == null) {
                        // 정보창을 엽니다.
                        infoWindow.open(m);
                        // Opening a window also scrolls the camera to the station, with a linear
                        // animation and the zoom left unchanged.
                        animateCameraTo(lat, lng);
                    } else {
                        // 정보창을 닫습니다.
                        infoWindow.close();
                    }
                    return true;
                }
            });

            infoWindow.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(Overlay overlay) {
                    Intent intent = new Intent(getApplicationContext(), BSRBusStationArrivalActivity.class);
                    intent.putExtra("busStopId", busStopId);
                    intent.putExtra("stName", stationName);

                    // Passed back as strings, longitude as "gpsX" and latitude as "gpsY", the same
                    // keys and order this activity reads at launch.
                    intent.putExtra("gpsX", lng + "");
                    intent.putExtra("gpsY", lat + "");

                    startActivity(intent);
                    return true;
                }
            });

            // The target station is matched by exact double equality after parsing, e.g. "33.50"
            // and "33.5" both parse to 33.5 and match.
            double tLat = Double.parseDouble(getIntent().getStringExtra("gpsY"));
            double tLng = Double.parseDouble(getIntent().getStringExtra("gpsX"));

            if (tLat == lat && tLng == lng) {
                m.setIcon(MarkerIcons.BLACK);
                m.setIconTintColor(Color.RED);
                infoWindow.open(m);
                // Jumps without animation and sets zoom 15, so the map opens already on the chosen
                // station with its window shown.
                moveCameraTo(tLat, tLng);
            }
        }
    }

    public void setupMap(NaverMap naverMap) {
        this.naverMap = naverMap;
        // The LocationTracker built in onCreate feeds the map's location. NoFollow shows the
        // position without moving the camera.
        this.naverMap.setLocationSource(locationSource);
        this.naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);
        // The "ctt" layer group starts disabled. The traffic button in onClick turns it on and
        // off.
        this.naverMap.setLayerGroupEnabled("ctt", false);

        // map UI controls
        this.naverMap.getUiSettings().setLocationButtonEnabled(true);
        this.naverMap.getUiSettings().setZoomControlEnabled(false);

        this.naverMap.getUiSettings().setCompassEnabled(false);
        // The layout's own compass view is bound to the map in place of the built-in one disabled
        // above.
        binding.compass.setMap(this.naverMap);

        this.naverMap.getLocationOverlay().setVisible(true);
    }

    public void animateCameraTo(double lat, double lng) {
        CameraUpdate cameraUpdate = CameraUpdate.scrollTo(new LatLng(lat, lng));
        cameraUpdate.animate(CameraAnimation.Linear);
        naverMap.moveCamera(cameraUpdate);
    }

    public void moveCameraTo(double lat, double lng) {
        // Unlike animateCameraTo, this also fixes the zoom at 15.
        naverMap.setCameraPosition(new CameraPosition(new LatLng(lat, lng), 15));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.ib_back) {
            finish();
        } else if (viewId == R.id.tv_traffic && naverMap != null) {
            // Toggles the "ctt" layer group, which starts off in setupMap. Before the map is
            // ready there is nothing to toggle.
            if (naverMap.isLayerGroupEnabled("ctt")) {
                naverMap.setLayerGroupEnabled("ctt", false);
            } else {
                naverMap.setLayerGroupEnabled("ctt", true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_around_map);
        appMgr = (CommonAppMgr) getApplicationContext();

        // The request code 1000 is passed to LocationTracker for its permission request.
        locationSource = new LocationTracker(this, 1000);
        // Created before the map is requested so addStationMarker can add markers as soon as the
        // map callback fires.
        markers = new ArrayList<Marker>();

        applyStatusBarMargin();
        setupViews();

        FragmentManager fm = getSupportFragmentManager();
        // Reuses a MapFragment the FragmentManager already restored, for example after recreation,
        // and adds a new one only when none exists.
        MapFragment mapFragment = (MapFragment) fm.findFragmentById(R.id.fm_map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fm_map, mapFragment);
            fragmentTransaction.commit();
        }
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(NaverMap naverMap) {
                setupMap(naverMap);
                addAllStationMarkers();
            }
        });
    }

}
