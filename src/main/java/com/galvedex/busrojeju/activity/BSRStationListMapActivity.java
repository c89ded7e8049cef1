/*
 * Map screen for an ordered list of stations passed in the "busStationList" extra. onCreate sets
 * up the header and attaches or reuses a MapFragment. The map-ready callback then runs
 * setupNaverMap and loadStations, in that order. loadStations adds a marker for each station that
 * has coordinates, draws a path through those points in list order and centres the camera on the
 * first station. The markers list is shared by every marker's click listener, so opening one info
 * window closes the others. Tapping an open info window starts the arrival screen for that
 * station.
 */
package com.galvedex.busrojeju.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PathOverlay;
import com.naver.maps.map.tracking.LocationTracker;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.binding.MapBaseBinding;
import com.galvedex.busrojeju.model.BusStationList;

import java.util.ArrayList;

public class BSRStationListMapActivity extends AppCompatActivity implements View.OnClickListener {

    private MapBaseBinding binding;
    private CommonAppMgr app;
    private NaverMap naverMap;
    /**
     * Created in onCreate and attached to the map as its location source in setupNaverMap.
     */
    private LocationTracker locationSource;

    /**
     * Holds every marker that addStationMarker places; each marker's click listener walks it to
     * close all info windows. It is created in onCreate, before the map callback can add to it.
     */
    private ArrayList<Marker> markers;

