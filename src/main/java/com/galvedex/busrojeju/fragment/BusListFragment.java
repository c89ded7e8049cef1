/*
 * Shows the bus routes of one of four type tabs, fetched from a server. Each tab button calls
 * requestBusRoutes with an empty keyword and its type code. That method highlights the tab,
 * switches the status views to loading and posts a Volley request on the queue shared through
 * CommonAppMgr.requestQueue. A reply that is a JSON array is turned into BusList objects and
 * handed to the adapter, and setListState picks which status view or the list is visible. binding,
 * adapter and app are set only by onCreateView and onViewCreated, so requests must come after
 * those, and onDestroyView cancels any request tagged with this fragment.
 */
package com.galvedex.busrojeju.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.activity.BSRMainActivity;
import com.galvedex.busrojeju.adapter.BusListAdapter;
import com.galvedex.busrojeju.binding.TypeSelectBaseBinding;
import com.galvedex.busrojeju.model.BusList;
import com.galvedex.busrojeju.util.AppLog;
import com.galvedex.busrojeju.util.NetworkUtil;
import com.galvedex.busrojeju.util.SettingsStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 버스 노선 리스트 화면
 */
public class BusListFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Created in onCreateView; every view in this screen is reached through it.
     */
    private TypeSelectBaseBinding binding;
    // 검색 결과
    private BusListAdapter adapter;
    /**
     * Replaced by a new list on each non-null response, and that list is what the adapter
     * receives.
     */
    private ArrayList<BusList> busList;

    /**
     * Application object, set in onViewCreated and used here only to hide the keyboard.
     */
    private CommonAppMgr app;

    public BusListFragment() {
    }

    /**
     * 리스트 상태
     * 100:대기
     * 200:로딩중
     * 300:실패 또는 결과 없음
     * 400:완료
     * @param state 상태 코드
     */
    private void setListState(int state) {
        // statusLayout stays visible for codes 100 to 300 and is hidden only at 400, where the
        // recycler shows instead; any code other than these four leaves every view as it was.
        if (state == 100) {
            binding.statusLayout.setVisibility(View.VISIBLE);
            binding.idleView.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
        } else if (state == 200) {
            binding.statusLayout.setVisibility(View.VISIBLE);
            binding.idleView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
        } else if (state == 300) {
            binding.statusLayout.setVisibility(View.VISIBLE);
            binding.idleView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else if (state == 400) {
            binding.statusLayout.setVisibility(View.GONE);
            binding.idleView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each matching branch gives exactly one button the selected drawable and color; any other
     * string greys all four, while a null type throws at equals.
     */
    private void setTabSelection(String type) {
        if (type.equals("1")) {
            binding.btnType1.setBackgroundResource(R.drawable.bg_round_btn_sel);
            // Colors are resolved through the host activity, so this needs the fragment to be
            // attached.
            binding.btnType1.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonSel));
            binding.btnType2.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType2.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType3.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType3.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType4.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType4.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
        } else if (type.equals("2")) {
            binding.btnType1.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType1.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType2.setBackgroundResource(R.drawable.bg_round_btn_sel);
            binding.btnType2.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonSel));
            binding.btnType3.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType3.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType4.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType4.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
        } else if (type.equals("3")) {
            binding.btnType1.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType1.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType2.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType2.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType3.setBackgroundResource(R.drawable.bg_round_btn_sel);
            binding.btnType3.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonSel));
            binding.btnType4.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType4.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
        } else if (type.equals("4")) {
            binding.btnType1.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType1.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType2.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType2.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType3.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType3.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType4.setBackgroundResource(R.drawable.bg_round_btn_sel);
            binding.btnType4.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonSel));
        } else {
            binding.btnType1.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType1.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType2.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType2.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType3.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType3.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
            binding.btnType4.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnType4.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.colorTabButtonDis));
        }
    }

    /**
     * The cast assumes the host is BSRMainActivity; getActivity() is null once the fragment is
     * detached.
     */
    private BSRMainActivity getBaseActivity() {
        return ((BSRMainActivity) getActivity());
    }

    /**
     * Runs from onViewCreated, after onCreateView has set binding.
     */
    private void initViews() {
        binding.btnType1.setOnClickListener(this);
        binding.btnType2.setOnClickListener(this);
        binding.btnType3.setOnClickListener(this);
        binding.btnType4.setOnClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; rows arrive later through updateBuses after a successful
        // response.
        ArrayList<BusList> items = new ArrayList<>();
        adapter = new BusListAdapter(getActivity(), items);
        binding.recyclerView.setAdapter(adapter);
        // Idle view stays until a tab is pressed.
        setListState(100);

        getBaseActivity().addScrollListener(binding.recyclerView);
    }

    /**
     * 버스 경로 조회
     *
     * @param keyword 검색어
     * @param busType 버스 타입
     */
    public void requestBusRoutes(final String keyword, final String busType) {
        // Tab, loading view and keyboard are updated before the request goes out, so the press
        // shows at once.
        setTabSelection(busType);
        setListState(200);
        app.hideKeyboard(getBaseActivity());
        String url = NetworkUtil.getSearchRouteUrl();
        AppLog.logDebug("test", "requestBusRouteList : " + url);
        // POST request whose form fields come from getParams below.
        StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A non-null body is handled and returns early; a null body falls through to the
                // empty state and the server-error toast.
                if (response != null) {
                    AppLog.logDebug("test", "requestBusRouteList : " + response);
                    busList = new ArrayList<>();
                    try {
                        JsonParser parser = new JsonParser();
                        // The body must be a top-level JSON array, otherwise parsing throws and
                        // the catch shows the empty state without a toast. For example "[]" gives
                        // count 0 and state 300, while an array of two objects gives two BusList
                        // items and state 400.
                        JsonArray jsonArray = parser.parse(response).getAsJsonArray();
                        int count = jsonArray.size();
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                // Each element is turned back into text and mapped by Gson onto
                                // BusList fields.
                                BusList bus = new Gson().fromJson(jsonArray.get(i).toString(), BusList.class);
                                busList.add(bus);
                            }
                            // The adapter is filled before state 400 makes the recycler visible.
                            adapter.updateBuses(busList);
                            setListState(400);
                        } else {
                            setListState(300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setListState(300);
                    }
                    // Skips the toast below, which is kept for a null body.
                    return;
                }
                setListState(300);
                Toast.makeText(getActivity(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached for network failures, timeouts, HTTP error statuses and the ParseError
                // built in parseNetworkResponse.
                setListState(300);
                Toast.makeText(getActivity(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Tab presses always send an empty keyword with busType "1" to "4".
                Map<String, String> params = new HashMap<>();
                params.put("keyword", keyword);
                params.put("busType", busType);
                return params;
            }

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
        // The queue is created on the first request and kept in a static field, so later requests
        // and fragments reuse it.
        if (CommonAppMgr.requestQueue == null)
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getActivity());
        // Each attempt may wait up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so every press fetches a fresh list.
        request.setShouldCache(false);
        // A newer press replaces an earlier request still pending, so its late answer cannot
        // overwrite the list.
        CommonAppMgr.requestQueue.cancelAll(this);
        // The tag lets the next press and onDestroyView cancel this request.
        request.setTag(this);
        CommonAppMgr.requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps late callbacks from touching views of a destroyed layout; the null
        // check covers a screen where no request was ever made.
        if (CommonAppMgr.requestQueue != null)
            CommonAppMgr.requestQueue.cancelAll(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the application class is CommonAppMgr.
        app = ((CommonAppMgr) getActivity().getApplicationContext());
        new SettingsStore(getActivity());
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_bus_list, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each button maps to its type code; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.btn_type_1) {
            requestBusRoutes("", "1");
        } else if (id == R.id.btn_type_2) {
            requestBusRoutes("", "2");
        } else if (id == R.id.btn_type_3) {
            requestBusRoutes("", "3");
        } else if (id == R.id.btn_type_4) {
            requestBusRoutes("", "4");
        }
    }

}
