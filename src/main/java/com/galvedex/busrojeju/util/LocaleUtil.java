/*
 * Returns the upper-cased country of the configuration locale, or "" when the locale has none.
 */
package com.galvedex.busrojeju.util;

import android.content.Context;

public class LocaleUtil {
    
    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry().toUpperCase();
    }
}
