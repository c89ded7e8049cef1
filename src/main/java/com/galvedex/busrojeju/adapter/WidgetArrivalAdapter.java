/*
 * Binds station arrival records to rows of a RecyclerView. Each row shows the route name, the
 * predicted arrival, an optional direction line, an optional current-station block with the stops
 * remaining, a low-floor badge, and a "[government·bus type]" label. The route, type and direction
 * texts are coloured by keywords in the bus type. Rows are recycled, so every branch sets
 * visibility, typeface and colour explicitly, which keeps a row from keeping state left over from
 * a different item. setItems swaps the whole list and redraws every row.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.binding.RowWidgetDialogBinding;
import com.galvedex.busrojeju.model.StationArrivalInfo;

import java.util.ArrayList;

public class WidgetArrivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<StationArrivalInfo> items;

    public WidgetArrivalAdapter(Context context, ArrayList<StationArrivalInfo> items) {

        CommonAppMgr appMgr = (CommonAppMgr) context.getApplicationContext();

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowWidgetDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_widget_dialog, parent, false);
        return new WidgetArrivalViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only WidgetArrivalViewHolder is ever created, so any other holder is skipped without
        // binding.
        if (!(viewHolder instanceof WidgetArrivalViewHolder)) {
            return;
        }
        WidgetArrivalViewHolder holder = (WidgetArrivalViewHolder) viewHolder;

        StationArrivalInfo stationArrivalInfo = items.get(position);
        stationArrivalInfo.getRouteId();
        String routeNm = stationArrivalInfo.getRouteNm();
        String busType = stationArrivalInfo.getBusTypeStr();
        String govType = stationArrivalInfo.getGovTypeStr();
        String routeSubNm = stationArrivalInfo.getRouteSubNm();
        String predictTravTm = stationArrivalInfo.getPredictTravTm();
        // Whether the current-station name is empty decides if the current-station block shows.
        String currStationNm = stationArrivalInfo.getCurrStationNm(context);
        String remainStation = stationArrivalInfo.getRemainStation();
        String lowPlateTp = stationArrivalInfo.getLowPlateTp();

        Typeface tf = ResourcesCompat.getFont(context, R.font.notosans_kr_regular_hestia);

        holder.binding.tvRouteNm.setText(routeNm);

        // predictTravTm must be an integer string. For example, "2" gives "곧 도착" in bold, while
        // "5" gives "5분 후" in normal weight. Both branches set the typeface so a recycled row does
        // not stay bold.
        if(Integer.parseInt(predictTravTm) <= 2){
            holder.binding.tvPredictTime.setText("곧 도착");
            holder.binding.tvPredictTime.setTypeface(tf, Typeface.BOLD);
        }
        else {
            holder.binding.tvPredictTime.setText(predictTravTm + "분 후");
            holder.binding.tvPredictTime.setTypeface(tf, Typeface.NORMAL);
        }

        // An empty or null direction hides the line; otherwise it gets the " 방면" suffix.
        if(!TextUtils.isEmpty(routeSubNm)) {
            holder.binding.tvRouteSubNm.setVisibility(View.VISIBLE);
            holder.binding.tvRouteSubNm.setText(routeSubNm + " 방면");
        }
        else{
            holder.binding.tvRouteSubNm.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(currStationNm)) {
            holder.binding.tvCurrStation.setText(currStationNm);
            // For example, a remainStation of "3" is shown as "[3번째 전]".
            holder.binding.tvRemainStation.setText("[" + remainStation + "번째 전]");
            holder.binding.layoutCurrStation.setVisibility(View.VISIBLE);
        }
        else{
            holder.binding.layoutCurrStation.setVisibility(View.GONE);
        }

        // lowPlateTp must not be null. Only the exact value "Y" shows the badge.
        if(lowPlateTp.equals("Y")) {
            holder.binding.lowPlate.setVisibility(View.VISIBLE);
        }
        else{
            holder.binding.lowPlate.setVisibility(View.GONE);
        }

        // For example, govType "A" and busType "B" give "[A·B]".
        holder.binding.tvBusType.setText("[" + govType + "·" + busType + "]");

        // The keywords are checked in this order and the first match wins, so a type that contains
        // both "급행" and "간선" gets the colorSHBg colour. A type that matches no keyword gets
        // colorGNBg. All three text views are recoloured each time so recycled rows do not keep an
        // old colour.
        if(busType.contains("급행")){
            holder.binding.tvRouteNm.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
            holder.binding.tvRouteSubNm.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
        }
        else if(busType.contains("간선")){
            holder.binding.tvRouteNm.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
            holder.binding.tvRouteSubNm.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
        }
        else if(busType.contains("지선")){
            holder.binding.tvRouteNm.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
            holder.binding.tvRouteSubNm.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
        }
        else if(busType.contains("마을")){
            holder.binding.tvRouteNm.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
            holder.binding.tvRouteSubNm.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
        }
        else if(busType.contains("심야")){
            holder.binding.tvRouteNm.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
            holder.binding.tvRouteSubNm.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
        }
        else if(busType.contains("관광지") || busType.contains("순환")){
            holder.binding.tvRouteNm.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
            holder.binding.tvRouteSubNm.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
        }
        else if(busType.contains("리무진")){
            holder.binding.tvRouteNm.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
            holder.binding.tvRouteSubNm.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
        }
        else{
            holder.binding.tvRouteNm.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
            holder.binding.tvRouteSubNm.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the row position, so it changes whenever the list order changes.
        return position;
    }

    /**
     * Keeps the given list by reference, so later changes to it show up only after another notify
     * call.
     */
    public void setItems(ArrayList<StationArrivalInfo> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the row binding so onBindViewHolder can reach the views directly.
     */
    public static class WidgetArrivalViewHolder extends RecyclerView.ViewHolder {

        public RowWidgetDialogBinding binding;

        public WidgetArrivalViewHolder(RowWidgetDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
