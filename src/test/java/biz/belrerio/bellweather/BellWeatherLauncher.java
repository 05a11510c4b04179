/*
 * Sets the service URL and builds and resumes MainActivity. It then optionally flips the scale and
 * taps the requested location, and pumps the main looper until the forecast or an error toast
 * arrives or the deadline passes. Afterwards it prints every row of both lists through print and
 * texts and draws the window into a PNG. UserSettings is static and is not restored afterwards.
 */
package biz.belrerio.bellweather;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import biz.belrerio.bellweather.util.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its Android host here, as README.md shows; plain `mvn test`
 * does not run it. Properties: bellweather.baseUrl (the weather service), bellweather.tapScale=true
 * (taps the °F/°C control), bellweather.location (the title of the location to tap). It prints the
 * rows of both lists and writes target/bellweather.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class BellWeatherLauncher {

    @Test
    public void start() throws Exception {
        UserSettings.baseUrl = System.getProperty("bellweather.baseUrl", UserSettings.baseUrl);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Flipping before the tap, while the forecast list is still empty, only changes
        // UserSettings.scaleF, so the forecast is then read in the other scale.
        if (Boolean.getBoolean("bellweather.tapScale")) activity.findViewById(R.id.toggleScale).performClick();

        ListView listLocations = activity.findViewById(R.id.listLocations);
        ListView listWeather = activity.findViewById(R.id.listWeather);
        String location = System.getProperty("bellweather.location");
        for (int i = 0; location != null && i < listLocations.getCount(); i++) {
            // List.contains compares whole strings, so a row matches only when one of its
            // TextViews shows exactly the given title.
            if (texts(listLocations.getAdapter().getView(i, null, listLocations)).contains(location)) {
                listLocations.performItemClick(null, i, listLocations.getItemIdAtPosition(i));
                long end = System.currentTimeMillis() + UserSettings.TIMEOUT_MS + 2000;
                // showWeather posts its result to the main looper, which Robolectric runs only
                // when idled. The loop therefore sleeps and idles until rows appear, a toast
                // reports failure, or the deadline passes; the deadline is the reader's timeout
                // plus two seconds.
                while (listWeather.getCount() == 0 && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        print("Locations", listLocations);
        print("Forecast", listWeather);

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the w360dp-h720dp qualifiers;
        // native graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/bellweather.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/bellweather.png");
    }

    private static void print(String name, ListView list) {
        Adapter adapter = list.getAdapter();
        System.out.println(name + ":");
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView inflates a fresh row for every position, so rows
            // outside the visible area are printed too.
            System.out.println("  " + String.join(" | ", texts(adapter.getView(i, null, list))));
        }
    }

    private static List<String> texts(View view) {
        // Collects texts depth first in child order, so a row's fields come out in layout order.
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
