/*
 * Describes one bus route: ID, number, name, type strings, start and end stop names in Korean plus
 * English, Japanese and Chinese forms, and a RunBusCount. The getters that take a Context choose
 * which language's name to return from the country code LocaleUtil reports, and the private
 * getters supply the fallback. Every getter turns a null or empty field into "" and stores it, and
 * getRunBusCount builds a RunBusCount when the field is null, so no getter here returns null.
 */
package com.galvedex.busrojeju.model;

import android.content.Context;
import android.text.TextUtils;

import com.galvedex.busrojeju.util.LocaleUtil;

public class BusList {

    /**
     * Only runBusCount has a setter; these strings start as "" from the constructor and have no
     * setter in this class.
     */
    private String  routeId,		// 노선ID
                        routeNum,		// 노선번호
                        routeNm,		// 노선명
                        busTypeStr,
                        govTypeStr,
                        orgtNm,		// 시점명
                        dstNm,		// 종점명
                        routeSubNm,		// 서브노선명
                        orgtsEngNm,
                        orgtsJpnNm,
                        orgtsChnNm,
                        dstsEngNm,
                        dstsJpnNm,
                        dstsChnNm;
    /**
     * setRunBusCount may store null here, which getRunBusCount then replaces with a new empty
     * instance.
     */
    private RunBusCount runBusCount;	// 운행버스수 정보

    public BusList() {
        this.routeId = "";
        this.routeNum = "";
        this.routeNm = "";
        this.busTypeStr = "";
        this.govTypeStr = "";
        this.orgtNm = "";
        this.dstNm = "";
        this.routeSubNm = "";
        this.orgtsEngNm = "";
        this.orgtsJpnNm = "";
        this.orgtsChnNm = "";
        this.dstsEngNm = "";
        this.dstsJpnNm = "";
        this.dstsChnNm = "";
        this.runBusCount = new RunBusCount();
    }

    /**
     * The per-language getters are private, so outside code reaches them only through
     * getOrgtNm(Context) and getDstNm(Context).
     */
    private String getDstsChnNm() {
        if(TextUtils.isEmpty(dstsChnNm)) {
            dstsChnNm = "";
        }
        return dstsChnNm;
    }
    private String getDstsEngNm() {
        if(TextUtils.isEmpty(dstsEngNm)) {
            dstsEngNm = "";
        }
        return dstsEngNm;
    }
    private String getDstsJpnNm() {
        if(TextUtils.isEmpty(dstsJpnNm)) {
            dstsJpnNm = "";
        }
        return dstsJpnNm;
    }
    private String getOrgtsChnNm() {
        if(TextUtils.isEmpty(orgtsChnNm)) {
            orgtsChnNm = "";
        }
        return orgtsChnNm;
    }
    private String getOrgtsEngNm() {
        if(TextUtils.isEmpty(orgtsEngNm)) {
            orgtsEngNm = "";
        }
        return orgtsEngNm;
    }
    private String getOrgtsJpnNm() {
        if(TextUtils.isEmpty(orgtsJpnNm)) {
            orgtsJpnNm = "";
        }
        return orgtsJpnNm;
    }
    public String getBusTypeStr() {
        if(TextUtils.isEmpty(busTypeStr)) {
            busTypeStr = "";
        }
        return busTypeStr;
    }
    /**
     * Picks the end stop name by country code: "KR" gives the Korean name, "JP" the Japanese one,
     * "CN" or "TW" the Chinese one, and any other code, for example "US", the English one. There
     * is no fallback to Korean, so an empty field for the chosen language returns "".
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
        if(TextUtils.isEmpty(govTypeStr)) {
            govTypeStr = "";
        }
        return govTypeStr;
    }
    /**
     * Same country-code choice as getDstNm(Context), applied to the start stop names.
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
        if(TextUtils.isEmpty(routeId)) {
            routeId = "";
        }
        return routeId;
    }
    public String getRouteNm() {
        if(TextUtils.isEmpty(routeNm)) {
            routeNm = "";
        }
        return routeNm;
    }
    public String getRouteNum() {
        if(TextUtils.isEmpty(routeNum)) {
            routeNum = "";
        }
        return routeNum;
    }
    public String getRouteSubNm() {
        if(TextUtils.isEmpty(routeSubNm)) {
            routeSubNm = "";
        }
        return routeSubNm;
    }

    /**
     * Replaces a null count with an empty RunBusCount, whose count then reads as "0".
     */
    public RunBusCount getRunBusCount() {
        if(runBusCount == null) {
            runBusCount = new RunBusCount();
        }
        return runBusCount;
    }
    public void setRunBusCount(RunBusCount runBusCount) {
        this.runBusCount = runBusCount;
    }

    /**
     * These private no-argument getters are what the public Context versions call for the "KR"
     * case.
     */
    private String getDstNm() {
        if(TextUtils.isEmpty(dstNm)) {
            dstNm = "";
        }
        return dstNm;
    }
    private String getOrgtNm() {
        if(TextUtils.isEmpty(orgtNm)) {
            orgtNm = "";
        }
        return orgtNm;
    }
}
