/*
 * Serializable record for one nearby stop: city code, GPS latitude and longitude, stop ID, name
 * and number. Setters and public fields write freely, while getters turn a null or empty field
 * into "" or, for the coordinates, "0", and store that value back.
 */
package com.galvedex.busrojeju.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AroundList implements Serializable {

    public String citycode;				// 도시고유번호
    public String gpslati;				// GPS 위도
    public String gpslong;				// GPS 경도
    public String nodeid;				// 정류소 ID
    public String nodenm;				    // 정류소 이름

    /**
     * Unlike the other fields this one is private, so callers reach it only through getNodeno and
     * setNodeno.
     */
    private String nodeno;				    // 정류소 번호

    public AroundList() {
        this.citycode = "";
        this.gpslati = "";
        this.gpslong = "";
        this.nodeid = "";
        this.nodenm = "";
        this.nodeno = "";
    }


    public String getCitycode() {
        if(TextUtils.isEmpty(citycode)) {
            citycode = "";
        }
        return citycode;
    }
    /**
     * A null or empty latitude becomes "0" rather than "", unlike the ID and name getters.
     */
    public String getGpslati() {
        if(TextUtils.isEmpty(gpslati)) {
            gpslati = "0";
        }
        return gpslati;
    }
    public String getGpslong() {
        if(TextUtils.isEmpty(gpslong)) {
            gpslong = "0";
        }
        return gpslong;
    }
    public String getNodeid() {
        if(TextUtils.isEmpty(nodeid)) {
            nodeid = "";
        }
        return nodeid;
    }
    public String getNodenm() {
        if(TextUtils.isEmpty(nodenm)) {
            nodenm = "";
        }
        return nodenm;
    }
    public String getNodeno() {
        if(TextUtils.isEmpty(nodeno)) {
            nodeno = "";
        }
        return nodeno;
    }
    /**
     * Setters store the argument as given, null included; the getters apply the fallback on the
     * next read.
     */
    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
    public void setGpslati(String gpslati) {
        this.gpslati = gpslati;
    }
    public void setGpslong(String gpslong) {
        this.gpslong = gpslong;
    }
    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }
    public void setNodenm(String nodenm) {
        this.nodenm = nodenm;
    }
    public void setNodeno(String nodeno) {
        this.nodeno = nodeno;
    }
}
