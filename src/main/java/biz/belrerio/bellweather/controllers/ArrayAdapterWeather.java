/*
 * Builds one forecast row per Weather entry by inflating list_item_weather and filling in the
 * temperature range, current temperature with humidity, date, weekday, wind and condition. The
 * model holds Celsius and m/s values, which are converted to Fahrenheit and mph when the entry's
 * scale flag is set. Temperatures at or above 30 turn text red and at or below 0 turn it blue, and
 * wind speed picks one of three arrow glyphs. getWeekday turns a yyyy-MM-dd date into a day name,
 * or null when the date cannot be read.
 */
package biz.belrerio.bellweather.controllers;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import biz.belrerio.bellweather.R;
import biz.belrerio.bellweather.models.Weather;
import biz.belrerio.bellweather.util.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ArrayAdapterWeather extends ArrayAdapter<Weather> {
    private final char degree = AppConstants.UCODE_DEGREE;
    private final char arrowsUpDown = 0x21C5;
    private final char arrowRight = 0x2192;
    private final char arrowRight2 = 0x21C9;
    private final char arrowRight3 = 0x21DB;
    /**
     * Thresholds are in Celsius and are compared with the raw model values, even when the row
     * shows Fahrenheit.
     */
    private final Integer TEMP_MAX_THRESHOLD = 30;
    private final Integer TEMP_MIN_THRESHOLD = 0;
    /**
     * Wind thresholds are in m/s, the unit the model stores.
     */
    private final Integer WIND_STRONG = 20;
    private final Integer WINDY = 10;

    private final Activity context;
    private ArrayList<Weather> listWeather;

    public ArrayAdapterWeather(Activity context, ArrayList<Weather> listWeather) {
        super(context, 0, listWeather);
        this.context = context;
        this.listWeather = listWeather;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list_item_weather,null,true);
        Weather weather = listWeather.get(position);

        Integer colorRed = Color.parseColor("#ff0000");
        Integer colorBlue = Color.parseColor("#0000ff");
        Boolean scaleFahrenheit = weather.getScaleF();
        Integer iTemperatureMin = weather.getTemperatureMin();
        // Math.round returns a long, hence the cast; for example -5 C gives -5*1.8+32 = 23.
        Integer iTemperatureMinF = (int) Math.round(iTemperatureMin * 1.8 + 32.0);
        // The minimum gets a leading arrow and no unit, because the unit appears once after the
        // maximum, as in "arrow 12/25°C".
        String sTemperatureMin = ""+arrowsUpDown+" "+(scaleFahrenheit ? Integer.toString(iTemperatureMinF) : Integer.toString(iTemperatureMin));
        Integer iTemperatureMax = weather.getTemperatureMax();
        Integer iTemperatureMaxF = (int) Math.round(iTemperatureMax * 1.8 + 32.0);
        String sTemperatureMax = ""+(scaleFahrenheit ? Integer.toString(iTemperatureMaxF) + degree + "F" : Integer.toString(iTemperatureMax) + degree + "C");

        TextView textView = rowView.findViewById(R.id.wTempMax);
        // A single view shows both values, minimum then maximum.
        textView.setText(sTemperatureMin+"/"+sTemperatureMax);

        Integer iTemperature = weather.getTemperature();
        Integer iTemperatureF = (int) Math.round(iTemperature * 1.8 + 32.0);
        Integer iHumidity = weather.getHumidity();
        String sTempinUnits =(scaleFahrenheit ? Integer.toString(iTemperatureF)+ degree + "F ("+iHumidity+"%)" : Integer.toString(iTemperature) + degree + "C ("+iHumidity+"%)");

        textView = rowView.findViewById(R.id.wTemp);
        textView.setText(sTempinUnits);
        // Between the two thresholds the layout's own colour stays; each row is newly inflated, so
        // no earlier colour has to be reset.
        if (iTemperature >= TEMP_MAX_THRESHOLD) textView.setTextColor(colorRed);
        else if (iTemperature <= TEMP_MIN_THRESHOLD) textView.setTextColor(colorBlue);

        String sDate = weather.getDate();
        textView = rowView.findViewById(R.id.wDates);
        textView.setText(sDate);
        // The date is coloured by the day's range, and the maximum is tested first, so a day with
        // max 31 and min -2 shows red.
        if (iTemperatureMax >= TEMP_MAX_THRESHOLD) textView.setTextColor(colorRed);
        else if (iTemperatureMin <= TEMP_MIN_THRESHOLD) textView.setTextColor(colorBlue);

        String sWeekday = getWeekday(sDate);
        // When the date cannot be parsed, the weekday view keeps whatever text the layout gives
        // it.
        if (sWeekday != null) {
            textView = rowView.findViewById(R.id.wWeekday);
            textView.setText(sWeekday);
        }

        Integer iWindSpeed = weather.getWindSpeed();
        // For example 10 m/s * 2.23694 = 22.37, shown as 22 mph.
        Integer iWindSpeedMph = (int) Math.round(iWindSpeed * 2.23694);
        String sWindSpeed = scaleFahrenheit ? iWindSpeedMph+" mph" : iWindSpeed + " m/s";
        // Picked from the raw m/s value: 20 or more gives the triple arrow, 10 to 19 the double,
        // and below 10 the single.
        String sWindDirection = " "+(iWindSpeed >= WIND_STRONG ? arrowRight3 : iWindSpeed >= WINDY ? arrowRight2 : arrowRight);
        textView = rowView.findViewById(R.id.wWind);
        textView.setText(sWindSpeed+sWindDirection);

        textView = rowView.findViewById(R.id.wConditions);
        textView.setText(weather.getCondition());

        return rowView;
    }

    public static String getWeekday(String adate) {
        Date date = null;
        // Both formats use the device's default locale, so the weekday name follows the device
        // language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = dateFormat.parse(adate);
            // The variable is reused for the output pattern, which prints only the full day name.
            dateFormat = new SimpleDateFormat("EEEE");
            return dateFormat.format(date);
        } catch (Exception e) {
            // Any exception, whether from null or unreadable text, gives null, and callers must
            // check for it.
            return null;
        }
    }
}
