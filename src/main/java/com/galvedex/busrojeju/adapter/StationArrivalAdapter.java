/*
 * Binds a list of StationArrivalInfo records into arrival cards for one stop. onCreateViewHolder
 * inflates each card through data binding. onBindViewHolder fills the card with the route number,
 * minutes until arrival, direction, end points, the bus's current position and a tint chosen from
 * the bus type string. Tapping a card opens BSRBusInfoActivity for that route, reading the stop id
 * from the host activity at tap time. setItems swaps the whole list and redraws every row.
 * RecyclerView reuses views, so each optional view is set either visible or hidden on every bind,
 * and no old state carries over.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.activity.BSRBusInfoActivity;
import com.galvedex.busrojeju.activity.BSRBusStationArrivalActivity;
import com.galvedex.busrojeju.binding.StationCardBaseBinding;
import com.galvedex.busrojeju.model.StationArrivalInfo;
import com.galvedex.busrojeju.util.SettingsStore;

import java.util.ArrayList;

/**
 * The holder type is declared as the base RecyclerView.ViewHolder, so onBindViewHolder has to
 * check for and cast to ArrivalViewHolder itself.
 */
public class StationArrivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, for the model getters that take a context, and for starting activities.
     * The click handler casts it to BSRBusStationArrivalActivity, so it must be that activity.
     */
    private Context context;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private ArrayList<StationArrivalInfo> arrivals;

    /**
     * The application context is cast to CommonAppMgr, so construction throws ClassCastException
     * if the app's Application class is another type.
     */
    public StationArrivalAdapter(Context context, ArrayList<StationArrivalInfo> arrivals) {
        this.context = context;
        new SettingsStore(context);

        CommonAppMgr appMgr = (CommonAppMgr)context.getApplicationContext();
        this.arrivals = arrivals;
    }

    @Override
    public int getItemCount() {
        // The row count follows whichever list is current, including one set later by setItems.
        return arrivals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns an ArrivalViewHolder, so this check only skips holders
        // that did not come from this adapter.
        if (holder instanceof ArrivalViewHolder) {
            ArrivalViewHolder stationHolder = (ArrivalViewHolder)holder;
            final StationArrivalInfo arrival = arrivals.get(position);

            final String brtId = arrival.getRouteId();
            final String brtNo = arrival.getRouteNum();
            final String govType = arrival.getGovTypeStr();
            final String busType = arrival.getBusTypeStr();
            String routeSubNm = arrival.getRouteSubNm();
            String startPoint = arrival.getOrgtNm(context);
            String endPoint = arrival.getDstNm(context);
            String currStationNm = arrival.getCurrStationNm(context);
            String predictTravTm = arrival.getPredictTravTm();
            String remainStation = arrival.getRemainStation();
            String lowPlateTp = arrival.getLowPlateTp();

            // The font is looked up on every bind and reused by both branches below, so the bold
            // and normal text share one family.
            Typeface defaultFont = ResourcesCompat.getFont(context, R.font.notosans_kr_regular_hestia);

            stationHolder.binding.tvSeventh.setText(brtNo);

            // predictTravTm must be a decimal integer string, or parseInt throws
            // NumberFormatException. A value of 2 or less shows the fixed soon-arrival text in
            // bold with ivFirst visible. For example, "2" takes this branch, while "5" shows "5분
            // 후" in normal weight with ivFirst gone.
            if (Integer.parseInt(predictTravTm) <= 2) {
                stationHolder.binding.tvFirst.setText("곧 도착");
                stationHolder.binding.tvFirst.setTypeface(defaultFont, Typeface.BOLD);
                stationHolder.binding.ivFirst.setVisibility(View.VISIBLE);
            }
            else {
                stationHolder.binding.tvFirst.setText(predictTravTm+"분 후");
                stationHolder.binding.tvFirst.setTypeface(defaultFont, Typeface.NORMAL);
                stationHolder.binding.ivFirst.setVisibility(View.GONE);
            }

            // A null or empty sub-name hides tvSecond entirely, instead of showing only the
            // suffix.
            if (!TextUtils.isEmpty(routeSubNm)) {
                stationHolder.binding.tvSecond.setVisibility(View.VISIBLE);
                stationHolder.binding.tvSecond.setText(routeSubNm+" 방면");
            }
            else {
                stationHolder.binding.tvSecond.setVisibility(View.GONE);
            }

            // There is no empty check here, so missing end points still produce the " ~ "
            // separator.
            stationHolder.binding.tvEighth.setText(startPoint+" ~ "+endPoint);

            // If the current stop name is empty, the whole llFirst group is hidden, so tvFourth
            // and tvSixth are not seen even if they hold old text. Example: remainStation "3"
            // gives "[3번째 전]".
            if (!TextUtils.isEmpty(currStationNm)) {
                stationHolder.binding.tvFourth.setText(currStationNm);
                stationHolder.binding.tvSixth.setText("["+remainStation+"번째 전]");
                stationHolder.binding.llFirst.setVisibility(View.VISIBLE);
            }
            else {
                stationHolder.binding.llFirst.setVisibility(View.GONE);
            }

            // lowPlateTp must be non-null, and only the exact value "Y" shows tvFifth.
            if (lowPlateTp.equals("Y")) {
                stationHolder.binding.tvFifth.setVisibility(View.VISIBLE);
            }
            else {
                stationHolder.binding.tvFifth.setVisibility(View.GONE);
            }

            // Both type strings are joined by a middle dot, e.g. govType "A" and busType "B" give
            // "[A·B]".
            stationHolder.binding.tvThird.setText("["+govType+"·"+busType+"]");
            // Route colors depend on the bus type
            if (busType.contains("급행")) {
                // First branch of the tint chain. Keywords are tested in order and the first hit
                // decides the color, so a type string holding two keywords takes the earlier one.
                // Every branch sets the same five views, which resets a tint left on a recycled
                // card. busType must be non-null.
                stationHolder.binding.ivSecond.setBackgroundResource(R.color.colorSHBg);
                stationHolder.binding.ivThird.setBackgroundResource(R.color.colorSHBg);
                stationHolder.binding.tvSeventh.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
                stationHolder.binding.tvThird.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
                stationHolder.binding.tvSecond.setTextColor(ContextCompat.getColor(context, R.color.colorSHBg));
            }
            else if (busType.contains("간선")) {
                stationHolder.binding.ivSecond.setBackgroundResource(R.color.colorGSBg);
                stationHolder.binding.ivThird.setBackgroundResource(R.color.colorGSBg);
                stationHolder.binding.tvSeventh.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
                stationHolder.binding.tvThird.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
                stationHolder.binding.tvSecond.setTextColor(ContextCompat.getColor(context, R.color.colorGSBg));
            }
            else if (busType.contains("지선")) {
                stationHolder.binding.ivSecond.setBackgroundResource(R.color.colorJSBg);
                stationHolder.binding.ivThird.setBackgroundResource(R.color.colorJSBg);
                stationHolder.binding.tvSeventh.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
                stationHolder.binding.tvThird.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
                stationHolder.binding.tvSecond.setTextColor(ContextCompat.getColor(context, R.color.colorJSBg));
            }
            else if (busType.contains("마을")) {
                stationHolder.binding.ivSecond.setBackgroundResource(R.color.colorMEBg);
                stationHolder.binding.ivThird.setBackgroundResource(R.color.colorMEBg);
                stationHolder.binding.tvSeventh.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
                stationHolder.binding.tvThird.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
                stationHolder.binding.tvSecond.setTextColor(ContextCompat.getColor(context, R.color.colorMEBg));
            }
            else if (busType.contains("심야")) {
                stationHolder.binding.ivSecond.setBackgroundResource(R.color.colorICBg);
                stationHolder.binding.ivThird.setBackgroundResource(R.color.colorICBg);
                stationHolder.binding.tvSeventh.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
                stationHolder.binding.tvThird.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
                stationHolder.binding.tvSecond.setTextColor(ContextCompat.getColor(context, R.color.colorICBg));
            }
            else if (busType.contains("관광지") || busType.contains("순환")) {
                stationHolder.binding.ivSecond.setBackgroundResource(R.color.colorKYBg);
                stationHolder.binding.ivThird.setBackgroundResource(R.color.colorKYBg);
                stationHolder.binding.tvSeventh.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
                stationHolder.binding.tvThird.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
                stationHolder.binding.tvSecond.setTextColor(ContextCompat.getColor(context, R.color.colorKYBg));
            }
            else if (busType.contains("리무진")) {
                stationHolder.binding.ivSecond.setBackgroundResource(R.color.colorGHBg);
                stationHolder.binding.ivThird.setBackgroundResource(R.color.colorGHBg);
                stationHolder.binding.tvSeventh.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
                stationHolder.binding.tvThird.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
                stationHolder.binding.tvSecond.setTextColor(ContextCompat.getColor(context, R.color.colorGHBg));
            }
            else {
                // A type matching none of the keywords, including an empty string, gets this
                // default tint.
                stationHolder.binding.ivSecond.setBackgroundResource(R.color.colorGNBg);
                stationHolder.binding.ivThird.setBackgroundResource(R.color.colorGNBg);
                stationHolder.binding.tvSeventh.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
                stationHolder.binding.tvThird.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
                stationHolder.binding.tvSecond.setTextColor(ContextCompat.getColor(context, R.color.colorGNBg));
            }

            // Route values are captured as final locals at bind time, and the listener is replaced
            // on every bind, so a tap always uses the row currently shown.
            stationHolder.binding.llSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stop id is read from the host activity when tapped, not at bind time.
                    // The cast fails if this adapter is used in any other activity.
                    String arsId = ((BSRBusStationArrivalActivity)context).getArsId();

                    Intent intent = new Intent(context, BSRBusInfoActivity.class);
                    // StationArrivalSubAdapter sends the same four extras under the same keys, so
                    // the two lists must be kept in step when a key changes.
                    intent.putExtra("brt_id", brtId);
                    intent.putExtra("brt_no", brtNo);
                    intent.putExtra("busRouteType", busType);
                    intent.putExtra("arsId", arsId);
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to its parent itself.
        StationCardBaseBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout.item_station_arrival_info, viewGroup, false);
        return new ArrivalViewHolder(binding);
    }

    /**
     * Keeps the generated binding so bind code reaches the card's views without lookups.
     */
    public static class ArrivalViewHolder extends RecyclerView.ViewHolder {
        public StationCardBaseBinding binding;
        public ArrivalViewHolder(StationCardBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Replaces the reference and redraws every row, because notifyDataSetChanged gives no per-item
     * change detail.
     */
    public void setItems(ArrayList<StationArrivalInfo> arrivals) {
        this.arrivals = arrivals;
        notifyDataSetChanged();
    }
}
