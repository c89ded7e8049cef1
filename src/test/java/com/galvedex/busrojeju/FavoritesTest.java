/*
 * Exercises the favourites tab of the main screen against the application's BusDao. Rows are
 * inserted through the DAO before BSRMainActivity is built, so the tab loads them. The station and
 * route helpers insert items of type "ST" and "BS". list() finds the FavoriteListFragment among
 * the attached fragments and returns its RecyclerView. The tests cover row contents and the screen
 * each row opens, editing a memo and deleting down to the empty state, drag reordering saved as
 * order numbers, and numbering new favourites after the highest existing order.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.activity.BSRBusInfoActivity;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.activity.BSRMainActivity;
import com.galvedex.busrojeju.database.BusDao;
import com.galvedex.busrojeju.fragment.FavoriteListFragment;
import com.galvedex.busrojeju.model.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 3: the favourites tab over BusDao, and BusDao's order numbers. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * The application's own DAO, so the rows inserted here are the ones the screen reads.
     */
    private final BusDao dao = ((CommonAppMgr) RuntimeEnvironment.getApplication()).getDataLoader();
    private BSRMainActivity main;

    /**
     * A station uses its stop id as both busRouteId and arsId, with fixed coordinates that the
     * station row later forwards as gpsY and gpsX.
     */
    private void station(String id, String name) {
        FavoriteItem f = new FavoriteItem();
        f.setDataType("ST"); f.setBusRouteId(id); f.setArsId(id); f.setStationName(name);
        f.setGpsLati("33.49989"); f.setGpsLong("126.51452");
        dao.insertFavorite(f);
    }

    /**
     * busGroupType and busRouteType are combined in the row label as "[제주도·간선]".
     */
    private void route(String id, String no) {
        FavoriteItem f = new FavoriteItem();
        f.setDataType("BS"); f.setBusRouteId(id); f.setBusRouteName(no); f.setBusRouteType("간선");
        f.setBusGroupType("제주도"); f.setStationStEd("제주버스터미널 ~ 서귀포버스터미널");
        dao.insertFavorite(f);
    }

    /**
     * Call this only after inserting favourites, since it builds a new activity that reads them.
     * Idling the main looper lets fragment transactions and binding finish before the views are
     * looked up.
     */
    private RecyclerView list() {
        main = Robolectric.buildActivity(BSRMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BSRMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoriteListFragment) return ((FavoriteListFragment) f).getView().findViewById(R.id.rv_list);
        }
        throw new AssertionError("no favourites tab");
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so this only
     * reaches rows on screen.
     */
    private static View row(RecyclerView rv, int i, int id) {
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static String text(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i, id)).getText().toString();
    }

    /**
     * Idling after the click lets the dialog's handlers and any list refresh run before the
     * assertions.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsStationsAndRoutesAndOpensThem() {
        station("405000101", "제주버스터미널");
        route("405201001", "201");
        RecyclerView rv = list();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("제주버스터미널", text(rv, 0, R.id.tv_station_name));
        // A station row shows the id split as 405-000101 and hides the bus section.
        assertEquals("405-000101", text(rv, 0, R.id.tv_mobile_no));
        assertEquals(View.GONE, row(rv, 0, R.id.ll_bus).getVisibility());
        assertEquals("201", text(rv, 1, R.id.tv_route_name));
        assertEquals("[제주도·간선]", text(rv, 1, R.id.tv_route_type));

        row(rv, 0, R.id.ll_station).performClick();
        Intent st = shadowOf(main).getNextStartedActivity();
        assertEquals(BSRBusStationArrivalActivity.class.getName(), st.getComponent().getClassName());
        assertEquals("405000101", st.getStringExtra("busStopId"));
        assertEquals("제주버스터미널", st.getStringExtra("stName"));
        assertEquals("126.51452", st.getStringExtra("gpsX"));
        assertEquals("33.49989", st.getStringExtra("gpsY"));
        // Route rows are clicked through ll_bus and open the route info screen with brt_id and
        // brt_no.
        row(rv, 1, R.id.ll_bus).performClick();
        Intent bs = shadowOf(main).getNextStartedActivity();
        assertEquals(BSRBusInfoActivity.class.getName(), bs.getComponent().getClassName());
        assertEquals("405201001", bs.getStringExtra("brt_id"));
        assertEquals("201", bs.getStringExtra("brt_no"));
    }

    @Test
    public void editMemoThenDeleteDownToEmptyState() {
        station("405000104", "중앙로");
        RecyclerView rv = list();
        // The empty-state view is a sibling of the list, so it is found through the list's parent.
        View empty = ((View) rv.getParent()).findViewById(R.id.nsv_view);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.GONE, row(rv, 0, R.id.tv_memo_station).getVisibility());

        row(rv, 0, R.id.ib_memo_station).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_team_name)).setText("  출근길  ");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("출근길", text(rv, 0, R.id.tv_memo_station));
        Cursor c = dao.getFavoriteList();
        // The cursor is read without moveToFirst, so getFavoriteList must return it already on the
        // first row.
        assertEquals("출근길", c.getString(c.getColumnIndex("memo_desc")));

        row(rv, 0, R.id.ib_delete_station).performClick();
        // The negative button cancels the delete and the row stays.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, dao.getFavoriteList().getCount());
        row(rv, 0, R.id.ib_delete_station).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, dao.getFavoriteList().getCount());
        // Deleting the last row hides the list and shows the empty view.
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * All events of one gesture share the same down time, and x is fixed at a third of the width
     * so only y changes. Each event is recycled after dispatch because obtain takes it from the
     * MotionEvent pool.
     */
    private static void touch(RecyclerView rv, int action, long down, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, rv.getWidth() / 3f, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void dragReordersAndStoresOrderNumbers() {
        station("405000101", "제주버스터미널");
        station("405000102", "제주시청");
        route("405201001", "201");
        RecyclerView rv = list();
        View first = rv.findViewHolderForAdapterPosition(0).itemView, second = rv.findViewHolderForAdapterPosition(1).itemView;
        long down = SystemClock.uptimeMillis();
        touch(rv, MotionEvent.ACTION_DOWN, down, first.getTop() + first.getHeight() / 2f);
        // Holding still for one second of looper time passes the long-press timeout, which starts
        // the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // long press
        // Moves in 8 px steps from the middle of row 0 to the bottom of row 1, idling 20 ms
        // between steps so the drag can swap rows as it goes.
        for (float y = first.getTop() + first.getHeight() / 2f; y <= second.getBottom(); y += 8) {
            touch(rv, MotionEvent.ACTION_MOVE, down, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(rv, MotionEvent.ACTION_UP, down, second.getBottom());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // After the swap the first cursor row is 제주시청 with order 1, followed by 제주버스터미널 with order
        // 2.
        Cursor c = dao.getFavoriteList();
        assertEquals("제주시청", c.getString(c.getColumnIndex("station_name")));
        assertEquals(1, c.getInt(c.getColumnIndex("order_num")));
        c.moveToNext();
        assertEquals("제주버스터미널", c.getString(c.getColumnIndex("station_name")));
        assertEquals(2, c.getInt(c.getColumnIndex("order_num")));
        assertEquals("제주시청", text(rv, 0, R.id.tv_station_name));
    }

    @Test
    public void newFavouriteGoesAfterTheLast() {
        // An empty table gives 0 and each insert takes last + 1, so two inserts give 2. After the
        // first row is raised to 7, the next insert gets 8 and comes last.
        assertEquals(0, dao.getLastOrderNum());
        station("405000101", "제주버스터미널");
        route("405201001", "201");
        assertEquals(2, dao.getLastOrderNum());
        Cursor c = dao.getFavoriteList();
        dao.updateOrderNum(c.getInt(c.getColumnIndex("_id")), 7);
        station("405000102", "제주시청");
        c = dao.getFavoriteList();
        c.moveToLast();
        assertEquals("제주시청", c.getString(c.getColumnIndex("station_name")));
        assertEquals(8, c.getInt(c.getColumnIndex("order_num")));
    }
}
