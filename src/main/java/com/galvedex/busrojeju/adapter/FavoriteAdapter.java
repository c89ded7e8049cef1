/*
 * Shows the user's saved favorites. Each one is either a bus stop (dataType "ST") or a bus route
 * (dataType "BS"), drawn in one row layout whose station and bus sections are toggled. Taps open
 * the stop-arrival or route-info screen. The delete and memo buttons pass the item's id to
 * FavoriteListFragment dialogs, and a long press shows a toast about dragging. As a SwipeListener,
 * the adapter reorders on drag: onMoved reports the pair to the fragment through swapOrder, swaps
 * the two items' orderNum values, and moves the row. Stable ids come from each item's _ID.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.activity.BSRBusInfoActivity;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.binding.FavoriteItemBaseBinding;
import com.galvedex.busrojeju.fragment.FavoriteListFragment;
import com.galvedex.busrojeju.model.FavoriteItem;
import com.galvedex.busrojeju.swipe.SwipeListener;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder>
        implements SwipeListener {

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public FavoriteItemBaseBinding binding;

        public FavoriteViewHolder(FavoriteItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Fragment that receives delete, memo-edit and order-swap requests; the adapter only forwards
     * ids and items to it.
     */
    private FavoriteListFragment callback;
    private Context context;
    private CommonAppMgr appManager;

    private ArrayList<FavoriteItem> items;

    /**
     * One listener is shared by both sections. Returning true consumes the long press, so no click
     * fires after it.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Toast.makeText(context, "드래그하여 순서를 변경할 수 있습니다.", Toast.LENGTH_SHORT).show();
            return true;
        }
    };

    public FavoriteAdapter(Context context, FavoriteListFragment callback, ArrayList<FavoriteItem> items) {
        this.appManager = (CommonAppMgr) context.getApplicationContext();
        this.context = context;
        this.callback = callback;
        this.items = items;
        // Stable ids let RecyclerView match rows to items across notifyDataSetChanged. This
        // requires each _ID to be unique in the list, because getItemId returns it.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        final FavoriteItem favorite = items.get(position);

        String dataType = favorite.dataType;
        final int favoriteId = favorite._ID;
        final String busRouteId = favorite.busRouteId;
        final String arsId = favorite.arsId;
        final String stationName = favorite.stationName;
        final String busRouteName = favorite.busRouteName;
        final String busRouteType = favorite.busRouteType;
        String busGroupType = favorite.getBusGroupType();
        String memoDesc = favorite.memoDesc;

        String stationStEd = favorite.stationStEd;// 종점 정보
        // Every space becomes non-breaking, so the terminus text does not wrap between words.
        stationStEd = stationStEd.replace(" ", "\u00A0");

        // Both sections share one row, so each branch sets both visibilities to undo whatever a
        // recycled holder showed before.
        if (dataType.equals("ST")) {
            holder.binding.llStation.setVisibility(View.VISIBLE);
            holder.binding.llBus.setVisibility(View.GONE);

            holder.binding.tvStationName.setText(stationName);
            holder.binding.tvMobileNo.setText(appManager.formatPhoneNumber(arsId));
            // Station rows reset the row background to white and the memo text to black on each
            // bind.
            holder.binding.llRow.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.binding.tvMemoStation.setTextColor(Color.parseColor("#000000"));

            // An empty memo hides the memo view; any other text, including only spaces, is shown.
            if (!memoDesc.equals("")) {
                holder.binding.tvMemoStation.setText(memoDesc);
                holder.binding.tvMemoStation.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvMemoStation.setVisibility(View.GONE);
            }

            holder.binding.llStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, BSRBusStationArrivalActivity.class);
                    // For station favorites, the busRouteId field is what goes out as busStopId,
                    // alongside arsId, the name and the stored coordinates.
                    i.putExtra("busStopId", busRouteId);
                    i.putExtra("arsId", arsId);
                    i.putExtra("stName", stationName);
                    i.putExtra("gpsX", favorite.gpsLong);
                    i.putExtra("gpsY", favorite.gpsLati);
                    context.startActivity(i);
                }
            });

            holder.binding.llStation.setOnLongClickListener(longClickListener);

            holder.binding.ibDeleteStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.showDeleteDialog(favoriteId, stationName);
                }
            });

            holder.binding.ibMemoStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // memoDesc is the memo captured when the row was bound. After an edit, calling
                    // updateItems with fresh items rebinds the row, so the next dialog gets the
                    // current text.
                    callback.showEditMemoDialog(favoriteId, memoDesc);
                }
            });

        } else if (dataType.equals("BS")) {
            holder.binding.llStation.setVisibility(View.GONE);
            holder.binding.llBus.setVisibility(View.VISIBLE);

            holder.binding.tvRouteName.setText(busRouteName);
            // Bus memo text is white, drawn over the route-type background color chosen below.
            holder.binding.tvMemoBus.setTextColor(Color.parseColor("#ffffff"));

            if (!memoDesc.equals("")) {
                holder.binding.tvMemoBus.setText(memoDesc);
                holder.binding.tvMemoBus.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvMemoBus.setVisibility(View.GONE);
            }

            holder.binding.tvRouteType.setText("[" + busGroupType + "·" + busRouteType + "]");

            // The first keyword match wins, using the same order and colors as BusListAdapter, so
            // a route is tinted alike in both lists.
            if (busRouteType.contains("급행")) {
                holder.binding.llBus.setBackgroundResource(R.color.colorSHBg);

            } else if (busRouteType.contains("간선")) {
                holder.binding.llBus.setBackgroundResource(R.color.colorGSBg);

            } else if (busRouteType.contains("지선")) {
                holder.binding.llBus.setBackgroundResource(R.color.colorJSBg);

            } else if (busRouteType.contains("마을")) {
                holder.binding.llBus.setBackgroundResource(R.color.colorMEBg);

            } else if (busRouteType.contains("심야")) {
                holder.binding.llBus.setBackgroundResource(R.color.colorICBg);

            } else if (busRouteType.contains("관광지") || busRouteType.contains("순환")) {
                holder.binding.llBus.setBackgroundResource(R.color.colorKYBg);

            } else if (busRouteType.contains("리무진")) {
                holder.binding.llBus.setBackgroundResource(R.color.colorGHBg);

            } else {
                holder.binding.llBus.setBackgroundResource(R.color.colorGNBg);
            }

            holder.binding.tvStEd.setText(stationStEd);


            holder.binding.llBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, BSRBusInfoActivity.class);
                    i.putExtra("brt_id", busRouteId);
                    i.putExtra("brt_no", favorite.busRouteName);
                    i.putExtra("busRouteType", busRouteType);
                    context.startActivity(i);
                }
            });

            holder.binding.llBus.setOnLongClickListener(longClickListener);

            holder.binding.ibDeleteBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.showDeleteDialog(favoriteId, busRouteName);
                }
            });

            holder.binding.ibMemoBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.showEditMemoDialog(favoriteId, memoDesc);
                }
            });
        }
    }

    @Override
    public FavoriteAdapter.FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavoriteItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_favorite_list, parent, false);
        return new FavoriteViewHolder(binding);
    }

    public void updateItems(ArrayList<FavoriteItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Called while a row is dragged: the two items trade orderNum values and list places. Example:
     * an item at position 2 with orderNum 5, dragged onto position 3 holding orderNum 8, ends at 3
     * with orderNum 8, and the other item ends at 2 with orderNum 5.
     */
    @Override
    public void onMoved(int fromPosition, int toPosition) {
        FavoriteItem item1 = items.get(fromPosition);
        FavoriteItem item2 = items.get(toPosition);
        // The fragment is told before the numbers are swapped, so swapOrder sees each item's old
        // orderNum.
        callback.swapOrder(item1, item2);

        int order1 = item1.orderNum;
        int order2 = item2.orderNum;

        item1.setOrderNum(order2);
        item2.setOrderNum(order1);

        Collections.swap(items, fromPosition, toPosition);

        // notifyItemMoved animates this single move instead of redrawing the whole list.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Swiping leaves the list and its order unchanged.
     */
    @Override
    public void onSwiped(int position) {
        // Do nothing
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the item's _ID as its stable id, widened from int to long.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position)._ID;
    }

}
