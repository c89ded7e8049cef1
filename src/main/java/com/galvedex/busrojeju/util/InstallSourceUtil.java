package com.galvedex.busrojeju.util;

import android.content.Context;

/**
 * Tells whether the installer recorded for this package is the Play Store.
 */
public class InstallSourceUtil {

    public static boolean isFromPlayStore(Context context) {
        try {
            return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
