/*
 * Shows live bus arrivals for one stop, together with the routes that serve it and a cached
 * air-quality panel. onCreate reads the stop from the intent, builds the views and starts two POST
 * requests on the shared Volley queue in CommonAppMgr: one for arrivals and one for the full route
 * list. Both parse a "routeInfoList" JSON array into StationArrivalInfo items. Arrivals go to a
 * single long-lived adapter, optionally sorted by route name according to the stored
 * "arrival_list_order" preference. The refresh button and the sort toggle both call refresh(),
 * which re-requests only arrivals and air data. Favorites are saved through BusDao under data type
 * "ST".
 */
package com.galvedex.busrojeju.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.adapter.StationArrivalAdapter;
import com.galvedex.busrojeju.adapter.StationArrivalSubAdapter;
import com.galvedex.busrojeju.binding.StationDetailBinding;
import com.galvedex.busrojeju.database.BusDao;
import com.galvedex.busrojeju.model.FavoriteItem;
import com.galvedex.busrojeju.model.StationArrivalInfo;
import com.galvedex.busrojeju.util.AirInfoLoader;
import com.galvedex.busrojeju.util.AppLog;
import com.galvedex.busrojeju.util.NetworkUtil;
import com.galvedex.busrojeju.util.SettingsStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener so that onClick can dispatch the footer and sort-bar taps by view
 * id.
 */
