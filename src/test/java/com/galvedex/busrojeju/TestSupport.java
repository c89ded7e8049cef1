package com.galvedex.busrojeju;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the stand-in servers of stubs/, the store installer, and bounded waits on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in servers once per JVM. */
    public static void startServers() throws Exception {
        server.StandInServer.start();
    }

    /** Records the Play Store as this package's installer, as a store install would. */
    public static Application installedFromStore() {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        return app;
    }

    /** Stores the bus service key in settings as the intro screen does before it opens the main screen. */
    public static void storeServiceKey() {
        Application app = RuntimeEnvironment.getApplication();
        String key = org.robolectric.Robolectric.buildActivity(com.galvedex.busrojeju.activity.BSRIntroActivity.class).get().getServerKey1();
        new com.galvedex.busrojeju.util.SettingsStore(app).putString("server_key", key);
    }

    /** As on a device without the store app: an intent that nothing handles throws, and a browser opens these pages. */
    public static void onlyBrowserOpens(String... pages) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        for (String page : pages) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = browser.activityInfo.name = "browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
    }

    /** Requests finished (answered, failed or cancelled) on the queues that failRequestsTo put in place. */
    public static final AtomicInteger finishedRequests = new AtomicInteger();

    /**
     * Puts a new queue in place of the app's shared request queue: requests to URLs that start with one of urls wait for the
     * returned latch and then fail with a network error, as when the server is out of reach; the others reach the
     * stand-in servers. restoreQueue() takes it away.
     */
    public static CountDownLatch failRequestsTo(String... urls) {
        CountDownLatch release = new CountDownLatch(1);
        Network servers = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            if (java.util.Arrays.stream(urls).noneMatch(request.getUrl()::startsWith)) return servers.performRequest(request);
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new NoConnectionError();
        });
        queue.addRequestFinishedListener(request -> finishedRequests.incrementAndGet());
        queue.start();
        CommonAppMgr.requestQueue = queue;
        return release;
    }

    public static void restoreQueue() {
        CommonAppMgr.requestQueue.stop();
        CommonAppMgr.requestQueue = null;
    }

    /** Idles the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return condition.getAsBoolean();
            }
        }
    }

    /** Whether a shown text view under v reads exactly text. */
    public static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Idles until the Play services client thread ("GAC_Executor") that a started location request (LocationTracker)
     * uses has gone quiet twice in a row, so its check ends inside the test that started it and not in the next one.
     */
    public static boolean playServicesIdle() {
        BooleanSupplier quiet = () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("GAC_Executor") && t.getState() == Thread.State.RUNNABLE);
        return idleUntil(() -> {
            if (!quiet.getAsBoolean()) return false;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
            return quiet.getAsBoolean();
        });
    }
}
