/*
 * Shows one bus route's stations and its live bus positions, fetched from two POST endpoints, in a
 * scrolling list with a slider that tracks and moves the list. onCreate reads the route from the
 * intent extras, builds the views, ad and route-type colours, then calls requestStations(true).
 * The station response fills the shared stationList, fills the header and, on the first load only,
 * sets up the slider; it also starts requestBusPositions. The position response marks the matching
 * stations in stationList and hands the list to the adapter. The spinner is shown when each
 * request starts and hidden when the list is updated or a request fails.
 */
package com.galvedex.busrojeju.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.florent37.androidslidr.Slidr;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.adapter.BusStationAdapter;
import com.galvedex.busrojeju.binding.RouteDetailBinding;
import com.galvedex.busrojeju.database.BusDao;
import com.galvedex.busrojeju.model.BusPosList;
import com.galvedex.busrojeju.model.BusStationList;
import com.galvedex.busrojeju.model.FavoriteItem;
import com.galvedex.busrojeju.util.AppLog;
import com.galvedex.busrojeju.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BSRBusInfoActivity extends AppCompatActivity {
    private CommonAppMgr appMgr;
    private BusDao favoriteMgr;
    private Menu menu;
    private RouteDetailBinding binding;
    private BusStationAdapter stationAdapter;

    /**
     * Null until the first station response is parsed; the favourite, map and position steps all
     * read it, and the menu actions do nothing while it is null.
     */
    private ArrayList<BusStationList.StationInfoList> stationList;

    /**
     * Route values from the intent extras, each defaulting to "" when its key is absent; govType
     * is filled later by bindRouteInfo and stored with a favourite.
     */
    private String busRouteId = "";
    private String busRouteNo = "";
    private String busRouteType = "";
    /**
     * Station id that the adapter highlights and that updateStationList scrolls near when it
     * appears in the route.
     */
    private String arsId = "";
    private String govType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_bus_info);

        appMgr = (CommonAppMgr) getApplicationContext();
        appMgr.registerActivity(this);

        favoriteMgr = appMgr.getDataLoader();
        busRouteId = getIntent().getExtras().getString("brt_id", "");
        busRouteNo = getIntent().getExtras().getString("brt_no", "");
        busRouteType = getIntent().getExtras().getString("busRouteType", "");
        arsId = getIntent().getExtras().getString("arsId", "");

        setupViews();
        setupAdBanner();
        applyTheme(busRouteNo, busRouteType);

        requestStations(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bsr_bus_info, menu);

        // Kept so the app bar offset listener can show or hide the first menu item; it stays null
        // until the menu is created, and the listener checks for that.
        this.menu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Map stations passes the whole station list as a Serializable extra, so it only opens
        // once stations have loaded.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_favorite:
                addFavorite();
                return true;

            case R.id.action_go_main:
                // Closes every activity registered with the application object, not just this one,
                // so the app returns to its start.
                appMgr.finishAllActivities();
                return true;

            case R.id.action_map_station:
                if (stationList != null) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(BSRBusInfoActivity.this, BSRStationListMapActivity.class);
                    intent.putExtra("brt_no", busRouteNo);
                    bundle.putSerializable("busStationList", stationList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the route at most once: the "BS" type and route id are checked before insert, so a
     * second tap only shows the already-saved message.
     */
    private void addFavorite() {
        if (stationList != null) {
            if (!favoriteMgr.isFavorite("BS", busRouteId)) {
                saveFavorite();

                Snackbar snackbar = Snackbar.make(binding.contents, getString(R.string.msg_add_favorite), Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null);
                snackbar.show();
            } else {
                Snackbar snackbar = Snackbar.make(binding.contents, getString(R.string.msg_already_favorite), Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null);
                snackbar.show();
            }
        }
    }

    /**
     * Fills the header from the station response and records govType, which saveFavorite later
     * stores; the start ~ end text written here is also what saveFavorite reads back.
     */
    private void bindRouteInfo(BusStationList data) {
        this.govType = data.getGovTypeStr();

        String busType = data.getBusTypeStr();
        binding.stationName.setText(data.getOrgtNm(this) + " ~ " + data.getDstNm(this));
        binding.routeType.setText("[" + this.govType + "·" + busType + "]");
        binding.routeName.setText("노선명 : " + data.getRouteNm());
        binding.routeDirection.setText(data.getRouteSubNm() + " 방면");
    }

    /**
     * Hands the list to the adapter, then scrolls so the row before the first station whose id
     * equals arsId sits at the top; a station at index 5 scrolls to index 4. Hiding the spinner
     * here ends a load cycle.
     */
    private void updateStationList(ArrayList<BusStationList.StationInfoList> thisStationList) {
        stationAdapter.updateStations(thisStationList);

        int cnt = thisStationList.size();
        for (int i = 0; i < cnt; i++) {
            if (thisStationList.get(i).getStationId().equals(arsId)) {
                ((LinearLayoutManager) binding.list.getLayoutManager()).scrollToPositionWithOffset(i - 1, 0);
                break;
            }
        }

        binding.spinKit.setVisibility(View.GONE);
    }

    /**
     * Runs only on the first load, because refresh calls requestStations(false); the formatter
     * keeps the list given here, not any list loaded later. Does nothing for a null or empty list.
     */
    private void setupSlider(final ArrayList<BusStationList.StationInfoList> stationList) {
        if (stationList != null && stationList.size() > 0) {
            int stationMaxCount = stationList.size();
            // Slider values are station indexes, 0 to size - 1; with 40 stations the range is 0 to
            // 39.
            binding.slidr.setMax(stationMaxCount - 1);
            if (stationMaxCount - 1 == binding.slidr.getMax()) {
                binding.slidr.addStep(new Slidr.Step("", stationMaxCount - 1, Color.parseColor("#34b5ff"), Color.parseColor("#e21529")));
            } else {
                binding.slidr.addStep(new Slidr.Step("회차", stationMaxCount - 1, Color.parseColor("#34b5ff"), Color.parseColor("#e21529")));
            }

            // Starts the thumb at whichever station is already at the top of the list.
            int currentPos = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition();
            binding.slidr.setCurrentValue(currentPos);

            // While the slider is dragged the list scroll sync is detached, then the list jumps to the chosen station
            binding.slidr.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Detaching the scroll listener on touch-down stops list scrolling from moving
                    // the thumb while it is being dragged.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.list.removeOnScrollListener(scrollListener);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // On release the list jumps to the rounded-down thumb value after 100 ms,
                        // and the listener comes back only at 500 ms so the jump itself does not
                        // move the thumb again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int selectedPos = (int)binding.slidr.getCurrentValue();
                                ((LinearLayoutManager) binding.list.getLayoutManager()).scrollToPositionWithOffset(selectedPos, 0);
                            }
                        }, 100);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.list.addOnScrollListener(scrollListener);
                            }
                        }, 500);
                    }

                    // Returning false leaves the touch unconsumed, so the slider still gets the
                    // event and handles the drag.
                    return false;
                }
            });

            binding.slidr.setTextFormatter(new Slidr.TextFormatter() {
                @Override
                public String format(float value) {
                    // The label is the name of the nearest station: value 12.6 rounds to 13, and
                    // values outside 0 to size - 1 are clamped to the nearest end.
                    int position = Math.round(value);
                    int maxCount = stationList.size();

                    if (position < 0) {
                        position = 0;
                    } else if (position >= maxCount) {
                        position = maxCount - 1;
                    }

                    String stationName = stationList.get(position).getStationNm(BSRBusInfoActivity.this);
                    try {
                        // Names over 30 characters are cut to the first 30 plus "...", so a
                        // 35-character name becomes 33 characters.
                        if (stationName.length() > 30) {
                            stationName = stationName.substring(0, 30) + "...";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return stationName;
                }
            });
        }
    }

    /**
     * Keeps the thumb on the top visible station while the user scrolls the list; the slider touch
     * handler removes and re-adds this same instance.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = ((LinearLayoutManager)(recyclerView.getLayoutManager()));
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            binding.slidr.setCurrentValue(firstVisibleItemPosition);
        }
    };

    /**
     * The list starts with an empty adapter and is filled when the responses arrive; the scroll
     * listener is attached here, before any slider touch can detach it.
     */
    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ArrayList<BusStationList.StationInfoList> list = new ArrayList<>();

        this.stationAdapter = new BusStationAdapter(this, list, this.arsId);
        binding.list.setAdapter(this.stationAdapter);
        binding.list.setLayoutManager(new LinearLayoutManager(BSRBusInfoActivity.this));
        binding.list.addOnScrollListener(this.scrollListener);

        binding.favoriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFavorite();
            }
        });

        binding.refreshFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Greys out the refresh button for 2000 ms so repeated taps do not queue a burst
                // of requests; refresh reloads stations and positions but leaves the slider as it
                // is.
                binding.refreshFab.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshFab.setEnabled(true);
                    }
                }, 2000);
                requestStations(false);
            }
        });

        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar offset, 0 when fully expanded and down to minus the scroll
                // range when collapsed. With a 600 px range, i = -450 gives -150, which is above
                // -200, so the first menu item shows; i = -300 gives -300 and hides it.
                int maxScroll = appBarLayout.getTotalScrollRange();
                int offsetFromCollapsed = Math.abs(i) - maxScroll;

                if (menu != null) {
                    if (offsetFromCollapsed > -200) {
                        menu.getItem(0).setVisible(true);
                    } else {
                        menu.getItem(0).setVisible(false);
                    }
                }
            }
        });

        // Until stations load, the ends are labelled start and end and the thumb label is blank;
        // setupSlider later puts in station names.
        binding.slidr.setTextMin("기점");
        binding.slidr.setTextMax("종점");
        binding.slidr.setTextFormatter(new Slidr.TextFormatter() {
            @Override
            public String format(float value) {
                return "";
            }
        });
    }

    /**
     * The ad size comes from the application object, which is computed for this activity.
     */
    private void setupAdBanner() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        binding.adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(appMgr.getAdSize(this));
        adView.loadAd(adRequest);
    }

    /**
     * Reads the header text, so it must run after bindRouteInfo; addFavorite only calls it once
     * stationList is set, which happens in the same callback just before bindRouteInfo.
     */
    private void saveFavorite() {
        String stationStEd = binding.stationName.getText().toString();

        FavoriteItem item = new FavoriteItem();
        item.setBusRouteId(this.busRouteId);
        item.setBusRouteName(this.busRouteNo);
        item.setBusRouteType(this.busRouteType);
        item.setBusGroupType(this.govType);
        item.setStationStEd(stationStEd);
        // The "BS" type here must match the type that addFavorite checks, or the duplicate check
        // would miss saved routes.
        item.setDataType("BS");

        favoriteMgr.insertFavorite(item);
    }

    /**
     * The first keyword found in the route type decides the colour, so the order of checks
     * matters: a type containing both the first and second keywords gets the first colour. A type
     * with no keyword gets the last colour.
     */
    private void applyTheme(String busNo, String busType) {
        setTitle(busNo);
        binding.toolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        binding.toolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        if (busType.contains("급행")) {
            // Window.setStatusBarColor needs API 21 or later, so older devices keep their status
            // bar colour and only get the toolbar and app bar colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorSHBg));
            }

            binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorSHBg));
            binding.appBar.setBackgroundResource(R.color.colorSHBg);
        } else if (busType.contains("간선")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorGSBg));
            }

            binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorGSBg));
            binding.appBar.setBackgroundResource(R.color.colorGSBg);
        } else if (busType.contains("지선")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorJSBg));
            }

            binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorJSBg));
            binding.appBar.setBackgroundResource(R.color.colorJSBg);
        } else if (busType.contains("마을")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorMEBg));
            }

            binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorMEBg));
            binding.appBar.setBackgroundResource(R.color.colorMEBg);
        } else if (busType.contains("심야")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorICBg));
            }

            binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorICBg));
            binding.appBar.setBackgroundResource(R.color.colorICBg);
        } else if (busType.contains("관광지") || busType.contains("순환")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorKYBg));
            }

            binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorKYBg));
            binding.appBar.setBackgroundResource(R.color.colorKYBg);
        } else if (busType.contains("리무진")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorGHBg));
            }

            binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorGHBg));
            binding.appBar.setBackgroundResource(R.color.colorGHBg);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorGNBg));
            }

            binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorGNBg));
            binding.appBar.setBackgroundResource(R.color.colorGNBg);
        }
    }

    /**
     * Changes stationList in place: each station takes the first bus whose current station id
     * equals its own, and stations without a match are left as they are. An empty list changes no
     * station but still sets the count text, to 0.
     */
    private void applyBusPositions(ArrayList<BusPosList> list) {
        if (list.size() > 0) {
            for (BusStationList.StationInfoList info : stationList) {
                for (BusPosList posList : list) {
                    if (info.getStationId().equals(posList.getCurrStationId())) {
                        info.setBusPosInfo(posList);
                        break;
                    }
                }
            }
        }

        binding.carCount.setText("현재 " + list.size() + "대 운행중");
    }

    public String getBusRouteNo() {
        return this.busRouteNo;
    }

    public String getBusRouteId() {
        return this.busRouteId;
    }

    public String getBusRouteType() {
        return this.busRouteType;
    }

    /**
     * Expands the app bar and jumps to the first station; this activity never calls it itself.
     */
    public void scrollToTop() {
        binding.appBar.setExpanded(true);
        binding.list.scrollToPosition(0);
    }

    /**
     * Sends lineId as a POST form field and expects a JSON array of bus positions. It must run
     * after stationList is set, since the response is merged into that list.
     */
    public void requestBusPositions(final String lineId) {
        binding.spinKit.setVisibility(View.VISIBLE);

        String url = NetworkUtil.getRealTimeBusPositionUrl();
        AppLog.logDebug("test", "requestBusPosList : " + url);
        Request<String> postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            AppLog.logDebug("test", "requestBusPosList : " + response);

                            try {
                                // Each array element becomes one BusPosList through Gson; an empty
                                // array gives an empty list, which still updates the adapter and
                                // hides the spinner.
                                JsonArray jsonArray = new JsonParser().parse(response).getAsJsonArray();
                                ArrayList<BusPosList> busPosList = new ArrayList<>();

                                int size = jsonArray.size();
                                if (size > 0) {
                                    for (int i = 0; i < size; i++) {
                                        BusPosList item = new Gson().fromJson(jsonArray.get(i).toString(), BusPosList.class);
                                        busPosList.add(item);
                                    }
                                }

                                applyBusPositions(busPosList);
                                updateStationList(stationList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                binding.spinKit.setVisibility(View.GONE);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                            binding.spinKit.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLog.logDebug("test", "error : " + error.getMessage());
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                        binding.spinKit.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("lineId", lineId);
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse volleyResponse) {
                String parsed;
                try {
                    parsed = new String(volleyResponse.data, "UTF-8");
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(volleyResponse));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };

        // One request queue is shared through a static field on the application class and is
        // created by whichever request runs first.
        if (CommonAppMgr.requestQueue == null) {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // Positions are given a 60000 ms timeout, twice that of the station request; caching is
        // off so every refresh asks the server again.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        postRequest.setShouldCache(false);
        CommonAppMgr.requestQueue.add(postRequest);
    }

    /**
     * Loads the route's stations and header data; showSlider is true only from onCreate, so the
     * slider is set up once and refresh leaves it alone.
     */
    public void requestStations(final boolean showSlider) {
        binding.spinKit.setVisibility(View.VISIBLE);

        String url = NetworkUtil.getRouteStationListUrl();
        AppLog.logDebug("test", "requestStationByRoute : " + url);

        AppLog.logDebug("test", "mBrtId : " + this.busRouteId);

        Request<String> postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            AppLog.logDebug("test", "requestStationByRoute : " + response);

                            try {
                                // The response must be a JSON object; it is converted to
                                // BusStationList by turning the object back into text and passing
                                // it to Gson.
                                JsonElement data = new JsonParser().parse(response).getAsJsonObject();
                                BusStationList dataInfo = new Gson().fromJson(data.toString(), BusStationList.class);
                                // stationList has to be assigned before the positions request is
                                // sent, because that request's response updates this list.
                                stationList = dataInfo.getStationInfoList();

                                // The positions request is sent before the header is bound, but
                                // its response arrives later through the queue, so bindRouteInfo
                                // and setupSlider finish first.
                                requestBusPositions(busRouteId);

                                bindRouteInfo(dataInfo);

                                if (showSlider) {
                                    setupSlider(stationList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                binding.spinKit.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                            binding.spinKit.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLog.logDebug("test", "error : " + error.getMessage());
                        Toast.makeText(getApplicationContext(), "정보를 가져올 수 없습니다.\n잠시 후 이용해주세요.", Toast.LENGTH_LONG).show();
                        binding.spinKit.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Both requests send the same lineId value, the route id from the intent.
                params.put("lineId", busRouteId);
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse volleyResponse) {
                String parsed;
                try {
                    parsed = new String(volleyResponse.data, "UTF-8");
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(volleyResponse));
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

        // Stations use a 30000 ms timeout with Volley's default retry count and backoff; the
        // request is not cached, so a refresh always gets fresh data.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        postRequest.setShouldCache(false);
        CommonAppMgr.requestQueue.add(postRequest);
    }
}
