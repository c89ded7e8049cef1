/*
 * Shows bus stops near the device's position in a swipe-to-refresh list. onResume, when the stored
 * pause hour differs from the current hour, or a swipe calls startLocationUpdates. That call shows
 * the refresh indicator and registers one listener with both the GPS and network providers. Each
 * location fix calls requestStationsByPosition, which queues a Volley GET on the shared static
 * queue, parses the XML reply's item elements into AroundList rows, keeps those whose citycode is
 * "39", and gives them to the adapter together with the query position. showState then picks which
 * view is visible. onPause unregisters the listener and onDestroyView cancels requests tagged with
 * this fragment.
 */
package com.galvedex.busrojeju.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.galvedex.busrojeju.activity.BSRMainActivity;
import com.galvedex.busrojeju.adapter.AroundListAdapter;
import com.galvedex.busrojeju.binding.SwipeListBaseBinding;
import com.galvedex.busrojeju.model.AroundList;
import com.galvedex.busrojeju.util.AppLog;
import com.galvedex.busrojeju.util.SettingsStore;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AroundFragment extends Fragment {

    private CommonAppMgr appMgr;
    private SettingsStore prefs;
    private SwipeListBaseBinding binding;
    private View rootView;
    private AroundListAdapter adapter;
    /**
     * Created lazily in startLocationUpdates and null until then, which is why stopLocationUpdates
     * checks it.
     */
    private LocationManager locationManager;


    /**
     * The same listener is registered with both providers, so a fix from either one starts a new
     * server request.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            requestStationsByPosition(latitude, longitude);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * 100 hides all three views, 200 shows only loading, 300 only the empty view, and 400 only the
     * list. Any other value leaves visibility unchanged.
     */
    private void showState(int status) {
        if(status == 100) {                 /* 대기중 */
            binding.loadingView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.GONE);
        }
        else if(status == 200) {            /* 로딩중 */
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.GONE);
        }
        else if(status == 300) {            /* 결과없음 */
            binding.loadingView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerList.setVisibility(View.GONE);
        }
        else if(status == 400) {            /* 결과있음 */
            binding.loadingView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
        }
    }

    private void requestLocationIfEnabled() {
        boolean locationUse = prefs.getBoolean("location_use", false);
        // The cast means the host activity must be a BSRMainActivity, or a ClassCastException is
        // thrown.
        boolean locationPermMissing = ((BSRMainActivity)getActivity()).lacksLocationPermission();
        // Both the stored setting and the permission are required. Otherwise nothing is registered
        // and the list keeps whatever it showed.
        if(locationUse && !locationPermMissing) {
            startLocationUpdates();
        }
    }

    private void setupList() {
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));

        ArrayList<AroundList> list = new ArrayList<>();
        // The adapter starts with an empty list; results arrive later through updateData.
        adapter = new AroundListAdapter(getActivity(), list);
        binding.recyclerList.setAdapter(adapter);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only re-registers for updates. The indicator is cleared later, when a
                // request response or error arrives, or at once if registering fails.
                startLocationUpdates();
            }
        });
    }

    public void stopLocationUpdates() {
        try {
            if (locationManager != null) {
                // removeUpdates can throw SecurityException, which is only logged here.
                locationManager.removeUpdates(locationListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void requestStationsByPosition(final double gpsLati, final double gpsLong) {
        String url;

        HashMap<String, String> params = new HashMap<>();
        // The coordinates are sent as their decimal string form, for example 33.5 becomes "33.5".
        params.put("gpsLati", "" + gpsLati);
        params.put("gpsLong", "" + gpsLong);

        url = appMgr.buildApiUrl(getActivity(), "/BusSttnInfoInqireService/getCrdntPrxmtSttnList", params);

        // Final so the response callback can fill it. It is built fresh for each request, so
        // results never mix between positions.
        final ArrayList<AroundList> list = new ArrayList<>();
        AppLog.logDebug("test", "requestStationByPos : " + url);
        Request<String> strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response != null) {
                    try {
                        InputSource source = new InputSource(new StringReader(response));
                        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = db.parse(source);
                        XPathFactory xPathFactory = XPathFactory.newInstance();
                        XPath xPath = xPathFactory.newXPath();
                        // "//item" selects item elements at any depth of the document.
                        NodeList nodeList = (NodeList)xPath.evaluate("//item", document, XPathConstants.NODESET);
                        int nTotal = nodeList.getLength();
                        if(nTotal > 0) {
                            for (int i = 0; i < nTotal; i++) {
                                // Child nodes include text nodes, and only children with the names
                                // below are read. If a name repeats, the later value overwrites
                                // the earlier one.
                                NodeList nodeDetailList = nodeList.item(i).getChildNodes();
                                AroundList item = new AroundList();
                                int nDetail = nodeDetailList.getLength();
                                for (int j = 0; j < nDetail; j++) {
                                    if (nodeDetailList.item(j).getNodeName().equals("citycode")) {
                                        item.setCitycode(nodeDetailList.item(j).getTextContent());
                                    } else if (nodeDetailList.item(j).getNodeName().equals("gpslati")) {
                                        item.setGpslati(nodeDetailList.item(j).getTextContent());
                                    } else if (nodeDetailList.item(j).getNodeName().equals("gpslong")) {
                                        item.setGpslong(nodeDetailList.item(j).getTextContent());
                                    } else if (nodeDetailList.item(j).getNodeName().equals("nodeid")) {
                                        // The id is uppercased and every "JEB" is removed, so
                                        // "jeb123" becomes "123".
                                        item.setNodeid(nodeDetailList.item(j).getTextContent().toUpperCase().replace("JEB", ""));
                                    } else if (nodeDetailList.item(j).getNodeName().equals("nodenm")) {
                                        item.setNodenm(nodeDetailList.item(j).getTextContent());
                                    } else if (nodeDetailList.item(j).getNodeName().equals("nodeno")) {
                                        item.setNodeno(nodeDetailList.item(j).getTextContent());
                                    }
                                }
                                /////////////////제주도만 추가
                                if(item.getCitycode().equals("39"))
                                    list.add(item);
                            }

                            // The list holds only citycode "39" items. A reply made only of other
                            // codes therefore reaches the empty view through the isEmpty check.
                            adapter.updateData(list, gpsLati, gpsLong);
                            showState(list.isEmpty() ? 300 : 400);
                        }
                        else {
                            // The reply parsed but contained no item elements.
                            showState(300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or XPath failure shows the empty view without a toast. A null
                        // body or a network error shows a toast as well.
                        showState(300);
                    }
                }
                else {
                    showState(300);
                    Toast.makeText(getActivity(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                }
                // Each response path clears the indicator that startLocationUpdates turned on; the
                // error listener does the same below.
                if(binding.swipeRefreshLayout != null) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showState(300);
                Toast.makeText(getActivity(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                if(binding.swipeRefreshLayout != null) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }) {
            // The body is decoded as UTF-8 whatever charset the headers give, while cache headers
            // are still parsed.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String utf8String = new String(response.data, "UTF-8");
                    return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };

        // Adding request to volley request queue
        if(CommonAppMgr.requestQueue == null) {
            // Created once with the activity and kept in a static field that other callers share.
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The timeout is 60 seconds, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Not cached, so every new position queries the server again.
        strReq.setShouldCache(false);
        // Tagged so that destroying the view cancels it.
        strReq.setTag(this);
        CommonAppMgr.requestQueue.add(strReq);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(CommonAppMgr.requestQueue != null) {
            // Removes only requests tagged with this fragment, so their callbacks, which touch the
            // binding, do not run after the view is gone.
            CommonAppMgr.requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupList needs the binding that onCreateView has already inflated.
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_around_list, container, false);
        // The application object must be a CommonAppMgr for this cast to succeed.
        appMgr = (CommonAppMgr)getActivity().getApplicationContext();
        prefs = new SettingsStore(getActivity());
        rootView = binding.getRoot();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops location fixes and new requests while the fragment is paused.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        String prevTime = prefs.getString("main_pause_time", "");
        // When the stored pause hour equals the current hour, updates are not re-registered and
        // the list keeps its last result.
        if(!prevTime.equals(appMgr.getCurrentHour())) {         /* 시간이 지난 경우만 재요청 */
            requestLocationIfEnabled();
        }
    }

    public void startLocationUpdates() {
        try {
            // Posted to the view's message queue rather than set directly.
            binding.swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    binding.swipeRefreshLayout.setRefreshing(true);
                }
            });
            if (locationManager == null) {
                locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
            }
            // Each provider is asked for fixes at most every 30000 ms and after at least 30 m of
            // movement.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000L, 30.0F, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000L, 30.0F, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
            stopRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
            stopRefreshing();
        }
    }

    /** No request follows a failed registration, so the indicator posted above is cleared after it. */
    private void stopRefreshing() {
        // Posted as well, so it runs after the set-true runnable queued earlier on the same view
        // and leaves the indicator off.
        binding.swipeRefreshLayout.post(() -> binding.swipeRefreshLayout.setRefreshing(false));
    }
}
