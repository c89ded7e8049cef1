/*
 * Shows nearby bus stops in a RecyclerView. Each row has the stop name, its node id passed through
 * CommonAppMgr.formatPhoneNumber, and the distance from a reference point. The list and the
 * reference coordinates arrive together through updateData; until it is first called, latitude and
 * longitude hold 0.0. Tapping a card opens the arrival screen for that stop. The map button opens
 * the surrounding-map screen with the whole current list.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.activity.BSRAroundMapActivity;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.model.AroundList;

import java.util.ArrayList;

public class AroundListAdapter extends RecyclerView.Adapter<AroundListAdapter.AroundViewHolder> {

    private Context context;
    /**
     * The application object is cast to CommonAppMgr and supplies distance calculation and id
     * formatting for every bound row, so the app's Application class has to be CommonAppMgr or a
     * cast exception is thrown here.
     */
    private CommonAppMgr appManager;

    private ArrayList<AroundList> aroundList;

    /**
     * This is the reference point for the distance column. It is replaced on each updateData call
     * and read at bind time, so rows bound later always use the newest point.
     */
    private double latitude, longitude;

    public AroundListAdapter(Context context, ArrayList<AroundList> aroundList) {
        this.context = context;
        this.appManager = (CommonAppMgr) context.getApplicationContext();

        this.aroundList = aroundList;
    }

    public static class AroundViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView stationNameView;
        public TextView nodeIdView;
        public TextView distanceView;
        public ImageButton mapButton;

        public AroundViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cv_card);
            stationNameView = v.findViewById(R.id.tv_station_name);
            nodeIdView = v.findViewById(R.id.tv_node_id);
            distanceView = v.findViewById(R.id.tv_dist);
            mapButton = v.findViewById(R.id.ib_st_map);
        }
    }

    @Override
    public void onBindViewHolder(AroundViewHolder holder, int position) {
        final AroundList aroundInfo = aroundList.get(position);
        String nodeId = aroundInfo.nodeid;
        String nodeName = aroundInfo.nodenm;
        String nodeNo = aroundInfo.getNodeno();
        String gpsLati = aroundInfo.gpslati;
        String gpsLong = aroundInfo.gpslong;

        // Stop coordinates are stored as strings; parseDouble throws NumberFormatException on a
        // non-numeric value, which aborts binding of this row.
        double latitude2 = Double.parseDouble(aroundInfo.gpslati);
        double longitude2 = Double.parseDouble(aroundInfo.gpslong);
        // Whatever calculateDistance returns is concatenated with a literal "m", so a result of
        // 350 displays as "350m".
        String distance = appManager.calculateDistance(latitude, longitude, latitude2, longitude2) + "m";
        holder.stationNameView.setText(nodeName);
        holder.nodeIdView.setText(appManager.formatPhoneNumber(nodeId));
        holder.distanceView.setText(distance);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BSRBusStationArrivalActivity.class);
                // The stop's node id goes out as busStopId and its node number as arsId. The map
                // button below sends the node number under the nodeId key instead.
                i.putExtra("busStopId", nodeId);
                i.putExtra("arsId", nodeNo);
                i.putExtra("stName", nodeName);
                i.putExtra("gpsX", gpsLong);
                i.putExtra("gpsY", gpsLati);
                context.startActivity(i);
            }
        });

        holder.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BSRAroundMapActivity.class);
                i.putExtra("stName", nodeName);
                i.putExtra("nodeId", nodeNo);
                i.putExtra("gpsX", gpsLong);
                i.putExtra("gpsY", gpsLati);
                // The adapter's current list is passed along, so the map screen gets every nearby
                // stop, not only the tapped one.
                i.putExtra("busStationList", aroundList);
                context.startActivity(i);
            }
        });

    }

    @Override
    public AroundListAdapter.AroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_around_list, parent, false);
        return new AroundViewHolder(v);
    }

    /**
     * The list reference and the reference point are replaced together, then every row is redrawn,
     * because the distance in each row depends on the point.
     */
    public void updateData(ArrayList<AroundList> aroundList, double latitude, double longitude) {
        this.aroundList = aroundList;
        this.latitude = latitude;
        this.longitude = longitude;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return aroundList.size();
    }
}
