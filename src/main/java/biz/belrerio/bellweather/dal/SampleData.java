/*
 * Holds the app-wide location list in a public static field, seeded with ten sample cities that
 * share one drawable. Helpers sort the list by title, test for a woeid and remove entries by
 * woeid. GeolocationFile reads this same field and may replace it with a new list, so code should
 * read the field each time rather than keep an old reference.
 */
package biz.belrerio.bellweather.dal;

import biz.belrerio.bellweather.R;
import biz.belrerio.bellweather.models.Geolocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class SampleData {
    private static final int imgId = R.drawable.airplane;
    /**
     * The entries are added by an instance initializer inside an anonymous ArrayList subclass.
     */
    public static ArrayList<Geolocation> listGeolocations = new ArrayList<Geolocation>() { // sample data
        {
            add(new Geolocation("New York",2459115, imgId));
            add(new Geolocation("Los Angeles",2442047, imgId));
            add(new Geolocation("Mexico City",116545, imgId));
            add(new Geolocation("London",44418,imgId));
            add(new Geolocation("Berlin",638242,imgId));
            add(new Geolocation("Paris",615702,imgId));
            add(new Geolocation("Rome",721943,imgId));
            add(new Geolocation("Moscow",2122265,imgId));
            add(new Geolocation("Amsterdam",727232,imgId));
            add(new Geolocation("Tokyo",1118370,imgId));
        }
    };

    public static void sortLocations(){
        Collections.sort(listGeolocations, new Comparator<Geolocation>() {
            @Override
            public int compare(Geolocation o1, Geolocation o2) {
                // String.compareTo is case-sensitive, so uppercase titles sort before lowercase
                // ones, and a null title throws.
                return o1.getTitle().compareTo(o2.getTitle());
            }
        });
    }

    public static Boolean woeidExists(Integer woeid) {
        for (Geolocation geolocation: listGeolocations) {
            // Subtraction unboxes both Integers, so numeric values are compared rather than object
            // identities; a null woeid throws.
            if (geolocation.getWoeid() - woeid == 0) {
                return true;
            }
        }
        return false;
    }

    public static void deleteItem(Integer woeid) {
        // Removing through the iterator avoids a ConcurrentModificationException, and every
        // matching entry is removed, not just the first.
        Iterator<Geolocation> iterator = listGeolocations.listIterator();
        while (iterator.hasNext()) {
            Geolocation geolocation = iterator.next();
            if (geolocation.getWoeid() - woeid == 0) iterator.remove();
        }
    }
}
