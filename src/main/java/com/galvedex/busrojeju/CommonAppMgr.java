/*
 * Holds app-wide state and shared helpers for the activities. attachBaseContext installs MultiDex.
 * onCreate builds the settings store and opens one shared DAO, which getDataLoader hands out.
 * Activities register themselves so finishAllActivities can close them together. The rest are
 * helpers: date, phone-number and distance formatting, banner ad sizing, open-API URL building,
 * and showing or hiding the soft keyboard. buildApiUrl reads the service key from the settings
 * store, so it relies on onCreate having already run.
 */
package com.galvedex.busrojeju;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdSize;
import com.galvedex.busrojeju.activity.BSRIntroActivity;
import com.galvedex.busrojeju.database.BusDao;
import com.galvedex.busrojeju.util.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CommonAppMgr extends Application {

    /**
     * Created in onCreate; buildApiUrl reads its "server_key" entry.
     */
    private SettingsStore preferences;
    /**
     * Opened once in onCreate and shared through getDataLoader; nothing in this class closes it.
     */
    private BusDao dataLoader;

    /**
     * Static, so callers can reach the queue without the application instance; this class never
     * assigns it.
     */
    public static RequestQueue requestQueue;

    /**
     * May still hold destroyed activities until the next registerActivity call prunes them.
     */
    private ArrayList<AppCompatActivity> activities = new ArrayList<>();

    /**
     * %.0f rounds half up with default-locale formatting, e.g. 1234.5 becomes "1235"; if
     * formatting throws, "0" is returned.
     */
    private String formatRounded(double d) {
        try {
            return String.format("%.0f", d);
        } catch (Exception e) { e.printStackTrace(); }
        return "0";
    }

    /**
     * Duplicates are not checked, so registering the same activity twice stores it twice.
     */
    public void registerActivity(AppCompatActivity activity) {
        if(this.activities != null) {
            // Pruning before adding stops the list from growing with finished screens across the
            // app's lifetime.
            this.activities.removeIf(AppCompatActivity::isDestroyed);
            this.activities.add(activity);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so the secondary dex files are loadable before onCreate or
        // any other class code runs.
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * The list is not cleared here; finished entries drop out on the next registerActivity once
     * they report destroyed.
     */
    public void finishAllActivities(){
        if(this.activities != null){
            for(AppCompatActivity a : activities){
                a.finish();
            }
        }
    }

    /**
     * Scales by densityDpi / 160, e.g. 16 dp at 480 dpi gives round(16 * 480 / 160) = 48 px.
     */
    public int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public AdSize getAdSize(Activity activity) {
        // Determine the screen width in dp
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixel width over density gives dp, e.g. 1080 px at density 3.0 gives 360 dp, the width
        // the anchored adaptive banner is sized for.
        int adWidth = (int) (widthPixels / density);

        // Get the ad size for this width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Puts a dash after the first three characters, e.g. "1234567" becomes "123-4567"; inputs
     * shorter than five characters come back unchanged.
     */
    public String formatPhoneNumber(String input) {
        if(input != null && input.length() < 5)
            return input;

        return input.substring(0, 3) + "-" + input.substring(3, input.length());
    }

    /**
     * type is a SimpleDateFormat pattern, e.g. "yyyyMMdd", applied in the default locale and time
     * zone.
     */
    public String getCurrentDate(String type) {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(now);
    }

    /**
     * Ten digits from year to hour, so calls within the same clock hour return the same string.
     */
    public String getCurrentHour() {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
        return sdf.format(now);
    }

    public String formatDateWithWeekday(String time) {
        // 16-10-06 18:29 -> 16-10-06(목) 18:29
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
            String korDay = "";
            Date date = formatter.parse(time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); each value maps to its Korean weekday
            // character in parentheses.
            int dayNum = cal.get(Calendar.DAY_OF_WEEK);
            switch (dayNum) {
                case 1:
                    korDay = "(일)";
                    break;
                case 2:
                    korDay = "(월)";
                    break;
                case 3:
                    korDay = "(화)";
                    break;
                case 4:
                    korDay = "(수)";
                    break;
                case 5:
                    korDay = "(목)";
                    break;
                case 6:
                    korDay = "(금)";
                    break;
                case 7:
                    korDay = "(토)";
                    break;
            }

            // The weekday tag goes between the date and time halves split at the space; if parsing
            // or splitting throws, the catch returns the input unchanged.
            String dayData[] = time.split(" ");
            return dayData[0] + korDay + " " + dayData[1];
        } catch(Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    public BusDao getDataLoader() {
        return this.dataLoader;
    }

    /**
     * Returns metres rounded to a whole number as a string; identical coordinates skip the math
     * and give "0".
     */
    public String calculateDistance(double lat1, double lon1, double lat2, double lon2) {

        if (lat1 == lat2 && lon1 == lon2) {
            return "0";
        }

        // Single pass of Vincenty's inverse formula on the ellipsoid; result in metres
        double lat2Rad = lat2 * Math.PI / 180.0;
        double deltaLon = Math.PI * lon2 / 180.0 - lon1 * Math.PI / 180.0;
        // 0.9966471893 = 1 - flattening
        double reducedLat1 = Math.atan(Math.tan(lat1 * Math.PI / 180.0) * 0.9966471893);
        double sinU1 = Math.sin(reducedLat1);
        double cosU1 = Math.cos(reducedLat1);
        double reducedLat2 = Math.atan(0.9966471893 * Math.tan(lat2Rad));
        double sinU2 = Math.sin(reducedLat2);
        double cosU2 = Math.cos(reducedLat2);
        double lonTerm = Math.sin(deltaLon) * cosU2 * cosU2 * Math.sin(deltaLon);
        double cosU1SinU2 = cosU1 * sinU2;
        double sinU1CosU2 = sinU1 * cosU2;
        double sinSqSigma = lonTerm + (cosU1SinU2 - Math.cos(deltaLon) * sinU1CosU2) * (cosU1SinU2 - sinU1CosU2 * Math.cos(deltaLon));
        double cosU1CosU2 = cosU1 * cosU2;
        double cosSigma = sinU1 * sinU2 + Math.cos(deltaLon) * cosU1CosU2;
        double tanSigma = Math.sqrt(sinSqSigma) / cosSigma;
        double cos2SigmaM = 0.0;
        double sinAlpha;
        // A zero sin²σ would divide by zero, so sinα is taken as 0 in that case.
        if (sinSqSigma == 0.0) {
            sinAlpha = 0.0;
        } else {
            sinAlpha = cosU1CosU2 * Math.sin(deltaLon) / Math.sqrt(sinSqSigma);
        }
        // cos²α is 0 only for lines along the equator; cos2σm then stays 0, as the formula
        // requires.
        if (Math.cos(Math.asin(sinAlpha)) * Math.cos(Math.asin(sinAlpha)) != 0.0) {
            cos2SigmaM = cosSigma - sinU1 * 2.0 * sinU2 / (Math.cos(Math.asin(sinAlpha)) * Math.cos(Math.asin(sinAlpha)));
        }
        // (a^2 - b^2) / b^2
        double uSq = Math.cos(Math.asin(sinAlpha)) * Math.cos(Math.asin(sinAlpha)) * 2.723316074331797E11 / 4.040829998333582E13;
        // Vincenty's B coefficient, a series in uSq that feeds the Δσ correction on the next line.
        double bigB = uSq / 1024.0 * (uSq * ((74.0 - 47.0 * uSq) * uSq - 128.0) + 256.0);
        double deltaSigma = Math.sqrt(sinSqSigma) * bigB * (cos2SigmaM + bigB / 4.0
                * ((2.0 * cos2SigmaM * cos2SigmaM - 1.0) * cosSigma - bigB / 6.0 * cos2SigmaM * (sinSqSigma * 4.0 - 3.0) * (4.0 * cos2SigmaM * cos2SigmaM - 3.0)));
        // 6356752.31414091 = semi-minor axis in metres
        return formatRounded((uSq / 16384.0 * (((320.0 - 175.0 * uSq) * uSq - 768.0) * uSq + 4096.0) + 1.0) * 6.35675231414091E06
                * (Math.atan(tanSigma) - deltaSigma));
    }

    /**
     * Builds base + subUrl + "?", then one "key=value&" per entry in HashMap iteration order, then
     * the service key last, e.g. {a=1} gives "...?a=1&serviceKey=<key>"; values are appended as
     * given.
     */
    public String buildApiUrl(Context context, String subUrl, HashMap<String, String> parameters) {
        String baseUrl = "http://openapi.tago.go.kr/openapi/service" + subUrl + "?";

        for (String key : parameters.keySet()) {
            baseUrl += key +  "=" + parameters.get(key) + "&";
        }
        String serviceKey = preferences.getString("server_key", "");
        // context is cast to Activity here, so a non-Activity context throws ClassCastException
        // when the key is empty.
        if(serviceKey.equals("")){
            androidx.core.app.ActivityCompat.finishAffinity((Activity) context);
            // 서비스 키가 없으면 앱 재시작(인트로화면으로 이동)
            Intent intent = new Intent(getApplicationContext(), BSRIntroActivity.class);
            // NEW_TASK is required because the intent is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(getApplicationContext(), "앱을 재시작 합니다.", Toast.LENGTH_SHORT).show();
        }

        baseUrl += "serviceKey=" + serviceKey;
        return baseUrl;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks the platform dimen up by name; the result stays 0 if no such resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void hideKeyboard(Activity activity){
        try{
            // Hides the keyboard through the focused view's window token; with nothing focused it
            // does nothing, and any exception is swallowed.
            View view = activity.getCurrentFocus();
            if(view != null){
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }catch (Exception e){ }
    }

    public void hideKeyboardFor(final EditText view){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Unlike hideKeyboard, there is no null or exception guard here.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The settings store must exist before buildApiUrl is called.
        this.preferences = new SettingsStore(this);
        // 공통 Data Dao
        this.dataLoader = new BusDao(this);
        this.dataLoader.open();
    }

    public boolean isAutoTimeEnabled() {
        boolean bReturn = false;
        try {
            // AUTO_TIME is 1 when the device takes its time from the network; a missing setting or
            // any other error yields false.
            if (Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME) == 1)
            {
                bReturn = true;
            }
        } catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return bReturn;
    }

    public void showKeyboard(EditText editView) {
        if(editView != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it; a null view is ignored.
            imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
