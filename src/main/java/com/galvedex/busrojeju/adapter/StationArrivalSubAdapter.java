/*
 * Binds StationArrivalInfo records into compact route rows, each tinted by its bus type: bus type,
 * route number, direction and end points. A tap opens BSRBusInfoActivity for that route.
 * onCreateViewHolder inflates item_station_arrival_sub through data binding, and the typed
 * ArrivalSubViewHolder keeps the binding, so onBindViewHolder needs no cast. Unlike
 * StationArrivalAdapter, it shows no arrival time or current position and has no method to swap
 * its list.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.activity.BSRBusInfoActivity;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.binding.BusCompactItemBaseBinding;
import com.galvedex.busrojeju.model.StationArrivalInfo;

import java.util.ArrayList;

/**
 * Parameterised on its own holder type, so RecyclerView passes onBindViewHolder an
 * ArrivalSubViewHolder directly.
 */
public class StationArrivalSubAdapter extends RecyclerView.Adapter<StationArrivalSubAdapter.ArrivalSubViewHolder> {

    /**
     * Must be a BSRBusStationArrivalActivity, because the tap handler casts it to one to read the
     * stop id.
     */
    private Context context;
    /**
     * Kept by reference and never replaced after construction. getItemCount needs it non-null, and
     * changes to it appear only after a notify method is called on this adapter.
     */
    private ArrayList<StationArrivalInfo> arrivals;

    public StationArrivalSubAdapter(Context context, ArrayList<StationArrivalInfo> arrivals) {
        this.context = context;
        this.arrivals = arrivals;
    }

    @NonNull
    @Override
    public ArrivalSubViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, since RecyclerView adds the row to the parent itself.
        BusCompactItemBaseBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout.item_station_arrival_sub, viewGroup, false);
        return new ArrivalSubViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return arrivals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ArrivalSubViewHolder holder, int position) {
        final StationArrivalInfo arrival = arrivals.get(position);

        final String brtId = arrival.getRouteId();
        final String brtNo = arrival.getRouteNum();
        // busType must be non-null, because it is concatenated into the label and then searched
        // with contains.
        final String busType = arrival.getBusTypeStr();
        String routeSubNm = arrival.getRouteSubNm();
        String startPoint = arrival.getOrgtNm(context);
        String endPoint = arrival.getDstNm(context);
        // Bracketed label, e.g. type "T" shows "[T]".
        holder.binding.busTypeText.setText("["+busType+"]");
        holder.binding.routeNumText.setText(brtNo);

        // A null or empty sub-name hides directionText. Both branches set visibility, so a reused
        // row does not keep a previous direction visible.
        if (!TextUtils.isEmpty(routeSubNm)) {
            holder.binding.directionText.setVisibility(View.VISIBLE);
            holder.binding.directionText.setText(routeSubNm+" 방면");
        }
        else {
            holder.binding.directionText.setVisibility(View.GONE);
        }

        // Joined without checks, so an empty end point still leaves the " ~ " separator.
        holder.binding.routeRangeText.setText(startPoint+" ~ "+endPoint);

        // Route colors depend on the bus type
        if (busType.contains("급행")) {
            // First branch of the tint chain. Checks run top to bottom and the first keyword found
            // decides the color, so order matters for types holding more than one keyword. Every
            // branch sets the same five views, which resets colors left on recycled rows.
            holder.binding.typeColorView.setBackgroundResource(R.color.colorSHBg);
            holder.binding.typeColorSubView.setBackgroundResource(R.color.colorSHBg);
            holder.binding.routeNumText.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
            holder.binding.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
            holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
        }
        else if (busType.contains("간선")) {
            holder.binding.typeColorView.setBackgroundResource(R.color.colorGSBg);
            holder.binding.typeColorSubView.setBackgroundResource(R.color.colorGSBg);
            holder.binding.routeNumText.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
            holder.binding.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
            holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
        }
        else if (busType.contains("지선")) {
            holder.binding.typeColorView.setBackgroundResource(R.color.colorJSBg);
            holder.binding.typeColorSubView.setBackgroundResource(R.color.colorJSBg);
            holder.binding.routeNumText.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
            holder.binding.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
            holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
        }
        else if (busType.contains("마을")) {
            holder.binding.typeColorView.setBackgroundResource(R.color.colorMEBg);
            holder.binding.typeColorSubView.setBackgroundResource(R.color.colorMEBg);
            holder.binding.routeNumText.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
            holder.binding.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
            holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
        }
        else if (busType.contains("심야")) {
            holder.binding.typeColorView.setBackgroundResource(R.color.colorICBg);
            holder.binding.typeColorSubView.setBackgroundResource(R.color.colorICBg);
            holder.binding.routeNumText.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
            holder.binding.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
            holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
        }
        else if (busType.contains("관광지") || busType.contains("순환")) {
            holder.binding.typeColorView.setBackgroundResource(R.color.colorKYBg);
            holder.binding.typeColorSubView.setBackgroundResource(R.color.colorKYBg);
            holder.binding.routeNumText.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
            holder.binding.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
            holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
        }
        else if (busType.contains("리무진")) {
            holder.binding.typeColorView.setBackgroundResource(R.color.colorGHBg);
            holder.binding.typeColorSubView.setBackgroundResource(R.color.colorGHBg);
            holder.binding.routeNumText.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
            holder.binding.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
            holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
        }
        else {
            // A type matching no keyword, including an empty string, gets this default tint.
            holder.binding.typeColorView.setBackgroundResource(R.color.colorGNBg);
            holder.binding.typeColorSubView.setBackgroundResource(R.color.colorGNBg);
            holder.binding.routeNumText.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
            holder.binding.busTypeText.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
            holder.binding.directionText.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
        }

        // The listener is replaced on every bind and captures this row's route values as finals,
        // so a tap always uses the row currently shown.
        holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop id is fetched from the host activity at tap time, so it reflects the
                // activity's value then rather than at bind time.
                String arsId = ((BSRBusStationArrivalActivity)context).getArsId();

                Intent intent = new Intent(context, BSRBusInfoActivity.class);
                // Same four extras and keys as StationArrivalAdapter, so both lists open the route
                // screen the same way.
                intent.putExtra("brt_id", brtId);
                intent.putExtra("brt_no", brtNo);
                intent.putExtra("busRouteType", busType);
                intent.putExtra("arsId", arsId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the binding so bind code reaches the row's views directly.
     */
    public static class ArrivalSubViewHolder extends RecyclerView.ViewHolder {
        public BusCompactItemBaseBinding binding;
        public ArrivalSubViewHolder(BusCompactItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
