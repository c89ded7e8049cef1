/*
 * Supplies a ListView-style list of favorite stations, inflating row_widget_config rows and
 * reusing recycled row views. Each row shows the station name and the arsId formatted through the
 * application's CommonAppMgr. setItems swaps the backing list and refreshes the list.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.model.FavoriteItem;

import java.util.ArrayList;

public class WidgetFavoriteAdapter extends BaseAdapter {

    private ArrayList<FavoriteItem> items;
    private LayoutInflater inflater;
    private CommonAppMgr appMgr;

    public WidgetFavoriteAdapter (Context context, ArrayList<FavoriteItem> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        appMgr = (CommonAppMgr) context.getApplicationContext();
    }

    public void setItems(ArrayList<FavoriteItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; its two text views are overwritten below for the new
        // position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_widget_config, parent, false);
        }

        FavoriteItem f = items.get(position);

        TextView tvStationName = convertView.findViewById(R.id.tv_station_name);
        TextView tvArsId = convertView.findViewById(R.id.tv_ars_id);

        tvStationName.setText(f.stationName);
        // The arsId is shown through the same formatPhoneNumber call the map screen uses for its
        // info windows.
        tvArsId.setText( appMgr.formatPhoneNumber(f.arsId) );

        return convertView;
    }

}
