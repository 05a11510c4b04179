/*
 * Converts the shared SampleData.listGeolocations to and from text, either as a JSON array through
 * Gson or as a delimited string of woeid, title and imageId. The serializers only read the list.
 * Both parsers clear it first and then refill or replace it, so any earlier entries are always
 * discarded. The two separators are static and shared by both delimited methods, so changing them
 * between a serialize and a parse breaks the round trip.
 */
package biz.belrerio.bellweather.dal;

import biz.belrerio.bellweather.models.Geolocation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GeolocationFile {
    /**
     * Separators are mutable static state shared across all callers through the setters below.
     */
    private static String fieldSeparator = ",";
    private static String lineSeparator = ":";

    public static final String serializeGeolocationJSON() {
        Gson gson = new Gson();
        return gson.toJson(SampleData.listGeolocations);
    }

    /**
     * The old list is emptied before being replaced, so anything still holding it sees no entries.
     * A JSON null or empty text leaves the old list, emptied, in place.
     */
    public static final void parseGeolocationJSON(String json) {
        Gson gson = new Gson();
        ArrayList<Geolocation> list = gson.fromJson(json, new TypeToken<List<Geolocation>>() {
        }.getType());
        SampleData.listGeolocations.clear();
        if (list != null) SampleData.listGeolocations = list;
    }

    public static final String serializeGeolocationToString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Geolocation geolocation: SampleData.listGeolocations) {
            stringBuilder.append(geolocation.getWoeid()+fieldSeparator);
            stringBuilder.append(geolocation.getTitle()+fieldSeparator);
            // Every entry ends with the line separator, e.g. "44418,London,7:638242,Berlin,7:".
            stringBuilder.append(geolocation.getImageId()+lineSeparator);
        }
        return stringBuilder.toString();
    }

    public static final void parseLocationFromString(String linestr) {
        // Any failure silently ends parsing, keeping entries already added; an empty string splits
        // into one empty element whose parseInt fails, leaving the list empty.
        try {
            SampleData.listGeolocations.clear();
            // split takes a regex, so separators such as "." or "|" would need escaping, and the
            // trailing separator produces no empty element.
            String[] lineArray = linestr.split(lineSeparator);
            for (int i=0; i<lineArray.length; i++) {
                // A title that contains the field separator shifts the fields, so parseInt fails
                // on that line.
                String[] locArray = lineArray[i].split(fieldSeparator);
                Integer woeid = Integer.parseInt(locArray[0]);
                String title = locArray[1];
                Integer imageId = Integer.parseInt(locArray[2]);
                SampleData.listGeolocations.add(new Geolocation(title,woeid,imageId));
            }
        } catch(Exception e) {
        }
    }

    public static String getFieldSeparator() {
        return fieldSeparator;
    }

    public static void setFieldSeparator(String fieldSeparator) {
        GeolocationFile.fieldSeparator = fieldSeparator;
    }

    public static String getLineSeparator() {
        return lineSeparator;
    }

    public static void setLineSeparator(String lineSeparator) {
        GeolocationFile.lineSeparator = lineSeparator;
    }
}
