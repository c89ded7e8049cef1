/*
 * Lists the saved favorites read through BusDao and shows an empty-state scroll view when there
 * are none. loadFavorites rebuilds the whole list from a database cursor on every resume and after
 * each delete or memo edit made in the dialogs. The adapter receives this fragment and is wrapped
 * by SwipeCallback for touch gestures, and swapOrder, showDeleteDialog and showEditMemoDialog are
 * public entry points that write through favoriteDao. onCreateView sets app, then onViewCreated
 * fetches the DAO and builds the adapter, and loadFavorites does nothing until the adapter exists.
 */
package com.galvedex.busrojeju.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.adapter.FavoriteAdapter;
import com.galvedex.busrojeju.database.BusDao;
import com.galvedex.busrojeju.model.FavoriteItem;
import com.galvedex.busrojeju.swipe.SwipeCallback;

import java.util.ArrayList;

/**
 * 즐겨찾기 목록 화면
 */
public class FavoriteListFragment extends Fragment {

    private View rootView;
    /**
     * Empty-state content, shown in place of the list when the database returns no favorites.
     */
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private FavoriteAdapter adapter;

    /**
     * Set from app.getDataLoader() in onViewCreated; every read and write of favorites goes
     * through it.
     */
    private BusDao favoriteDao;

    private CommonAppMgr app;

    public FavoriteListFragment() {
    }

    private void initViews() {
        scrollView = rootView.findViewById(R.id.nsv_view);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<FavoriteItem> items = new ArrayList<>();
        // The fragment is passed in so the adapter can reach its public methods.
        adapter = new FavoriteAdapter(getActivity(), this, items);
        recyclerView.setAdapter(adapter);
        // SwipeCallback wraps the adapter, and ItemTouchHelper applies its gestures to the
        // recycler.
        SwipeCallback swipeController = new SwipeCallback(adapter);
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Exchanges the two rows' orderNum values: with source row 5 at order 2 and target row 8 at
     * order 3, row 8 gets 2 and row 5 gets 3. Only the database changes here; both FavoriteItem
     * objects keep their old orderNum until the next loadFavorites.
     */
    public void swapOrder(FavoriteItem source, FavoriteItem target) {
        favoriteDao.updateOrderNum(target._ID, source.orderNum);
        favoriteDao.updateOrderNum(source._ID, target.orderNum);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // app was set in onCreateView, which runs before this.
        favoriteDao = app.getDataLoader();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = ((CommonAppMgr) getActivity().getApplicationContext());

        rootView = inflater.inflate(R.layout.fragment_favorite_list, container, false);

        return rootView;
    }

    /**
     * id is the database row id passed to deleteFavorite.
     */
    public void showDeleteDialog(final int id, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage("삭제하시겠습니까?")
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        favoriteDao.deleteFavorite(id);
                        // Reloading after the delete switches to the empty view when the last
                        // favorite is removed.
                        loadFavorites();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public void showEditMemoDialog(final int id, String memo) {
        // No parent is given because the dialog supplies its own container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_favor_memo, null);
        final EditText editText = view.findViewById(R.id.et_team_name);
        editText.setText(memo);
        // memo must be non-null; the cursor is placed at the end of the existing text.
        editText.setSelection(memo.length()); // 커서

        final AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setTitle("메모")
                .setView(view)
                .setPositiveButton(getActivity().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is stored even when empty.
                        String editStr = editText.getText().toString().trim();
                        favoriteDao.updateMemo(id, editStr);
                        loadFavorites();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dlg.show();

        // Focus and the keyboard are requested 200 ms after show(), on the thread that opened the
        // dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                app.showKeyboard(editText);
            }
        }, 200);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key saves just like OK, also hides the keyboard, and returns true;
                // other actions return false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String editStr = editText.getText().toString().trim();
                    favoriteDao.updateMemo(id, editStr);
                    loadFavorites();
                    app.hideKeyboardFor(editText);
                    dlg.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while this screen was not showing.
        loadFavorites();
    }

    public void loadFavorites() {
        // adapter is null until onViewCreated, so an earlier call does nothing.
        if (adapter != null) {
            ArrayList<FavoriteItem> items = new ArrayList<>();
            // The loop reads a row before moving, so it expects the cursor to arrive on its first
            // row.
            Cursor cursor = favoriteDao.getFavoriteList();
            int count = cursor.getCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    FavoriteItem item = new FavoriteItem();
                    // Columns are looked up by name for each row, so these names must match the
                    // table.
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String arsId = cursor.getString(cursor.getColumnIndex("ars_id"));
                    String stationName = cursor.getString(cursor.getColumnIndex("station_name"));
                    String busRouteId = cursor.getString(cursor.getColumnIndex("bus_route_id"));
                    String busRouteName = cursor.getString(cursor.getColumnIndex("bus_route_name"));
                    String busRouteType = cursor.getString(cursor.getColumnIndex("bus_route_type"));
                    String busGroupType = cursor.getString(cursor.getColumnIndex("bus_group_type"));
                    String stationStEd = cursor.getString(cursor.getColumnIndex("station_st_ed"));
                    String dataType = cursor.getString(cursor.getColumnIndex("data_type"));
                    String memoDesc = cursor.getString(cursor.getColumnIndex("memo_desc"));
                    // orderNum is carried on each item so swapOrder can exchange the stored
                    // values.
                    int orderNum = cursor.getInt(cursor.getColumnIndex("order_num"));
                    String gpsLati = cursor.getString(cursor.getColumnIndex("gps_lati"));
                    String gpsLong = cursor.getString(cursor.getColumnIndex("gps_long"));

                    item.setId(id);
                    item.setArsId(arsId);
                    item.setStationName(stationName);
                    item.setBusRouteId(busRouteId);
                    item.setBusRouteName(busRouteName);
                    item.setBusRouteType(busRouteType);
                    item.setBusGroupType(busGroupType);
                    item.setStationStEd(stationStEd);
                    item.setDataType(dataType);
                    item.setMemoDesc(memoDesc);
                    item.setOrderNum(orderNum);
                    item.setGpsLati(gpsLati);
                    item.setGpsLong(gpsLong);
                    items.add(item);

                    cursor.moveToNext();
                }
                // The cursor is closed in both branches once reading is done.
                cursor.close();

                // With rows, the recycler shows and the empty view hides; with none, the adapter
                // keeps its previous items but the recycler is hidden.
                adapter.updateItems(items);
                recyclerView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                cursor.close();
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

}
