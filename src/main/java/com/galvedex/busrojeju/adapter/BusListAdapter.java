/*
 * Lists bus routes as data-bound cards. Each card shows the route number, a bracketed "[government
 * type·bus type]" label and an origin → destination line. Keywords in the bus type string pick one
 * color resource, which tints both side bars and both text views; a default color applies when no
 * keyword matches. updateBuses swaps in a new list and redraws all rows. Tapping a card opens
 * BSRBusInfoActivity with the route's id, number and type.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.activity.BSRBusInfoActivity;
import com.galvedex.busrojeju.binding.BusItemBaseBinding;
import com.galvedex.busrojeju.model.BusList;

import java.util.ArrayList;

public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.BusViewHolder> {

    private Context context;
    private ArrayList<BusList> buses;

    public static class BusViewHolder extends RecyclerView.ViewHolder {

        public BusItemBaseBinding binding;

        public BusViewHolder(BusItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public BusListAdapter(Context context, ArrayList<BusList> buses) {
        this.context = context;
        this.buses = buses;
    }

    @Override
    public BusListAdapter.BusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_bus_list is inflated through data binding, so the holder reaches its views as
        // fields of BusItemBaseBinding rather than by findViewById.
        BusItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_bus_list, parent, false);
        return new BusViewHolder(binding);
    }

    /**
     * The list reference is replaced rather than copied. Every row is redrawn because no
     * individual change positions are known.
     */
    public void updateBuses(ArrayList<BusList> buses) {
        this.buses = buses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return buses.size();
    }

    @Override
    public void onBindViewHolder(BusViewHolder holder, int position) {
        BusList bus = buses.get(position);
        bus.getRunBusCount();
        final String routeId = bus.getRouteId();
        final String routeNum = bus.getRouteNum();
        String govTypeStr = bus.getGovTypeStr();
        final String busTypeStr = bus.getBusTypeStr();
        String stations = bus.getOrgtNm(context) + " → "
                + bus.getDstNm(context);
        stations = stations.replace(" ", "\u00A0").replace("\u00A0→\u00A0", " → ");

        holder.binding.tvBusType.setText("[" + govTypeStr + "·" + busTypeStr + "]");

        // Keywords are tested in order with contains, and the first match wins, so a type string
        // holding both the first and second keywords gets colorSHBg. Each branch sets all four
        // views, so a recycled holder never keeps the previous route's color.
        if (busTypeStr.contains("급행")) {
            holder.binding.ivTypeLeft.setBackgroundResource(R.color.colorSHBg);
            holder.binding.ivTypeRight.setBackgroundResource(R.color.colorSHBg);
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
            holder.binding.tvBusName.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));

        } else if (busTypeStr.contains("간선")) {
            holder.binding.ivTypeLeft.setBackgroundResource(R.color.colorGSBg);
            holder.binding.ivTypeRight.setBackgroundResource(R.color.colorGSBg);
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
            holder.binding.tvBusName.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));

        } else if (busTypeStr.contains("지선")) {
            holder.binding.ivTypeLeft.setBackgroundResource(R.color.colorJSBg);
            holder.binding.ivTypeRight.setBackgroundResource(R.color.colorJSBg);
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
            holder.binding.tvBusName.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));

        } else if (busTypeStr.contains("마을")) {
            holder.binding.ivTypeLeft.setBackgroundResource(R.color.colorMEBg);
            holder.binding.ivTypeRight.setBackgroundResource(R.color.colorMEBg);
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
            holder.binding.tvBusName.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));

        } else if (busTypeStr.contains("심야")) {
            holder.binding.ivTypeLeft.setBackgroundResource(R.color.colorICBg);
            holder.binding.ivTypeRight.setBackgroundResource(R.color.colorICBg);
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
            holder.binding.tvBusName.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));

        } else if (busTypeStr.contains("관광지") || busTypeStr.contains("순환")) {
            // Reached when the type contains either of two keywords; both share colorKYBg.
            holder.binding.ivTypeLeft.setBackgroundResource(R.color.colorKYBg);
            holder.binding.ivTypeRight.setBackgroundResource(R.color.colorKYBg);
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
            holder.binding.tvBusName.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));

        } else if (busTypeStr.contains("리무진")) {
            holder.binding.ivTypeLeft.setBackgroundResource(R.color.colorGHBg);
            holder.binding.ivTypeRight.setBackgroundResource(R.color.colorGHBg);
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
            holder.binding.tvBusName.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));

        } else {
            // Reached when no keyword matched, including for an empty type string, so the row
            // falls back to colorGNBg.
            holder.binding.ivTypeLeft.setBackgroundResource(R.color.colorGNBg);
            holder.binding.ivTypeRight.setBackgroundResource(R.color.colorGNBg);
            holder.binding.tvBusType.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
            holder.binding.tvBusName.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));

        }

        holder.binding.tvBusName.setText(routeNum);
        holder.binding.tvStationInfo.setText(stations);

        // A new listener is set on every bind, so a click always uses the route currently bound to
        // this recycled holder. routeId, routeNum and busTypeStr are captured as final locals for
        // that purpose.
        holder.binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BSRBusInfoActivity.class);
                // The receiving activity reads values by these exact keys, so renaming a key here
                // breaks the hand-off.
                i.putExtra("brt_id", routeId);
                i.putExtra("brt_no", routeNum);
                i.putExtra("busRouteType", busTypeStr);
                context.startActivity(i);
            }
        });

    }

}
