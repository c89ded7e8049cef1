/*
 * Shows air-quality grades and a weather forecast, both read from JSON cached in SettingsStore.
 * When the view is created it shows spinners, registers a broadcast receiver for two refresh
 * actions and starts AirInfoLoader and FirebaseWeatherUtil. Each matching broadcast swaps one
 * spinner for its content and re-reads that section's cached JSON. onResume starts both loads
 * again when the stored "main_pause_time" differs from CommonAppMgr's current hour. The receiver
 * is registered on the activity in onViewCreated and unregistered in onDestroy.
 */
package com.galvedex.busrojeju.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.adapter.WeatherForecastAdapter;
import com.galvedex.busrojeju.binding.AirListBinding;
import com.galvedex.busrojeju.model.ForecastData;
import com.galvedex.busrojeju.util.AirInfoLoader;
import com.galvedex.busrojeju.util.FirebaseWeatherUtil;
import com.galvedex.busrojeju.util.SettingsStore;

import java.util.HashMap;
import java.util.Map;

public class WeatherFragment extends Fragment {

    private View rootView;
    private AirListBinding binding;
    private CommonAppMgr appManager;
    private SettingsStore prefUtil;
    private Gson gson = new Gson();

    private FirebaseWeatherUtil firebaseUtil;
    private AirInfoLoader airInfoLoader;

