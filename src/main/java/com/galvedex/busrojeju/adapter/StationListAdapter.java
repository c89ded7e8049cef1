/*
 * Shows a list of StationList stops. Each row shows the stop name, the stop id formatted through
 * CommonAppMgr, and the next stop as a direction label. Each row has two tap targets: the card
 * opens BSRBusStationArrivalActivity for the stop, and the map button opens BSRStationMapActivity
 * at the stop's coordinates. setStations replaces the list and redraws all rows.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.activity.BSRStationMapActivity;
import com.galvedex.busrojeju.binding.StationMapItemBaseBinding;
import com.galvedex.busrojeju.model.StationList;

import java.util.ArrayList;

public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.StationViewHolder> {

    private Context context;
    private ArrayList<StationList> stations;
    /**
     * Taken from the application context once in the constructor. The cast requires the app's
     * Application class to be CommonAppMgr.
     */
    private CommonAppMgr appMgr;

    public StationListAdapter(Context context, ArrayList<StationList> stations) {
        this.context = context;

        this.appMgr = (CommonAppMgr)context.getApplicationContext();
        this.stations = stations;
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        StationMapItemBaseBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout.item_station_list, viewGroup, false);
        return new StationViewHolder(binding);
    }

    /**
     * Swaps the reference and redraws every row. The new list must be non-null, because
     * getItemCount reads it.
     */
    public void setStations(ArrayList<StationList> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {

        StationList station = stations.get(position);

        final String stationId = station.getStationId();
        final String stationNm = station.getStationNm(context);
        final String localY = station.getLocalY();
        final String localX = station.getLocalX();
        String nextStationNm = station.getNextStationNm(context);

        holder.binding.stationNameText.setText(stationNm);
        // The stop id goes through appMgr.formatPhoneNumber for display only. The raw id is what
        // the card tap sends.
        holder.binding.arsIdText.setText(appMgr.formatPhoneNumber(stationId));

        // The else branch clears the text instead of hiding the view, so a recycled row never
        // shows a previous stop's direction.
        if (!TextUtils.isEmpty(nextStationNm)) {
            holder.binding.nextStationText.setText(nextStationNm+" 방면");
        }
        else {
            holder.binding.nextStationText.setText("");
        }

        // Both listeners are replaced on each bind and use final locals captured at bind time, so
        // a tap sends the data of the row currently shown.
        holder.binding.rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BSRBusStationArrivalActivity.class);
                intent.putExtra("busStopId", stationId);
                intent.putExtra("stName", stationNm);
                // localX is sent as gpsX and localY as gpsY, the same way in both intents.
                intent.putExtra("gpsX", localX);
                intent.putExtra("gpsY", localY);
                context.startActivity(intent);
            }
        });

        holder.binding.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen receives the name and coordinates but not the stop id.
                Intent intent = new Intent(context, BSRStationMapActivity.class);
                intent.putExtra("stName", stationNm);
                intent.putExtra("gpsX", localX);
                intent.putExtra("gpsY", localY);
                context.startActivity(intent);
            }
        });
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {
        public StationMapItemBaseBinding binding;
        public StationViewHolder(StationMapItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
