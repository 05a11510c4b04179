/*
 * Shows the saved locations from the database in one list and the forecast of a tapped location in
 * a second list. onCreate seeds the table from SampleData when it is empty and binds a cursor
 * adapter to it. A tap passes the row's woeid to showWeather, which fetches on a worker thread and
 * refills listWeather on the UI thread. listWeather is shared by the weather adapter, the scale
 * toggle and showWeather, and is only changed on the UI thread. The toggle also writes
 * UserSettings.scaleF, which WeatherReader reads for every later forecast.
 */
package biz.belrerio.bellweather;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import biz.belrerio.bellweather.controllers.ArrayAdapterWeather;
import biz.belrerio.bellweather.controllers.CursorAdapterGeolocation;
import biz.belrerio.bellweather.dal.DbHelper;
import biz.belrerio.bellweather.dal.SampleData;
import biz.belrerio.bellweather.dal.WeatherReader;
import biz.belrerio.bellweather.models.Geolocation;
import biz.belrerio.bellweather.models.Weather;
import biz.belrerio.bellweather.util.UserSettings;

import java.util.ArrayList;

/**
 * Lists the saved locations; a tap shows that location's forecast below, in the scale the toggle
 * selects.
 */
public class MainActivity extends Activity {
    /**
     * The weather adapter keeps this very list, so it is cleared and filled in place, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private final ArrayList<Weather> listWeather = new ArrayList<Weather>();
    private ArrayAdapterWeather adapterWeather;
    private CursorAdapterGeolocation adapterGeolocation;
    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbHelper = new DbHelper(this);
        // Seeding happens only while the table has no rows; one saved location is enough to skip
        // it on every later start.
        if (dbHelper.getCount() == 0) {
            for (Geolocation geolocation : SampleData.listGeolocations) {
                dbHelper.insertModifyGeolocation(geolocation);
            }
        }
        // The adapter's cursor stays open for the activity's life and is closed in onDestroy.
        adapterGeolocation = new CursorAdapterGeolocation(this, dbHelper.getCursor());
        ListView listLocations = findViewById(R.id.listLocations);
        listLocations.setAdapter(adapterGeolocation);
        listLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a cursor adapter the item at a position is its cursor moved to that row, so
                // this read gives the tapped location's woeid; a missing column throws.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                showWeather(cursor.getInt(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_WOEID)));
            }
        });

        adapterWeather = new ArrayAdapterWeather(this, listWeather);
        ((ListView) findViewById(R.id.listWeather)).setAdapter(adapterWeather);

        ToggleButton toggleScale = findViewById(R.id.toggleScale);
        toggleScale.setChecked(UserSettings.scaleF);
        toggleScale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Later reads pick up the new scale through UserSettings, while the loop converts
                // the days already shown.
                UserSettings.scaleF = isChecked;
                for (Weather weather : listWeather) {
                    weather.setScaleF(isChecked);
                }
                adapterWeather.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the forecast on a background thread and shows it on the UI thread. On failure the
     * list is left empty and a short message tells the user.
     */
    private void showWeather(final Integer woeid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception leaves result null, and null is the only failure signal the UI
                // step checks.
                ArrayList<Weather> result = null;
                try {
                    result = WeatherReader.read(woeid);
                } catch (Exception e) {
                }
                // result is assigned twice, so a final copy is needed for the inner Runnable to
                // capture it.
                final ArrayList<Weather> days = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means a failed read also removes the previous location's
                        // forecast instead of leaving stale days.
                        listWeather.clear();
                        if (days != null) listWeather.addAll(days);
                        else Toast.makeText(MainActivity.this, R.string.weather_error, Toast.LENGTH_SHORT).show();
                        adapterWeather.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        adapterGeolocation.getCursor().close();
        dbHelper.close();
        super.onDestroy();
    }
}