public class BSRBusStationArrivalActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Generated binding for the layout; onCreate assigns it before any other method runs, and
     * every view access goes through it.
     */
    private StationDetailBinding binding;
    private CommonAppMgr appManager;
    private SettingsStore prefs;
    private AirInfoLoader airInfoLoader;
    /**
     * Favorites store taken from the application object; it is used both to check for duplicates
     * and to insert.
     */
    private BusDao favoriteDb;

    /**
     * Created once in setupViews; each arrival response replaces its items instead of building a
     * new adapter.
     */
    private StationArrivalAdapter arrivalAdapter;

    /**
     * These defaults are overwritten in onCreate by intent extras, and getStringExtra yields null
     * when an extra is absent, so later code must tolerate null here.
     */
    private String stationId = "";
    private String arsId = "";
    private String stationName = "";
    private String gpsLati ="";
    private String gpsLong ="";

    /**
     * Must run after the binding exists and before any arrival response arrives, because
     * requestArrivalInfo writes into the arrivalAdapter created here.
     */
    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        binding.footer.footerLayout.setOnClickListener(this);
        binding.sortBar.sortLayout.setOnClickListener(this);

        binding.arrivalList.setLayoutManager(new LinearLayoutManager(this));

        binding.routeList.setLayoutManager(new LinearLayoutManager(this));

        // An empty list gives the RecyclerView a working adapter before the first response, so it
        // renders an empty list rather than having no adapter.
        ArrayList<StationArrivalInfo> items = new ArrayList<>();
        arrivalAdapter = new StationArrivalAdapter(this, items);
        binding.arrivalList.setAdapter(arrivalAdapter);
        arrivalAdapter.setItems(items);

        binding.toolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        binding.toolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        binding.favoriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the tap when there is no stop id, and checks the "ST" entry first so the
                // same stop is never inserted twice.
                if (arsId != null && !arsId.equals("")) {
                    boolean isFavorite = favoriteDb.isFavorite("ST", arsId);
                    if (!isFavorite) {
                        addFavorite();

                        Snackbar snackbar = Snackbar.make(view, getString(R.string.msg_add_favorite), Snackbar.LENGTH_LONG)
                                .setAction("Action", null);
                        snackbar.show();
                    } else {
                        Snackbar snackbar = Snackbar.make(view, getString(R.string.msg_already_favorite), Snackbar.LENGTH_LONG)
                                .setAction("Action", null);
                        snackbar.show();
                    }
                }
            }
        });

        binding.refreshFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the button for 2000 ms so repeated taps cannot queue a burst of
                // requests; refresh still runs immediately on the first tap.
                binding.refreshFab.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        binding.refreshFab.setEnabled(true);
                    }
                }, 2000);

                refresh();
            }
        });
    }

    private void loadAdBanner() {
        // The ad view is built in code so its size can come from appManager.getAdSize at runtime;
        // the size is set before loadAd is called.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        binding.adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = appManager.getAdSize(this);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Copies the activity's stop fields into a new FavoriteItem. The stop id goes into the
     * busRouteId slot, and it holds the same value as arsId because onCreate reads both from the
     * "busStopId" extra.
     */
    private void addFavorite() {
        FavoriteItem item = new FavoriteItem();

        item.setBusRouteId(stationId);
        item.setArsId(arsId);
        item.setStationName(stationName);
        item.setGpsLati(gpsLati);
        item.setGpsLong(gpsLong);

        // "ST" marks a station favorite
        item.setDataType("ST");
        favoriteDb.insertFavorite(item);
    }

    /**
     * Renders whatever JSON is currently stored under "air_info". If that string is empty, Gson
     * returns null, and the first result.get throws. A missing key or a non-numeric value also
     * throws. Every such failure lands in the catch block, which hides the whole panel.
     */
    private void showAirInfo() {
        boolean useAirInfo = prefs.getBoolean("air_info_use", true);
        if (useAirInfo) {
            binding.airInfo.airInfoLayout.setVisibility(View.VISIBLE);


            try {
                String airNowInfoJson = prefs.getString("air_info", "");
                // The map is parsed as a raw HashMap, so Gson turns JSON numbers into Double;
                // toString then gives text such as "45.0", which parseDouble reads back unchanged.
                Map<String, Object> result = new Gson().fromJson(airNowInfoJson, new HashMap<String, Object>().getClass());

                result.get("checkTime").toString();
                String dataTime = result.get("dataTime").toString();

                binding.airInfo.airInfoTime.setText(dataTime + " 현재 / 제공 한국환경공단");

                // The PM10 bands below use strict comparisons. For example, 151 is very bad, 81 is
                // bad, 80 is normal, 31 is normal, 30 is good, and 0 or any negative value is
                // shown as an error.
                String pm10 = result.get("pm10").toString();       //미세먼지(PM10)
                double pm10Value = Double.parseDouble(pm10);
                // The PM2.5 bands work the same way with limits of 75, 35 and 15. For example, 36
                // is bad, 35 is normal, 16 is normal, 15 is good, and 0 is shown as an error.
                String pm25 = result.get("pm25").toString();       //미세먼지(PM2.5)
                double pm25Value = Double.parseDouble(pm25);
                String o3 = result.get("o3").toString();           //오존
                double o3Value = Double.parseDouble(o3);

                //airPollution_Status pm10
                if (pm10Value > 150) {            //매우나쁨
                    binding.airInfo.pm10Status.setText(R.string.air_very_bad);
                    binding.airInfo.pm10Status.setTextColor(Color.WHITE);
                    binding.airInfo.pm10Label.setTextColor(Color.WHITE);
                    binding.airInfo.pm10Card.setCardBackgroundColor(getResources().getColor(R.color.colorAirVeryBad));
                } else if (pm10Value > 80) {           //나쁨
                    binding.airInfo.pm10Status.setText(R.string.air_bad);
                    binding.airInfo.pm10Status.setTextColor(Color.WHITE);
                    binding.airInfo.pm10Label.setTextColor(Color.WHITE);
                    binding.airInfo.pm10Card.setCardBackgroundColor(getResources().getColor(R.color.colorAirBad));
                } else if (pm10Value > 30) {           //보통
                    binding.airInfo.pm10Status.setText(R.string.air_normal);
                    binding.airInfo.pm10Status.setTextColor(Color.WHITE);
                    binding.airInfo.pm10Label.setTextColor(Color.WHITE);
                    binding.airInfo.pm10Card.setCardBackgroundColor(getResources().getColor(R.color.colorAirNormal));
                } else if (pm10Value > 0) {            //좋음
                    binding.airInfo.pm10Status.setText(R.string.air_good);
                    binding.airInfo.pm10Status.setTextColor(Color.WHITE);
                    binding.airInfo.pm10Label.setTextColor(Color.WHITE);
                    binding.airInfo.pm10Card.setCardBackgroundColor(getResources().getColor(R.color.colorAirGood));
                } else {
                    // A zero or negative reading is treated as missing data, so the card switches
                    // to red text on a white background instead of a band colour.
                    binding.airInfo.pm10Status.setText(R.string.air_error);
                    binding.airInfo.pm10Status.setTextColor(Color.RED);
                    binding.airInfo.pm10Label.setTextColor(Color.DKGRAY);
                    binding.airInfo.pm10Card.setCardBackgroundColor(Color.WHITE);
                }

                // airPollution_Status pm2.5
                if (pm25Value > 75) {            //매우나쁨
                    binding.airInfo.pm25Status.setText(R.string.air_very_bad);
                    binding.airInfo.pm25Status.setTextColor(Color.WHITE);
                    binding.airInfo.pm25Label.setTextColor(Color.WHITE);
                    binding.airInfo.pm25Card.setCardBackgroundColor(getResources().getColor(R.color.colorAirVeryBad));
                } else if (pm25Value > 35) {           //나쁨
                    binding.airInfo.pm25Status.setText(R.string.air_bad);
                    binding.airInfo.pm25Status.setTextColor(Color.WHITE);
                    binding.airInfo.pm25Label.setTextColor(Color.WHITE);
                    binding.airInfo.pm25Card.setCardBackgroundColor(getResources().getColor(R.color.colorAirBad));
                } else if (pm25Value > 15) {           //보통
                    binding.airInfo.pm25Status.setText(R.string.air_normal);
                    binding.airInfo.pm25Status.setTextColor(Color.WHITE);
                    binding.airInfo.pm25Label.setTextColor(Color.WHITE);
                    binding.airInfo.pm25Card.setCardBackgroundColor(getResources().getColor(R.color.colorAirNormal));
                } else if (pm25Value > 0) {            //좋음
                    binding.airInfo.pm25Status.setText(R.string.air_good);
                    binding.airInfo.pm25Status.setTextColor(Color.WHITE);
                    binding.airInfo.pm25Label.setTextColor(Color.WHITE);
                    binding.airInfo.pm25Card.setCardBackgroundColor(getResources().getColor(R.color.colorAirGood));
                } else {
                    binding.airInfo.pm25Status.setText(R.string.air_error);
                    binding.airInfo.pm25Status.setTextColor(Color.RED);
                    binding.airInfo.pm25Label.setTextColor(Color.DKGRAY);
                    binding.airInfo.pm25Card.setCardBackgroundColor(Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Hiding the layout on any failure keeps a half-filled panel from being shown.
                binding.airInfo.airInfoLayout.setVisibility(View.GONE);
            }

        } else {
            binding.airInfo.airInfoLayout.setVisibility(View.GONE);
        }
    }

    private void updateFooter() {
        // Stamps the time of the latest successful arrival parse. The pattern includes literal
        // Korean unit characters between the fields.
        String timeText = appManager.getCurrentDate("HH시 mm분 ss초");
        binding.footer.updateTime.setText(timeText);

        // The preference stores the displayed sort label itself, so the stored string is shown as
        // is; it defaults to the time-order label.
        String sortText = prefs.getString("arrival_list_order", getString(R.string.text_sort_time));
        binding.footer.sortText.setText(sortText);
    }

    /**
     * Formats a present id through appManager.formatPhoneNumber and falls back to a fixed
     * placeholder when the id is null or empty. The stop name becomes the activity title either
     * way.
     */
    private void showStationInfo(String arsId, String stationName){
        if (arsId != null && !arsId.equals("")){
            binding.arsId.setText( "ID : " +  appManager.formatPhoneNumber(arsId));
        }else{
            binding.arsId.setText("ID : 000-000000");
        }
            setTitle(stationName);
    }

    public String getArsId(){
        return this.arsId;
    }

    /**
     * Refreshes only arrivals and, when enabled, air data; the route list loaded in onCreate is
     * not requested again here. A new AirInfoLoader replaces the previous one on every call.
     */
    public void refresh() {
        requestArrivalInfo(stationId);

        boolean useAirInfo = prefs.getBoolean("air_info_use", true);
        if (useAirInfo) {
            airInfoLoader = new AirInfoLoader(this);
            airInfoLoader.refreshAirInfo();
        }
    }


    /**
     * Posts the stop id and fills the lower route list. A fresh StationArrivalSubAdapter is
     * attached only when the array is non-empty, so an empty result leaves whatever adapter was
     * there before.
     */
    public void requestRouteList(final String stationId) {
        String url = NetworkUtil.getStationAllBusUrl();

        AppLog.logDebug("test", "requestAllRouteList : " + url);
        AppLog.logDebug("test", "stationId : " + stationId);

        // Shows the loading spinner that both request methods share.
        binding.spinKit.setVisibility(View.VISIBLE);

        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a null body is rejected here; an empty string reaches the parser, fails,
                // and is silently caught.
                if (response != null) {
                    AppLog.logError("test", "requestAllRouteList : " + response);

                    ArrayList<StationArrivalInfo> items = new ArrayList<>();

                    JsonParser parser = new JsonParser();
                    try {
                        // A malformed body, or one without "routeInfoList", throws here or at
                        // size(), because getAsJsonArray returns null for a missing member; the
                        // catch block then leaves the list untouched.
                        JsonObject responseObj = parser.parse(response).getAsJsonObject();
                        JsonArray jsonArray = responseObj.getAsJsonArray("routeInfoList");

                        int length = jsonArray.size();
                        if (length > 0) {
                            StationArrivalInfo item;

                            for (int i = 0; i < length; i++) {
                                // Each element is serialized back to text and parsed into a
                                // StationArrivalInfo with a new Gson instance.
                                item = new Gson().fromJson(jsonArray.get(i).toString(), StationArrivalInfo.class);
                                items.add(item);
                            }

                            StationArrivalSubAdapter adapter = new StationArrivalSubAdapter(BSRBusStationArrivalActivity.this, items);
                            binding.routeList.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                }

                // Both requests share this spinner, so whichever finishes first hides it for both
                // after one second; a failed request hides it at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        binding.spinKit.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.logDebug("test", "error : " + error.getMessage());
                Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                // On a network error the spinner is hidden at once rather than after the delay
                // used on success.
                binding.spinKit.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("stationId", stationId);

                return parameters;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String responseString = new String(response.data, "UTF-8");
                    return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };

        // Lazily creates the static queue that all requests share, using the application context
        // so the queue does not hold a reference to this activity.
        if (CommonAppMgr.requestQueue == null) {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // Allows 30000 ms for the first attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // Caching is disabled so each refresh shows current arrival times rather than a stored
        // copy.
        CommonAppMgr.requestQueue.add(request);
    }

    /**
     * Posts the stop id and replaces the contents of the arrival list. An empty array, an empty
     * body or a null body all switch the view to the empty-state message instead.
     */
    public void requestArrivalInfo(final String stationId) {
        String url = NetworkUtil.getBusArrivalInfoUrl();

        AppLog.logDebug("test", "requestArrInfoById : " + url);
        AppLog.logDebug("test", "stationId : " + stationId);

        binding.spinKit.setVisibility(View.VISIBLE);

        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // TextUtils.isEmpty rejects both null and an empty string, so an empty body shows
                // the empty state instead of reaching the parser.
                if (!TextUtils.isEmpty(response)) {
                    AppLog.logError("test", "requestArrInfoById : " + response);

                    ArrayList<StationArrivalInfo> items = new ArrayList<>();

                    JsonParser parser = new JsonParser();
                    try {
                        JsonObject responseObj = parser.parse(response).getAsJsonObject();
                        JsonArray jsonArray = responseObj.getAsJsonArray("routeInfoList");

                        int length = jsonArray.size();
                        if (length > 0) {
                            StationArrivalInfo item;

                            for (int i = 0; i < length; i++) {
                                item = new Gson().fromJson(jsonArray.get(i).toString(), StationArrivalInfo.class);
                                items.add(item);
                            }

                            // Time order keeps the server's sequence as received. Route order
                            // sorts by route name as strings, not numbers, so "10" comes before
                            // "9" because '1' sorts before '9'. A null route name throws, and the
                            // catch block then leaves the previous list in place.
                            String order = prefs.getString("arrival_list_order", getString(R.string.text_sort_time));
                            if (order.equals(getString(R.string.text_sort_route))) {
                                Collections.sort(items, new Comparator<StationArrivalInfo>() {
                                    @Override
                                    public int compare(StationArrivalInfo o1, StationArrivalInfo o2) {
                                        return o1.getRouteNm().compareTo(o2.getRouteNm());
                                    }
                                });
                            }

                            // Replacing the items in the existing adapter keeps the RecyclerView
                            // bound to the same adapter instance across refreshes.
                            arrivalAdapter.setItems(items);

                            binding.arrivalList.setVisibility(View.VISIBLE);
                            binding.emptyArrival.setVisibility(View.GONE);
                        } else {
                            binding.arrivalList.setVisibility(View.GONE);
                            binding.emptyArrival.setVisibility(View.VISIBLE);
                        }

                        // The footer is updated only after a parse succeeds, so a failed response
                        // keeps the time of the last good load.
                        updateFooter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    binding.arrivalList.setVisibility(View.GONE);
                    binding.emptyArrival.setVisibility(View.VISIBLE);
                }

                // The spinner stays visible for one more second after each successful response.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        binding.spinKit.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.logDebug("test", "error : " + error.getMessage());
                Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                // Toast and spinner handling match the route-list request, so either failure looks
                // the same to the user.
                binding.spinKit.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("stationId", stationId);

                return parameters;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String responseString = new String(response.data, "UTF-8");
                    return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };

        if (CommonAppMgr.requestQueue == null) {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        CommonAppMgr.requestQueue.add(request);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.ll_list_order:

                // Swaps the stored label between the route and time sort strings. If the stored
                // value matches neither label, nothing changes, but the list is still reloaded.
                String order = prefs.getString("arrival_list_order", getString(R.string.text_sort_time));
                if (order.equals(getString(R.string.text_sort_route))) {
                    prefs.putString("arrival_list_order", getString(R.string.text_sort_time));
                } else if (order.equals(getString(R.string.text_sort_time))) {
                    prefs.putString("arrival_list_order", getString(R.string.text_sort_route));
                }

                // Reloading applies the new order, because sorting happens only while a response
                // is being parsed.
                refresh();

                break;
            case R.id.ll_go_top:
                // scroll back to the top
                binding.scrollView.smoothScrollTo(0, 0);
                // Expanding the app bar together with the scroll brings the collapsed toolbar
                // title back to its full size.
                binding.appBar.setExpanded(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be assigned first, since every later step reads views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_bus_station_arrival);

        // The application object is CommonAppMgr. Registering this activity lets the "go to main"
        // menu action ask it to finish all activities.
        appManager = (CommonAppMgr) getApplicationContext();
        appManager.registerActivity(this);
        prefs = new SettingsStore(this);
        favoriteDb = appManager.getDataLoader();

        // stationId and arsId both come from the "busStopId" extra, so they always start equal.
        // The name comes from "stName".
        stationId = getIntent().getStringExtra("busStopId");
        arsId = getIntent().getStringExtra("busStopId");
        stationName = getIntent().getStringExtra("stName");
        // The coordinates are read with a default of "0"; getExtras() must be non-null here, which
        // the earlier extras imply for a normal launch. gpsY is stored as latitude and gpsX as
        // longitude.
        gpsLati =  getIntent().getExtras().getString("gpsY","0");
        gpsLong =  getIntent().getExtras().getString("gpsX","0");

        // setupViews must come before refresh so the adapter exists when the arrival response
        // arrives. showAirInfo then draws whatever air data is already stored; it does not wait
        // for the loader started by refresh.
        setupViews();
        loadAdBanner();
        refresh();
        showAirInfo();
        updateFooter();

        // The route list is requested once here, separately from refresh.
        requestRouteList(stationId);
        showStationInfo(arsId, stationName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bsr_bus_station, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow simply closes this screen.
                finish();
                return true;

            case R.id.action_map_station:
                // Passes the same stop details to the map screen, with longitude under gpsX and
                // latitude under gpsY, matching the keys read in onCreate.
                Intent intent = new Intent(this, BSRStationMapActivity.class);
                intent.putExtra("stName", stationName);
                intent.putExtra("arsId", arsId);
                intent.putExtra("gpsX", gpsLong);
                intent.putExtra("gpsY", gpsLati);
                startActivity(intent);
                return true;

            case R.id.action_go_main:
                // Ends the registered activities through the application object instead of
                // starting a new screen.
                appManager.finishAllActivities();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
