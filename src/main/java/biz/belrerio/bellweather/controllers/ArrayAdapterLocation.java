/*
 * Fills one list row per saved location from the list given at construction. Each getView call
 * inflates a new list_item_location row and copies the entry's title, woeid and image resource
 * into it. The adapter keeps its own reference to the same list it hands to ArrayAdapter, so both
 * read the same entries.
 */
package biz.belrerio.bellweather.controllers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import biz.belrerio.bellweather.R;
import biz.belrerio.bellweather.models.Geolocation;

import java.util.ArrayList;

public class ArrayAdapterLocation extends ArrayAdapter<Geolocation> {
    public static final Integer MAX_GEOLOCATIONS = 10;
    private ArrayList<Geolocation> listGeolocation;
    private final Activity context;

    public ArrayAdapterLocation(Activity context, ArrayList<Geolocation> listGeolocation) {
        super(context, 0, listGeolocation);
        this.context = context;
        this.listGeolocation = listGeolocation;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list_item_location,null,true);
        Geolocation geolocation = listGeolocation.get(position);
        TextView txtTitle = rowView.findViewById(R.id.txtTitle);
        txtTitle.setText(geolocation.getTitle());
        txtTitle = rowView.findViewById(R.id.txtLocationWoeid);
        // The Integer woeid is turned into text first, because setText with an int argument is
        // read as a string resource id.
        txtTitle.setText(geolocation.getWoeid().toString());
        ImageView imageView = rowView.findViewById(R.id.imgLocation);
        // The stored imageId is a drawable resource id and is set directly.
        imageView.setImageResource(geolocation.getImageId());
        return rowView;
    }
}
