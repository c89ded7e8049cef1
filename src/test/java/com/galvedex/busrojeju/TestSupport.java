package com.galvedex.busrojeju;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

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
