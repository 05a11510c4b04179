/*
 * Shows location rows directly from a database cursor. CursorAdapter calls newView to inflate a
 * list_item_location row and bindView to fill it from the cursor's current row. The cursor must
 * hold title, woeid and imageId columns, plus the _id column that CursorAdapter itself requires,
 * and DbHelper.getCursor supplies all of these.
 */
package biz.belrerio.bellweather.controllers;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import biz.belrerio.bellweather.R;

public class CursorAdapterGeolocation extends CursorAdapter {

    public CursorAdapterGeolocation(Context context, Cursor cursor) {
        // Flag 0 sets neither auto-requery nor a content observer, so the list changes only when a
        // new cursor is supplied.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The parent is passed so layout params apply, with attachToRoot false because the list
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.list_item_location, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtLocationWoeid = view.findViewById(R.id.txtLocationWoeid);
        ImageView imgLocation = view.findViewById(R.id.imgLocation);

        // getColumnIndexOrThrow fails with an exception rather than -1 when a column is missing.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        int woeid = cursor.getInt(cursor.getColumnIndexOrThrow("woeid"));
        int imageId = cursor.getInt(cursor.getColumnIndexOrThrow("imageId"));

        txtTitle.setText(title);
        // String.valueOf keeps the int from being read as a resource id.
        txtLocationWoeid.setText(String.valueOf(woeid));
        imgLocation.setImageResource(imageId);
    }
}
