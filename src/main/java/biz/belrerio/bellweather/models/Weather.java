/*
 * Holds one day's weather readings, set once through the constructor and read back through
 * getters, plus a scale flag that is the only value a setter can change afterwards. The static
 * strings are the JSON field names for these readings, so code that parses a response can look
 * each value up by key.
 */
package biz.belrerio.bellweather.models;

/**
 * Weather data of one day.
 * Static fields name the matching JSON object fields.
 */
public class Weather {

    /**
     * These keys must match the field names in the service's JSON exactly; a renamed field would
     * no longer be found.
     */
    public static final String JSON_W_DATE = "applicable_date";
    public static final String JSON_W_CONSOLIDATED = "consolidated_weather";
    public static final String JSON_W_CONDITION = "weather_state_name";
    public static final String JSON_W_WIND_SPEED = "wind_speed";
    public static final String JSON_W_HUMID = "humidity";
    public static final String JSON_W_TEMP = "the_temp";
    public static final String JSON_W_TEMP_MIN = "min_temp";
    public static final String JSON_W_TEMP_MAX = "max_temp";

    private String date;
    /**
     * Boxed Integer fields accept null, so a caller unboxing a getter result must check for null
     * first.
     */
    private Integer temperature;
    private Integer temperatureMin;
    private Integer temperatureMax;
    private Integer humidity;
    private String condition;
    private Integer windSpeed;
    private String title;
    private boolean scaleF;

    public Weather(String date, Integer temperature, Integer temperatureMin,
                   Integer temperatureMax, Integer humidity, String condition,
                   Integer windSpeed, Boolean scale) {
        this.date = date;
        this.temperature = temperature;
        this.temperatureMin = temperatureMin;
        this.temperatureMax = temperatureMax;
        this.humidity = humidity;
        this.condition = condition;
        this.windSpeed = windSpeed;
        // The Boolean argument is unboxed here, so passing null throws NullPointerException.
        scaleF = scale;
    }

    public String getDate() {
        return date;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public Integer getTemperatureMin() {
        return temperatureMin;
    }

    public Integer getTemperatureMax() {
        return temperatureMax;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public String getCondition() {
        return condition;
    }

    public Integer getWindSpeed() {
        return windSpeed;
    }

    public Boolean getScaleF() {
        return scaleF;
    }

    /**
     * As in the constructor, a null argument throws NullPointerException when it is unboxed.
     */
    public void setScaleF(Boolean scale) {
        scaleF = scale;
    }
}
