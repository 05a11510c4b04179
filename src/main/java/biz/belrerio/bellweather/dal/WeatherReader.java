/*
 * Builds the request URL from the shared base URL and the woeid, reads the whole response as one
 * string, and maps the first entries of its consolidated array to Weather objects through round.
 * UserSettings.scaleF is read at call time, so the days are created in whatever scale is selected
 * then.
 */
package biz.belrerio.bellweather.dal;

import biz.belrerio.bellweather.models.Weather;
import biz.belrerio.bellweather.util.AppConstants;
import biz.belrerio.bellweather.util.UserSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads the forecast of one location from the weather web service. It blocks, so call it off the
 * UI thread.
 */
public class WeatherReader {

    /**
     * Returns at most WEATHER_ITEMS_LIMIT days in the user selected scale. An unknown woeid, an
     * unreachable service or malformed JSON throws.
     */
    public static ArrayList<Weather> read(Integer woeid) throws IOException, JSONException {
        // With a base ending in /api/location/ and woeid 44418 the path is /api/location/44418/,
        // the form the test server matches.
        HttpURLConnection connection = (HttpURLConnection) new URL(UserSettings.baseUrl + woeid + "/").openConnection();
        connection.setConnectTimeout(UserSettings.TIMEOUT_MS);
        connection.setReadTimeout(UserSettings.TIMEOUT_MS);
        try {
            // The \\A delimiter makes next() return the whole stream as one token; a 404 makes
            // getInputStream throw, and an empty body makes next() throw the unchecked
            // NoSuchElementException.
            String json = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            JSONArray days = new JSONObject(json).getJSONArray(Weather.JSON_W_CONSOLIDATED);
            ArrayList<Weather> listWeather = new ArrayList<Weather>();
            for (int i = 0; i < days.length() && i < AppConstants.WEATHER_ITEMS_LIMIT; i++) {
                JSONObject day = days.getJSONObject(i);
                listWeather.add(new Weather(day.getString(Weather.JSON_W_DATE), round(day, Weather.JSON_W_TEMP),
                        round(day, Weather.JSON_W_TEMP_MIN), round(day, Weather.JSON_W_TEMP_MAX),
                        round(day, Weather.JSON_W_HUMID), day.getString(Weather.JSON_W_CONDITION),
                        round(day, Weather.JSON_W_WIND_SPEED), UserSettings.scaleF));
            }
            return listWeather;
        } finally {
            connection.disconnect();
        }
    }

    private static Integer round(JSONObject day, String key) throws JSONException {
        // Math.round rounds half up and returns a long, cast here to int: 21.4 gives 21, -0.6
        // gives -1 and 29.5 gives 30.
        return (int) Math.round(day.getDouble(key));
    }
}
