/*
 * Exercises the settings screen under Robolectric: the share, rate and more-apps buttons and their
 * browser fallback, the two stored switches, the version label, the location guide, and the in-app
 * review timing. Each open() builds a fresh activity through its full start-up, so a second open
 * shows whatever the first one stored. The test shares one SettingsStore with the app to read and
 * seed those values.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Checkable;
import android.widget.TextView;

import com.galvedex.busrojeju.activity.*;
import com.galvedex.busrojeju.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Job 11: the settings screen as the main menu opens it, and the location guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same stored settings as the activity, so the test can check what a tap
     * saved and can seed values before an open.
     */
    private final SettingsStore store = new SettingsStore(app);

    private BSRSettingsActivity open() {
        return Robolectric.buildActivity(BSRSettingsActivity.class, new Intent(app, BSRSettingsActivity.class)).setup().get();
    }

    /**
     * getNextStartedActivity also removes the intent from the started list, so each call returns
     * the intent from this click, or null if nothing was started.
     */
    private static Intent click(BSRSettingsActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static boolean on(BSRSettingsActivity a, int id) {
        return ((Checkable) a.findViewById(id)).isChecked();
    }

    @Test
    public void shareRateMoreApps_switchesPersist_version_locationGuide() {
        BSRSettingsActivity a = open();
        assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        Intent share = click(a, R.id.btn_recommend);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.galvedex.busrojeju"));
        // With activity checking off, the market intents are recorded without needing a handler,
        // so the first rate and more-apps clicks keep their market URIs.
        assertEquals(Uri.parse("market://details?id=com.galvedex.busrojeju"), click(a, R.id.btn_evaluate).getData());
        assertEquals("market", click(a, R.id.btn_more).getData().getScheme());
        // With no store app, "rate" and "more apps" fall back to the web pages.
        String listing = "https://play.google.com/store/apps/details?id=com.galvedex.busrojeju";
        String more = "https://play.google.com/store/apps/developer?id=ExamplePublisher";
        // From here on, an intent that nothing resolves throws, and only the two web pages have a
        // browser. The market intents therefore fail and the buttons fall back to the https pages.
        TestSupport.onlyBrowserOpens(listing, more);
        assertEquals(listing, click(a, R.id.btn_evaluate).getDataString());
        assertEquals(more, click(a, R.id.btn_more).getDataString());
        // Checking is turned off again so the guide click below does not need a registered
        // handler.
        shadowOf(app).checkActivities(false);

        // Switches start air on, location off; each tap is stored and shown next time.
        assertTrue(on(a, R.id.sw_air_info));
        assertFalse(on(a, R.id.sw_use_location));
        a.findViewById(R.id.sw_air_info).performClick();
        a.findViewById(R.id.sw_use_location).performClick();
        // Each default is the opposite of the expected value, so the assertion passes only if a
        // value was actually stored.
        assertFalse(store.getBoolean("air_info_use", true));
        assertTrue(store.getBoolean("location_use", false));
        BSRSettingsActivity again = open();
        assertFalse(on(again, R.id.sw_air_info));
        assertTrue(on(again, R.id.sw_use_location));

        // The guide is opened from the first activity, which is still alive.
        Intent guide = click(a, R.id.btn_location_detail);
        assertEquals(BSRLocationGuideActivity.class.getName(), guide.getComponent().getClassName());
        BSRLocationGuideActivity g = Robolectric.buildActivity(BSRLocationGuideActivity.class, guide).setup().get();
        g.findViewById(R.id.ib_close).performClick();
        assertTrue(g.isFinishing());
    }

    /**
     * Formats the date n days back as year, month and day digits without separators, the form the
     * review date is stored in.
     */
    private static String daysAgo(int n) {
        return LocalDate.now().minusDays(n).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    @Test
    public void inAppReview_onlyWhenMoreThanSevenDaysPassed() {
        // No stored date: the install date (two days ago) counts, so no review yet.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 2 * 86_400_000L;
        // With no stored date, the two-day-old install does not pass the seven-day limit, so
        // nothing is written and the default "none" comes back.
        open();
        assertEquals("none", store.getString("review_check_date", "none"));
        // Exactly seven days is not more than seven, so the stored date stays as it was.
        store.putString("review_check_date", daysAgo(7));
        open();
        assertEquals(daysAgo(7), store.getString("review_check_date", ""));
        // Eight days passes the limit; the review step runs and the stored date is reset to today.
        store.putString("review_check_date", daysAgo(8));
        open();
        assertEquals(daysAgo(0), store.getString("review_check_date", ""));
    }
}
