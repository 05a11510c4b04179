package biz.belrerio.bellweather.util;

/**
 * Volatile makes writes visible across threads, but check-then-set updates are not atomic.
 */
public final class UserSettings {

    // Timeout in ms for networking
    public static final int TIMEOUT_MS = 10000;

    // Base url of the weather web service
    public static volatile String baseUrl = AppConstants.BASE_URL;

    // User selected scale, true - Fahrenheit, false - Celsius
    public static volatile boolean scaleF = true;

    // Indicates that a search is in progress
    public static volatile boolean searchOn = false;

}
