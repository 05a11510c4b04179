/*
 * Renders single rows through the adapters' getView on a bare Activity, without MainActivity. It
 * covers location rows from a cursor and from a list, weather rows in both scales with their wind
 * arrow and temperature colour, and the weekday parsing.
 */
package biz.belrerio.bellweather.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import biz.belrerio.bellweather.R;
import biz.belrerio.bellweather.dal.DbHelper;
import biz.belrerio.bellweather.dal.SampleData;
import biz.belrerio.bellweather.models.Geolocation;
import biz.belrerio.bellweather.models.Weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void locationRowsFromCursorAndList() {
        DbHelper dbHelper = new DbHelper(activity);
        dbHelper.insertModifyGeolocation(new Geolocation("London", 44418, R.drawable.airplane));
        assertLocationRow(new CursorAdapterGeolocation(activity, dbHelper.getCursor()), "London", "44418");
        // SampleData in its stored order starts with New York, unlike the title-sorted cursor.
        assertLocationRow(new ArrayAdapterLocation(activity, SampleData.listGeolocations), "New York", "2459115");
    }

    @Test
    public void weatherRowInFahrenheit() {
        // In Fahrenheit 30 becomes 86, 0 becomes 32 and 31 becomes 87.8, shown as 88; 20 m/s
        // becomes 44.7, shown as 45 mph.
        View row = weatherRow(new Weather("2026-12-16", 30, 0, 31, 40, "Sunny", 20, true));
        assertEquals("Wednesday", text(row, R.id.wWeekday));
        assertEquals("86°F (40%)", text(row, R.id.wTemp));
        assertEquals("⇅ 32/88°F", text(row, R.id.wTempMax));
        // With 19 and 9 below and 10 in MainActivityTest, the arrows change at 10 and 20 m/s,
        // judged before conversion.
        assertEquals("45 mph ⇛", text(row, R.id.wWind));
        assertEquals("Sunny", text(row, R.id.wConditions));
        assertEquals(Color.RED, color(row, R.id.wTemp));
        assertEquals(Color.RED, color(row, R.id.wDates));
    }

    @Test
    public void weatherRowInCelsius() {
        // A text that is not a date gives a null weekday, shown as empty text.
        View cold = weatherRow(new Weather("not a date", 0, -40, 10, 90, "Snow", 19, false));
        assertEquals("", text(cold, R.id.wWeekday));
        assertEquals("0°C (90%)", text(cold, R.id.wTemp));
        assertEquals("⇅ -40/10°C", text(cold, R.id.wTempMax));
        assertEquals("19 m/s ⇉", text(cold, R.id.wWind));
        assertEquals(Color.BLUE, color(cold, R.id.wTemp));
        assertEquals(Color.BLUE, color(cold, R.id.wDates));

        View mild = weatherRow(new Weather("2026-12-17", 15, 1, 29, 50, "Clear", 9, false));
        // The conditions text is the reference colour, so a mild 15 must leave temperature and
        // dates in that same colour, neither red nor blue.
        int defaultColor = color(mild, R.id.wConditions);
        assertEquals(defaultColor, color(mild, R.id.wTemp));
        assertEquals(defaultColor, color(mild, R.id.wDates));
        assertEquals("9 m/s →", text(mild, R.id.wWind));
    }

    @Test
    public void weekday() {
        assertEquals("Wednesday", ArrayAdapterWeather.getWeekday("2026-12-16"));
        // An out-of-range day is rolled forward into the next month instead of rejected, so this
        // parse is lenient.
        assertEquals("Tuesday", ArrayAdapterWeather.getWeekday("2021-02-30"));
        assertNull(ArrayAdapterWeather.getWeekday("16.12.2026"));
        // Null input gives null rather than an exception.
        assertNull(ArrayAdapterWeather.getWeekday(null));
    }

    private void assertLocationRow(Adapter adapter, String title, String woeid) {
        // A null parent is passed, so the adapters must inflate rows without one.
        View row = adapter.getView(0, null, null);
        assertEquals(title, text(row, R.id.txtTitle));
        assertEquals(woeid, text(row, R.id.txtLocationWoeid));
        assertNotNull(((ImageView) row.findViewById(R.id.imgLocation)).getDrawable());
    }

    private View weatherRow(Weather weather) {
        return new ArrayAdapterWeather(activity, new ArrayList<Weather>(Arrays.asList(weather))).getView(0, null, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }
}
