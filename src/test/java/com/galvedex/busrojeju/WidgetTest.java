/*
 * Robolectric tests walk the stop widget from end to end. A stop saved as a favourite from the
 * arrival screen is offered by the configure activity, and picking it returns the widget id so the
 * widget renders that stop. A tap on the widget opens a dialog that loads arrivals and re-sorts
 * them on reload by the order kept in SettingsStore. The tests share the app's favourites store,
 * which configure seeds with a route favourite, and the ShadowAppWidgetManager, which creates
 * widget ids and renders their views. Tests that load arrivals call TestSupport.startServers
 * before building any activity.
 */
package com.galvedex.busrojeju;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.activity.*;
import com.galvedex.busrojeju.model.FavoriteItem;
import com.galvedex.busrojeju.util.SettingsStore;
import com.galvedex.busrojeju.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.*;

/** Job 12: the home-screen widget, its configuration screen and its arrivals dialog. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * JUnit builds a new instance for each test, so these fields are set again for each test's
     * Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    /**
     * Inserts the route favourite and then builds and resumes the configure activity, so every
     * call adds one more such favourite. With placed false the intent carries no widget id, which
     * the third test expects to cancel.
     */
    private BSRAppWidgetConfigureActivity configure(boolean placed) {
        FavoriteItem route = new FavoriteItem(); // a route favourite: never offered for the widget
        route.setDataType("BS");
        ((CommonAppMgr) app).getDataLoader().insertFavorite(route);
        Intent i = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, BSRAppWidgetConfigureActivity.class);
        if (placed) i.putExtra(EXTRA_APPWIDGET_ID, widgets.createWidget(BSRAppWidget.class, R.layout.bsr_app_widget));
        return Robolectric.buildActivity(BSRAppWidgetConfigureActivity.class, i).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Binds each adapter position into a fresh holder of view type 0 and reads its route name, so
     * the list comes back in adapter order, which is what the sort assertions check. It assumes
     * every row uses that view type.
     */
    private static List<String> routes(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            names.add(text(h.itemView, R.id.tv_rt_name));
        }
        return names;
    }

    @Test
    public void pickFavouriteStop_widgetShowsIt_dialogListsArrivals_deleteClearsIt() throws Exception {
        TestSupport.startServers();
        Intent arrival = new Intent(app, BSRBusStationArrivalActivity.class).putExtra("busStopId", "405000105")
                .putExtra("arsId", "40105").putExtra("stName", "동문로터리").putExtra("gpsX", "126.52781").putExtra("gpsY", "33.51237");
        // Clicking the favourite button stores this stop, which becomes the one row the configure
        // list later shows.
        Robolectric.buildActivity(BSRBusStationArrivalActivity.class, arrival).setup().get().findViewById(R.id.fab_favorite_station).performClick();
        BSRAppWidgetConfigureActivity c = configure(true);
        int id = c.getIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0);
        ListView list = c.findViewById(R.id.lv_favorite);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, c.findViewById(R.id.ll_no_result).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("동문로터리", text(row, R.id.tv_station_name));
        list.performItemClick(row, 0, 0);
        // RESULT_OK with the widget id that came in is the reply the app widget configure contract
        // asks for before the activity finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(id, shadowOf(c).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, -1));
        assertTrue(c.isFinishing());

        View widget = widgets.getViewFor(id);
        assertEquals("동문로터리", text(widget, R.id.tv_station_name));
        // The expected text is busStopId 405000105 with a dash after its third digit, not the
        // arsId extra 40105.
        assertEquals("405-000105", text(widget, R.id.tv_ars_id));
        widget.findViewById(R.id.ll_widget).performClick();
        // The widget's click intent is taken from the shadow application and replayed to build the
        // dialog.
        Intent tapped = shadowOf(app).getNextStartedActivity();
        BSRWidgetDialogActivity d = Robolectric.buildActivity(BSRWidgetDialogActivity.class, tapped).setup().get();
        RecyclerView arrivals = d.findViewById(R.id.station_list);
        View progress = d.findViewById(R.id.loading_progress);
        // Arrivals load asynchronously, so idleUntil keeps checking until four rows are bound and
        // the progress view is hidden.
        assertTrue(TestSupport.idleUntil(() -> arrivals.getAdapter().getItemCount() == 4 && progress.getVisibility() == View.GONE));
        assertEquals("동문로터리", text(d.getWindow().getDecorView(), R.id.station_name_text));
        assertEquals(List.of("201", "325", "201", "101"), routes(arrivals)); // soonest first
        // The order setting stores the displayed label of text_sort_route, not a key, so the label
        // is read from the dialog's resources.
        new SettingsStore(app).putString("arrival_list_order", d.getString(R.string.text_sort_route));
        d.findViewById(R.id.ib_reload).performClick();
        // Progress shows as soon as reload is clicked, before the new load finishes.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(TestSupport.idleUntil(() -> progress.getVisibility() == View.GONE));
        // Sorted by route name, the two 201 arrivals sit together between 101 and 325.
        assertEquals(List.of("101", "201", "201", "325"), routes(arrivals));
        d.findViewById(R.id.btn_run_app).performClick();
        assertEquals(BSRIntroActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
        // d is already finishing, so the close button is checked on a second dialog built from the
        // same tap intent.
        BSRWidgetDialogActivity e = Robolectric.buildActivity(BSRWidgetDialogActivity.class, tapped).setup().get();
        e.findViewById(R.id.btn_close).performClick();
        assertTrue(e.isFinishing());

        // Deleting the widget drops its stop: a later update shows nothing.
        new BSRAppWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(EXTRA_APPWIDGET_ID, id));
        // After the delete broadcast, the update is driven by hand through the provider the shadow
        // registered for this id.
        widgets.getAppWidgetProviderFor(id).onUpdate(app, manager, new int[] {id});
        assertEquals("", text(widgets.getViewFor(id), R.id.tv_station_name));
    }

    @Test
    public void arrivalsOutOfReach_progressHidden() throws Exception {
        TestSupport.startServers();
        // Requests to the arrival URL are set to fail. restoreQueue sits in finally so it runs
        // even when the assertion throws.
        TestSupport.failRequestsTo(com.galvedex.busrojeju.util.NetworkUtil.getBusArrivalInfoUrl()).countDown();
        try {
            Intent tapped = new Intent(app, BSRWidgetDialogActivity.class).putExtra("busStopId", "405000105")
                    .putExtra("arsId", "40105").putExtra("stName", "동문로터리");
            BSRWidgetDialogActivity d = Robolectric.buildActivity(BSRWidgetDialogActivity.class, tapped).setup().get();
            // The only check is that the progress view ends hidden although the arrival request
            // fails.
            assertTrue(TestSupport.idleUntil(() -> d.findViewById(R.id.loading_progress).getVisibility() == View.GONE));
        } finally {
            TestSupport.restoreQueue();
        }
    }

    @Test
    public void noFavouriteStop_showsPanelThatRunsApp_noWidgetIdCancels() {
        BSRAppWidgetConfigureActivity c = configure(true);
        // Only the route favourite added by configure exists, so the list is hidden and the
        // no-result panel shows.
        assertEquals(View.GONE, c.findViewById(R.id.lv_favorite).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_no_result).getVisibility());
        c.findViewById(R.id.btn_run_app).performClick();
        Intent run = shadowOf(app).getNextStartedActivity();
        assertEquals(BSRIntroActivity.class.getName(), run.getComponent().getClassName());
        // Launched from the configure screen, the intro activity is expected to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((run.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Without EXTRA_APPWIDGET_ID the activity finishes during setup with RESULT_CANCELED.
        BSRAppWidgetConfigureActivity none = configure(false);
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }
}
