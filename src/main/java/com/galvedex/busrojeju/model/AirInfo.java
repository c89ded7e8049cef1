/*
 * Holds a list of air-quality readings, each with a timestamp and value and grade strings for
 * PM10, PM2.5 and ozone. Every getter replaces a null or empty field with a fallback and writes it
 * back into the field, so later reads return that fallback and no getter here returns null.
 */
package com.galvedex.busrojeju.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class AirInfo {

    private ArrayList<AirItem> items = new ArrayList<>();

    /**
     * A null list is replaced by a new empty one and kept, so items added to the returned list
     * stay in this AirInfo.
     */
    public ArrayList<AirItem> getItems() {
        if(items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Inner, not static, so each AirItem needs an enclosing AirInfo instance.
     */
    public class AirItem {

        private String dataTime = "",
                            pm10Value = "",
                            pm10Grade = "",
                            pm25Value = "",
                            pm25Grade = "",
                            o3Value = "",
                            o3Grade = "";

        public String getDataTime() {
            if(TextUtils.isEmpty(dataTime)) {
                dataTime = "";
            }
            return dataTime;
        }

        public String getO3Grade() {
            if(TextUtils.isEmpty(o3Grade)) {
                o3Grade = "0";
            }
            return o3Grade;
        }

        /**
         * Value getters also map "-" to "0": for example "-" and "" both give "0", while "35"
         * comes back unchanged. Grade getters do not check for "-".
         */
        public String getO3Value() {
            if(TextUtils.isEmpty(o3Value)) {
                o3Value = "0";
            }
            if(o3Value.equals("-")) {
                o3Value = "0";
            }
            return o3Value;
        }

        public String getPm10Grade() {
            if(TextUtils.isEmpty(pm10Grade)) {
                pm10Grade = "0";
            }
            return pm10Grade;
        }

        public String getPm10Value() {
            if(TextUtils.isEmpty(pm10Value)) {
                pm10Value = "0";
            }
            if(pm10Value.equals("-")) {
                pm10Value = "0";
            }
            return pm10Value;
        }

        public String getPm25Grade() {
            if(TextUtils.isEmpty(pm25Grade)) {
                pm25Grade = "0";
            }
            return pm25Grade;
        }

        public String getPm25Value() {
            if(TextUtils.isEmpty(pm25Value)) {
                pm25Value = "0";
            }
            if(pm25Value.equals("-")) {
                pm25Value = "0";
            }
            return pm25Value;
        }
    }
}
