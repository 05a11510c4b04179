/*
 * Checks DbHelper on a fresh Robolectric database: inserts keyed by woeid, update and delete,
 * counts, lookups and what an empty table returns.
 */
package biz.belrerio.bellweather.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import biz.belrerio.bellweather.models.Geolocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private final DbHelper dbHelper = new DbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void savedLocations() {
        assertTrue(dbHelper.insertModifyGeolocation(new Geolocation("Rome", 721943, 7)) > 0);
        assertTrue(dbHelper.insertModifyGeolocation(new Geolocation("Berlin", 638242, 7)) > 0);
        // A second insert with an existing woeid returns -1 and adds no row, so the woeid is
        // unique and insert does not replace.
        assertEquals(-1, dbHelper.insertModifyGeolocation(new Geolocation("Roma", 721943, 7)));
        assertEquals(1, (int) dbHelper.getCountItem(721943));

        // Update returns the changed row count; the title changes while imageId stays 7, although
        // 0 is passed.
        assertEquals(1, dbHelper.updateGeolocation(new Geolocation("Roma", 721943, 0)));
        Geolocation rome = dbHelper.getGeolocation(721943);
        assertEquals("Roma", rome.getTitle());
        assertEquals(7, rome.getImageId());

        Cursor cursor = dbHelper.getCursor();
        assertEquals(2, (int) dbHelper.getCount());
        // Berlin comes first, so the cursor is ordered by title.
        cursor.moveToFirst();
        assertEquals("Berlin", cursor.getString(cursor.getColumnIndex(DbHelper.COLUMN_TITLE)));
        cursor.close();
        assertEquals(2, dbHelper.getGeolocationList().size());

        dbHelper.deleteGeolocation(638242);
        assertEquals(1, (int) dbHelper.getCount());
        assertEquals(0, (int) dbHelper.getCountItem(638242));
    }

    @Test
    public void absentAndEmpty() {
        assertEquals(0, (int) dbHelper.getCount());
        // On an empty table the list lookup gives null, not an empty list.
        assertNull(dbHelper.getGeolocationList());
        assertNull(dbHelper.getGeolocation(44418));
        assertEquals(0, dbHelper.updateGeolocation(new Geolocation("London", 44418, 0)));
    }
}
