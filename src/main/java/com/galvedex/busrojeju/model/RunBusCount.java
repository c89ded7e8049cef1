/*
 * Holds a route ID and its running-bus count as strings; a null or empty ID reads as "" and a null
 * or empty count as "0", each stored back.
 */
package com.galvedex.busrojeju.model;

import android.text.TextUtils;

public class RunBusCount {
    private String  ROUTE_ID,		// 노선ID
                        RUN_BUS_COUNT;		// 운행버스수

    public RunBusCount() {
        this.ROUTE_ID = "";
        this.RUN_BUS_COUNT = "";
    }

    public String getROUTE_ID() {
        if(TextUtils.isEmpty(ROUTE_ID)) {
            ROUTE_ID = "";
        }
        return ROUTE_ID;
    }

    public String getRUN_BUS_COUNT() {
        if(TextUtils.isEmpty(RUN_BUS_COUNT)) {
            RUN_BUS_COUNT = "0";
        }
        return RUN_BUS_COUNT;
    }
}
