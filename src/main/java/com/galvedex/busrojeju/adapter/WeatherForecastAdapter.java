/*
 * Turns forecast entries into rows of date with weekday, temperature, wind, humidity, pressure,
 * and a weather icon with a label. onBindViewHolder converts each entry in steps. The timestamp in
 * seconds becomes a formatted local time. The temperature goes from Kelvin to Celsius, the
 * pressure is rounded, and the icon code picks a drawable and text. The formatted time also
 * decides the date color and whether a divider follows the row. The list is fixed at construction,
 * with no method to replace it.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.CommonAppMgr;
import com.galvedex.busrojeju.R;
import com.galvedex.busrojeju.binding.WeatherListBinding;
import com.galvedex.busrojeju.model.ForecastData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class WeatherForecastAdapter extends RecyclerView.Adapter<WeatherForecastAdapter.WeatherViewHolder> {

    /**
     * Used for formatDateWithWeekday. The constructor's cast requires the Application class to be
     * CommonAppMgr.
     */
    private CommonAppMgr appMgr;
    /**
     * Held by reference. getItemCount and the last-row divider check both read its current size.
     */
    private ArrayList<ForecastData.DataList> forecasts;

    public WeatherForecastAdapter(Context context, ArrayList<ForecastData.DataList> forecasts) {
        this.appMgr = (CommonAppMgr)context.getApplicationContext();

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.forecasts = forecasts;
    }

    @Override
    public int getItemCount() {
        return forecasts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherViewHolder holder, final int position) {

        final ForecastData.DataList forecast = forecasts.get(position);
        final String temp = forecast.getMain().getTemp();
        final String windSpeed = forecast.getWind().getSpeed();
        final String humi = forecast.getMain().getHumidity();
        // The pressure string must parse as a double. %.0f rounds it, so "1013.6" shows as "1014".
        double pressure = Double.parseDouble(forecast.getMain().getPressure());
        final String pres = String.format("%.0f", pressure);
        // Only the first weather element is read, so that list must hold at least one entry.
        final String weatherIcon = forecast.getWeather().get(0).getIcon();
        final String weatherMain = forecast.getWeather().get(0).getDescription();

        // dt is in seconds; append "000" to get milliseconds
        long utcTime = Long.parseLong(forecast.getDt()+"000");
        // Example: dt "3600" becomes "3600000" milliseconds. No time zone is set, so the device's
        // default zone applies. The HH:mm part of this pattern is what the divider check below
        // matches.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.KOREA);
        // format accepts the Long as epoch milliseconds.
        String forecastTime = sdf.format(utcTime);

        String forecastDateWithDay = appMgr.formatDateWithWeekday(forecastTime);
        // Kelvin to Celsius
        float finalTemp = Float.parseFloat(temp) - 273.15f;

        holder.binding.dateText.setText(forecastDateWithDay);
        // One decimal place, e.g. 300.15 K minus 273.15 gives "27.0".
        holder.binding.tempText.setText(String.format("%.1f", finalTemp));
        holder.binding.windText.setText("풍속 : "+windSpeed+"㎧");
        final String weatherHumidity = "습도 : "+humi+"%";
        holder.binding.humidityText.setText(weatherHumidity);
        final String weatherPressure = "기압 : "+pres+"hPa";
        holder.binding.pressureText.setText(weatherPressure);
        // The date string is checked for "일" before "토", so a string containing both takes the
        // first color. Anything else gets the dark default.
        if (forecastDateWithDay.contains("일")) {
            holder.binding.dateText.setTextColor(Color.parseColor("#d63641"));
        }
        else if (forecastDateWithDay.contains("토")) {
            holder.binding.dateText.setTextColor(Color.parseColor("#117dc8"));
        }
        else {
            holder.binding.dateText.setTextColor(Color.parseColor("#333333"));
        }

        // Codes 01, 02 and 10 are matched exactly, so day and night get separate drawables. The
        // other groups use contains and share one drawable for both. A code matching no branch
        // leaves the icon and text unset for this bind.
        if (weatherIcon.equals("01d")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_01d);
            holder.binding.weatherText.setText("맑음");
        }
        else if (weatherIcon.equals("01n")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_01n);
            holder.binding.weatherText.setText("맑음");
        }
        else if (weatherIcon.equals("02d")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_02d);
            holder.binding.weatherText.setText("구름 조금");
        }
        else if (weatherIcon.equals("02n")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_02n);
            holder.binding.weatherText.setText("구름 조금");
        }
        else if (weatherIcon.contains("03")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_03);
            holder.binding.weatherText.setText("구름");
        }
        else if (weatherIcon.contains("04")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_04);
            holder.binding.weatherText.setText("구름 많음");
        }
        else if (weatherIcon.contains("09")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_09);
            holder.binding.weatherText.setText("비");
        }
        else if (weatherIcon.equals("10d")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_10d);
            holder.binding.weatherText.setText("약한 비");
        }
        else if (weatherIcon.equals("10n")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_10n);
            holder.binding.weatherText.setText("약한 비");
        }
        else if (weatherIcon.contains("11")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_11);
            holder.binding.weatherText.setText("천둥/번개");
        }
        else if (weatherIcon.contains("13")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_13);
            holder.binding.weatherText.setText("눈");
        }
        else if (weatherIcon.contains("50")) {
            holder.binding.weatherIconView.setBackgroundResource(R.drawable.weather_50);
            holder.binding.weatherText.setText("안개");
        }

        // Divider after the 21:00 entry, except on the last item
        if (forecastTime.endsWith("21:00")) {
            // Example: a 21:00 row shows the divider unless it is the last row, whose position
            // equals getItemCount()-1.
            if (position==(getItemCount()-1)) {
                holder.binding.dayDivider.setVisibility(View.GONE);
            }
            else {
                holder.binding.dayDivider.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Every non-21:00 row hides the divider explicitly, so a recycled row drops an earlier
            // one.
            holder.binding.dayDivider.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public WeatherViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        WeatherListBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout.item_weather_list, viewGroup, false);
        return new WeatherViewHolder(binding);
    }

    /**
     * Holds the binding so bind code reaches the row's views directly.
     */
    public static class WeatherViewHolder extends RecyclerView.ViewHolder {
        public WeatherListBinding binding;
        public WeatherViewHolder(WeatherListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
