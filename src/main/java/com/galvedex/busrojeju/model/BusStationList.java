/*
 * Describes one route with its stops: route ID, number, name, type strings, start and end names in
 * Korean plus English, Japanese and Chinese, and one StationInfoList per stop. Each stop carries a
 * BusPosList for bus position data at it. Name lookups that take a Context choose a language from
 * the country code LocaleUtil returns. Route-level getters hand back fields as stored, while the
 * stop getters replace null or empty values with "" or "0".
 */
package com.galvedex.busrojeju.model;

import android.content.Context;
import android.text.TextUtils;

import com.galvedex.busrojeju.util.LocaleUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class BusStationList implements Serializable {

    private String  routeId,		// 노선ID
                        routeNum,		// 노선번호
                        routeNm,		// 노선명
                        govTypeStr,
                        busTypeStr,
                        routeSubNm,		// 서브노선명
                        orgtNm,		    // 기점명
                        dstNm,		    // 종점명

                        orgtsEngNm,     // 기점명(영)
                        orgtsChnNm,     // 기점명(중)
                        orgtsJpnNm,     // 기점명(일)
                        dstsEngNm,      // 종점명(영)
                        dstsChnNm,      // 종점명(중)
                        dstsJpnNm;      // 종점명(일)

    /**
     * Starts as an empty list, and getStationInfoList returns this same list rather than a copy,
     * so changes made through it change this route.
     */
    private ArrayList<StationInfoList> stationInfoList;		// 정류소 정보 배열

    public BusStationList() {
        this.routeId = "";
        this.routeNum = "";
        this.routeNm = "";
        this.govTypeStr = "";
        this.busTypeStr = "";
        this.routeSubNm = "";
        this.orgtNm = "";
        this.dstNm = "";
        this.orgtsEngNm = "";
        this.orgtsChnNm = "";
        this.orgtsJpnNm = "";
        this.dstsEngNm = "";
        this.dstsChnNm = "";
        this.dstsJpnNm = "";
        this.stationInfoList = new ArrayList<>();
    }

    /**
     * Unlike BusList, these getters do no null check: a null field comes back as null, through the
     * Context getters too.
     */
    private String getDstsChnNm() {
        return dstsChnNm;
    }
    private String getDstsEngNm() {
        return dstsEngNm;
    }
    private String getDstsJpnNm() {
        return dstsJpnNm;
    }
    private String getOrgtsChnNm() {
        return orgtsChnNm;
    }
    private String getOrgtsEngNm() {
        return orgtsEngNm;
    }
    private String getOrgtsJpnNm() {
        return orgtsJpnNm;
    }

    public String getBusTypeStr() {
        return busTypeStr;
    }
    /**
     * Country code "KR" gives the Korean end name, "JP" the Japanese one, "CN" or "TW" the Chinese
     * one, and any other code the English one; for example "TW" returns dstsChnNm.
     */
    public String getDstNm(Context context) {
        String locale = LocaleUtil.getCountryCode(context);
        if(locale.equals("KR")) {
            return getDstNm();
        }
        else {
            if(locale.equals("JP")) {
                return getDstsJpnNm();
            }
            else if(locale.equals("CN") || locale.equals("TW")) {
                return getDstsChnNm();
            }
            else {
                return getDstsEngNm();
            }
        }
    }
    public String getGovTypeStr() {
        return govTypeStr;
    }
    /**
     * Mirrors getDstNm(Context) for the start stop name, with the same four-way choice.
     */
    public String getOrgtNm(Context context) {
        String locale = LocaleUtil.getCountryCode(context);
        if(locale.equals("KR")) {
            return getOrgtNm();
        }
        else {
            if(locale.equals("JP")) {
                return getOrgtsJpnNm();
            }
            else if(locale.equals("CN") || locale.equals("TW")) {
                return getOrgtsChnNm();
            }
            else {
                return getOrgtsEngNm();
            }
        }
    }
    public String getRouteId() {
        return routeId;
    }
    public String getRouteNm() {
        return routeNm;
    }
    public String getRouteNum() {
        return routeNum;
    }
    public String getRouteSubNm() {
        return routeSubNm;
    }
    public ArrayList<StationInfoList> getStationInfoList() { return stationInfoList; }
    private String getDstNm() {
        return dstNm;
    }
    private String getOrgtNm() {
        return orgtNm;
    }

    /**
     * Inner, not static: each stop needs an enclosing BusStationList, and serializing a stop also
     * writes that route.
     */
    public class StationInfoList implements Serializable {

        private String stationId,			// 정류소ID
                            stationNm,		    // 정류소명
                            localX,             // 정류소 위치 X 좌표
                            localY,             // 정류소 위치 Y 좌표

                            stationEngNm,       // 정류소 명(영)
                            stationChnNm,       // 정류소 명(중)
                            stationJpnNm;       // 정류소 명(일)

        /**
         * Defaults to an empty BusPosList whose fields read as "" or "0"; getBusPosInfo rebuilds
         * it if it was set to null.
         */
        private BusPosList busPosInfo;      // bus position in this station.

        public StationInfoList() {
            this.stationId = "";
            this.stationNm = "";
            this.localX = "";
            this.localY = "";
            this.stationEngNm = "";
            this.stationChnNm = "";
            this.stationJpnNm = "";
            this.busPosInfo = new BusPosList();
        }

        /**
         * Private language-specific names, reached only through getStationNm(Context); each turns
         * null into "" and stores it.
         */
        private String getStationChnNm() {
            if(TextUtils.isEmpty(stationChnNm)) {
                stationChnNm = "";
            }
            return stationChnNm;
        }
        private String getStationEngNm() {
            if(TextUtils.isEmpty(stationEngNm)) {
                stationEngNm = "";
            }
            return stationEngNm;
        }
        private String getStationJpnNm() {
            if(TextUtils.isEmpty(stationJpnNm)) {
                stationJpnNm = "";
            }
            return stationJpnNm;
        }
        public BusPosList getBusPosInfo() {
            if(busPosInfo == null) {
                busPosInfo = new BusPosList();
            }
            return busPosInfo;
        }
        /**
         * Missing coordinates read as "0", so an empty localX yields "0".
         */
        public String getLocalX() {
            if(TextUtils.isEmpty(localX)) {
                localX = "0";
            }
            return localX;
        }
        public String getLocalY() {
            if(TextUtils.isEmpty(localY)) {
                localY = "0";
            }
            return localY;
        }
        public String getStationId() {
            if(TextUtils.isEmpty(stationId)) {
                stationId = "";
            }
            return stationId;
        }
        /**
         * Same country-code choice as the route names: "KR" Korean, "JP" Japanese, "CN" or "TW"
         * Chinese, anything else English. Unlike the route getters, no branch here returns null,
         * because each private getter normalises its field first.
         */
        public String getStationNm(Context context) {
            String locale = LocaleUtil.getCountryCode(context);
            if(locale.equals("KR")) {
                return getStationNm();
            }
            else {
                if(locale.equals("JP")) {
                    return getStationJpnNm();
                }
                else if(locale.equals("CN") || locale.equals("TW")) {
                    return getStationChnNm();
                }
                else {
                    return getStationEngNm();
                }
            }
        }

        /**
         * Stores the argument as is; a null here is replaced by a new empty BusPosList on the next
         * getBusPosInfo call.
         */
        public void setBusPosInfo(BusPosList busPosInfo) {
            this.busPosInfo = busPosInfo;
        }

        private String getStationNm() {
            if(TextUtils.isEmpty(stationNm)) {
                stationNm = "";
            }
            return stationNm;
        }
    }
}
