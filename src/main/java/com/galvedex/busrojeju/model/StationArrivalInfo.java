/*
 * Holds one bus's arrival record at a station as strings. The record covers route identifiers, the
 * origin, destination and current-stop names in Korean, English, Japanese and Chinese, and
 * travel-time, remaining-stop, operator and vehicle fields. Every getter turns a null or empty
 * field into "" and writes that back, so nothing it returns is null. The three public name getters
 * take a Context and read its country code through LocaleUtil on each call. That code picks one
 * private single-language getter, so the result follows the device locale at call time, not at
 * construction.
 */
package com.galvedex.busrojeju.model;

import android.content.Context;
import android.text.TextUtils;

import com.galvedex.busrojeju.util.LocaleUtil;

public class StationArrivalInfo {
    private String routeId = "";              // 해당버스 노선ID
    private String routeNum = "";             // 해당버스 노선번호
    private String routeNm = "";              // 해당버스 노선명
    private String routeSubNm = "";           // 해당버스 노선부연계막
    private String orgtNm = "";               // 해당버스 기점정류소 명
    private String dstNm = "";                // 해당버스 종점정류소명

    private String currStationNm = "";        // 해당버스 현재버스가 위치한 (가장 근접한) 정류소명
    private String govTypeStr = "";           // 해당버스 운수사구분
    private String busTypeStr = "";           // 해당버스 차량타입
    private String predictTravTm = "";        // 해당버스 예측이동시간
    private String remainStation = "";        // 해당버스 잔여정류소 정거장 수
    private String lowPlateTp = "";           // 해당버스 저상버스 여부
    private String orgtsEngNm = "";           // 해당버스 기점정류소 영문명
    private String orgtsChnNm = "";           // 해당버스 기점정류소 중국어명
    private String orgtsJpnNm = "";           // 해당버스 기점정류소 일본어명
    private String dstsEngNm = "";            // 해당버스 종점정류소 영문명
    private String dstsChnNm = "";            // 해당버스 종점정류소 중국어명
    private String dstsJpnNm = "";            // 해당버스 종점정류소 일본어명
    private String currStationEngNm = "";     // 해당버스 현재버스가 위치한 (가장 근접한) 정류소명 영문명
    private String currStationJpnNm = "";     // 해당버스 현재버스가 위치한 (가장 근접한) 정류소명 일본어명
    private String currStationChnNm = "";     // 해당버스 현재버스가 위치한 (가장 근접한) 정류소명 중국어명

    /**
     * TextUtils.isEmpty is true for both null and "", so this branch replaces a null field with ""
     * and stores it; an already empty field is just rewritten with "". Every getter in this class
     * follows the same pattern.
     */
    private String getCurrStationChnNm() {
        if(TextUtils.isEmpty(currStationChnNm)) {
            currStationChnNm = "";
        }
        return currStationChnNm;
    }

    private String getCurrStationEngNm() {
        if(TextUtils.isEmpty(currStationEngNm)) {
            currStationEngNm = "";
        }
        return currStationEngNm;
    }

    private String getCurrStationJpnNm() {
        if(TextUtils.isEmpty(currStationJpnNm)) {
            currStationJpnNm = "";
        }
        return currStationJpnNm;
    }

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

    /**
     * The other public getters apply the same null-to-"" rule with no locale choice, because each
     * of these values has a single field.
     */
    public String getBusTypeStr() {
        if(TextUtils.isEmpty(busTypeStr)) {
            busTypeStr = "";
        }
        return busTypeStr;
    }
    /**
     * Chooses the current-stop name by country: "KR" gives the Korean field, "JP" the Japanese
     * one, and "CN" or "TW" the Chinese one. Every other code, including "" when the locale has no
     * country, gives the English one. Example: a zh_TW locale yields "TW" and so
     * getCurrStationChnNm(). An empty translation comes back as "", not as the Korean name.
     */
    public String getCurrStationNm(Context context) {
        String countryCode = LocaleUtil.getCountryCode(context);
        if(countryCode.equals("KR")) {
            return getCurrStationNm();
        } else if(countryCode.equals("JP")){
            return getCurrStationJpnNm();
        } else if(countryCode.equals("CN") || countryCode.equals("TW")) {
            return getCurrStationChnNm();
        }
        return getCurrStationEngNm();
    }
    /**
     * Same country mapping, applied to the destination name; for "US" it returns the English
     * destination field.
     */
    public String getDstNm(Context context) {
        String countryCode = LocaleUtil.getCountryCode(context);
        if(countryCode.equals("KR")) {
            return getDstNm();
        } else if(countryCode.equals("JP")){
            return getDstsJpnNm();
        } else if(countryCode.equals("CN") || countryCode.equals("TW")) {
            return getDstsChnNm();
        }
        return getDstsEngNm();
    }

    public String getGovTypeStr() {
        if(TextUtils.isEmpty(govTypeStr)) {
            govTypeStr = "";
        }
        return govTypeStr;
    }

    public String getLowPlateTp() {
        if(TextUtils.isEmpty(lowPlateTp)) {
            lowPlateTp = "";
        }
        return lowPlateTp;
    }

    /**
     * Same mapping for the origin name; the private no-argument getOrgtNm() below is the Korean
     * branch.
     */
    public String getOrgtNm(Context context) {
        String countryCode = LocaleUtil.getCountryCode(context);
        if(countryCode.equals("KR")) {
            return getOrgtNm();
        } else if(countryCode.equals("JP")){
            return getOrgtsJpnNm();
        } else if(countryCode.equals("CN") || countryCode.equals("TW")) {
            return getOrgtsChnNm();
        }
        return getOrgtsEngNm();
    }

    /**
     * Travel time is kept as text; when absent the result is "" rather than a number, so any
     * numeric parse of it must allow for the empty string.
     */
    public String getPredictTravTm() {
        if(TextUtils.isEmpty(predictTravTm)) {
            predictTravTm = "";
        }
        return predictTravTm;
    }

    /**
     * The remaining-stop count follows the same rule: "" when absent, never "0".
     */
    public String getRemainStation() {
        if(TextUtils.isEmpty(remainStation)) {
            remainStation = "";
        }
        return remainStation;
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
     * The private Korean-name getters are reachable only through the Context overloads above, so
     * outside callers always go through the locale choice.
     */
    private String getCurrStationNm() {
        if(TextUtils.isEmpty(currStationNm)) {
            currStationNm = "";
        }
        return currStationNm;
    }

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
