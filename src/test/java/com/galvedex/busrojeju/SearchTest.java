/*
 * Drives station and bus searches through the main screen under Robolectric, against the servers
 * that TestSupport.startServers starts, and checks the rows, the empty and guide states, the
 * toasts and the intents that a row click starts. Each test picks a page and finds that page's
 * fragment view with tab(). It then sets or submits a query, presses city or type buttons, and
 * waits on the main looper with shows() until the list settles. The last test swaps the app's
 * request queue through TestSupport.failRequestsTo to count or hold requests, and undoes each swap
 * in a finally block.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.activity.BSRBusInfoActivity;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.activity.BSRMainActivity;
import com.galvedex.busrojeju.fragment.BusListFragment;
import com.galvedex.busrojeju.fragment.StationListFragment;
import com.galvedex.busrojeju.util.NetworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Jobs 4 and 5: station search (name or number, city buttons, two characters at least) and bus search (number, type buttons). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The controller is kept, not just the activity, so a test can later drive the activity
     * through pause, stop and destroy while requests are still out.
     */
    private ActivityController<BSRMainActivity> screen;
    private BSRMainActivity main;

    /**
     * setup() runs the activity through create, start and resume, so every fragment the main
     * screen adds at start is attached before a test body runs.
     */
    @Before
    public void open() throws Exception {
        TestSupport.startServers();
        screen = Robolectric.buildActivity(BSRMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BSRMainActivity.class)).setup();
        main = screen.get();
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails at once if none
     * is attached, so a page must be selected before its tab is looked up.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns null while position 0 has no holder, for example before the list has laid out, so a
     * caller that waits keeps polling instead of failing.
     */
    private static String first(RecyclerView rv, int id) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        return h == null ? null : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** Waits for the list to show count rows, the first with the given text. */
    private static void shows(RecyclerView rv, int count, int id, String text) {
        // All three conditions must hold in the same pass, and the count must match exactly;
        // idleUntil gives up after ten seconds, and the assertion then fails.
        assertTrue(TestSupport.idleUntil(() -> rv.getVisibility() == View.VISIBLE
                && rv.getAdapter().getItemCount() == count && text.equals(first(rv, id))));
    }

    @Test
    public void stationSearchByNameAndNumberInEachCity() {
        MainScreenTest.page(main, 1);
        View tab = tab(StationListFragment.class);
        RecyclerView rv = tab.findViewById(R.id.rv_list);
        // The same name yields one stop per city: first the default city's number, and after the
        // Seogwipo button the other city's number.
        MainScreenTest.search(main).setQuery("중앙로", true);
        shows(rv, 1, R.id.ars_id_text, "405-000104");
        tab.findViewById(R.id.btn_sgp).performClick();
        shows(rv, 1, R.id.ars_id_text, "406-000204");
        // A number query is run under the city still selected, so the Seogwipo stop is found.
        MainScreenTest.search(main).setQuery("40201", true);
        shows(rv, 1, R.id.ars_id_text, "406-000201");
        tab.findViewById(R.id.btn_jeju).performClick(); // 40201 is a Seogwipo stop
        // Waits for the empty-result text instead of a row count, because the list shows no rows
        // to check.
        assertTrue(TestSupport.idleUntil(() -> tab.findViewById(R.id.text_no_result).getVisibility() == View.VISIBLE));
        tab.findViewById(R.id.btn_sgp).performClick();
        shows(rv, 1, R.id.ars_id_text, "406-000201");

        // The click uses the row that the last shows() call waited for. The expected busStopId is
        // the shown number with its hyphen dropped: "406-000201" becomes "406000201". The
        // coordinates travel as strings.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BSRBusStationArrivalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("406000201", open.getStringExtra("busStopId"));
        assertEquals("Seogwipo Bus Terminal", open.getStringExtra("stName"));
        assertEquals("126.5079", open.getStringExtra("gpsX"));
        assertEquals("33.2488", open.getStringExtra("gpsY"));
    }

    /**
     * The query " -제 " has four characters, yet the toast is expected, so spaces and the hyphen
     * must not count toward the two-character minimum.
     */
    @Test
    public void stationSearchNeedsTwoCharacters() {
        MainScreenTest.page(main, 1);
        View tab = tab(StationListFragment.class);
        MainScreenTest.search(main).setQuery(" -제 ", true);
        assertEquals("검색어를 두 글자 이상 입력해주세요.", ShadowToast.getTextOfLatestToast());
        // With false the text is only set, not submitted, so the check here comes from the city
        // button press that follows. That path's toast has different wording, and each assertion
        // pins its exact text.
        MainScreenTest.search(main).setQuery("제", false);
        tab.findViewById(R.id.btn_sgp).performClick();
        assertEquals("검색어를 두 글자 이상 입력하세요.", ShadowToast.getTextOfLatestToast());
        // No search may run for a short query: the guide text stays visible and the data loader's
        // station result list stays empty.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.text_search_guide).getVisibility());
        assertEquals(0, ((CommonAppMgr) main.getApplication()).getDataLoader().getCurrentSearchList("station").getCount());
    }

    @Test
    public void busSearchByNumberAndByType() {
        MainScreenTest.page(main, 2);
        View tab = tab(BusListFragment.class);
        RecyclerView rv = tab.findViewById(R.id.recycler_view);
        // The query "201" is expected to match two routes, with the route named "201" first.
        MainScreenTest.search(main).setQuery("201", true);
        shows(rv, 2, R.id.tv_bus_name, "201");
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BSRBusInfoActivity.class.getName(), open.getComponent().getClassName());
        // The route id and the route type label both travel as string extras of the info screen's
        // intent.
        assertEquals("405201001", open.getStringExtra("brt_id"));
        assertEquals("201", open.getStringExtra("brt_no"));
        assertEquals("간선", open.getStringExtra("busRouteType"));

        // The three arrays are indexed together: button i is expected to fill the list with
        // counts[i] rows, and the first row's type label is labels[i].
        int[] buttons = {R.id.btn_type_1, R.id.btn_type_2, R.id.btn_type_3, R.id.btn_type_4};
        int[] counts = {4, 4, 6, 1};
        String[] labels = {"[제주도·급행]", "[제주도·간선]", "[제주시·지선]", "[서귀포시·관광지순환]"};
        for (int i = 0; i < 4; i++) {
            tab.findViewById(buttons[i]).performClick();
            shows(rv, counts[i], R.id.tv_bus_type, labels[i]);
        }
    }

    @Test
    public void typePressedTwice_onlyTheLastFillsTheList_leavingWhileAskingIsQuiet() throws Exception {
        MainScreenTest.page(main, 2);
        View tab = tab(BusListFragment.class);
        RecyclerView rv = tab.findViewById(R.id.recycler_view);
        List<Integer> filled = new ArrayList<>();
        // Records the adapter's row count at each full refresh, so the test can tell how many
        // answers actually reached the list.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                filled.add(rv.getAdapter().getItemCount());
            }
        });
        CountDownLatch fail = TestSupport.failRequestsTo(); // counts requests, fails none
        try {
            // Taking the counter before the clicks makes the wait below count only the requests
            // these two presses send.
            int done = TestSupport.finishedRequests.get();
            // A second press before the first answer: whichever answer comes last, only the second type's fills the list.
            tab.findViewById(R.id.btn_type_1).performClick();
            tab.findViewById(R.id.btn_type_4).performClick();
            assertTrue(TestSupport.idleUntil(() -> TestSupport.finishedRequests.get() == done + 2));
            // Type 1 would fill four rows and type 4 one row, so a recorded list of exactly [1]
            // means the first press's answer never reached the adapter, whichever answer arrived
            // last.
            assertEquals(List.of(1), filled);
            shows(rv, 1, R.id.tv_bus_type, "[서귀포시·관광지순환]");
        } finally {
            // restoreQueue stops the replacement queue and clears the shared field, so the next
            // part of the test and later tests do not reuse it.
            TestSupport.restoreQueue();
        }

        // Leaving the screen while bus and stop searches are out: their later failures reach no detached tab.
        fail = TestSupport.failRequestsTo(NetworkUtil.getSearchRouteUrl(), NetworkUtil.getSearchStationUrl());
        try {
            // Both requests below go to URLs held by the latch, so neither can finish before the
            // activity is destroyed.
            int done = TestSupport.finishedRequests.get();
            tab.findViewById(R.id.btn_type_2).performClick();
            MainScreenTest.search(main).setQuery("중앙로", false);
            tab(StationListFragment.class).findViewById(R.id.btn_jeju).performClick();
            // The activity is torn down while the route and station requests are still waiting on
            // the latch.
            screen.pause().stop().destroy();
            // Releasing the latch lets both held requests fail with a connection error after their
            // tabs are detached. Any exception thrown while their callbacks run on the main looper
            // would surface from idle() and fail the test.
            fail.countDown();
            assertTrue(TestSupport.idleUntil(() -> TestSupport.finishedRequests.get() == done + 2));
        } finally {
            TestSupport.restoreQueue();
        }
    }
}
