/*
 * Plain JUnit tests of SampleData's static list and of GeolocationFile's JSON and separated-text
 * formats. The list and the separators are static, so @Before copies the list. @After restores it
 * and resets the separators to comma and colon, so the tests don't depend on their order.
 */
package biz.belrerio.bellweather.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import biz.belrerio.bellweather.models.Geolocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

public class SampleDataTest {
    private final ArrayList<Geolocation> sample = SampleData.listGeolocations;
    private ArrayList<Geolocation> saved;

    @Before
    public void save() {
        saved = new ArrayList<Geolocation>(sample);
    }

    @After
    public void restore() {
        sample.clear();
        sample.addAll(saved);
        // Copies the saved items back into the original list object and points listGeolocations at
        // it again, whatever a parse left there.
        SampleData.listGeolocations = sample;
        GeolocationFile.setFieldSeparator(",");
        GeolocationFile.setLineSeparator(":");
    }

    @Test
    public void sortFindAndDelete() {
        SampleData.sortLocations();
        assertEquals("Amsterdam", SampleData.listGeolocations.get(0).getTitle());
        assertEquals("Tokyo", SampleData.listGeolocations.get(9).getTitle());
        assertTrue(SampleData.woeidExists(2122265));
        assertFalse(SampleData.woeidExists(1));
        SampleData.deleteItem(2122265);
        assertFalse(SampleData.woeidExists(2122265));
        assertEquals(9, SampleData.listGeolocations.size());
    }

    @Test
    public void jsonRoundTrip() {
        String json = GeolocationFile.serializeGeolocationJSON();
        // The JSON keys are the Geolocation field names, in declaration order.
        assertTrue(json.contains("{\"title\":\"New York\",\"woeid\":2459115,\"imageId\":"));
        GeolocationFile.parseGeolocationJSON(json);
        assertEquals(10, SampleData.listGeolocations.size());
        assertEquals((Integer) 44418, SampleData.listGeolocations.get(3).getWoeid());
        // The JSON literal null empties the list instead of throwing.
        GeolocationFile.parseGeolocationJSON("null");
        assertEquals(0, SampleData.listGeolocations.size());
    }

    @Test
    public void textRoundTripWithOtherSeparators() {
        GeolocationFile.setFieldSeparator(";");
        GeolocationFile.setLineSeparator("\n");
        String text = GeolocationFile.serializeGeolocationToString();
        // Each line starts with the woeid, then the title, joined by the field separator.
        assertTrue(text.startsWith("2459115;New York;"));
        GeolocationFile.parseLocationFromString(text);
        assertEquals(10, SampleData.listGeolocations.size());
        assertEquals("Tokyo", SampleData.listGeolocations.get(9).getTitle());
    }

    @Test
    public void parsingStopsAtMalformedEntry() {
        // x can't be read as a woeid, so parsing stops there: London is kept, Paris and Rome are
        // dropped, and the ten earlier samples are gone.
        GeolocationFile.parseLocationFromString("44418,London,1:x,Paris,1:721943,Rome,1");
        assertEquals(1, SampleData.listGeolocations.size());
        assertEquals("London", SampleData.listGeolocations.get(0).getTitle());
    }
}
