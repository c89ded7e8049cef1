/*
 * Serializable snapshot of one bus: the stop it is at, plate number, low-floor flag and X and Y
 * coordinates. Getters turn a null or empty field into a fallback and store it, "0" for the
 * coordinates and "" otherwise.
 */
package com.galvedex.busrojeju.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BusPosList implements Serializable {

    /**
     * These fields have no setters in this class and start as "" from the constructor.
     */
    private String currStationId,		// 현재위치한 정류소ID
                        plateNo,			// 버스번호(차량번호)
                        lowPlateTp,        // 저상버스 유무
                        localX,            // 현재위치 X좌표
                        localY;            // 현재위치 Y좌표

    public BusPosList() {
        this.currStationId = "";
        this.plateNo = "";
        this.lowPlateTp = "";
        this.localX = "";
        this.localY = "";
    }

    public String getCurrStationId() {
        if(TextUtils.isEmpty(currStationId)) {
            currStationId = "";
        }
        return currStationId;
    }

    /**
     * Example: an empty localX reads as "0", while "126.5" is returned unchanged.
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

    public String getLowPlateTp() {
        if(TextUtils.isEmpty(lowPlateTp)) {
            lowPlateTp = "";
        }
        return lowPlateTp;
    }

    public String getPlateNo() {
        if(TextUtils.isEmpty(plateNo)) {
            plateNo = "";
        }
        return plateNo;
    }
}
