/*
 * Takes the intro screen through its start-up checks: install source, active network, then server
 * reply. Each run ends in the main screen, the store dialog or an error panel. Every test sets its
 * conditions (servers, install source, connectivity) before building the activity, because the
 * checks run during setup. Retry buttons repeat the check once the condition is restored and then
 * open BSRMainActivity. Exit buttons finish the activity without opening anything.
 */
package com.galvedex.busrojeju;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.galvedex.busrojeju.activity.BSRIntroActivity;
import com.galvedex.busrojeju.activity.BSRMainActivity;
import com.galvedex.busrojeju.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: install-source, network and server checks, the stored key, error panels with retry and exit. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private static boolean shown(BSRIntroActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * getNextStartedActivity takes the intent it returns off the queue, so each call sees the next
     * start. null means nothing has started yet, which idleUntil keeps polling through.
     */
    private static boolean openedMain(BSRIntroActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null && BSRMainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void notFromStoreShowsStoreDialogAndGoesNoFurther() throws Exception {
        TestSupport.startServers();
        // installedFromStore is not called here, so the install-source check fails and the store
        // dialog is already up after setup.
        BSRIntroActivity intro = Robolectric.buildActivity(BSRIntroActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Thread.sleep(500); // a server check, had one been sent, would have answered by now
        // Idling after the wait makes sure any posted reply is processed before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(shown(intro, R.id.layout_server_error) || shown(intro, R.id.layout_network_error));
        // The negative button first opens the listing through a market: URI. Once onlyBrowserOpens
        // is set, the same button falls back to the https listing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.galvedex.busrojeju",
                shadowOf(intro).getNextStartedActivity().getDataString());
        // Without the store app the listing opens as a web page.
        TestSupport.onlyBrowserOpens("https://play.google.com/store/apps/details?id=com.galvedex.busrojeju");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.galvedex.busrojeju",
                shadowOf(intro).getNextStartedActivity().getDataString());
        // The positive button finishes the intro.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void fromStoreStoresEncryptedKeyAndOpensMain() throws Exception {
        TestSupport.startServers();
        Application app = TestSupport.installedFromStore();
        BSRIntroActivity intro = Robolectric.buildActivity(BSRIntroActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> openedMain(intro)));
        assertTrue(intro.isFinishing());
        String key = intro.getServerKey1();
        assertEquals(key, new SettingsStore(app).getString("server_key", ""));
        // The raw read defaults to the key itself, so a missing entry would fail the check just as
        // a plain-text one would.
        String raw = app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("server_key", key);
        assertNotEquals(key, raw);
    }

    @Test
    public void networkDownShowsNetworkPanelWithRetryAndExit() throws Exception {
        TestSupport.startServers();
        Application app = TestSupport.installedFromStore();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is kept for restoring later; setting it to null makes the
        // network check fail during setup.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        BSRIntroActivity intro = Robolectric.buildActivity(BSRIntroActivity.class).setup().get();
        // Checked straight after setup with no idling, so the network panel must be shown
        // synchronously.
        assertTrue(shown(intro, R.id.layout_network_error));
        assertFalse(shown(intro, R.id.layout_server_error));
        shadowOf(cm).setActiveNetworkInfo(online);
        intro.findViewById(R.id.btn_refresh_network).performClick();
        assertTrue(TestSupport.idleUntil(() -> openedMain(intro)));

        shadowOf(cm).setActiveNetworkInfo(null);
        // A second intro is built while still offline to take the exit path.
        BSRIntroActivity second = Robolectric.buildActivity(BSRIntroActivity.class).setup().get();
        second.findViewById(R.id.btn_exit_network).performClick();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsServerPanelWithRetryAndExit() throws Exception {
        TestSupport.installedFromStore();
        // The server is stopped before setup, so the server check fails and the server panel
        // appears. The finally block restarts the servers even if an assertion fails, so later
        // tests find them running.
        server.StandInServer.stop();
        try {
            BSRIntroActivity intro = Robolectric.buildActivity(BSRIntroActivity.class).setup().get();
            assertTrue(TestSupport.idleUntil(() -> shown(intro, R.id.layout_server_error)));
            assertFalse(shown(intro, R.id.layout_network_error));
            TestSupport.startServers();
            intro.findViewById(R.id.btn_refresh_server).performClick();
            assertTrue(TestSupport.idleUntil(() -> openedMain(intro)));

            server.StandInServer.stop();
            BSRIntroActivity second = Robolectric.buildActivity(BSRIntroActivity.class).setup().get();
            assertTrue(TestSupport.idleUntil(() -> shown(second, R.id.layout_server_error)));
            second.findViewById(R.id.btn_exit_server).performClick();
            assertTrue(second.isFinishing());
        } finally {
            TestSupport.startServers();
        }
    }
}
