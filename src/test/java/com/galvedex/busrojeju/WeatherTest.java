/*
 * Tests the weather tab and its air panel under Robolectric. Data comes either from documents in
 * the jeju-busro Firestore collection or, when a document's checkTime is not the current hour,
 * from the web services, whose results are then written back to the store. The tests seed
 * documents or the stored air JSON, open the main screen's fifth page or call AirInfoLoader
 * directly, and wait on the main looper for the grades, panel colour, forecast rows or document
 * fields to match. Private averaging in AirInfoLoader is reached through reflection, with a
 * hand-built reading list as input.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrojeju.activity.BSRMainActivity;
import com.galvedex.busrojeju.fragment.WeatherFragment;
import com.galvedex.busrojeju.model.AirInfo;
import com.galvedex.busrojeju.model.ForecastData;
import com.galvedex.busrojeju.util.AirInfoLoader;
import com.galvedex.busrojeju.util.SettingsStore;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** Job 7: the weather tab (document store or web services), air grades and colours, AirInfoLoader averages. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * A checkTime that never equals the current hour, so any document holding it is treated as out
     * of date.
     */
    private static final String STALE = "2000010100";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's current-hour string, read once per test; fresh documents carry it as their
     * checkTime.
     */
    private String hour;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        // Stores the service key in settings, where the web-service URLs built in these tests read
        // it.
        TestSupport.storeServiceKey();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        hour = ((CommonAppMgr) app).getCurrentHour();
    }

    /**
     * Reads the whole collection and idles the main looper so the query task has completed before
     * getResult runs. It returns the matching document's fields, or null if no document has that
     * id.
     */
    private static Map<String, Object> doc(String id) {
        Task<QuerySnapshot> all = FirebaseFirestore.getInstance().collection("jeju-busro").get();
        shadowOf(Looper.getMainLooper()).idle();
        for (QueryDocumentSnapshot d : all.getResult()) if (d.getId().equals(id)) return d.getData();
        return null;
    }

    /**
     * Builds a mutable air document with the given checkTime, a fixed dataTime and the three
     * readings as passed.
     */
    private static Map<String, Object> air(String checkTime, Object pm10, Object pm25, Object o3) {
        Map<String, Object> m = new HashMap<>(Map.of("checkTime", checkTime, "dataTime", "2024-05-01 10:00"));
        m.putAll(Map.of("pm10", pm10, "pm25", pm25, "o3", o3));
        return m;
    }

    private View openWeatherTab() {
        BSRMainActivity main = Robolectric.buildActivity(BSRMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof WeatherFragment) return f.getView();
        throw new AssertionError("no weather tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Compares the solid colour of the expected drawable with the panel background's colour, so
     * the background must be a GradientDrawable.
     */
    private void panelColourIs(View v, int drawable) {
        assertEquals(((GradientDrawable) app.getDrawable(drawable)).getColor().getDefaultColor(),
                ((GradientDrawable) v.findViewById(R.id.ll_air_info).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void airFromDocumentStore_forecastFromWebService_shownWithGrades() {
        FirebaseFirestore.getInstance().collection("jeju-busro").document("air").set(air(hour, "45", "10", "0.02"));
        // The weather document is stale, so the forecast must come from the web service instead of
        // the empty stored one.
        FirebaseFirestore.getInstance().collection("jeju-busro").document("weather").set(Map.of("checkTime", STALE, "forecast", "{}"));

        View v = openWeatherTab();
        RecyclerView forecast = v.findViewById(R.id.rv_list);
        assertTrue(TestSupport.idleUntil(() -> forecast.getAdapter() != null && forecast.getAdapter().getItemCount() == 40));
        assertEquals(View.GONE, v.findViewById(R.id.pb_loading_weather).getVisibility());
        // A holder for row 0 is created and bound by hand, so its date text can be read whether or
        // not the list has laid the row out.
        RecyclerView.ViewHolder h = forecast.getAdapter().createViewHolder(forecast, 0);
        forecast.getAdapter().bindViewHolder(h, 0);
        // The expected form is two-digit groups separated by hyphens, one character in
        // parentheses, then the hour with ":00".
        assertTrue(text(h.itemView, R.id.tv_date).matches("\\d\\d-\\d\\d-\\d\\d\\(.\\) \\d\\d:00"));
        assertEquals(hour, doc("weather").get("checkTime")); // the fetched forecast is written back to the store

        // A pm10 of 45 lies between the first case's 30 and the second case's 80, so the middle
        // grade is expected. pm25 of 10 and o3 of 0.02 stay at the best grade, and the panel takes
        // the green of the higher grade.
        assertTrue(TestSupport.idleUntil(() -> text(v, R.id.tv_pm10).equals("보통")));
        assertEquals("좋음/좋음", text(v, R.id.tv_pm25) + "/" + text(v, R.id.tv_o3));
        // The line is the air document's dataTime followed by fixed text.
        assertEquals("2024-05-01 10:00 현재 / 제공 한국환경공단", text(v, R.id.tv_data_time));
        panelColourIs(v, R.drawable.bg_round_rect_air_green);
    }

    @Test
    public void airGradeThresholdsAndOverallColour() {
        View v = openWeatherTab();
        // The rows bracket each boundary: pm10 80/81, pm25 35/36 and o3 0.09/0.1 split the second
        // and third grades. A zero reading shows the error label. A worst grade turns the panel
        // red even next to an error, while an error with no worst grade gives grey.
        Object[][] cases = { // pm10, pm25, o3 -> grades, panel
                {"30", "15", "0.03", "좋음", "좋음", "좋음", R.drawable.bg_round_rect_air_blue},
                {"80", "35", "0.09", "보통", "보통", "보통", R.drawable.bg_round_rect_air_green},
                {"81", "36", "0.1", "나쁨", "나쁨", "나쁨", R.drawable.bg_round_rect_air_orange},
                {"151", "10", "0", "매우나쁨", "좋음", "오류", R.drawable.bg_round_rect_air_red},
                {"0", "76", "0.16", "오류", "매우나쁨", "매우나쁨", R.drawable.bg_round_rect_air_red},
                {"0", "20", "0.02", "오류", "보통", "좋음", R.drawable.bg_round_rect_air_grey},
        };
        for (Object[] c : cases) {
            // The tab reads the air JSON stored in settings again when the refresh broadcast
            // arrives; idling lets the receiver run before the labels are read.
            new SettingsStore(app).putString("air_info", new Gson().toJson(air(hour, c[0], c[1], c[2])));
            app.sendBroadcast(new Intent("com.galvedex.busrojejuaction_refresh_air_info"));
            shadowOf(Looper.getMainLooper()).idle();
            String at = c[0] + "/" + c[1] + "/" + c[2];
            // The message names the case's readings, so a failure shows which row broke.
            assertEquals(at, c[3] + "/" + c[4] + "/" + c[5], text(v, R.id.tv_pm10) + "/" + text(v, R.id.tv_pm25) + "/" + text(v, R.id.tv_o3));
            panelColourIs(v, (Integer) c[6]);
        }
    }

    @Test
    public void staleAirDocumentRefetched_averagesSkipNonPositiveReadings() throws Exception {
        FirebaseFirestore.getInstance().collection("jeju-busro").document("air").set(air(STALE, "1", "1", "0.001"));
        AirInfoLoader screenLoader = new AirInfoLoader(app);
        screenLoader.refreshAirInfo();
        // A stale air document makes refreshAirInfo fetch again and save with the current hour as
        // checkTime.
        assertTrue(TestSupport.idleUntil(() -> hour.equals(doc("air").get("checkTime"))));
        // Stale again an hour later: the same loader fetches and saves afresh.
        FirebaseFirestore.getInstance().collection("jeju-busro").document("air").set(air(STALE, "1", "1", "0.001"));
        // The same loader object is reused, so a second stale document must trigger a second fetch
        // rather than a cached result.
        screenLoader.refreshAirInfo();
        assertTrue(TestSupport.idleUntil(() -> hour.equals(doc("air").get("checkTime"))));
        // The stored pm10 is the average of the air service's readings for Jeju.
        String body = new String(new java.net.URL("http://apis.data.go.kr/B552584/ArpltnInforInqireSvc/getCtprvnRltmMesureDnsty?serviceKey="
                + new SettingsStore(app).getString("server_key", "") + "&sidoName=%EC%A0%9C%EC%A3%BC&ver=1.3&returnType=json")
                .openStream().readAllBytes(), "UTF-8");
        // Integer division truncates the mean, and the boxed int must equal the document's pm10
        // value.
        int sum = 0, n = 0;
        for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("response")
                .getAsJsonObject("body").getAsJsonArray("items")) {
            sum += e.getAsJsonObject().get("pm10Value").getAsInt();
            n++;
        }
        assertEquals(sum / n, doc("air").get("pm10"));

        // Zero, negative, "-" and other non-numeric readings are left out of each average; no reading at all gives "0".
        AirInfo info = new Gson().fromJson("{'items':[{'dataTime':'t1','pm10Value':'40','pm25Value':'0','o3Value':'0.030'},"
                + "{'dataTime':'t2','pm10Value':'0','pm25Value':'-','o3Value':'-'},"
                + "{'dataTime':'t2b','pm10Value':'점검중','pm25Value':'통신장애','o3Value':'n/a'},"
                + "{'dataTime':'t3','pm10Value':'-5','pm25Value':'-1','o3Value':'-0.5'},"
                + "{'dataTime':'t4','pm10Value':'35','pm25Value':'0','o3Value':'0.040'}]}", AirInfo.class);
        AirInfoLoader loader = new AirInfoLoader(app);
        // computeAverages is private and takes an ArrayList, so reflection both finds it by that
        // parameter type and opens it.
        Method avg = AirInfoLoader.class.getDeclaredMethod("computeAverages", java.util.ArrayList.class);
        avg.setAccessible(true);
        avg.invoke(loader, info.getItems());
        Field f = AirInfoLoader.class.getDeclaredField("airData");
        f.setAccessible(true);
        // Valid pm10 readings 40 and 35 average to 75 / 2 = 37 as an int. No pm25 reading is
        // positive, so it becomes the string "0". The o3 readings 0.030 and 0.040 give "0.035"
        // through %.3f. dataTime is taken from the last item, t4.
        assertEquals(Map.of("pm10", 37, "pm25", "0", "o3", String.format("%.3f", 0.035), "dataTime", "t4"), f.get(loader));
    }

    @Test
    public void forecastWithSlotsSerializes() throws Exception {
        ForecastData forecast = new Gson().fromJson("{'list':[{'dt':'1','main':{'temp':'281.5'},'weather':[{'icon':'01d'}],'wind':{'speed':'3'}}]}",
                ForecastData.class);
        // writeObject throws NotSerializableException if the forecast or any nested slot object is
        // not Serializable. The bytes are discarded.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(forecast);
    }
}
