package com.galvedex.busrojeju;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
}
