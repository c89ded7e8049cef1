/*
 * Holds one station of a list as strings: its ID, mobile number, coordinates, and its own and the
 * next station's names in Korean, English, Japanese and Chinese. Every getter replaces a null or
 * empty field with a default and stores it, so nothing returned is null. The two public name
 * getters take a Context and pick a language from the device country code given by LocaleUtil,
 * using the same mapping as StationArrivalInfo.
 */
package com.galvedex.busrojeju.model;

import android.content.Context;
import android.text.TextUtils;

import com.galvedex.busrojeju.util.LocaleUtil;

public class StationList {
    private String stationId = "";            // 정류장 ID
    private String stationNm = "";            // 정류장 명
    private String mobiNum = "";              // 모바일번호
    private String localX = "";               // GPS X좌표
    private String localY = "";               // GPS Y좌표
    private String nextStationNm = "";        // 다음정류소명
    private String stationEngNm = "";         // 정류장 영문명
    private String stationChnNm = "";         // 정류장 중국어명
    private String stationJpnNm = "";         // 정류장 일본어명
    private String nextStationEngNm = "";     // 다음정류소명 영문명
    private String nextStationChnNm = "";     // 다음정류소명 중국어명
    private String nextStationJpnNm = "";     // 다음정류소명 일본어명

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null translation becomes "" and stays in
     * the field for later reads.
     */
    private String getNextStationChnNm() {
        if(TextUtils.isEmpty(nextStationChnNm)) {
            nextStationChnNm = "";
        }
        return nextStationChnNm;
    }

    private String getNextStationEngNm() {
        if(TextUtils.isEmpty(nextStationEngNm)) {
            nextStationEngNm = "";
        }
        return nextStationEngNm;
    }

    private String getNextStationJpnNm() {
        if(TextUtils.isEmpty(nextStationJpnNm)) {
            nextStationJpnNm = "";
        }
        return nextStationJpnNm;
    }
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

    /**
     * Unlike the other fields, an empty coordinate defaults to "0". A caller's Double.parseDouble
     * then gets 0.0 instead of a NumberFormatException on "". The field itself is overwritten, so
     * later reads also see "0".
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

    public String getMobiNum() {
        if(TextUtils.isEmpty(mobiNum)) {
            mobiNum = "";
        }
        return mobiNum;
    }

    /**
     * Country "KR" returns the Korean next-stop name, "JP" the Japanese one, "CN" or "TW" the
     * Chinese one, and any other code, including "", the English one; an empty translation is
     * returned as "".
     */
    public String getNextStationNm(Context context) {
        String countryCode = LocaleUtil.getCountryCode(context);
        if(countryCode.equals("KR")) {
            return getNextStationNm();
        } else if(countryCode.equals("JP")){
            return getNextStationJpnNm();
        } else if(countryCode.equals("CN") || countryCode.equals("TW")) {
            return getNextStationChnNm();
        }
        return getNextStationEngNm();
    }

    public String getStationId() {
        if(TextUtils.isEmpty(stationId)) {
            stationId = "";
        }
        return stationId;
    }

    /**
     * Same mapping for the station's own name; for example, a ja_JP locale gives "JP" and so the
     * Japanese field.
     */
    public String getStationNm(Context context) {
        String countryCode = LocaleUtil.getCountryCode(context);
        if(countryCode.equals("KR")) {
            return getStationNm();
        } else if(countryCode.equals("JP")){
            return getStationJpnNm();
        } else if(countryCode.equals("CN") || countryCode.equals("TW")) {
            return getStationChnNm();
        }
        return getStationEngNm();
    }

    private String getNextStationNm() {
        if(TextUtils.isEmpty(nextStationNm)) {
            nextStationNm = "";
        }
        return nextStationNm;
    }

    private String getStationNm() {
        if(TextUtils.isEmpty(stationNm)) {
            stationNm = "";
        }
        return stationNm;
    }
}
