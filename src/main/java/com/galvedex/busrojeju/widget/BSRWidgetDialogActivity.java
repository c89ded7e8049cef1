/*
 * Dialog-style screen opened from the widget. It shows the stop name and formatted stop number
 * from the launch intent, a banner ad, and a list of arrivals fetched by POSTing the stop id to
 * the arrival URL from NetworkUtil. requestArrivalInfo runs on every onResume and on the reload
 * button. The response is parsed into StationArrivalInfo items, sorted by route name when the
 * arrival_list_order setting asks for it, and handed to WidgetArrivalAdapter. The progress bar is
 * shown before each request and hidden on every completion path.
 */
package com.galvedex.busrojeju.widget;

import android.content.Intent;
import android.os.Bundle;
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
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.adapter.WidgetArrivalAdapter;
import com.galvedex.busrojeju.activity.BSRIntroActivity;
import com.galvedex.busrojeju.binding.StationFragmentBaseBinding;
import com.galvedex.busrojeju.model.StationArrivalInfo;
import com.galvedex.busrojeju.util.NetworkUtil;
import com.galvedex.busrojeju.util.AppLog;
import com.galvedex.busrojeju.util.SettingsStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class BSRWidgetDialogActivity
    extends AppCompatActivity
    implements View.OnClickListener {

  private CommonAppMgr appMgr;
  private WidgetArrivalAdapter arrivalAdapter;
  private SettingsStore settings;
  /**
   * Bound in onCreate; every view is reached through it, so the setup methods must run after
   * setContentView.
   */
  private StationFragmentBaseBinding binding;

  private void setupRecyclerView() {
    binding.runAppButton.setOnClickListener(this);
    binding.closeButton.setOnClickListener(this);
    binding.reloadButton.setOnClickListener(this);

    ArrayList<StationArrivalInfo> items = new ArrayList<>();

    arrivalAdapter = new WidgetArrivalAdapter(this, items);
    binding.stationList.setAdapter(arrivalAdapter);
    // The adapter starts empty and is replaced wholesale by setItems on each response.
    binding.stationList.setLayoutManager(new LinearLayoutManager(this));
  }

  private void loadBannerAd() {
    AdView adView = new AdView(this);
    adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
    binding.adViewContainer.addView(adView);

    AdRequest adRequest = new AdRequest.Builder().build();

    adView.setAdSize(appMgr.getAdSize(this));
    adView.loadAd(adRequest);
  }

  private void showStationHeader() {
    String stationName = getIntent().getStringExtra("stName");
    String arsId = getIntent().getStringExtra("arsId");

    binding.stationNameText.setText(stationName);
    // The stop number gets the same formatPhoneNumber treatment as on the widget.
    binding.arsIdText.setText(appMgr.formatPhoneNumber(arsId));
  }


  public void requestArrivalInfo() {
    // The stop id arrives as busStopId from the widget's PendingIntent, and getParams captures it
    // below.
    String bstopid = getIntent().getStringExtra("busStopId");
    String requestUrl;

    requestUrl = NetworkUtil.getBusArrivalInfoUrl();

    AppLog.logDebug("test", "requestArrInfoById : " + requestUrl);
    AppLog.logDebug("test", "bstopid : " + bstopid);

    binding.loadingProgress.setVisibility(View.VISIBLE);

    Request<String> stringRequest = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        if(response != null) {
          // The full response is logged at error level, the only level AppLog writes, split into
          // 4000-character chunks.
          AppLog.logError("test", "requestArrInfoById : " + response);

          ArrayList<StationArrivalInfo> list = new ArrayList<>();
          JsonObject obj = null;

          try {
            obj = new JsonParser().parse(response).getAsJsonObject();
            JsonArray routeInfoList = obj.getAsJsonArray("routeInfoList");

            // A missing routeInfoList makes getAsJsonArray return null, and size then throws into
            // the catch below.
            int listLen = routeInfoList.size();
            if(listLen > 0) {
              for(int ii = 0; ii < listLen; ii++) {
                // Each entry is serialized back to text and mapped with a new Gson instance.
                list.add(new Gson().fromJson(routeInfoList.get(ii).toString(), StationArrivalInfo.class));
              }

              // Under the default time option the server's order is kept; the route option
              // compares route names as strings, so "10" sorts before "9".
              String sortOrder = settings.getString("arrival_list_order", getString(R.string.text_sort_time));
              if(sortOrder.equals(getString(R.string.text_sort_route))) {
                Collections.sort(list, new Comparator<StationArrivalInfo>() {

                  @Override
                  public int compare(StationArrivalInfo data1, StationArrivalInfo data2) {

                    return (data1.getRouteNm().compareTo(data2.getRouteNm()));

                  }
                });
              }

              arrivalAdapter.setItems(list);
            }else {
              // The previous arrivals are cleared when there are none now.
              arrivalAdapter.setItems(list);
              // This toast tells the user that there is no bus arrival information.
              Toast.makeText(getApplicationContext(), "버스 도착정보가 없습니다.", Toast.LENGTH_LONG).show();
            }
          } catch(Exception e) {
            // A parse error leaves the current list unchanged and says so; the progress bar is
            // still hidden below.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
          }
        }else {
          // A null body is reported as a server error and the list is left as it is.
          Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
        }

        // Reached after success, an empty list and a parse failure alike, so the spinner never
        // stays up after a response.
        binding.loadingProgress.setVisibility(View.GONE);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        AppLog.logDebug("test", "error : " + error.getMessage());
        Toast.makeText(getApplicationContext(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
        // A network or HTTP error leaves the list unchanged and also hides the spinner.
        binding.loadingProgress.setVisibility(View.GONE);
      }
    }) {
      @Override
      protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();

        // Sent as a form field in the POST body.
        params.put("stationId", bstopid);

        return params;
      }

      @Override
      protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
          // The body is always decoded as UTF-8, whatever charset the headers declare.
          parsed = new String(response.data, "UTF-8");
          return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException exception) {
          return Response.error(new ParseError(exception));
        } catch (Exception exception) {
          return Response.error(new ParseError(exception));
        }
      }
    };
    // 네트워크 연결에 대한 RequestQueue 생성
    if (CommonAppMgr.requestQueue == null) {
      // The queue is shared through CommonAppMgr and created here only if no other screen has
      // created it.
      CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // This request has no tag, so cancelAll with the air request's tag leaves it alone.
    stringRequest.setShouldCache(false);

    CommonAppMgr.requestQueue.add(stringRequest);
  }

  @Override
  public void onClick(View view) {
    int vId = view.getId();

    if(vId == R.id.btn_run_app) {
      Intent launchIntent = new Intent(Intent.ACTION_MAIN);
      launchIntent.setClass(getApplicationContext(), BSRIntroActivity.class);
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      startActivity(launchIntent);
      // The dialog closes once the app has been launched.
      finish();
    }else if(vId == R.id.btn_close) {
      finish();
    }else if(vId == R.id.ib_reload) {
      // Reload repeats the same request, which shows the spinner again.
      requestArrivalInfo();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_widget_dialog);

    appMgr = (CommonAppMgr) getApplicationContext();
    settings = new SettingsStore(this);

    setupRecyclerView();
    loadBannerAd();

    showStationHeader();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Fetching here refreshes the list on the first show and on every return to the foreground.
    requestArrivalInfo();
  }
}
