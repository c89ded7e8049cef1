/*
 * Home-screen widget provider that shows a saved bus stop's name and formatted stop number, and
 * opens BSRWidgetDialogActivity for that stop when tapped. Each widget's stop is read from
 * preferences written by BSRAppWidgetConfigureActivity, which also calls updateWidget directly
 * after a stop is picked. onDeleted removes those entries.
 */
package com.galvedex.busrojeju.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;

public class BSRAppWidget extends AppWidgetProvider {
  /**
   * Kept static and filled on demand, so updateWidget also works when the configure activity calls
   * it before any onUpdate.
   */
  private static CommonAppMgr appMgr;

  static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.bsr_app_widget);

    // Keys are the field name plus the widget id, e.g. widget_st_name42 for widget 42; a missing
    // entry shows as empty text.
    String stName = BSRAppWidgetConfigureActivity.getWidgetPref(context, "widget_st_name" + appWidgetId);
    String arsId = BSRAppWidgetConfigureActivity.getWidgetPref(context, "widget_ars_id" + appWidgetId);
    // The stop id stored under widget_route_id is passed on as busStopId.
    String stationId = BSRAppWidgetConfigureActivity.getWidgetPref(context, "widget_route_id" + appWidgetId);

    views.setTextViewText(R.id.tv_station_name, stName);

    if(appMgr == null) {
      appMgr = (CommonAppMgr) context.getApplicationContext();
    }

    views.setTextViewText(R.id.tv_ars_id, appMgr.formatPhoneNumber(arsId));

    Intent intent = new Intent(context, BSRWidgetDialogActivity.class);
    intent.putExtra("busStopId", stationId);
    intent.putExtra("arsId", arsId);
    intent.putExtra("stName", stName);

    PendingIntent pendingIntent;
    // The request code is the current time cast to int and masked to 28 bits, so it is
    // non-negative and differs between updates, giving each widget its own PendingIntent with its
    // own extras.
    pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis() & 0xfffffff, intent, 0);

    views.setOnClickPendingIntent(R.id.ll_widget, pendingIntent);

    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, views);
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    for(int appWidgetId : appWidgetIds) {
      BSRAppWidgetConfigureActivity.removeWidgetPrefs(context, appWidgetId);
    }
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    // There may be multiple widgets active, so update all of them

    appMgr = (CommonAppMgr) context.getApplicationContext();

    for(int appWidgetId : appWidgetIds) {
      updateWidget(context, appWidgetManager, appWidgetId);
    }
  }

  @Override
  public void onEnabled(Context context) {
  }

  @Override
  public void onDisabled(Context context) {
  }
}
