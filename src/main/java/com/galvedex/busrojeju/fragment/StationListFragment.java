/*
 * Shows a bus-stop search screen: a tap on one of two region buttons takes the search text from
 * BSRMainActivity, checks that it has at least two characters and POSTs it, with the chosen region
 * code, through the shared Volley queue. The JSON array that comes back is turned into StationList
 * items for StationListAdapter. A single state number drives which of the guide, spinner,
 * no-result text or list is visible. A new search, or the view being destroyed, cancels any
 * request this fragment still has pending, so only the newest answer reaches the list.
 */
package com.galvedex.busrojeju.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.galvedex.busrojeju.adapter.StationListAdapter;
import com.galvedex.busrojeju.binding.AreaSelectBaseBinding;
import com.galvedex.busrojeju.model.StationList;
import com.galvedex.busrojeju.util.AppLog;
import com.galvedex.busrojeju.util.NetworkUtil;
import com.galvedex.busrojeju.util.SettingsStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StationListFragment extends Fragment implements View.OnClickListener {

    private StationListAdapter stationAdapter;
    private CommonAppMgr appManager;

    private AreaSelectBaseBinding binding;

    /**
     * Sent as the govCd parameter and also picks the highlighted tab. It starts as "405" and
     * changes only after a tap whose keyword passes the length check, so a rejected tap leaves the
     * previous region in place.
     */
    private String govCode = "405";

    /**
     * Maps a state number to view visibility: 100 shows the guide, 200 the spinner, 300 the
     * no-result text and 400 the list. The state container is hidden only in 400. Any other number
     * changes nothing, so the screen keeps its last state.
     */
    private void setStateVisibility(int state) {
        if(state == 100) {
            binding.layoutSearchState.setVisibility(View.VISIBLE);
            binding.textSearchGuide.setVisibility(View.VISIBLE);
            binding.loadingSearch.setVisibility(View.GONE);
            binding.textNoResult.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.GONE);

        } else if(state == 200) {
            binding.layoutSearchState.setVisibility(View.VISIBLE);
            binding.textSearchGuide.setVisibility(View.GONE);
            binding.loadingSearch.setVisibility(View.VISIBLE);
            binding.textNoResult.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.GONE);

        } else if(state == 300) {
            binding.layoutSearchState.setVisibility(View.VISIBLE);
            binding.textSearchGuide.setVisibility(View.GONE);
            binding.loadingSearch.setVisibility(View.GONE);
            binding.textNoResult.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);

        } else if(state == 400) {
            binding.layoutSearchState.setVisibility(View.GONE);
            binding.textSearchGuide.setVisibility(View.GONE);
            binding.loadingSearch.setVisibility(View.GONE);
            binding.textNoResult.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only "405" and "406" are handled; any other value leaves both buttons as they were. It is
     * called at the start of requestStations, so the tab changes before the answer arrives.
     */
    private void updateTabButtons() {
        if(govCode.equals("405")) { // "제주시"
            binding.btnJeju.setBackgroundResource(R.drawable.bg_round_btn_sel);
            binding.btnJeju.setTextColor(ContextCompat.getColor(getMainActivity(), R.color.colorTabButtonSel));
            binding.btnSgp.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnSgp.setTextColor(ContextCompat.getColor(getMainActivity(), R.color.colorTabButtonDis));

        } else if(govCode.equals("406")) { // "서귀포시"
            binding.btnJeju.setBackgroundResource(R.drawable.bg_round_btn_dis);
            binding.btnJeju.setTextColor(ContextCompat.getColor(getMainActivity(), R.color.colorTabButtonDis));
            binding.btnSgp.setBackgroundResource(R.drawable.bg_round_btn_sel);
            binding.btnSgp.setTextColor(ContextCompat.getColor(getMainActivity(), R.color.colorTabButtonSel));
        }
    }

    /**
     * Casts the host activity, so this fragment assumes it is hosted by BSRMainActivity; while
     * detached, getActivity() returns null.
     */
    private BSRMainActivity getMainActivity() {
        return (BSRMainActivity) this.getActivity();
    }

    /**
     * Needs binding to be set first, so it is only called from onViewCreated. The adapter starts
     * with an empty list, which responses replace through setStations, and the screen opens in the
     * guide state.
     */
    private void initViews() {
        binding.btnJeju.setOnClickListener(this);
        binding.btnSgp.setOnClickListener(this);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<StationList> list = new ArrayList<>();
        stationAdapter = new StationListAdapter(getActivity(), list);
        binding.rvList.setAdapter(stationAdapter);

        setStateVisibility(100);
        getMainActivity().addScrollListener(binding.rvList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is inflated without data binding in onCreateView and bound here, so binding
        // is null until this point.
        binding = DataBindingUtil.bind(view);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored here, before any view exists, because requestStations needs it to hide the
        // keyboard.
        appManager = (CommonAppMgr) getActivity().getApplicationContext();
        new SettingsStore(getActivity());
        // The layout is returned unbound; onViewCreated attaches the binding afterwards.
        return inflater.inflate(R.layout.fragment_station_list, container, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String keyword;
        // Both branches run the same check: TextUtils.isEmpty covers null and "", and the length
        // test rejects a single character. For example, "a" shows the toast and returns without
        // touching govCode, while "ab" sets the region and starts a request.
        if (id == R.id.btn_jeju) {
            keyword = getMainActivity().getSearchQuery();
            if (TextUtils.isEmpty(keyword) || keyword.length() < 2) {
                Toast.makeText(getMainActivity(), "검색어를 두 글자 이상 입력하세요.", Toast.LENGTH_SHORT).show();
                return;
            }

            govCode = "405"; // "제주시"
            requestStations(getMainActivity().getSearchQuery());

        } else if (id == R.id.btn_sgp) {
            keyword = getMainActivity().getSearchQuery();
            if (TextUtils.isEmpty(keyword) || keyword.length() < 2) {
                Toast.makeText(getMainActivity(), "검색어를 두 글자 이상 입력하세요.", Toast.LENGTH_SHORT).show();
                return;
            }

            govCode = "406"; // "서귀포시"
            requestStations(getMainActivity().getSearchQuery());
        }

    }

    /**
     * Public, so it can also be called from outside a click; it then searches with whatever
     * govCode currently holds. The UI is switched to the spinner before the request is queued, and
     * each callback later moves it to state 300 or 400.
     */
    public void requestStations(final String keyword) {
        updateTabButtons();
        setStateVisibility(200);
        appManager.hideKeyboard(getMainActivity());

        String url = NetworkUtil.getSearchStationUrl();
        AppLog.logDebug("test", "requestStationById : " + url);
        AppLog.logDebug("test", "searchWord : " + keyword);

        StringRequest volleyRequest;
        volleyRequest = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A parse failure, such as a body that is not a JSON array, lands in the
                        // catch and shows the no-result state without a toast. Only a null body or
                        // a Volley error also shows the server-error toast.
                        if (response != null) {
                            AppLog.logDebug("test", "requestStationList : " + response);

                            try {
                                JsonParser parser = new JsonParser();
                                JsonArray jsonArray = parser.parse(response).getAsJsonArray();

                                ArrayList<StationList> stationArrayList = new ArrayList<>();
                                int jsonArraySize = jsonArray.size();

                                // An empty array counts as "no stations". The adapter then keeps
                                // its previous items, but the list stays hidden because state 300
                                // hides rvList.
                                if(jsonArraySize > 0) {
                                    for (int i = 0; i < jsonArraySize; i++) {
                                        Gson gson = new Gson();
                                        StationList stationList = gson.fromJson(jsonArray.get(i).toString(), StationList.class);
                                        stationArrayList.add(stationList);
                                    }

                                    stationAdapter.setStations(stationArrayList);
                                    setStateVisibility(400);

                                } else {
                                    setStateVisibility(300);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                setStateVisibility(300);
                            }

                        } else {
                            setStateVisibility(300);
                            Toast.makeText(getActivity(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setStateVisibility(300);
                        Toast.makeText(getActivity(), getString(R.string.msg_server_error), Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("govCd", govCode);
                param.put("keyword", keyword);
                return param;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String parsed = new String(response.data, "UTF-8");
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };

        // The queue is a static field shared across the app and is created lazily by the first
        // caller that finds it null.
        if (CommonAppMgr.requestQueue == null) {
            CommonAppMgr.requestQueue = Volley.newRequestQueue(getActivity());
        }
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // 20 s timeout, one retry
        volleyRequest.setShouldCache(false);
        // A newer search replaces an earlier one still pending, so its late answer cannot
        // overwrite the list.
        CommonAppMgr.requestQueue.cancelAll(this);
        // The tag must be this fragment instance so that cancelAll(this), both here and in
        // onDestroyView, matches only this screen's requests.
        volleyRequest.setTag(this);
        CommonAppMgr.requestQueue.add(volleyRequest);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a pending response from running its callbacks against the binding
        // of a view that no longer exists.
        super.onDestroyView();
        if (CommonAppMgr.requestQueue != null)
            CommonAppMgr.requestQueue.cancelAll(this);
    }
}
