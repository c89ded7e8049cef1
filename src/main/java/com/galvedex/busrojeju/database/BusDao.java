/*
 * Stores favorite stations or routes and recent search terms in a local SQLite database with two
 * tables. open() must run before any other method, because it builds the helper and sets the
 * static db handle that every query goes through. A favorite's order_num is one past the current
 * highest when it is inserted, and can later be changed along with its memo. insertCurrentSearch
 * removes a matching row before adding it, so a repeated search moves to the newest _id. List
 * methods return cursors moved to the first row and left open for the caller.
 */
package com.galvedex.busrojeju.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvedex.busrojeju.model.CurrentSearchItem;
import com.galvedex.busrojeju.model.FavoriteItem;

public class BusDao {

    /**
     * Static, so calling open() on any BusDao replaces the handle that all instances use.
     */
    public static SQLiteDatabase db;
    private DatabaseHelper helper;
    private Context context;

    public BusDao(Context context) {
        this.context = context;
    }

    public int deleteCurrentSearch(CurrentSearchItem item) {
        String where = "search_type = ? and search_text = ?";
        String[] whereArgs = new String[] {item.searchType, item.searchText};
        // Returns the number of rows removed, which is 0 when no row has the same type and text.
        return db.delete("TBL_CURRENT_SEARCH_LIST", where, whereArgs);
    }

    public int deleteFavorite(int favoriteAutoId) {
        String where = "_id = ?";
        // The id is turned into a string because selection arguments are strings.
        String[] whereArgs = new String[] {"" + favoriteAutoId};
        return db.delete("TBL_FAVORITE_LIST", where, whereArgs);
    }

