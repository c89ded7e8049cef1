/*
 * Mutable record of a saved favorite entry: ID, stop and route identifiers and names, type
 * strings, start and end text, data type, memo, sort order and GPS coordinates. Most fields are
 * public with matching setters; only busGroupType is private, and its getter turns null or empty
 * into "".
 */
package com.galvedex.busrojeju.model;

import android.text.TextUtils;

public class FavoriteItem {
    /**
     * Integer fields default to 0 and strings to "", so a new FavoriteItem has no null fields
     * until a setter stores one.
     */
    public int _ID = 0;
    public String arsId = "";
    public String stationName = "";
    public String busRouteId = "";
    public String busRouteName = "";
    public String busRouteType = "";

    private String busGroupType = "";
    public String stationStEd = "";
    public String dataType = "";
    public String memoDesc = "";
    public int orderNum = 0;
    public String gpsLati = "";
    public String gpsLong = "";


    public FavoriteItem() {

    }

    public String getBusGroupType() {
        if(TextUtils.isEmpty(busGroupType)) {
            busGroupType = "";
        }
        return busGroupType;
    }

    /**
     * setId writes the public _ID field, and there is no matching getter, so reads go straight to
     * the field.
     */
    public void setId(int _id) {
        this._ID = _id;
    }

    public void setArsId(String arsId) {
        this.arsId = arsId;
    }

    public void setStationName(String name) {
        this.stationName = name;
    }

    public void setBusRouteId(String id) {
        this.busRouteId = id;
    }

    public void setBusRouteName(String name) {
        this.busRouteName = name;
    }

    public void setBusRouteType(String type) {
        this.busRouteType = type;
    }

    public void setBusGroupType(String busGroupType) {
        this.busGroupType = busGroupType;
    }

    public void setStationStEd(String stEd) {
        this.stationStEd = stEd;
    }

    public void setDataType(String type) {
        this.dataType = type;
    }

    public void setMemoDesc(String desc) {
        this.memoDesc = desc;
    }

    public void setOrderNum(int num) {
        this.orderNum = num;
    }

    public void setGpsLati(String gpsLati) {
        this.gpsLati = gpsLati;
    }

    public void setGpsLong(String gpsLong) {
        this.gpsLong = gpsLong;
    }
}
