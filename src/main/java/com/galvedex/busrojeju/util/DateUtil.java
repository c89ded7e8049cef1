/*
 * Date helpers that format dates as "yyyyMMdd" strings and count whole days between two such
 * strings. getInstallDate formats the package's first install time, and daysSince compares a
 * stored date with getToday(). daysSince returns 1 for "", which is also what getInstallDate
 * returns when it fails.
 */
package com.galvedex.busrojeju.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Formatting errors are caught and logged, so the caller gets "" instead of an exception.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.KOREA);
        String formatDate = "";
        try {
            formatDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    public static String getInstallDate(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            long installTimeInMillis = packageInfo.firstInstallTime;
            return formatDate(new Date(installTimeInMillis), "yyyyMMdd");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 날짜 차이를 계산하는 메서드
    public static int daysSince(String date) {
        String today = getToday();
        if("".equals(date))
            return 1;
        int day = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // 두 날짜를 Date 객체로 변환
            Date dateFrom = sdf.parse(date);
            Date dateTo = sdf.parse(today);

            // The gap between the two parsed midnights is divided by DAY_IN_MILLIS and truncated
            // to int. A date two days before today gives 172800000 / 86400000 = 2, a future date
            // gives a negative count, and a parse failure leaves 0.
            day = (int) ((dateTo.getTime() - dateFrom.getTime()) / DateUtils.DAY_IN_MILLIS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return day;
    }

    public static String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date());
    }
}
