package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds one forecast row: date, weather icon and text, temperature, wind, humidity and pressure,
 * plus the divider shown between days.
 */
public abstract class WeatherListBinding extends ViewDataBinding {
    public final ImageView dayDivider;
    public final ImageView weatherIconView;
    public final TextView dateText;
    public final TextView weatherText;
    public final TextView humidityText;
    public final TextView pressureText;
    public final TextView tempText;
    public final TextView windText;

    /**
     * The argument order must match the cast order in WeatherItemBindingImpl.
     */
    protected WeatherListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView dayDivider, ImageView weatherIconView, TextView dateText,
                                 TextView weatherText, TextView humidityText, TextView pressureText,
                                 TextView tempText, TextView windText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayDivider = dayDivider;
        this.weatherIconView = weatherIconView;
        this.dateText = dateText;
        this.weatherText = weatherText;
        this.humidityText = humidityText;
        this.pressureText = pressureText;
        this.tempText = tempText;
        this.windText = windText;
    }
}
