/*
 * Callback that the listener form of queryWeather runs after storing a complete live-weather
 * result.
 */
package com.obvotix.sj.main.map;

public interface WeatherChangeListener {
    public void onWeatherChange();
}
