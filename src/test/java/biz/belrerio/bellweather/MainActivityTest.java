/*
 * Runs MainActivity under Robolectric against a local HTTP server started before each test on a
 * free port. baseUrl points at that server, and @After stops it and resets baseUrl and scaleF,
 * since UserSettings is static and would leak into later tests. tap registers a DataSetObserver on
 * the weather adapter, clicks a location and idles the main looper until showWeather's UI step has
 * notified. That step notifies on success and on failure alike.
 */
package biz.belrerio.bellweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import biz.belrerio.bellweather.dal.DbHelper;
import biz.belrerio.bellweather.models.Geolocation;
import biz.belrerio.bellweather.util.AppConstants;
import biz.belrerio.bellweather.util.UserSettings;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;

    @Before
    public void startService() throws Exception {
        // Seven days for London, 44418; any other woeid is answered 404.
        StringBuilder json = new StringBuilder("{\"consolidated_weather\":[");
        for (int i = 0; i < 7; i++) {
            // The applicable_date values differ only in their last digit. The decimals make
            // rounding visible: 21.4 to 21, -0.6 to -1, 29.5 to 30, 55.4 to 55 and 9.6 to 10.
            json.append(i > 0 ? "," : "").append("{\"applicable_date\":\"2026-12-1").append(i)
                    .append("\",\"weather_state_name\":\"Clear\",\"wind_speed\":9.6,\"humidity\":55.4,")
                    .append("\"the_temp\":21.4,\"min_temp\":-0.6,\"max_temp\":29.5}");
        }
        final byte[] body = json.append("]}").toString().getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back below to build baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match by path prefix; any path outside this one finds no context, and
        // HttpServer answers 404.
        server.createContext("/api/location/44418/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        UserSettings.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/location/";
    }

    @After
    public void stopService() {
        server.stop(0);
        UserSettings.baseUrl = AppConstants.BASE_URL;
        UserSettings.scaleF = true;
    }

    @Test
    public void firstStartListsSampleLocationsByTitle() {
        ListView locations = start().findViewById(R.id.listLocations);
        assertEquals(10, locations.getCount());
        assertEquals("Amsterdam", text(locations, 0, R.id.txtTitle));
        assertEquals("727232", text(locations, 0, R.id.txtLocationWoeid));
        assertEquals("Tokyo", text(locations, 9, R.id.txtTitle));
    }

    @Test
    public void savedLocationsAreNotFilledAgain() {
        // Robolectric gives each test a fresh database, so this one row makes getCount non-zero
        // and the activity skips seeding.
        new DbHelper(RuntimeEnvironment.getApplication()).insertModifyGeolocation(new Geolocation("Oslo", 862592, 0));
        ListView locations = start().findViewById(R.id.listLocations);
        assertEquals(1, locations.getCount());
        assertEquals("Oslo", text(locations, 0, R.id.txtTitle));
    }

    @Test
    public void tapShowsForecastAndScaleSwitchFollows() throws Exception {
        MainActivity activity = start();
        // Position 2 is London in the title order of the sample rows.
        ListView weather = tap(activity, 2); // London
        assertEquals((int) AppConstants.WEATHER_ITEMS_LIMIT, weather.getCount());
        // 21 °C is 69.8 °F, shown as 70; -1 and 30 become 30.2 and 86; 10 m/s shows as 22 mph.
        assertEquals("70°F (55%)", text(weather, 0, R.id.wTemp));
        assertEquals("⇅ 30/86°F", text(weather, 0, R.id.wTempMax));
        assertEquals("22 mph ⇉", text(weather, 0, R.id.wWind));

        activity.findViewById(R.id.toggleScale).performClick();
        // Row 5 checks that the toggle converted every shown day, not only the first.
        assertEquals("21°C (55%)", text(weather, 5, R.id.wTemp));
        assertEquals("⇅ -1/30°C", text(weather, 5, R.id.wTempMax));
        assertEquals("10 m/s ⇉", text(weather, 5, R.id.wWind));

        // A new read after the toggle sees scaleF false, so the fresh forecast arrives already in
        // Celsius.
        assertEquals("21°C (55%)", text(tap(activity, 2), 0, R.id.wTemp));
    }

    @Test
    public void unknownWoeidTellsTheUser() throws Exception {
        // Paris has no context on the server, so the 404 makes WeatherReader throw, the list stays
        // empty and the toast appears.
        assertEquals(0, tap(start(), 7).getCount()); // Paris
        assertEquals("Weather not available", ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ListView tap(MainActivity activity, int position) throws InterruptedException {
        ListView locations = activity.findViewById(R.id.listLocations);
        ListView weather = activity.findViewById(R.id.listWeather);
        final boolean[] shown = {false};
        // The observer is registered before the click so the notification cannot be missed; the
        // one-element array lets the anonymous class set the flag.
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        };
        weather.getAdapter().registerDataSetObserver(observer);
        locations.performItemClick(null, position, locations.getItemIdAtPosition(position));
        // Waits at most 300 rounds of 50 ms, then returns anyway and leaves any failure to the
        // assertions.
        for (int i = 0; i < 300 && !shown[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        weather.getAdapter().unregisterDataSetObserver(observer);
        return weather;
    }

    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