    /**
     * Each action handles one section only: the air broadcast reveals the air card and calls
     * updateAirInfo, and the weather broadcast reveals the list and calls updateWeatherInfo, so
     * the two can arrive in either order.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.galvedex.busrojejuaction_refresh_air_info")) {
                binding.airInfo.layoutAir.setVisibility(View.VISIBLE);
                binding.loadingAir.setVisibility(View.GONE);
                updateAirInfo();
            } else if (action.equals("com.galvedex.busrojejuaction_refresh_weather_info")) {
                binding.rvList.setVisibility(View.VISIBLE);
                binding.loadingWeather.setVisibility(View.GONE);
                updateWeatherInfo();
            }
        }
    };

    /**
     * INVISIBLE rather than GONE keeps the card and list taking their space while the spinners
     * show.
     */
    private void showPlaceholders() {
        binding.airInfo.layoutAir.setVisibility(View.INVISIBLE);
        binding.rvList.setVisibility(View.INVISIBLE);

        binding.loadingAir.setVisibility(View.VISIBLE);
        binding.loadingWeather.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the "air_info" JSON, grades each pollutant on its own scale, then colours the whole
     * card from the three grades. Any failure, such as empty JSON, a missing key or a non-numeric
     * value, is caught, so the card keeps whatever it showed before.
     */
    private void updateAirInfo() {
        try {
            String jsonString = prefUtil.getString("air_info", "");
            Map<String, Object> myMap = new HashMap<>();
            myMap = gson.fromJson(jsonString, myMap.getClass());

            myMap.get("checkTime").toString();
            String dataTime = myMap.get("dataTime").toString();
            String pm10 = myMap.get("pm10").toString();
            String pm25 = myMap.get("pm25").toString();
            String o3 = myMap.get("o3").toString();

            double pm10Value = Double.parseDouble(pm10);
            double pm25Value = Double.parseDouble(pm25);
            double o3Value = Double.parseDouble(o3);

            binding.airInfo.tvDataTime.setText(dataTime + " 현재 / 제공 한국환경공단");

            // Each scale falls through from the highest band; zero or a negative value gets the
            // error grade. For example, pm10 = 45 is not above 150 or 80 but is above 30, so it
            // shows the normal grade on green.
            if(pm10Value > 150) {
                binding.airInfo.tvPm10Grade.setText(R.string.air_very_bad);
                binding.airInfo.tvPm10Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvPm10Grade.setBackgroundResource(R.drawable.bg_round_rect_red);
            } else if(pm10Value > 80) {
                binding.airInfo.tvPm10Grade.setText(R.string.air_bad);
                binding.airInfo.tvPm10Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvPm10Grade.setBackgroundResource(R.drawable.bg_round_rect_orange);
            } else if(pm10Value > 30) {
                binding.airInfo.tvPm10Grade.setText(R.string.air_normal);
                binding.airInfo.tvPm10Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvPm10Grade.setBackgroundResource(R.drawable.bg_round_rect_green);
            } else if(pm10Value > 0) {
                binding.airInfo.tvPm10Grade.setText(R.string.air_good);
                binding.airInfo.tvPm10Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvPm10Grade.setBackgroundResource(R.drawable.bg_round_rect_blue);
            } else {
                binding.airInfo.tvPm10Grade.setText(R.string.air_error);
                binding.airInfo.tvPm10Grade.setTextColor(Color.RED);
                binding.airInfo.tvPm10Grade.setBackgroundColor(Color.WHITE);
            }

            if(pm25Value > 75) {
                binding.airInfo.tvPm25Grade.setText(R.string.air_very_bad);
                binding.airInfo.tvPm25Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvPm25Grade.setBackgroundResource(R.drawable.bg_round_rect_red);
            } else if(pm25Value > 35) {
                binding.airInfo.tvPm25Grade.setText(R.string.air_bad);
                binding.airInfo.tvPm25Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvPm25Grade.setBackgroundResource(R.drawable.bg_round_rect_orange);
            } else if(pm25Value > 15) {
                binding.airInfo.tvPm25Grade.setText(R.string.air_normal);
                binding.airInfo.tvPm25Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvPm25Grade.setBackgroundResource(R.drawable.bg_round_rect_green);
            } else if(pm25Value > 0) {
                binding.airInfo.tvPm25Grade.setText(R.string.air_good);
                binding.airInfo.tvPm25Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvPm25Grade.setBackgroundResource(R.drawable.bg_round_rect_blue);
            } else {
                binding.airInfo.tvPm25Grade.setText(R.string.air_error);
                binding.airInfo.tvPm25Grade.setTextColor(Color.RED);
                binding.airInfo.tvPm25Grade.setBackgroundColor(Color.WHITE);
            }

            // Ozone uses fractional thresholds: 0.05 falls in the normal band, 0.12 in the bad
            // band and 0.2 in the very bad band.
            if(o3Value > 0.15) {
                binding.airInfo.tvO3Grade.setText(R.string.air_very_bad);
                binding.airInfo.tvO3Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvO3Grade.setBackgroundResource(R.drawable.bg_round_rect_red);
            } else if(o3Value > 0.09) {
                binding.airInfo.tvO3Grade.setText(R.string.air_bad);
                binding.airInfo.tvO3Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvO3Grade.setBackgroundResource(R.drawable.bg_round_rect_orange);
            } else if(o3Value > 0.03) {
                binding.airInfo.tvO3Grade.setText(R.string.air_normal);
                binding.airInfo.tvO3Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvO3Grade.setBackgroundResource(R.drawable.bg_round_rect_green);
            } else if(o3Value > 0) {
                binding.airInfo.tvO3Grade.setText(R.string.air_good);
                binding.airInfo.tvO3Grade.setTextColor(Color.WHITE);
                binding.airInfo.tvO3Grade.setBackgroundResource(R.drawable.bg_round_rect_blue);
            } else {
                binding.airInfo.tvO3Grade.setText(R.string.air_error);
                binding.airInfo.tvO3Grade.setTextColor(Color.RED);
                binding.airInfo.tvO3Grade.setBackgroundColor(Color.WHITE);
            }

            // The card colour is decided from the grade text just set on the views, not from the
            // numbers. It therefore relies on the string resources matching the literals compared
            // below.
            String pm10Grade = binding.airInfo.tvPm10Grade.getText().toString();
            String pm25Grade = binding.airInfo.tvPm25Grade.getText().toString();
            String o3Grade = binding.airInfo.tvO3Grade.getText().toString();

            // The checks run in priority order: any very bad grade wins, then any bad, then any
            // error, and blue needs all three good. For example, good, normal and good reaches the
            // else and turns the card green.
            if(pm10Grade.equals("매우나쁨")
                    || pm25Grade.equals("매우나쁨")
                    || o3Grade.equals("매우나쁨")) {
                binding.airInfo.layoutAir.setBackgroundResource(R.drawable.bg_round_rect_air_red);
            } else if(pm10Grade.equals("나쁨")
                    || pm25Grade.equals("나쁨")
                    || o3Grade.equals("나쁨")) {
                binding.airInfo.layoutAir.setBackgroundResource(R.drawable.bg_round_rect_air_orange);
            } else if(pm10Grade.equals("오류")
                    || pm25Grade.equals("오류")
                    || o3Grade.equals("오류")) {
                binding.airInfo.layoutAir.setBackgroundResource(R.drawable.bg_round_rect_air_grey);
            } else if (pm10Grade.equals("좋음")
                    && pm25Grade.equals("좋음")
                    && o3Grade.equals("좋음")) {
                binding.airInfo.layoutAir.setBackgroundResource(R.drawable.bg_round_rect_air_blue);
            } else {
                binding.airInfo.layoutAir.setBackgroundResource(R.drawable.bg_round_rect_air_green);
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike updateAirInfo, this method has no catch, so "weather_info" must hold a JSON object by
     * the time it runs; a parse failure propagates to the receiver.
     */
    private void updateWeatherInfo() {
        String jsonString = prefUtil.getString("weather_info", "");
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(jsonString).getAsJsonObject();
        ForecastData forecastData = gson.fromJson(jsonObject, ForecastData.class);

        // A new adapter and layout manager are set on each refresh, so the list always reflects
        // only the latest cached forecast.
        WeatherForecastAdapter adapter = new WeatherForecastAdapter(getActivity(), forecastData.getList());
        binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(adapter);
    }

    private void startAirInfoLoad() {
        // A new loader is created on every call; the previous instance is simply replaced in the
        // field.
        airInfoLoader = new AirInfoLoader(getActivity());
        airInfoLoader.refreshAirInfo();
    }

    /**
     * Both loads start together and report back separately through the broadcasts handled by
     * refreshReceiver.
     */
    private void startBackgroundTasks() {
        startAirInfoLoad();
        startFirebaseUtil();
    }

    private void startFirebaseUtil() {
        firebaseUtil = new FirebaseWeatherUtil(getActivity());
        firebaseUtil.updateWeatherIfStale();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // appManager and prefUtil are first set here; onResume uses both and runs after this
        // method, so they are ready by then.
        appManager = (CommonAppMgr) getActivity().getApplicationContext();
        prefUtil = new SettingsStore(getActivity());

        showPlaceholders();
        // The receiver is registered before the loads start, so a broadcast sent as soon as a load
        // finishes can already be received.
        registerRefreshReceiver();
        startBackgroundTasks();
    }

    public void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galvedex.busrojejuaction_refresh_air_info");
        intentFilter.addAction("com.galvedex.busrojejuaction_refresh_weather_info");
        // It is registered on the activity rather than the fragment, so it must be unregistered
        // through the activity as well, which onDestroy does.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike StationListFragment, the binding is created during inflation, so it is ready
        // before onViewCreated calls showPlaceholders.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_weather, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; getActivity() must still be non-null here
        // for the call to succeed.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored value is compared as text with appManager.getCurrentHour(). Equal values skip
        // the refresh, while a missing value ("") differs and triggers one.
        String pauseTimeStr = prefUtil.getString("main_pause_time", "");
        if (!pauseTimeStr.equals(appManager.getCurrentHour())) {
            startBackgroundTasks();
        }
    }
}
