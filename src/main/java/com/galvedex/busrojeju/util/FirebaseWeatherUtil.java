/*
 * Keeps a Jeju weather forecast cached in a shared Firestore document and in local settings, and
 * tells the app when it changes. updateWeatherIfStale starts the flow: when the stored hour
 * differs from the current one, it reads the "weather" document. The cached forecast is reused
 * when fresh enough; otherwise a new one is fetched from OpenWeather through Volley and written
 * back with its hour. Either way the JSON is saved under "weather_info" and a refresh broadcast is
 * sent. All network steps are asynchronous and finish in callbacks.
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
import com.galvedex.busrojeju.model.ForecastData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseWeatherUtil {
    private Context context;
    private CommonAppMgr appMgr;
    private SettingsStore prefs;
    private Gson gson = new Gson();

    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    /**
     * The application context must be a CommonAppMgr, or the cast throws ClassCastException; the
     * context is kept for broadcasts and for building the request queue.
     */
    public FirebaseWeatherUtil(Context context) {
        this.context = context;
        appMgr = (CommonAppMgr) context.getApplicationContext();
        prefs = new SettingsStore(context);
    }
    // Firebase Firestore에서 날씨 데이터 로드
    private void loadWeatherFromFirestore() {
        // Reads every document in the collection and keeps only the data of the one whose ID is
        // "weather".
        firestore.collection("jeju-busro")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            HashMap<String, Object> documentsData = null;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // 문서 ID가 "weather"인지 확인
                                if (document.getId().equals("weather")) {
                                    // 문서 데이터를 가져옴
                                    Map<String, Object> data = document.getData();
                                    // Map 데이터를 HashMap으로 변환
                                    documentsData = new HashMap<>(data);
                                }
                            }
                            // No document, or one without fields, means nothing is cached yet, so
                            // a fresh forecast is requested.
                            if (documentsData == null || documentsData.isEmpty()) {
                                requestWeatherForecast();
                            } else {
                                try {
                                    // checkTime holds the value of appMgr.getCurrentHour() stored
                                    // by saveWeatherForecast, so both sides parse as longs and
                                    // compare numerically. A forecast from an earlier hour is
                                    // refetched only when appMgr.isAutoTimeEnabled() returns true;
                                    // otherwise the cached one is reused.
                                    long weatherCheckTime = Long.parseLong(documentsData.get("checkTime").toString());
                                    long currentHourTime = Long.parseLong(appMgr.getCurrentHour());
                                    if(appMgr.isAutoTimeEnabled() && weatherCheckTime < currentHourTime) {
                                        requestWeatherForecast();
                                    } else {
                                        // 문서가 존재하면 포캐스트 데이터 가져오기
                                        String forecastJson = documentsData.get("forecast").toString();
                                        storeAndBroadcastWeather(forecastJson); // 저장 및 브로드캐스트
                                    }
                                }
                                catch (Exception e) {
                                    // A missing or non-numeric checkTime, or a missing forecast,
                                    // ends here: no refetch and no broadcast happen.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            AppLog.logDebug("test", "Error getting documents."
                                    + task.getException());
                        }
                    }
                });
    }

    // OpenWeather API를 통해 예보 데이터 가져오기
    private void requestWeatherForecast() {
        // The API key comes from the native getServerKeyWeather() and is appended to the Jeju
        // forecast query.
        String url = "https://api.openweathermap.org/data/2.5/forecast?q=Jeju,KR&appid=" + getServerKeyWeather();
        AppLog.logDebug("test", "requestWeatherForecast");
        Request<String> weatherForecastUrlRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(response != null) {
                            try {
                                // Gson maps the JSON into ForecastData; a malformed body is caught
                                // and logged, leaving every stored copy unchanged.
                                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                                ForecastData forecastData = gson.fromJson(jsonObject, ForecastData.class);
                                saveWeatherForecast(forecastData);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppLog.logDebug("test", "requestWeatherForecast Error---");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.logDebug("test", "error : " + error.getMessage());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    String str = new String(response.data , "UTF-8");
                    return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };

        // The static queue on CommonAppMgr is shared and is created here on first use.
        if (CommonAppMgr.requestQueue == null) {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(context);
        }

        // Each attempt allows 60000 ms, with Volley's default retry count and backoff; caching is
        // off, so every call goes to the network.
        weatherForecastUrlRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        weatherForecastUrlRequest.setShouldCache(false);
        CommonAppMgr.requestQueue.add(weatherForecastUrlRequest);
    }

    // 받은 예보 데이터를 Firebase Firestore에 저장
    private void saveWeatherForecast(ForecastData forecastData) {
        // Records the fetch hour as checkTime next to the forecast JSON, so
        // loadWeatherFromFirestore can later judge freshness and pass the JSON on unchanged.
        String currentHourTime = appMgr.getCurrentHour();
        String forecastJson = gson.toJson(forecastData);

        // HashMap에 변환된 데이터를 저장 (문서 형식으로 Firebase에 저장)
        HashMap<String, Object> documentsData = new HashMap<>();
        documentsData.put("checkTime", currentHourTime);
        documentsData.put("forecast", forecastJson);

        // Firestore에 문서 저장
        firestore.collection("jeju-busro") // 컬렉션 이름
                .document("weather") // 문서 이름
                .set(documentsData)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        AppLog.logDebug("test", "DocumentSnapshot successfully written!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed write is only logged. The local save and broadcast still
                        // happen, because they run right after set() without waiting for this
                        // result.
                        AppLog.logDebug("test", "Error writing document" + e);
                    }
                });

        // 최신 데이터를 로컬 저장소와 브로드캐스트로 업데이트
        storeAndBroadcastWeather(forecastJson);
    }

    // 최신 날씨 데이터를 로컬 저장소에 저장하고 브로드캐스트로 전송
    private void storeAndBroadcastWeather(String weather) {
        // 로컬 저장소에 날씨 데이터를 저장
        prefs.putString("weather_info", weather);

        // 브로드캐스트를 통해 날씨 정보 업데이트 전달
        Intent intent = new Intent("com.galvedex.busrojejuaction_refresh_weather_info");
        // The setting is written before this broadcast, so the new value is already stored when
        // the broadcast goes out.
        context.sendBroadcast(intent);
    }

    // 저장된 시간이 현재 시간과 다르면 Firestore에서 데이터 갱신
    public void updateWeatherIfStale() {
        // Compares the stored "weather_info_time" with the current hour as plain strings. An unset
        // setting reads as "", which triggers a load unless getCurrentHour() also returns "".
        String previousHourTime = prefs.getString("weather_info_time", "");
        String currentHourTime = appMgr.getCurrentHour();
        if (!previousHourTime.equals(currentHourTime)) {
            loadWeatherFromFirestore();
        }
    }

    public native String getServerKeyWeather();

    static {
        // The native library loads when the class is initialized, before any call to
        // getServerKeyWeather() can run.
        System.loadLibrary("my-libs");
    }
}
