/*
 * Covers the nearby-stops tab of the main screen: the consent dialog shown when page 3 is
 * selected, the location permission request, a simulated GPS fix and the stop list built from the
 * response. openNearbyTab builds a fresh BSRMainActivity, selects page 3, answers the latest alert
 * dialog and returns AroundFragment's RecyclerView. fix pushes a location through the shadow
 * LocationManager. Each test grants or withholds ACCESS_FINE_LOCATION before opening the tab,
 * because what follows consent depends on it.
 */
package com.galvedex.busrojeju;

import static com.galvedex.busrojeju.RouteScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrojeju.activity.BSRAroundMapActivity;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.activity.BSRMainActivity;
import com.galvedex.busrojeju.fragment.AroundFragment;
import com.galvedex.busrojeju.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/** Job 6: the nearby tab (consent, permission, location fix, nearby stops from the XML service). */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<BSRMainActivity> screen;
    private BSRMainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        TestSupport.storeServiceKey();
    }

    private RecyclerView openNearbyTab(boolean agree) {
        screen = Robolectric.buildActivity(BSRMainActivity.class).setup();
        main = screen.get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("위치정보 이용 동의", shadowOf(consent).getTitle().toString());
        // Positive agrees and negative declines; the looper is then drained so the answer takes
        // effect before the caller checks anything.
        consent.getButton(agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        // get() throws if no AroundFragment is attached.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AroundFragment)
                .findFirst().get().getView().findViewById(R.id.recycler_list);
    }

    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // simulateLocation hands the fix to the shadow LocationManager, which passes it to the
        // registered listeners.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    @Test
    public void agreedWithPermission_listsNearbyStopsWithDistances_andOpensStopOrMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecyclerView list = openNearbyTab(true);
        // The default false makes this fail unless agreeing wrote location_use as true.
        assertTrue(new SettingsStore(main).getBoolean("location_use", false));

        fix(33.2478, 126.5086);
        // Waits until the adapter holds both stops from the response.
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, list.getVisibility());
        View first = row(list, 0);
        assertEquals("서귀포버스터미널", ((TextView) first.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("406-000201", ((TextView) first.findViewById(R.id.tv_node_id)).getText().toString());
        String dist = ((TextView) first.findViewById(R.id.tv_dist)).getText().toString();
        assertTrue(dist, dist.endsWith("m"));
        // Strips everything but digits and dots, so 129m parses as 129; the 115–145 band allows
        // for rounding and for the distance method used.
        double metres = Double.parseDouble(dist.replaceAll("[^0-9.]", ""));
        assertTrue(dist, metres > 115 && metres < 145); // about 129 m on the ellipsoid

        // The card opens the arrival screen for this stop, while the map button opens the around
        // map with the whole two-stop list.
        first.findViewById(R.id.cv_card).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BSRBusStationArrivalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("406000201", open.getStringExtra("busStopId"));

        first.findViewById(R.id.ib_st_map).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(BSRAroundMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) map.getSerializableExtra("busStationList")).size());
    }

    @Test
    public void leavingWhileStopsAreAsked_laterFailureReachesNoDetachedTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openNearbyTab(true);
        // The latch releases the failure of requests to this address; it is held until after the
        // activity is destroyed.
        CountDownLatch fail = TestSupport.failRequestsTo("http://openapi.tago.go.kr/openapi/service/BusSttnInfoInqireService/");
        try {
            // Counts the requests finished so far, so the wait below looks for exactly one more.
            int done = TestSupport.finishedRequests.get();
            fix(33.2478, 126.5086);
            shadowOf(main.getMainLooper()).idle();
            // The screen is torn down while the stop request is still outstanding, so the failure
            // arrives with the tab gone.
            screen.pause().stop().destroy();
            fail.countDown();
            assertTrue(TestSupport.idleUntil(() -> TestSupport.finishedRequests.get() == done + 1));
        } finally {
            // Runs in finally, so the request handling set up by failRequestsTo is undone even
            // when an assertion fails.
            TestSupport.restoreQueue();
        }
    }

    @Test
    public void disagreeMovesToBusTab_agreeWithoutPermissionAsksForIt_thenStartsUpdates() {
        openNearbyTab(false);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Declining sends the pager to page 2 and stores location_use as false; the default true
        // makes the check meaningful.
        assertEquals(2, pager.getCurrentItem());
        assertFalse(new SettingsStore(main).getBoolean("location_use", true));

        pager.setCurrentItem(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(new SettingsStore(main).getBoolean("location_use", false));
        // Without the permission, agreeing requests ACCESS_FINE_LOCATION with request code 100,
        // and both are compared as one permission/100 string.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION + "/100", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]
                + "/" + shadowOf(main).getLastRequestedPermission().requestCode);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // No GPS updates are registered before the permission is answered.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // Denied: still nothing; granted: updates start on both providers.
        main.onRequestPermissionsResult(100, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[0]);
        // An empty grant array, which the platform uses for an interrupted request, still leaves
        // GPS without requests.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(100, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant, both the GPS and the network provider have location requests.
        assertFalse(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertFalse(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
