/*
 * Startup screen that decides whether the app may continue to the main screen. Each onResume runs
 * a chain: install-source check, then network availability, then a GET to the bus server. A
 * response that parses as a success stores a key from the native library in SettingsStore, opens
 * BSRMainActivity and finishes this screen. A failure shows one of two error layouts, whose
 * refresh buttons rerun a step and whose exit buttons finish. The request is tagged with this
 * activity on the shared CommonAppMgr queue, so onPause cancels it and the next resume restarts
 * the chain.
 */
package com.galvedex.busrojeju.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.binding.ActivityBsrIntroBinding;
import com.galvedex.busrojeju.util.AppLog;
import com.galvedex.busrojeju.util.InstallSourceUtil;
import com.galvedex.busrojeju.util.NetworkUtil;
import com.galvedex.busrojeju.util.SettingsStore;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class BSRIntroActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Loading in the static block ties the library to class load, so it is present before
        // getServerKey1 can be called.
        System.loadLibrary("my-libs");
    }

    private ActivityBsrIntroBinding binding;

    /**
     * Implemented in the loaded native library; saveServerKey stores its result unchanged.
     */
    public native String getServerKey1();
    private SettingsStore prefManager;

    /**
     * A response that parses as a success saves the key and opens the main screen. A Volley error
     * hides the network layout and shows the server error layout instead.
     */
    private void checkServer() {
        Request<String> request = new StringRequest(Request.Method.GET, "http://bus.jeju.go.kr", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                saveServerKey();
                goToMain();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.logDebug("test", "error : " + error.getMessage());
                binding.layoutNetworkError.setVisibility(View.GONE);
                binding.layoutServerError.setVisibility(View.VISIBLE);
            }
        }) {
            /**
             * No request parameters
             * */
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // A status other than 200 that reaches parsing is shown in a toast but is still
                // parsed as a success below, so the main screen opens anyway.
                if(response != null && response.statusCode != HttpURLConnection.HTTP_OK) {
                    // Parsing runs on a network thread, so the toast is shown from the main thread.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), response.statusCode + " : " + response.toString(), Toast.LENGTH_SHORT).show());
                }
                try {
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    String body = new String(response.data, "UTF-8");
                    return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    // Either failure becomes a ParseError, which Volley hands to the error
                    // listener, so the server error layout appears.
                    return Response.error(new ParseError(e));
                } catch (Exception je) {
                    return Response.error(new ParseError(je));
                }
            }
        };

        // Adding request to request queue
        if(CommonAppMgr.requestQueue == null) {
            // The queue lives in CommonAppMgr and is created once, with the application context,
            // so it outlasts this activity.
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Each attempt may wait 60000 ms, and Volley's default retry count and backoff apply on
        // top, so a failing check can take well over a minute before the error layout shows.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // Tagged so that leaving the screen cancels it; onResume checks again on return.
        request.setTag(this);
        CommonAppMgr.requestQueue.add(request);
    }

    private void checkInstallSource() {
        // Only a store install moves on to the network check. Any other install gets a blocking
        // dialog whose buttons either finish the screen or open the store listing.
        if(InstallSourceUtil.isFromPlayStore(this)) {
            checkNetwork();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("보안 알림")
                    .setMessage("구글 Play 스토어에서 설치한 앱이 아닙니다. 정보보안을 위해 Play 스토어에서 앱을 설치하고 이용해주세요.\n\n※ 이용에 문제가 있는 경우 리뷰나 메일을 통해 연락 부탁드립니다.")
                    .setPositiveButton("앱 종료", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("Play 스토어", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String appPackageName = getPackageName();
                            String url = "market://details?id=" + appPackageName;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            // The store listing is started in its own task rather than on top of
                            // this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Without the store app the listing opens as a web page.
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                startActivity(intent);
                            }
                        }
                    })
                    .create();

            // Back presses and outside touches cannot dismiss the dialog, so the check cannot be
            // skipped. Because onResume calls checkInstallSource again, coming back from the store
            // shows the dialog again unless the check now passes.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void checkNetwork() {
        // Without a network the server layout is hidden, so only one error layout is visible at a
        // time.
        if(NetworkUtil.isNetworkAvailable(this)) {
            checkServer();
        } else {
            binding.layoutNetworkError.setVisibility(View.VISIBLE);
            binding.layoutServerError.setVisibility(View.GONE);
        }
    }

    private void saveServerKey() {
        String key = getServerKey1();
        // The key is written before goToMain starts the next screen.
        prefManager.putString("server_key", key);
    }

    /**
     * Finishing removes this screen from the back stack, so Back from the main screen does not
     * return here. The fade animation replaces the default transition.
     */
    private void goToMain() {
        startActivity(new Intent(getApplicationContext(), BSRMainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void initViews() {
        // Html.fromHtml turns the br and font tags into line breaks and blue text.
        binding.tvNetworkMessage.setText(Html.fromHtml("인터넷에 연결되어 있지 않습니다.<br>" +
                "<font color='blue'>네트워크 연결 상태</font>를 확인 후<br>" +
                "다시 이용해 주세요."));

        binding.tvServerMessage.setText(Html.fromHtml("<font color='blue'>데이터 제공 서버</font>에 문제가 발생한 것 같습니다. " +
                " 이용에 불편을 드려 죄송합니다. " +
                "잠시 후 다시 이용해 주세요."));

        binding.btnExitNetwork.setOnClickListener(this);
        binding.btnExitServer.setOnClickListener(this);
        binding.btnRefreshNetwork.setOnClickListener(this);
        binding.btnRefreshServer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network refresh repeats the network check and then the server request. The server
        // refresh goes straight to the request.
        int id = v.getId();
        if (id == R.id.btn_exit_network || id == R.id.btn_exit_server) {
            finish();
        } else if (id == R.id.btn_refresh_network) {
            checkNetwork();
        } else if (id == R.id.btn_refresh_server) {
            checkServer();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_intro);

        // Created before onResume starts the check, so saveServerKey always has a store to write
        // to.
        prefManager = new SettingsStore(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkInstallSource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(CommonAppMgr.requestQueue != null) {
            // Cancelling by this activity's tag drops a pending check. Volley does not deliver
            // cancelled requests, so no listener opens the main screen or touches views after the
            // screen is left.
            CommonAppMgr.requestQueue.cancelAll(this);
        }
    }


}
