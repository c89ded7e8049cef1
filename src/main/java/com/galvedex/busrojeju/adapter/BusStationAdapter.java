/*
 * Renders the stops of one bus route in order, followed by a single footer row that scrolls the
 * hosting BSRBusInfoActivity back to the top. A stop row highlights the selected stop. When a bus
 * position record is attached, it shows a bus panel with a shortened plate number and a low-floor
 * icon. The bus icon drawable is chosen from keywords in the route type the activity reports. The
 * stop id decides what a tap does: a blank id or "0" shows a toast, and any other id opens the
 * arrival screen for that stop. The context must be a BSRBusInfoActivity, since binding casts it
 * to that type.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.activity.BSRBusInfoActivity;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.binding.BusRowBaseBinding;
import com.galvedex.busrojeju.binding.FooterBaseBinding;
import com.galvedex.busrojeju.model.BusPosList;
import com.galvedex.busrojeju.model.BusStationList;

import java.util.ArrayList;

public class BusStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private CommonAppMgr appManager;

    private ArrayList<BusStationList.StationInfoList> stations;
    /**
     * Id of the stop to highlight; it is compared with each row's station id using equals.
     */
    private String selectedStopId;

    public BusStationAdapter(Context context, ArrayList<BusStationList.StationInfoList> stations, String selectedStopId) {
        this.context = context;
        this.appManager = (CommonAppMgr) context.getApplicationContext();

        this.stations = stations;
        this.selectedStopId = selectedStopId;
    }

    /**
     * The footer sits one past the last stop. With 3 stops, positions 0–2 are stops and position 3
     * is the footer.
     */
    private boolean isFooterPosition(int position) {
        return position == stations.size();
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {

        public BusRowBaseBinding binding;

        public StationViewHolder(BusRowBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterBaseBinding binding;

        public FooterViewHolder(FooterBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Swaps in a new stop list while keeping selectedStopId, then redraws every row, including the
     * footer.
     */
    public void updateStations(ArrayList<BusStationList.StationInfoList> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is for the footer, so an empty list still yields a count of 1 and shows
        // only the footer.
        return stations.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            // View type 2 is the footer and 1 is a stop; onCreateViewHolder switches on these same
            // two numbers.
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class built for the view type, so the stations list is indexed
        // only at stop positions and never at the footer slot.
        if (holder instanceof StationViewHolder) {
            StationViewHolder stationViewHolder = (StationViewHolder) holder;
            final BusStationList.StationInfoList station = stations.get(position);

            BusPosList busPosInfo = station.getBusPosInfo();
            final String stationId = station.getStationId();
            final String stationName = station.getStationNm(context);
            final String localX = station.getLocalX();
            final String localY = station.getLocalY();

            stationViewHolder.binding.tvStationName.setText(stationName);

            // Both branches set the arrow and the background, so a recycled row never keeps the
            // highlight of a different stop.
            if (stationId.equals(selectedStopId)) {
                stationViewHolder.binding.ivArrow.setBackgroundResource(R.drawable.icon_red_arrow);
                stationViewHolder.binding.llRow.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelStBg));

            } else {
                stationViewHolder.binding.ivArrow.setBackgroundResource(R.drawable.icon_direction_arrow);
                stationViewHolder.binding.llRow.setBackgroundColor(Color.WHITE);
            }

            // The bus panel replaces the arrow only when a position record exists and its trimmed
            // plate number is non-empty. Every other case hides the panel and shows the arrow.
            if (busPosInfo != null) {
                String plateNo = busPosInfo.getPlateNo().trim();
                String lowPlateTp = busPosInfo.getLowPlateTp().trim();

                if (!TextUtils.isEmpty(plateNo)) {
                    stationViewHolder.binding.llBusInfo.setVisibility(View.VISIBLE);
                    stationViewHolder.binding.ivArrow.setVisibility(View.GONE);

                    // The first five characters are dropped from plates longer than five. A
                    // nine-character plate shows its last four, while a plate of five or fewer
                    // characters is shown whole.
                    String strPlateNo = plateNo.length() > 5 ? plateNo.substring(5, plateNo.length()) : plateNo;
                    stationViewHolder.binding.tvPlateNo.setText(strPlateNo);

                    // The low-floor icon appears only when the trimmed value is exactly "Y".
                    if (lowPlateTp.equals("Y")) {
                        stationViewHolder.binding.ivLowFloor.setVisibility(View.VISIBLE);

                    } else {
                        stationViewHolder.binding.ivLowFloor.setVisibility(View.GONE);
                    }
                } else {
                    stationViewHolder.binding.llBusInfo.setVisibility(View.GONE);
                    stationViewHolder.binding.ivArrow.setVisibility(View.VISIBLE);

                }

                ((BSRBusInfoActivity) context).getBusRouteId();
                // The route type comes from the hosting activity, not from the row, so every bus
                // marker in the list gets the same icon.
                String routeType = ((BSRBusInfoActivity) context).getBusRouteType();
                String imgCode = "0";

                // The first matching keyword decides the suffix of the drawable name; with no
                // match the code stays "0". For example, a type containing only 간선 yields
                // icon_bus_arr_3.
                if(routeType.contains("급행")) {
                    imgCode = "8";

                } else if(routeType.contains("간선")) {
                    imgCode = "3";

                } else if(routeType.contains("지선") || routeType.contains("마을")) {
                    imgCode = "4";

                } else if(routeType.contains("심야") || routeType.contains("관광지") || routeType.contains("순환")) {
                    imgCode = "5";

                } else if(routeType.contains("리무진")) {
                    imgCode = "1";
                }

                try {
                    // The drawable is looked up by its name, so renaming an icon_bus_arr_ resource
                    // breaks the match. Any exception here falls back to icon_bus_arr_0.
                    int resId = context.getResources()
                            .getIdentifier("icon_bus_arr_" + imgCode,
                                    "drawable",
                                    context.getPackageName());

                    stationViewHolder.binding.ivBusIcon.setBackgroundResource(resId);

                } catch (Exception e) {
                    e.printStackTrace();
                    int resId = context.getResources()
                            .getIdentifier("icon_bus_arr_0",
                                    "drawable",
                                    context.getPackageName());
                    stationViewHolder.binding.ivBusIcon.setBackgroundResource(resId);
                }

            } else {
                stationViewHolder.binding.llBusInfo.setVisibility(View.GONE);
                stationViewHolder.binding.ivArrow.setVisibility(View.VISIBLE);
            }

            // A blank id shows a fixed label instead of an id, and a tap only shows a toast.
            if (stationId.trim().equals("")) {
                stationViewHolder.binding.tvStationId.setText("미정차");
                stationViewHolder.binding.llRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "데이터가 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (stationId.trim().equals("0")) {
                // An id of "0" is still displayed formatted, but a tap shows the same toast
                // instead of opening a screen.
                stationViewHolder.binding.tvStationId.setText(appManager.formatPhoneNumber(stationId));
                stationViewHolder.binding.llRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "데이터가 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                stationViewHolder.binding.tvStationId.setText(appManager.formatPhoneNumber(stationId));
                stationViewHolder.binding.llRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, BSRBusStationArrivalActivity.class);
                        // localX goes out as gpsX and localY as gpsY; no arsId is sent from this
                        // list.
                        i.putExtra("busStopId", stationId);
                        i.putExtra("stName", stationName);
                        i.putExtra("gpsX", localX);
                        i.putExtra("gpsY", localY);
                        context.startActivity(i);
                    }
                });
            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer is made visible on every bind, and its tap asks the hosting activity to
            // scroll the list back to the top.
            footerViewHolder.binding.footerLayout.setVisibility(View.VISIBLE);
            footerViewHolder.binding.footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BSRBusInfoActivity) context).scrollToTop();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType produces only 1 or 2, so these two branches cover every case it returns.
        if (viewType == 1) {
            BusRowBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_bus_station_list, parent, false);
            return new StationViewHolder(binding);

        } else if (viewType == 2) {
            FooterBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_station_footer, parent, false);
            return new FooterViewHolder(binding);
        }
        return null;
    }

}
