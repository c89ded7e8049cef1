// Stand-in for the Naver Map SDK's MapFragment (not served by any registry): an empty view that hands out its NaverMap.
package com.naver.maps.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private NaverMap naverMap;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (naverMap == null) {
            naverMap = new NaverMap();
        }
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(naverMap);
        }
    }

    /** Calls back at once when the view exists, otherwise once it has been created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (naverMap != null && getView() != null) {
            callback.onMapReady(naverMap);
        } else {
            pendingCallbacks.add(callback);
        }
    }
}
