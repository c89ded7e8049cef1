/*
 * Drives the stop arrival screen under Robolectric. It launches the screen with the same extras
 * the station search list passes, then checks what it shows once the servers answer. The open
 * helper starts the servers and stores a service key before building the activity. The main test
 * walks one screen through arrivals, the air panel, favourites, refresh, the sort toggle,
 * scrolling to the top and the map menu, in that order. Each asynchronous step is awaited with
 * idleUntil. A second test opens a stop id that is expected to produce a server error toast.
 */
package com.galvedex.busrojeju;

import static com.galvedex.busrojeju.RouteScreenTest.row;
import static com.galvedex.busrojeju.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.activity.BSRStationMapActivity;
import com.galvedex.busrojeju.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 9: the arrival screen, started as the station search list starts it. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalScreenTest {

    /**
     * Servers and the stored key must be ready before setup(), which runs the activity through
     * create, start and resume, so any request sent from those callbacks can be answered.
     */
    private static BSRBusStationArrivalActivity open(String stopId) throws Exception {
        TestSupport.startServers();
        TestSupport.storeServiceKey();
        // gpsX carries the longitude and gpsY the latitude; the map check at the end expects both
        // to be passed on unchanged.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BSRBusStationArrivalActivity.class)
                .putExtra("busStopId", stopId).putExtra("stName", "제주버스터미널")
                .putExtra("gpsX", "126.51452").putExtra("gpsY", "33.49989");
        return Robolectric.buildActivity(BSRBusStationArrivalActivity.class, start).setup().get();
    }

    /**
     * Reads the route number text (tv_seventh) at each adapter position through
     * RouteScreenTest.row, so the list it returns follows the display order.
     */
    private static List<String> routesShown(RecyclerView list) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            l.add(((TextView) row(list, i).findViewById(R.id.tv_seventh)).getText().toString());
        }
        return l;
    }

    @Test
    public void arrivalsRoutesAirPanel_favourite_refresh_sortByRoute_top_map() throws Exception {
        // The air readings are stored before the activity opens so the panel has data on first
        // display: pm10 45 must show "보통", and pm25 "40" must show "나쁨" on the bad colour.
        new SettingsStore(RuntimeEnvironment.getApplication()).putString("air_info",
                "{\"checkTime\":\"2024050110\",\"dataTime\":\"2024-05-01 10:00\",\"pm10\":45,\"pm25\":\"40\",\"o3\":\"0.02\"}");
        BSRBusStationArrivalActivity a = open("405000101");
        RecyclerView arrivals = a.findViewById(R.id.rv_arrival), routes = a.findViewById(R.id.rv_route);
        // Waits for both lists: 4 arrivals and 8 routes for this stop. The routes adapter can
        // still be null while loading, so it is checked before getItemCount.
        assertTrue(TestSupport.idleUntil(() -> arrivals.getAdapter().getItemCount() == 4
                && routes.getAdapter() != null && routes.getAdapter().getItemCount() == 8));
        // A nine-digit stop id is shown as three digits, a dash, then six: 405000101 becomes
        // "405-000101".
        assertEquals("ID : 405-000101", ((TextView) a.findViewById(R.id.tv_ars_id)).getText().toString());

        // Time order as the server sends it: 4, 16, 16, 18 minutes.
        assertEquals(List.of("102", "201", "202", "101"), routesShown(arrivals));
        assertEquals("4분 후", ((TextView) row(arrivals, 0).findViewById(R.id.tv_first)).getText().toString());

        // Air panel from the stored readings.
        assertEquals(View.VISIBLE, a.findViewById(R.id.air_info_layout).getVisibility());
        assertEquals("보통", ((TextView) a.findViewById(R.id.pm10_status)).getText().toString());
        assertEquals("나쁨", ((TextView) a.findViewById(R.id.pm25_status)).getText().toString());
        assertEquals(a.getColor(R.color.colorAirBad),
                ((CardView) a.findViewById(R.id.pm25_card)).getCardBackgroundColor().getDefaultColor());

        // Favourite: once added, then already there.
        a.findViewById(R.id.fab_favorite_station).performClick();
        assertTrue(TestSupport.idleUntil(() -> showsText(a.getWindow().getDecorView(), a.getString(R.string.msg_add_favorite))));
        // The favourite is checked in the DAO under type "ST" and the stop id, not only through
        // the on-screen message.
        assertTrue(((CommonAppMgr) a.getApplication()).getDataLoader().isFavorite("ST", "405000101"));
        a.findViewById(R.id.fab_favorite_station).performClick();
        assertTrue(TestSupport.idleUntil(() -> showsText(a.getWindow().getDecorView(), a.getString(R.string.msg_already_favorite))));

        // Refresh reloads the arrivals; the button rests meanwhile.
        TextView updated = a.findViewById(R.id.update_time);
        // Blanking the label first means the wait below can only pass once the refresh writes a
        // new time.
        updated.setText("");
        a.findViewById(R.id.fab_refresh_station).performClick();
        // Checked right after the click and before any idling, so the button must already be
        // disabled while the reload runs.
        assertFalse(a.findViewById(R.id.fab_refresh_station).isEnabled());
        assertTrue(TestSupport.idleUntil(() -> updated.getText().length() > 0));

        // Sort toggle: route order (text order of route names), stored and labelled; again: time order.
        a.findViewById(R.id.ll_list_order).performClick();
        // Route order compares names as text: "101" < "102" < "201" < "202".
        assertTrue(TestSupport.idleUntil(() -> routesShown(arrivals).equals(List.of("101", "102", "201", "202"))));
        assertEquals(a.getString(R.string.text_sort_route), ((TextView) a.findViewById(R.id.sort_text)).getText().toString());
        a.findViewById(R.id.ll_list_order).performClick();
        assertTrue(TestSupport.idleUntil(() -> routesShown(arrivals).equals(List.of("102", "201", "202", "101"))));
        // The arrival_list_order preference stores the label string of the chosen order, so after
        // the second click it holds the time-order label.
        assertEquals(a.getString(R.string.text_sort_time), new SettingsStore(a).getString("arrival_list_order", ""));

        // Back to top.
        NestedScrollView scroll = a.findViewById(R.id.nsv_scroll);
        scroll.scrollTo(0, 200);
        a.findViewById(R.id.ll_go_top).performClick();
        // 20 frames of 50 ms give one second of looper time. computeScroll is called on each frame
        // so the scroller advances without a real draw pass.
        for (int frame = 0; frame < 20; frame++) { // the frames that run the smooth scroll
            shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            scroll.computeScroll();
        }
        assertEquals(0, scroll.getScrollY());

        // The map menu item must pass the stop id as arsId and forward both coordinates unchanged.
        shadowOf(a).clickMenuItem(R.id.action_map_station);
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(BSRStationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("405000101", map.getStringExtra("arsId"));
        assertEquals("33.49989/126.51452", map.getStringExtra("gpsY") + "/" + map.getStringExtra("gpsX"));
    }

    @Test
    public void unknownStop_showsServerError_andHidesAirPanelWithoutReadings() throws Exception {
        // open still starts the servers and stores the key, so only the stop id differs. No air
        // readings are stored in this test, which is why the panel is expected to be GONE.
        BSRBusStationArrivalActivity a = open("499999999");
        assertTrue(TestSupport.idleUntil(() -> a.getString(R.string.msg_server_error).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_arrival)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.air_info_layout).getVisibility());
    }
}
