/*
 * Holds a list of forecast entries. Each entry has a time, a MainData with temperature, humidity
 * and pressure, a list of WeatherData with a condition, description and icon, and a WindData with
 * direction and speed. Each nested class sets its own defaults, so a new entry already has
 * non-null parts holding empty strings. Most string getters turn null or empty into "" and store
 * it; pressure falls back to "0" instead.
 */
package com.galvedex.busrojeju.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ForecastData implements Serializable {

    /**
     * Created empty in the constructor; getList returns this same list, and no setter replaces it.
     */
    private ArrayList<DataList>   list;         // 날씨정보

    public ForecastData() {
        list = new ArrayList<>();

    }

    public ArrayList<DataList> getList() {
        return list;
    }

    /**
     * Not static, so each instance is tied to a ForecastData, and that holds for MainData,
     * WeatherData and WindData inside it too. Each is Serializable, so a ForecastData with entries
     * in the list serializes whole, its enclosing instances included.
     */
    public class DataList implements Serializable {
        private String dt;
        private String dt_txt;
        private MainData main;
        private ArrayList<WeatherData> weather;
        private WindData wind;

        /**
         * getMain, getWeather and getWind do no null check, unlike the string getters; they return
         * non-null values because this constructor fills all three fields.
         */
        public DataList() {
            this.dt = "";
            this.dt_txt = "";
            this.main = new MainData();
            this.weather = new ArrayList<>();
            this.wind = new WindData();
        }

        public String getDt() {
            if(TextUtils.isEmpty(dt)) {
                dt = "";
            }
            return dt;
        }

        public String getDt_txt() {
            if(TextUtils.isEmpty(dt_txt)) {
                dt_txt = "";
            }
            return dt_txt;
        }
        /**
         * Returns the live objects, so edits made through them change this entry.
         */
        public MainData getMain() { return main; }
        public ArrayList<WeatherData> getWeather() { return weather; }
        public WindData getWind() { return wind; }

        public class MainData implements Serializable {
            private String temp,
                    temp_min,
                    temp_max,
                    humidity,
                    pressure;       // 기압

            public MainData() {
                this.temp = "";
                this.temp_min = "";
                this.temp_max = "";
                this.humidity = "";
                this.pressure = "";
            }

            public String getHumidity() {
                if(TextUtils.isEmpty(humidity)) {
                    humidity = "";
                }
                return humidity;
            }
            /**
             * The only MainData getter that falls back to "0" instead of "": an empty pressure
             * reads as "0", while an empty temp reads as "".
             */
            public String getPressure() {
                if(TextUtils.isEmpty(pressure)) {
                    pressure = "0";
                }
                return pressure;
            }
            public String getTemp() {
                if(TextUtils.isEmpty(temp)) {
                    temp = "";
                }
                return temp;
            }
            public String getTemp_max() {
                if(TextUtils.isEmpty(temp_max)) {
                    temp_max = "";
                }
                return temp_max;
            }
            public String getTemp_min() {
                if(TextUtils.isEmpty(temp_min)) {
                    temp_min = "";
                }
                return temp_min;
            }
        }
        /**
         * The weather list starts empty, so getWeather().get(0) throws on an entry that has no
         * weather data.
         */
        public class WeatherData implements Serializable {
            private String  main,           // 날씨 (main text)
                    description,
                    icon;

            public WeatherData() {
                this.main = "";
                this.description = "";
                this.icon = "";
            }
            public String getDescription() {
                if(TextUtils.isEmpty(description)) {
                    description = "";
                }
                return description;
            }
            public String getIcon() {
                if(TextUtils.isEmpty(icon)) {
                    icon = "";
                }
                return icon;
            }
            public String getMain() {
                if(TextUtils.isEmpty(main)) {
                    main = "";
                }
                return main;
            }
        }
        /**
         * Direction and speed both fall back to "" when null or empty, so a numeric parse of
         * either has to handle "".
         */
        public class WindData implements Serializable {
            private String deg, speed;

            public WindData() {
                this.deg = "";
                this.speed = "";
            }
            public String getDeg() {
                if(TextUtils.isEmpty(deg)) {
                    deg = "";
                }
                return deg;
            }
            public String getSpeed() {
                if(TextUtils.isEmpty(speed)) {
                    speed = "";
                }
                return speed;
            }
        }
    }
}
