package biz.belrerio.bellweather.util;

/**
 * App constants
 */
public class AppConstants {
    // The base url of a web service for the location and weather data
    public static final String BASE_URL = "https://www.metaweather.com/api/location/";
    // Section indicating search using part of a location name
    public static final String SEARCH_POI = "search/?query=";
    // Section indicating search using geo coordinates
    public static final String SEARCH_LATLON = "search/?lattlong=";

    // The base url of another weather web service
    public static final String OWM_API = "api.openweathermap.org/data/2.5/forecast?";
    /**
     * Starts with "&", so it must follow at least one other query parameter after OWM_API.
     */
    public static final String OWM_KEY = "&APPID=YOUR_API_KEY"; // API key

    // Control number of weather items (days)
    public static final Integer WEATHER_ITEMS_LIMIT = 6;

    // Lookup strings for the sample location data
    public final static String SAMPLE_LOCATION = "SampleLocation";
    public final static String SAMPLE_LOCATION_JSON = "SampleLocationJson";

    // Some symbols
    public final static char UCODE_DEGREE = '\u00B0';
    /**
     * Each symbol is one UTF-16 unit, so it fits in a char and can be appended to a string
     * directly.
     */
    public final static char UCODE_CLOUD = '\u2601';
    public final static char UCODE_SUNRAYS = '\u263C';
    public final static char UCODE_CLEAR_WEATHER = '\u2600';
    public final static char UCODE_UMBRELLA = '\u2602';
    public final static char UCODE_BEACH = '\u26F1';
}
