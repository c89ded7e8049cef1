/*
 * Opens each of the three map screens the way its caller does: the test builds the calling
 * activity or adapter, fires its map action, takes the intent Robolectric recorded and builds the
 * map activity from that intent. The map helper fetches the NaverMap through the fragment's
 * getMapAsync callback, checks the header title, the location source and the traffic toggle, and
 * returns the map for marker, info-window and camera checks. Markers are collected in the order
 * the map lists its overlays, and the tests index into that list.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvedex.busrojeju.activity.*;
import com.galvedex.busrojeju.adapter.AroundListAdapter;
import com.galvedex.busrojeju.model.AroundList;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.*;
import com.naver.maps.map.overlay.*;
import com.naver.maps.map.tracking.LocationTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.stream.Collectors;

/** Job 10: the three map screens, started with the intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Checks title, traffic toggle and location source; returns the screen's map. */
    static NaverMap map(AppCompatActivity a, String title) {
        // One-element array so the lambda can store the map; it is read right after getMapAsync
        // returns, so the callback has to run synchronously or m[0] is still null on the next
        // lines.
        NaverMap[] m = new NaverMap[1];
        ((MapFragment) a.getSupportFragmentManager().findFragmentById(R.id.fm_map)).getMapAsync(x -> m[0] = x);
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_header_title)).getText().toString());
        assertTrue(m[0].getLocationSource() instanceof LocationTracker);
        // The ctt layer group starts off and each click on tv_traffic flips it, so two clicks
        // bring it back to off.
        assertFalse(m[0].isLayerGroupEnabled("ctt"));
        a.findViewById(R.id.tv_traffic).performClick();
        assertTrue(m[0].isLayerGroupEnabled("ctt"));
        a.findViewById(R.id.tv_traffic).performClick();
        assertFalse(m[0].isLayerGroupEnabled("ctt"));
        return m[0];
    }

    static <T extends AppCompatActivity> T start(Class<T> c, Intent i) {
        // The intent must name the expected class before that class is built from it, so a caller
        // that opens the wrong screen fails here.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static List<Marker> markers(NaverMap map) {
        // Keeps only Marker overlays in the overlay list's order; the path and any other overlay
        // kinds drop out.
        return map.getOverlays().stream().filter(o -> o instanceof Marker).map(o -> (Marker) o).collect(Collectors.toList());
    }

    static String text(Marker m) {
        // Needs a marker whose info window is open and uses DefaultTextAdapter; a closed window
        // returns null here.
        InfoWindow w = m.getInfoWindow();
        return ((InfoWindow.DefaultTextAdapter) w.getAdapter()).getText(w).toString();
    }

    static void camera(NaverMap map, LatLng target, double zoom) {
        // Exact comparisons: LatLng equality and a zoom delta of 0, so any rounding in the camera
        // position fails the check.
        assertEquals(target, map.getCameraPosition().target);
        assertEquals(zoom, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void stationMap_fromArrivalScreen_markerWindowCameraAndLocationPermission() throws Exception {
        TestSupport.startServers();
        Intent arrival = new Intent(app, BSRBusStationArrivalActivity.class).putExtra("busStopId", "405000105")
                .putExtra("arsId", "40105").putExtra("stName", "동문로터리").putExtra("gpsX", "126.52781").putExtra("gpsY", "33.51237");
        BSRBusStationArrivalActivity from = Robolectric.buildActivity(BSRBusStationArrivalActivity.class, arrival).setup().get();
        // The arrival screen's map item records the intent that opens the station map with the
        // same stop.
        shadowOf(from).clickMenuItem(R.id.action_map_station);
        BSRStationMapActivity a = start(BSRStationMapActivity.class, shadowOf(from).getNextStartedActivity());
        NaverMap map = map(a, "동문로터리");

        Marker m = markers(map).get(0);
        assertEquals(1, markers(map).size());
        assertEquals("동문로터리", text(m)); // open from the start
        InfoWindow w = m.getInfoWindow();
        // Marker clicks toggle the window: the first click closes it, and the second reopens the
        // very same InfoWindow object.
        m.performClick();
        assertNull(m.getInfoWindow());
        m.performClick();
        assertSame(w, m.getInfoWindow());
        // The gpsY extra 33.51237 becomes the latitude and gpsX 126.52781 the longitude, at zoom
        // 14.
        camera(map, new LatLng(33.51237, 126.52781), 14);

        // Without permission the tracker asks with code 1000; the answer decides the tracking mode.
        LocationTracker tracker = (LocationTracker) map.getLocationSource();
        // Setup has already asked for location with request code 1000, because the test has not
        // yet granted it.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // -1 is PERMISSION_DENIED, so the tracking mode stays None.
        a.onRequestPermissionsResult(1000, perms, new int[] {-1, -1});
        assertEquals(LocationTrackingMode.None, map.getLocationTrackingMode());
        // The shadow grants the permissions before the 0s (PERMISSION_GRANTED) arrive, so the held
        // permissions and the result array agree.
        shadowOf(app).grantPermissions(perms);
        a.onRequestPermissionsResult(1000, perms, new int[] {0, 0});
        assertTrue(tracker.isActive());
        assertEquals(LocationTrackingMode.NoFollow, map.getLocationTrackingMode());
        assertTrue(TestSupport.playServicesIdle());
    }

    static void opensArrival(AppCompatActivity a, Marker m, String stopId, String lat) {
        // Tapping an open info window starts the arrival screen, and its stop id and latitude
        // extras are compared as strings.
        m.getInfoWindow().performClick();
        Intent arrival = shadowOf(a).getNextStartedActivity();
        assertEquals(BSRBusStationArrivalActivity.class.getName(), arrival.getComponent().getClassName());
        assertEquals(stopId, arrival.getStringExtra("busStopId"));
        assertEquals(lat, arrival.getStringExtra("gpsY"));
    }

    @Test
    public void routeMap_fromRouteScreen_markersPathOneWindowAndArrivalLink() throws Exception {
        TestSupport.startServers();
        Intent route = new Intent(app, BSRBusInfoActivity.class).putExtra("brt_id", "405325001").putExtra("brt_no", "325").putExtra("busRouteType", "지선");
        BSRBusInfoActivity from = Robolectric.buildActivity(BSRBusInfoActivity.class, route).setup().get();
        Intent[] next = new Intent[1];
        // The menu click is repeated on each round until an intent is recorded, so the test waits
        // for however long the route screen needs before its map action starts anything.
        assertTrue(TestSupport.idleUntil(() -> {
            shadowOf(from).clickMenuItem(R.id.action_map_station);
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        }));
        BSRStationListMapActivity a = start(BSRStationListMapActivity.class, next[0]);
        NaverMap map = map(a, "325");

        List<Marker> ms = markers(map);
        // Nine markers for route 325, and the path's coordinates are the marker positions in the
        // same order.
        assertEquals(9, ms.size());
        PathOverlay path = (PathOverlay) map.getOverlays().stream().filter(o -> o instanceof PathOverlay).findFirst().get();
        assertEquals(ms.stream().map(Marker::getPosition).collect(Collectors.toList()), path.getCoords());
        camera(map, new LatLng(33.50664, 126.49296), 13); // the first stop, the airport

        // Clicking marker 0 and then marker 2 leaves only 2's window open and moves the camera to
        // that stop, keeping zoom 13.
        ms.get(0).performClick();
        ms.get(2).performClick();
        assertNull(ms.get(0).getInfoWindow());
        // The window shows the name, a line break and the stop id with a dash after its third
        // character: 405000106 becomes 405-000106.
        assertEquals("Gwandeokjeong\n405-000106", text(ms.get(2)));
        camera(map, ms.get(2).getPosition(), 13);
        opensArrival(a, ms.get(2), "405000106", "33.51281");
    }

    static AroundList stop(String id, String name, String lat, String lng) {
        // Only the id, name and coordinate fields are set, as strings; all other fields keep their
        // defaults.
        AroundList s = new AroundList();
        s.nodeid = id;
        s.nodenm = name;
        s.gpslati = lat;
        s.gpslong = lng;
        return s;
    }

    @Test
    public void aroundMap_fromNearbyList_tappedStopRedAndOpen_othersClickable() {
        ArrayList<AroundList> near = new ArrayList<>();
        near.add(stop("JJB405000105", "동문로터리", "33.51237", "126.52781"));
        near.add(stop("JJB405000106", "관덕정", "33.51281", "126.5213"));
        // A bare AppCompatActivity hosts the adapter, so the map button's startActivity is
        // recorded in its shadow.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AroundListAdapter adapter = new AroundListAdapter(host, near);
        // The holder is created and bound by hand with a FrameLayout parent; binding position 0
        // ties the button to the first stop.
        AroundListAdapter.AroundViewHolder h = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(h, 0);
        h.mapButton.performClick();
        BSRAroundMapActivity a = start(BSRAroundMapActivity.class, shadowOf(host).getNextStartedActivity());
        NaverMap map = map(a, "동문로터리");

        List<Marker> ms = markers(map);
        assertEquals(2, ms.size());
        // The tapped stop is tinted red with its window open, and the other stop's window is
        // closed.
        assertEquals(Color.RED, ms.get(0).getIconTintColor());
        assertNull(ms.get(1).getInfoWindow());
        // Same dash rule on the prefixed id: JJB405000105 becomes JJB-405000105.
        assertEquals("동문로터리\nJJB-405000105", text(ms.get(0)));
        camera(map, new LatLng(33.51237, 126.52781), 15);

        // Clicking the other marker moves the single open window, and the camera at zoom 15, to
        // that stop.
        ms.get(1).performClick();
        assertNull(ms.get(0).getInfoWindow());
        camera(map, ms.get(1).getPosition(), 15);
        opensArrival(a, ms.get(1), "JJB405000106", "33.51281");
    }
}
