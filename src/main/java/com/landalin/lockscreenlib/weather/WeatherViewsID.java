/*
 * Holds the layout view ids that WeatherUtils looks up to show temperature, pressure, humidity,
 * wind and the weather icon.
 */
package com.landalin.lockscreenlib.weather;

public class WeatherViewsID {
    public int tempId;
    public int pressureId;
    public int humidityId;
    public int windId;
    public int iconId;
    public int cityId;
    public int descreptionId;

    /**
     * Sets five of the seven ids; cityId and descreptionId stay 0 unless assigned directly.
     */
    public WeatherViewsID(int t_id, int p_id, int h_id, int w_id, int i_id) {
        tempId = t_id;
        pressureId = p_id;
        humidityId = h_id;
        windId = w_id;
        iconId = i_id;
    }

    public void setArgCount(Integer... _args) {
        Integer[] ids = new Integer[_args.length];
        for (int i = 0; i < _args.length; i++) {
            ids[i] = _args[i];
        }
    }
}
