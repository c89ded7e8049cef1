/*
 * Calls CommonAppMgr's helpers and SettingsStore directly. The only screen involved is a bare
 * activity that acts as the caller of buildApiUrl. The tests cover distance text, id and date
 * formatting, dp conversion, building API URLs from the stored key, and how SettingsStore encrypts
 * the server key but leaves other keys as plain text.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.galvedex.busrojeju.activity.BSRIntroActivity;
import com.galvedex.busrojeju.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.HashMap;

/** Job 13: the public helpers the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {
    private final CommonAppMgr app = (CommonAppMgr) RuntimeEnvironment.getApplication();

    @Test
    public void distance_phoneStyleId_weekday_dp() {
        // The same point twice gives "0". The result is a string of whole metres, so the second
        // check parses it as an int and allows 1 m either side of 27855.5.
        assertEquals("0", app.calculateDistance(33.49989, 126.51452, 33.49989, 126.51452));
        // Jeju Bus Terminal to Seogwipo Bus Terminal: 27855.5 m on the WGS84 ellipsoid (Vincenty).
        assertEquals(27855.5, Integer.parseInt(app.calculateDistance(33.49989, 126.51452, 33.24880, 126.50790)), 1.0);

        // Four-digit ids are left as they are; five digits get a dash after the third: 40101
        // becomes "401-01".
        assertEquals("4010", app.formatPhoneNumber("4010"));
        assertEquals("401-01", app.formatPhoneNumber("40101"));

        // A "yy-MM-dd HH:mm" input gets the weekday inserted after the date, while a
        // slash-separated date comes back unchanged.
        assertEquals("16-10-06(목) 18:29", app.formatDateWithWeekday("16-10-06 18:29"));
        assertEquals("2016/10/06", app.formatDateWithWeekday("2016/10/06"));

        // xhdpi is a density of 2.0, so 30 dp becomes 60 px.
        RuntimeEnvironment.setQualifiers("+xhdpi");
        assertEquals(60, app.dpToPx(app, 30));
    }

    @Test
    public void buildApiUrl_addsStoredKey_withoutKeyRestartsAtIntro() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", "39");
        SettingsStore store = new SettingsStore(app);
        store.putString("server_key", "k1");
        // The stored key is appended last, as serviceKey, after the given parameters.
        assertEquals("http://openapi.tago.go.kr/openapi/service/BusSttnInfoInqireService/getSttnNoList?cityCode=39&serviceKey=k1",
                app.buildApiUrl(screen, "/BusSttnInfoInqireService/getSttnNoList", params));
        assertFalse(screen.isFinishing());

        // With an empty key the URL is still returned, ending in an empty serviceKey, but the
        // calling activity is finished and the intro screen is started.
        store.putString("server_key", "");
        assertTrue(app.buildApiUrl(screen, "/x", params).endsWith("serviceKey="));
        assertTrue(screen.isFinishing());
        assertEquals(BSRIntroActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsStore_serverKeyStoredEncrypted_otherKeysPlain_badValuesGiveDefaults() throws Exception {
        SettingsStore store = new SettingsStore(app);
        SharedPreferences raw = app.getSharedPreferences("settings", 0);
        // The raw preference differs from the plain value and decrypts with an AesCipher built
        // from the package name; SettingsStore.getString reverses this transparently.
        store.putString("server_key", "standin-service-key");
        String stored = raw.getString("server_key", "");
        assertNotEquals("standin-service-key", stored);
        assertEquals("standin-service-key", new AesCipher(app.getPackageName()).decrypt(stored));
        assertEquals("standin-service-key", store.getString("server_key", ""));

        store.putString("review_check_date", "20240101");
        assertEquals("20240101", raw.getString("review_check_date", ""));

        // A value that cannot be decrypted makes getString return the caller's default instead of
        // throwing.
        raw.edit().putString("server_key", "not a cipher text").commit();
        assertEquals("none", store.getString("server_key", "none"));
        assertEquals(1, DateUtil.daysSince("")); // no install date known
    }
}
