/*
 * Map screen for one station, built from the "stName", "arsId", "gpsY" and "gpsX" intent extras.
 * After the MapFragment reports the map ready, setupNaverMap configures it and loadStationInfo
 * places a single marker with its name window already open, then centres the camera there. The
 * header offers back and a toggle for the "ctt" layer group. Location permission results are
 * passed to the LocationTracker, which decides the tracking mode.
 */
package com.galvedex.busrojeju.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.tracking.LocationTracker;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.binding.CompassLayoutBinding;

public class BSRStationMapActivity extends AppCompatActivity implements View.OnClickListener {

    private CompassLayoutBinding binding;
    private CommonAppMgr app;
    private NaverMap naverMap;
    private LocationTracker locationSource;

    /**
     * Adds a top margin equal to the status bar height so the header sits below it, replacing its
     * layout params with full-width, wrap-content FrameLayout params.
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = app.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        binding.titleBar.llHeader.setLayoutParams(layoutParams);
    }

    private void setupListeners() {
        binding.titleBar.ibBack.setOnClickListener(this);
        binding.titleBar.tvTraffic.setOnClickListener(this);
    }

    /**
     * Callers must pass gpsY (latitude) and gpsX (longitude) as numeric strings, because
     * Double.parseDouble throws on null or non-numeric text. Runs only from the map-ready
     * callback, after naverMap is set.
     */
    private void loadStationInfo() {
        String stName = getIntent().getStringExtra("stName");
        String arsId = getIntent().getStringExtra("arsId");
        String localY = getIntent().getStringExtra("gpsY");
        String localX = getIntent().getStringExtra("gpsX");

        double localYvalue = Double.parseDouble(localY);
        double localXvalue = Double.parseDouble(localX);
        binding.titleBar.tvTitle.setText(stName);
        addStationMarker(localYvalue, localXvalue, stName, arsId);
        moveCameraTo(localYvalue, localXvalue);
    }

    /**
     * Places a 30 by 40 dp marker and opens its name window at once, so the name shows without a
     * tap.
     */
    public void addStationMarker(double latitude, double longitude, String stName, String arsId) {
        Marker marker = new Marker();
        marker.setWidth(app.dpToPx(this, 30));
        marker.setHeight(app.dpToPx(this, 40));
        marker.setPosition(new LatLng(latitude, longitude));
        marker.setMap(naverMap);

        InfoWindow infoWindow = new InfoWindow();
        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(this) {
            @NonNull
            @Override
            public CharSequence getText(@NonNull InfoWindow infoWindow) {
                return stName;
            }
        });
        infoWindow.setPosition(new LatLng(latitude, longitude));
        infoWindow.open(marker);

        marker.setOnClickListener(new Overlay.OnClickListener() {
            @Override
            public boolean onClick(@NonNull Overlay overlay) {
                // getInfoWindow returns null while the window is closed, so each tap toggles it: a
                // closed window opens, an open one closes.
                if (marker.getInfoWindow() == null) {
                    infoWindow.open(marker);
                } else {
                    infoWindow.close();
                }

                return true;
            }
        });
    }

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

    public void moveCameraTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Jumps without animation to a fixed zoom of 14, one step closer than the station list
        // map's 13.
        CameraPosition cameraPosition = new CameraPosition(latLng, 14);
        naverMap.setCameraPosition(cameraPosition);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_traffic) {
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_station_map);
        app = (CommonAppMgr) getApplicationContext();
        app.registerActivity(this);
        locationSource = new LocationTracker(this, 1000);

        applyStatusBarMargin();
        setupListeners();

        FragmentManager fm = getSupportFragmentManager();
        MapFragment mapFragment = (MapFragment) fm.findFragmentById(R.id.fm_map);
        // Reuses a fragment restored after recreation and adds a new MapFragment only when none
        // exists.
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fm_map, mapFragment);
            fragmentTransaction.commit();
        }
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull NaverMap naverMap) {
                // Configuring the map must come before loadStationInfo, which places the marker
                // and moves the camera on naverMap.
                setupNaverMap(naverMap);
                loadStationInfo();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // LocationTracker returns true only for its own request code; the tracking mode is then
        // NoFollow if it became active and None otherwise. The return keeps a handled result from
        // also reaching super, while other request codes fall through to it.
        if (locationSource.onPermissionsResult(requestCode, permissions, grantResults)) {
            if (locationSource.isActive()) {
                naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);
            } else {
                naverMap.setLocationTrackingMode(LocationTrackingMode.None);
            }

            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
