/*
 * Configuration screen shown while a widget is being placed. It lists favorites of data type "ST"
 * from BusDao. A tap stores that stop's name, stop number and id under keys suffixed with the
 * widget id, draws the widget through BSRAppWidget.updateWidget, and returns RESULT_OK with the
 * id. The result starts as RESULT_CANCELED, so leaving any other way cancels the placement. The
 * static preference helpers share one file with BSRAppWidget, and favorites are reloaded on each
 * onResume.
 */
package com.galvedex.busrojeju.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.adapter.WidgetFavoriteAdapter;
import com.galvedex.busrojeju.activity.BSRIntroActivity;
import com.galvedex.busrojeju.database.BusDao;
import com.galvedex.busrojeju.model.FavoriteItem;

import java.util.ArrayList;

public class BSRAppWidgetConfigureActivity
        extends AppCompatActivity implements View.OnClickListener {
  /**
   * Stays INVALID_APPWIDGET_ID until onCreate reads the extra; an invalid id closes the screen.
   */
  int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
  private LinearLayout noResultLayout;
  private ListView listView;
  private CommonAppMgr appMgr;
  private BusDao favoriteDbHelper;
  private WidgetFavoriteAdapter adapter;

  static void removeWidgetPrefs(Context context, int appWidgetId) {
    // Must use the same file name and the same three key prefixes as getWidgetPref and
    // putWidgetPref, or a deleted widget's entries would remain.
    SharedPreferences.Editor prefs = context.getSharedPreferences("com.galvedex.busro.widget.BSRAppWidget", MODE_PRIVATE).edit();
    prefs.remove("widget_st_name" + appWidgetId);
    prefs.remove("widget_ars_id" + appWidgetId);
    prefs.remove("widget_route_id" + appWidgetId);
    prefs.apply();
  }

  private void setupViews() {
    Toolbar toolbar = findViewById(R.id.tb_toobar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    setTitle(getString(R.string.title_widget_config));

    listView = findViewById(R.id.lv_favorite);
    noResultLayout = findViewById(R.id.ll_no_result);

    Button runAppButton = findViewById(R.id.btn_run_app);

    ArrayList<FavoriteItem> items = new ArrayList<>();
    // The adapter starts empty; loadFavorites fills it from onResume.
    adapter = new WidgetFavoriteAdapter(this, items);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
        FavoriteItem item = (FavoriteItem) adapter.getItem(pos);

        String stationName = item.stationName;
        String arsId = item.arsId;
        String busRouteId = item.busRouteId;

        // The values are written before updateWidget so it reads the new stop; apply updates the
        // in-memory preferences at once, so that read sees them.
        putWidgetPref(getApplicationContext(), "widget_st_name" + appWidgetId, stationName);
        putWidgetPref(getApplicationContext(), "widget_ars_id" + appWidgetId, arsId);
        putWidgetPref(getApplicationContext(), "widget_route_id" + appWidgetId, busRouteId);

        BSRAppWidget.updateWidget(BSRAppWidgetConfigureActivity.this, AppWidgetManager.getInstance(BSRAppWidgetConfigureActivity.this), appWidgetId);

        Intent resultValue = new Intent();

        // The widget host needs the id returned with RESULT_OK to complete placement.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
      }
    });

    runAppButton.setOnClickListener(this);
  }

  private void loadFavorites() {
    ArrayList<FavoriteItem> favoriteList = new ArrayList<>();
    FavoriteItem item;

    // Rows whose data_type is not "ST" are skipped, so a cursor with rows can still yield an empty
    // list and show the no-result view.
    Cursor cursor = favoriteDbHelper.getFavoriteList();
    if(cursor.getCount() > 0) {
      int count = cursor.getCount();
      for(int ii = 0; ii < count; ii++) {
        item = new FavoriteItem();
        int _id = cursor.getInt(cursor.getColumnIndex("_id"));
        String arsId = cursor.getString(cursor.getColumnIndex("ars_id"));
        String stationName = cursor.getString(cursor.getColumnIndex("station_name"));
        String busRouteId = cursor.getString(cursor.getColumnIndex("bus_route_id"));
        String busRouteName = cursor.getString(cursor.getColumnIndex("bus_route_name"));
        String busRouteType = cursor.getString(cursor.getColumnIndex("bus_route_type"));
        String dataType = cursor.getString(cursor.getColumnIndex("data_type"));
        String memoDesc = cursor.getString(cursor.getColumnIndex("memo_desc"));
        int orderNumber = cursor.getInt(cursor.getColumnIndex("order_num"));

        item.setId(_id);
        item.setArsId(arsId);
        item.setStationName(stationName);
        item.setBusRouteId(busRouteId);
        item.setBusRouteName(busRouteName);
        item.setBusRouteType(busRouteType);
        item.setDataType(dataType);
        item.setMemoDesc(memoDesc);
        item.setOrderNum(orderNumber);
        if (dataType.equals("ST")) {
          favoriteList.add(item);
        }

        cursor.moveToNext();
      }
      cursor.close();

      // Both branches toggle the list and the empty view together, so exactly one of them is
      // visible.
      if(favoriteList.size() > 0) {
        adapter.setItems(favoriteList);

        listView.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
      }else {
        listView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
      }
    }else {
      cursor.close();
      listView.setVisibility(View.GONE);
      noResultLayout.setVisibility(View.VISIBLE);
    }
  }

  // Read a widget value from the saved preferences
  static String getWidgetPref(Context context, String key) {
    SharedPreferences prefs = context.getSharedPreferences("com.galvedex.busro.widget.BSRAppWidget", MODE_PRIVATE);
    // A missing key comes back as an empty string rather than null, so callers can set it as text
    // directly.
    String ret = prefs.getString(key, null);

    if(ret != null) {
      return ret;
    }else {
      return "";
    }
  }

  // Write a widget value to the SharedPreferences
  static void putWidgetPref(Context context, String key, String val) {
    SharedPreferences.Editor prefs = context.getSharedPreferences("com.galvedex.busro.widget.BSRAppWidget", MODE_PRIVATE).edit();
    prefs.putString(key, val);
    prefs.apply();
  }

  @Override
  public void onClick(View view) {
    if(view.getId() == R.id.btn_run_app) {
      Intent launchIntent = new Intent(Intent.ACTION_MAIN);
      launchIntent.setClass(getApplicationContext(), BSRIntroActivity.class);
      // The intent carries the launcher action and category with these flags, so the intro screen
      // starts in its own task as it would from the home screen.
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      startActivity(launchIntent);
    }
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // Set the result to CANCELED.  This will cause the widget host to cancel
    // out of the widget placement if they press the back button.
    setResult(RESULT_CANCELED);

    // Set the view layout resource to use.
    setContentView(R.layout.bsr_app_widget_configure);

    // The DAO is fetched here because onResume, which follows onCreate, queries it through
    // loadFavorites.
    appMgr = (CommonAppMgr) getApplicationContext();
    favoriteDbHelper = appMgr.getDataLoader();

    setupViews();

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();

    if(extras != null) {
      appWidgetId = extras.getInt(
              AppWidgetManager.EXTRA_APPWIDGET_ID,
              AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    // With no valid widget id there is nothing to configure, so the screen closes with the
    // canceled result set above.
    if(appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      case android.R.id.home:
        // The Up button closes the screen and leaves the result canceled.
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    loadFavorites();
  }
}
