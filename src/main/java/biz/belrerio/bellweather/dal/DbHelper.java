/*
 * Stores saved locations in one SQLite table where each woeid is unique, with methods to insert,
 * delete, rename, count, and read rows as an ordered cursor, a list or a single item.
 * SQLiteOpenHelper runs onCreate when the database is first opened, and on a version bump
 * onUpgrade drops and recreates the table, losing the saved rows. Insert, both counts and both
 * object reads catch errors and return -1 or null. Delete, update and getCursor let errors
 * propagate.
 */
package biz.belrerio.bellweather.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import biz.belrerio.bellweather.models.Geolocation;

import java.util.ArrayList;

/**
 * SQLite store of saved locations in weather.sqldb, one row per woeid. The database stays open
 * between calls, so a cursor from getCursor keeps reading, until close() is called.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final int DB_VER = 1;
    private static final String DATABASE_NAME = "weather.sqldb";
    public static final String TBL_GEOLOCATION = "Geolocation";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_WOEID = "woeid";
    public static final String COLUMN_IMGID = "imageId";
    /**
     * This base query is shared by the counts, the cursor and the list, and selecting every column
     * keeps the _id column that CursorAdapter needs.
     */
    final String selectQuery = "SELECT  * FROM " + TBL_GEOLOCATION;

    public DbHelper(Context context) {
        super(context,DATABASE_NAME,null,DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on woeid makes a second insert for the same woeid fail instead of
        // adding a row.
        String tblCreate = "CREATE TABLE IF NOT EXISTS " + TBL_GEOLOCATION +
                "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_TITLE + " TEXT NOT NULL," +
                COLUMN_WOEID + " INTEGER NOT NULL UNIQUE, " +
                COLUMN_IMGID + " INTEGER " +
                ")";
        db.execSQL(tblCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
        database.execSQL("DROP TABLE IF EXISTS " + TBL_GEOLOCATION);
        onCreate(database);
    }

    public long insertModifyGeolocation(Geolocation geolocation) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_TITLE, geolocation.getTitle());
            values.put(COLUMN_WOEID, geolocation.getWoeid());
            values.put(COLUMN_IMGID,geolocation.getImageId());
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, as with a
            // duplicate woeid, so an existing row is never replaced here.
            return db.insert(TBL_GEOLOCATION, null, values);
        } catch(Exception e) {
            return -1;
        }
    }

    public void deleteGeolocation(Integer woeid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // woeid is an Integer, so the built SQL holds only digits, and a null woeid becomes
        // woeid=null, which matches no row.
        db.execSQL("DELETE FROM " + TBL_GEOLOCATION +" WHERE "+COLUMN_WOEID+"="+woeid);
    }

    public Integer getCountItem(Integer woeid) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery + " WHERE " + COLUMN_WOEID + "=" + woeid, null);
            // Because woeid is unique, this is 0 or 1, or -1 on error.
            int iCount = cursor.getCount();
            cursor.close();
            return iCount;
        } catch(Exception e) {
            return -1;
        }
    }

    public Integer getCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            // The count comes from running the full query and reading the cursor size.
            int iCount = cursor.getCount();
            cursor.close();
            return iCount;
        } catch(Exception e) {
            return -1;
        }
    }

    public Cursor getCursor() {
        // The cursor is left open for the caller, such as a CursorAdapter, which must close it,
        // and it is sorted by title for display.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(selectQuery + " ORDER BY "+COLUMN_TITLE,null);
    }

    public int updateGeolocation(Geolocation geolocation) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only the title is written, so imageId stays as stored; the return value is the number of
        // rows changed, 0 for an unknown woeid.
        values.put(COLUMN_TITLE, geolocation.getTitle()); // geolocation name

        // updating row
        return db.update(TBL_GEOLOCATION, values, COLUMN_WOEID + " = ?",
                new String[]{String.valueOf(geolocation.getWoeid())});
    }

    public ArrayList<Geolocation> getGeolocationList() {
        ArrayList<Geolocation> geoList = new ArrayList<Geolocation>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Geolocation geolocation = new Geolocation();
                    // getColumnIndex gives -1 for a missing column, and the read then throws,
                    // which the catch turns into null.
                    geolocation.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                    geolocation.setWoeid(cursor.getInt(cursor.getColumnIndex(COLUMN_WOEID)));
                    geolocation.setImageId(cursor.getInt(cursor.getColumnIndex(COLUMN_IMGID)));

                    // Adding geolocation to list
                    geoList.add(geolocation);
                } while (cursor.moveToNext());
            } else {
                // An empty table returns null rather than an empty list.
                geoList = null;
            }
        } catch(Exception e) {
            geoList = null;
        } finally {
            cursor.close();
        }

        // return geolocation list
        return geoList;
    }

    public Geolocation getGeolocation(long woeid) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TBL_GEOLOCATION, new String[] {COLUMN_WOEID, COLUMN_TITLE, COLUMN_IMGID}, COLUMN_WOEID + "=?",
                new String[] { String.valueOf(woeid) }, null, null, null, null);
        try {
            if (cursor != null) {
                // With no matching row moveToFirst leaves the cursor before the first row, the
                // reads throw, and the catch returns null.
                cursor.moveToFirst();
                return new Geolocation(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_WOEID)),cursor.getInt(cursor.getColumnIndex(COLUMN_IMGID)));
            } else return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