    /**
     * Pushes the header down by the status bar height through a top margin, replacing its layout
     * params with new FrameLayout params of full width and wrap-content height.
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = app.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        binding.titleBar.llHeader.setLayoutParams(layoutParams);
    }

    private void bindStationHeader() {
        binding.titleBar.ibBack.setOnClickListener(this);
        binding.titleBar.tvTraffic.setOnClickListener(this);

        // The title is the "brt_no" extra exactly as it was passed.
        String brtNo = getIntent().getStringExtra("brt_no");
        binding.titleBar.tvTitle.setText(brtNo);
    }

    /**
     * The line is styled with an 8 dp width and a direction icon repeated every 16 dp, both
     * converted to pixels; any exception while building or attaching it is caught and logged,
     * leaving the markers without a path.
     */
    private void drawPath(ArrayList<LatLng> coords) {
        try {
            PathOverlay path = new PathOverlay();
            path.setCoords(coords);
            path.setOutlineColor(Color.BLUE);
            path.setColor(Color.parseColor("#71b8e5"));
            path.setWidth(app.dpToPx(this, 8));
            path.setPatternImage(OverlayImage.fromResource(R.drawable.icon_path_direction));
            path.setPatternInterval(app.dpToPx(this, 16));
            path.setMap(naverMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadStations() {
        // The list is read raw, and each element is cast to StationInfoList in the loop; list
        // order becomes the path order.
        ArrayList busStationList = (ArrayList) getIntent().getExtras().get("busStationList");
        ArrayList<LatLng> pathCoords = new ArrayList<>();
        int stationSize = busStationList.size();

        for (int i = 0; i < stationSize; i++) {
            BusStationList.StationInfoList stationInfo = (BusStationList.StationInfoList) busStationList.get(i);
            String localY = stationInfo.getLocalY();
            String localX = stationInfo.getLocalX();

            // A station with an empty Y or X is skipped entirely, so it gets no marker and no path
            // point. Y is latitude and X is longitude, as the LatLng below shows.
            if (!(TextUtils.isEmpty(localY) || TextUtils.isEmpty(localX))) {
                double localYvalue = Double.parseDouble(localY);
                double localXvalue = Double.parseDouble(localX);

                addStationMarker(stationInfo);

                LatLng stationLatLng = new LatLng(localYvalue, localXvalue);
                pathCoords.add(stationLatLng);

                // The camera moves only when index 0 has coordinates. For example, if station 0 is
                // empty and station 1 is valid, the camera stays where the map started.
                if (i == 0) moveCameraTo(localYvalue, localXvalue);
            }
        }

        // The path is drawn once, after the loop, from all valid points collected.
        drawPath(pathCoords);
    }


    /**
     * Parses the coordinates again from stationInfo and does nothing when naverMap is null;
     * setupNaverMap assigns it before loadStations runs.
     */
    public void addStationMarker(BusStationList.StationInfoList stationInfo) {
        double latitude = Double.parseDouble(stationInfo.getLocalY());
        double longitude = Double.parseDouble(stationInfo.getLocalX());
        String stationName = stationInfo.getStationNm(this);
        String stationId = stationInfo.getStationId();

        if (naverMap != null) {
            Marker marker = new Marker();
            marker.setWidth(app.dpToPx(this, 30));
            marker.setHeight(app.dpToPx(this, 40));
            marker.setPosition(new LatLng(latitude, longitude));
            marker.setMap(naverMap);
            markers.add(marker);

            InfoWindow infoWindow = new InfoWindow();
            infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(this) {
                @NonNull
                @Override
                public CharSequence getText(@NonNull InfoWindow infoWindow) {
                    // Shows two lines: the station name, then the station id passed through
                    // app.formatPhoneNumber.
                    return stationName + "\n" + app.formatPhoneNumber(stationId);
                }
            });
            infoWindow.setPosition(new LatLng(latitude, longitude));

            marker.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(@NonNull Overlay overlay) {
                    // The open state is read before the loop, because the loop closes every
                    // window, this one included. A closed window (null) is then opened and the
                    // camera pans to it; an open one stays closed. At most one window is open
                    // afterwards.
                    InfoWindow openWindow = marker.getInfoWindow();
                    int markerCount = markers.size();
                    for (int i = 0; i < markerCount; i++) {
                        InfoWindow info = markers.get(i).getInfoWindow();
                        if (info != null) {
                            info.close();
                        }
                    }
                    if (openWindow == null) {
                        infoWindow.open(marker);
                        panCameraTo(latitude, longitude);
                    } else {
                        infoWindow.close();
                    }
                    // Returning true consumes the tap, so the map does not also handle it.
                    return true;
                }
            });

            infoWindow.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(@NonNull Overlay overlay) {
                    // Coordinates travel as strings made by "" + double, so 33.5 becomes "33.5";
                    // gpsX carries longitude and gpsY latitude.
                    Intent intent = new Intent(getApplicationContext(), BSRBusStationArrivalActivity.class);
                    intent.putExtra("busStopId", stationId);
                    intent.putExtra("stName", stationName);
                    intent.putExtra("gpsX", "" + longitude);
                    intent.putExtra("gpsY", "" + latitude);
                    startActivity(intent);

                    return true;
                }
            });
        }
    }

    /**
     * Stores the map for later callers, attaches the location source before setting NoFollow
     * tracking, starts with the "ctt" layer group off and keeps only the location button among the
     * built-in controls.
     */
    public void setupNaverMap(NaverMap naverMap) {
        this.naverMap = naverMap;
        naverMap.setLocationSource(locationSource);
        this.naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);
        this.naverMap.setLayerGroupEnabled("ctt", false);

        this.naverMap.getUiSettings().setLocationButtonEnabled(true);
        this.naverMap.getUiSettings().setZoomControlEnabled(false);
        this.naverMap.getUiSettings().setCompassEnabled(false);

        binding.mapControlView.setMap(this.naverMap);
        this.naverMap.getLocationOverlay().setVisible(true);
    }

    public void panCameraTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // scrollTo changes only the target, so the current zoom is kept while the camera animates
        // linearly.
        CameraUpdate cameraUpdate = CameraUpdate.scrollTo(latLng);
        cameraUpdate.animate(CameraAnimation.Linear);
        naverMap.moveCamera(cameraUpdate);
    }

    public void moveCameraTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Jumps at once, without animation, to the point at a fixed zoom of 13.
        CameraPosition cameraPosition = new CameraPosition(latLng, 13);
        naverMap.setCameraPosition(cameraPosition);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_traffic && naverMap != null) {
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_station_list_map);
        app = (CommonAppMgr) getApplicationContext();
        app.registerActivity(this);
        locationSource = new LocationTracker(this, 1000);

        markers = new ArrayList<>();

        applyStatusBarMargin();
        bindStationHeader();

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager already holds the map fragment, so it is reused,
        // and a new one is added only when none exists; this avoids stacking two maps.
        MapFragment mapFragment = (MapFragment) fm.findFragmentById(R.id.fm_map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fm_map, mapFragment);
            fragmentTransaction.commit();
        }
        // Stations are loaded only inside this callback, after setupNaverMap, so naverMap is set
        // before any marker is created.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull NaverMap naverMap) {
                setupNaverMap(naverMap);
                loadStations();
            }
        });
    }
}