    public int getLastOrderNum() {
        int lastOrderNum = 0;
        // Rows are sorted ascending by order_num, so the last row holds the highest value. An
        // empty table leaves 0, which gives the first favorite order 1.
        Cursor cursor = db.query(true, "TBL_FAVORITE_LIST", null, null, null, null, null, "order_num", null);
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            lastOrderNum = cursor.getInt(cursor.getColumnIndex("order_num"));
        }
        if(cursor != null) cursor.close();
        return lastOrderNum;
    }

    public long insertCurrentSearch(CurrentSearchItem item) {
        ContentValues values = new ContentValues();
        values.put("search_type", item.searchType);
        values.put("search_text", item.searchText);
        // The old row is deleted first so the term gets a new, higher _id. Searching A, B, then A
        // lists A before B under the "_id DESC" order.
        deleteCurrentSearch(item);
        return db.insert("TBL_CURRENT_SEARCH_LIST", null, values);
    }

    public long insertFavorite(FavoriteItem item) {
        ContentValues values = new ContentValues();
        values.put("ars_id", item.arsId);
        values.put("station_name", item.stationName);
        values.put("bus_route_id", item.busRouteId);
        values.put("bus_route_name", item.busRouteName);
        values.put("bus_route_type", item.busRouteType);
        values.put("bus_group_type", item.getBusGroupType());
        values.put("station_st_ed", item.stationStEd);
        values.put("data_type", item.dataType);
        values.put("memo_desc", item.memoDesc);
        // getLastOrderNum runs its own query before the insert. If the highest order is 3, the new
        // row gets 4.
        values.put("order_num", getLastOrderNum() + 1);
        values.put("gps_lati", item.gpsLati);
        values.put("gps_long", item.gpsLong);
        return db.insert("TBL_FAVORITE_LIST", null, values);
    }

    /**
     * "ST" matches on ars_id and "BS" on bus_route_id. Any other type returns false, and dataType
     * must not be null because equals is called on it.
     */
    public boolean isFavorite(String dataType, String dataId) {
        if(dataType.equals("ST")) {
            Cursor cursor = db.query(true, "TBL_FAVORITE_LIST", null, "ars_id = ?", new String[] {dataId}, null, null, null, null);
            try {
                // The finally block still closes the cursor when the return inside try is taken.
                if(cursor != null && cursor.getCount() > 0)
                    return true;
            } finally {
                if(cursor != null) cursor.close();
            }
        }
        else if(dataType.equals("BS")) {
            Cursor cursor = db.query(true, "TBL_FAVORITE_LIST", null, "bus_route_id = ?", new String[] {dataId}, null, null, null, null);
            try {
                if(cursor != null && cursor.getCount() > 0)
                    return true;
            } finally {
                if(cursor != null) cursor.close();
            }
        }
        return false;
    }

    public BusDao open() {
        // Version 1 is fixed here. If it were raised, the helper would call onUpgrade, which only
        // creates tables that are missing, so existing tables keep their columns.
        helper = new DatabaseHelper(context, "jeju-busro.sqlite", null, 1);
        db = helper.getWritableDatabase();
        return this;
    }

    public Cursor getCurrentSearchList(String searchType) {
        String where = "search_type = ?";
        // Newest first. On an empty result moveToFirst fails, so callers must check the count
        // before reading.
        Cursor cursor = db.query(true, "TBL_CURRENT_SEARCH_LIST", null, where, new String[] {searchType}, null, null, "_id DESC", null);
        if(cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getFavoriteList() {
        // Ordered by order_num. Reordering depends on updateOrderNum having set these values.
        Cursor cursor = db.query(true, "TBL_FAVORITE_LIST", null, null, null, null, null, "order_num", null);
        if(cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public int updateMemo(int favoriteAutoId, String memo) {
        ContentValues values = new ContentValues();
        values.put("memo_desc", memo);
        String where = "_id = ?";
        String[] whereArgs = new String[] {"" + favoriteAutoId};
        // Returns the number of rows changed, which is 0 for an unknown id.
        return db.update("TBL_FAVORITE_LIST", values, where, whereArgs);
    }

    /**
     * Only the one row changes and other rows are not shifted, so a caller that moves an item must
     * update each affected row.
     */
    public int updateOrderNum(int favoriteAutoId, int orderNum) {
        ContentValues values = new ContentValues();
        values.put("order_num", orderNum);
        String where = "_id = ?";
        String[] whereArgs = new String[] {"" + favoriteAutoId};
        return db.update("TBL_FAVORITE_LIST", values, where, whereArgs);
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, dbName, cursorFactory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // brt_class, brt_direction, way_point_name and the temp columns are never written by
            // insertFavorite, so they stay null for rows added here.
            String sql = "create table if not exists TBL_FAVORITE_LIST(_id integer primary key autoincrement, ars_id text" +
                    ", station_name text, bus_route_id text, bus_route_name text, bus_route_type text" +
                    ", bus_group_type text, brt_class text, brt_direction text, way_point_name text" +
                    ", station_st_ed text, data_type text, memo_desc text, order_num integer" +
                    ", gps_lati text, gps_long text, temp_1 text, temp_2 text, temp_3 text);";
            db.execSQL(sql);

            sql = "create table if not exists TBL_CURRENT_SEARCH_LIST(_id integer primary key autoincrement, search_type text, search_text text, temp_1 text, temp_2 text, temp_3 text);";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs the same statements as onCreate.
            String sql = "create table if not exists TBL_FAVORITE_LIST(_id integer primary key autoincrement, ars_id text" +
                    ", station_name text, bus_route_id text, bus_route_name text, bus_route_type text" +
                    ", bus_group_type text, brt_class text, brt_direction text, way_point_name text" +
                    ", station_st_ed text, data_type text, memo_desc text, order_num integer" +
                    ", gps_lati text, gps_long text, temp_1 text, temp_2 text, temp_3 text);";
            db.execSQL(sql);

            sql = "create table if not exists TBL_CURRENT_SEARCH_LIST(_id integer primary key autoincrement, search_type text, search_text text, temp_1 text, temp_2 text, temp_3 text);";
            db.execSQL(sql);
        }
    }
}
