/*
 * Keeps an hourly air-quality summary for Jeju (pm10, pm2.5, ozone and measurement time) in step
 * between a shared Firestore document, the public real-time measurement API and local settings.
 * refreshAirInfo starts the chain when the stored hour differs from the current one.
 * requestAirInfoFromFirestore then either uses the "air" document or, when that document is
 * missing or stale, falls through to the HTTP request. That response is averaged into airData,
 * stamped with checkTime, written back to Firestore and cached. Paths that obtain readings end in
 * cacheAndBroadcast, which stores the JSON under "air_info" and sends the refresh broadcast.
 */
package com.galvedex.busrojeju.util;

import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.model.AirInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AirInfoLoader {
  private Context context;
  private CommonAppMgr appMgr;
  private SettingsStore settings;
  private FirebaseFirestore firestore = FirebaseFirestore.getInstance();

  /**
   * Result map shared by every request this loader makes, filled by computeAverages or
   * fillDefaultValues and read by saveAirInfoToFirestore. Averaged pm values are Integer, defaults
   * are the String "0", and checkTime stays in the map once a save has stamped it.
   */
  private HashMap airData;

  public AirInfoLoader(Context context) {
    this.context = context;
    // The application object must be a CommonAppMgr, which supplies the current hour and the
    // auto-time check.
    appMgr = (CommonAppMgr) context.getApplicationContext();
    settings = new SettingsStore(context);
    airData = new HashMap<>();
  }

  /** A reading that is not a number counts as 0, that is, as missing. */
  private static double parseReading(String value) {
    try {
      return Double.parseDouble(value);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * Averages only readings above zero, treating zero, negative or non-numeric values as missing.
   * The pm values are integer averages, so 35 and 40 give 37. Ozone keeps three decimals, so 0.030
   * and 0.040 give "0.035". An empty list falls back to the defaults.
   */
  private void computeAverages(ArrayList<AirInfo.AirItem> dataList) {
    if (dataList.size() > 0) {
      String dataTime = "";
      double sumO3 = 0;
      int sumPm10 = 0, sumPm25 = 0;
      int cntPm10 = 0, cntPm25 = 0, cntO3 = 0;

      for (AirInfo.AirItem data : dataList) {
        int pm10, pm25;
        double o3;
        // The cast truncates before the > 0 test, so a pm reading of "0.9" becomes 0 and counts as
        // missing.
        pm10 = (int) parseReading(data.getPm10Value());
        pm25 = (int) parseReading(data.getPm25Value());
        o3 = parseReading(data.getO3Value());

        // Overwritten on every item, so the last item's time is kept even when all of its readings
        // were missing.
        dataTime = data.getDataTime();

        if (pm10 > 0) {
          sumPm10 += pm10;
          cntPm10++;
        }

        if (pm25 > 0) {
          sumPm25 += pm25;
          cntPm25++;
        }

        if (o3 > 0) {
          sumO3 += o3;
          cntO3++;
        }
      }

      airData.put("dataTime", dataTime);
      // Only positive readings are added, so a positive sum implies a count of at least 1 and the
      // division cannot be by zero.
      if (sumPm10 > 0) {
        airData.put("pm10", (sumPm10 / cntPm10));
      } else {
        airData.put("pm10", "0");
      }
      if (sumPm25 > 0) {
        airData.put("pm25", (sumPm25 / cntPm25));
      } else {
        airData.put("pm25", "0");
      }
      if (sumO3 > 0) {
        airData.put("o3", String.format("%.3f", (sumO3 / cntO3)));
      } else {
        airData.put("o3", "0");
      }
    } else {
      fillDefaultValues();
    }
  }

  private void requestAirInfoFromFirestore() {

    // All documents in the collection are fetched and scanned for the id "air"; the copy gives a
    // plain HashMap that JSONObject and cacheAndBroadcast accept.
    firestore.collection("jeju-busro").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
      @Override
      public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
          HashMap airMap = null;
          for (QueryDocumentSnapshot qs : task.getResult()) {
            if (qs.getId().equals("air")) {
              airMap = new HashMap<>(qs.getData());
            }
          }

          if (airMap != null && !airMap.isEmpty()) {
            try {
              // Both hours are parsed as longs so they compare numerically; a missing or
              // non-numeric checkTime lands in the catch, which only prints the trace, so nothing
              // is requested or broadcast.
              long firestorePushTime = Long.parseLong(airMap.get("checkTime").toString());
              long currentHour = Long.parseLong(appMgr.getCurrentHour());

              // A document older than the current hour is refetched only when auto time is on;
              // otherwise the stored values are used as they are.
              if (appMgr.isAutoTimeEnabled() && firestorePushTime < currentHour) {
                requestJejuAirInfo();
              } else {
                cacheAndBroadcast(airMap);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            // With no air document, or an empty one, the API is called, and its result then
            // creates the document.
            requestJejuAirInfo();
          }
        } else {
          // A failed read is only logged, with no fallback request and no broadcast.
          AppLog.logWarning("test", "Error getting documents." + task.getException());
        }
      }
    });
  }

  private void requestJejuAirInfo() {
    requestAirInfoByRegion("제주");
  }

  private void requestAirInfoByRegion(String region) {
    String requestUrl;
    try {
      // If encoding fails, the raw region name goes into the URL.
      region = URLEncoder.encode(region, "utf-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The service key is read through SettingsStore, which decrypts the "server_key" entry.
    requestUrl = "http://apis.data.go.kr/B552584/ArpltnInforInqireSvc/getCtprvnRltmMesureDnsty?serviceKey="
            + settings.getString("server_key", "")
            + "&sidoName=" + region + "&ver=1.3&returnType=json";

    AppLog.logDebug("test", "requestAirInfoNew url : " + requestUrl);
    Request<String> stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        if (response != null) {
          try {
            AppLog.logDebug("test", "response :: " + response);
            JsonObject responseObj = JsonParser.parseString(response).getAsJsonObject();
            // Only response.body is mapped onto AirInfo; a missing "response" or "body" throws and
            // ends in the defaults.
            JsonObject bodyObj = responseObj.getAsJsonObject("response").getAsJsonObject("body");

            Gson gson = new Gson();
            AirInfo airInfo = gson.fromJson(bodyObj.toString(), AirInfo.class);
            ArrayList<AirInfo.AirItem> airList = airInfo.getItems();

            computeAverages(airList);

            // The map holds the four reading keys, plus "checkTime" once a save has stamped it.
            if (airData.size() >= 4) {
              saveAirInfoToFirestore();
            }
          } catch (Exception e) {
            e.printStackTrace();
            // On any parse or averaging failure the defaults are set, but nothing is saved or
            // broadcast.
            fillDefaultValues();
          }
        } else {
          fillDefaultValues();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        AppLog.logDebug("test", "Air error : " + error.getMessage());
        fillDefaultValues();

        // Cancels queued requests carrying the tag that setTag gives this request below.
        CommonAppMgr.requestQueue.cancelAll("제주");
      }
    }) {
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
      // The queue is created lazily and held in a static field on CommonAppMgr, so it is shared
      // with other screens and outlives this loader.
      CommonAppMgr.requestQueue = Volley.newRequestQueue(context);
    }

    // The request has a 30-second timeout with Volley's default retry count and backoff, and
    // caching is off so every call reaches the server.
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    stringRequest.setShouldCache(false);

    stringRequest.setTag("제주");
    CommonAppMgr.requestQueue.add(stringRequest);
  }

  private void saveAirInfoToFirestore() {
    // checkTime is stamped before both the Firestore write and the local cache, so a later read in
    // the same hour treats the document as fresh.
    airData.put("checkTime", appMgr.getCurrentHour());
    firestore.collection("jeju-busro")
            .document("air")
            .set(airData)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
              @Override
              public void onSuccess(Void aVoid) {
                AppLog.logDebug("test", "DocumentSnapshot successfully written!");
              }
            }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        AppLog.logDebug("test", "Error writing document" + e);
      }
    });

    // Caching and broadcasting happen immediately; they do not wait for the Firestore write to
    // succeed.
    cacheAndBroadcast(airData);
  }

  private void cacheAndBroadcast(HashMap airInfo) {
    // Integer pm averages become JSON numbers here, while defaults and ozone stay strings.
    JSONObject json = new JSONObject(airInfo);
    settings.putString("air_info", json.toString());

    Intent intent = new Intent("com.galvedex.busrojejuaction_refresh_air_info");
    context.sendBroadcast(intent);
  }

  private void fillDefaultValues() {
    airData.put("dataTime", "");
    airData.put("pm10", "0");
    airData.put("pm25", "0");
    airData.put("o3", "0");
  }

  public void refreshAirInfo() {
    // The chain runs only when the hour saved under air_info_time differs from getCurrentHour.
    String savedTime = settings.getString("air_info_time", "");
    String currentTime = appMgr.getCurrentHour();

    if (!savedTime.equals(currentTime)) {
      requestAirInfoFromFirestore();
    }
  }
}
