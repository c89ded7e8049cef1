/*
 * Opens BSRBusInfoActivity with a route id, number and type, and checks the station list with live
 * buses, the slider, the favourite, refresh and the map menu. The static row helper creates and
 * binds one adapter row by hand, outside RecyclerView layout, so any position can be inspected,
 * and NearbyTest uses it too. The other tests cover a failing bus-position request and the list of
 * activities that CommonAppMgr keeps.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.activity.BSRBusInfoActivity;
import com.galvedex.busrojeju.activity.BSRStationListMapActivity;
import com.galvedex.busrojeju.util.NetworkUtil;
import com.github.florent37.androidslidr.Slidr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 8: the route screen, started as the bus search list starts it. */
@RunWith(RobolectricTestRunner.class)
public class RouteScreenTest {

    static View row(RecyclerView list, int i) {
        // Uses the adapter's own view type for the position, so station and footer rows get their
        // proper layouts; the view is never attached to the list.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /**
     * Each call builds a new controller and runs setup, leaving the caller to choose get() or
     * further lifecycle steps.
     */
    private static ActivityController<BSRBusInfoActivity> open() {
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BSRBusInfoActivity.class)
                .putExtra("brt_id", "405201001").putExtra("brt_no", "201").putExtra("busRouteType", "간선");
        return Robolectric.buildActivity(BSRBusInfoActivity.class, start).setup();
    }

    @Test
    public void stationsWithLiveBuses_slider_favourite_refresh_map() throws Exception {
        TestSupport.startServers();
        BSRBusInfoActivity a = open().get();
        TextView count = a.findViewById(R.id.tv_car_count);
        // Waits for the count text reporting three running buses before inspecting anything else.
        assertTrue(TestSupport.idleUntil(() -> count.getText().toString().equals("현재 3대 운행중")));

        RecyclerView list = a.findViewById(R.id.rv_list);
        assertEquals(19 + 1, list.getAdapter().getItemCount()); // stations and the footer
        assertEquals(View.GONE, a.findViewById(R.id.spin_kit).getVisibility());
        assertEquals("Jeju Bus Terminal ~ Seogwipo Bus Terminal", ((TextView) a.findViewById(R.id.tv_st_ed_name)).getText().toString());
        // Row 0 is a stop with no bus; row 1 carries bus 2011, which is low-floor.
        View noBus = row(list, 0), bus = row(list, 1);
        assertEquals("405-000101", ((TextView) noBus.findViewById(R.id.tv_station_id)).getText().toString());
        assertEquals(View.GONE, noBus.findViewById(R.id.ll_bus_info).getVisibility());
        assertEquals(View.VISIBLE, bus.findViewById(R.id.ll_bus_info).getVisibility());
        assertEquals("2011", ((TextView) bus.findViewById(R.id.tv_plate_no)).getText().toString());
        assertEquals(View.VISIBLE, bus.findViewById(R.id.iv_low_floor).getVisibility());
        assertEquals(View.GONE, row(list, 14).findViewById(R.id.iv_low_floor).getVisibility()); // bus 2013, not low-floor

        Slidr slidr = a.findViewById(R.id.slidr);
        // A max of 18 for 19 stations gives one step per station index, 0 to 18.
        assertEquals(18f, slidr.getMax(), 0f);

        // Favourite: added once, then reported as already there.
        shadowOf(a).clickMenuItem(R.id.action_favorite);
        // The menu item stores the route under type BS and id 405201001; the floating button then
        // finds it already stored and shows the other message.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.showsText(a.getWindow().getDecorView(), a.getString(R.string.msg_add_favorite))));
        assertTrue(((CommonAppMgr) a.getApplication()).getDataLoader().isFavorite("BS", "405201001"));
        a.findViewById(R.id.fab_favorite_bus).performClick();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.showsText(a.getWindow().getDecorView(), a.getString(R.string.msg_already_favorite))));

        // Refresh: the button rests two seconds, the list and count are loaded again.
        count.setText("");
        a.findViewById(R.id.fab_refresh_bus).performClick();
        // Disabled right after the click, and enabled again only after two seconds of looper time.
        assertFalse(a.findViewById(R.id.fab_refresh_bus).isEnabled());
        assertTrue(TestSupport.idleUntil(() -> count.getText().toString().equals("현재 3대 운행중")));
        assertEquals(18f, slidr.getMax(), 0f);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.findViewById(R.id.fab_refresh_bus).isEnabled());

        shadowOf(a).clickMenuItem(R.id.action_map_station);
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(BSRStationListMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("201", map.getStringExtra("brt_no"));
        // All 19 stations, without the footer, are passed to the map screen.
        assertEquals(19, ((ArrayList<?>) map.getSerializableExtra("busStationList")).size());
    }

    @Test
    public void busPositionsOutOfReach_spinnerStillHidden() throws Exception {
        TestSupport.startServers();
        // The latch is released at once, before the screen opens, so the bus-position request
        // fails without being held back.
        TestSupport.failRequestsTo(NetworkUtil.getRealTimeBusPositionUrl()).countDown();
        try {
            BSRBusInfoActivity a = open().get();
            // Even with that request failing, the loading spinner must end up GONE.
            assertTrue(TestSupport.idleUntil(() -> a.findViewById(R.id.spin_kit).getVisibility() == View.GONE));
        } finally {
            TestSupport.restoreQueue();
        }
    }

    @Test
    public void destroyedScreenLeavesTheAppsList() throws Exception {
        TestSupport.startServers();
        // The first screen runs through its whole lifecycle to destroy before the second one
        // opens.
        open().pause().stop().destroy();
        BSRBusInfoActivity second = open().get();
        // The activities field is read through reflection, and List.of comparison checks both size
        // and content: only the second screen remains.
        Field registered = CommonAppMgr.class.getDeclaredField("activities");
        registered.setAccessible(true);
        assertEquals(List.of(second), registered.get(second.getApplication()));
    }
}
