/*
 * Keeps one row per broker id in a local SQLite table with two counters. Reads return 0 when the
 * broker has no row, and save replaces the whole row. The database is opened on the application
 * context.
 */
package com.pelvino.xfbroker.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvino.xfbroker.BrokerApplication;

/** The unread counts (new points, new comments) of each broker, kept on the device. */
public class UnReadRelatedMeDao extends SQLiteOpenHelper {

    public UnReadRelatedMeDao() {
        super(BrokerApplication.gApplication, "related_me.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // broker_id is the primary key, which is what lets replace in save overwrite a broker's
        // earlier row instead of adding a second one.
        db.execSQL("CREATE TABLE unread (broker_id TEXT PRIMARY KEY, integral INTEGER, review INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private int read(String brokerId, String column) {
        try (Cursor c = getReadableDatabase().query("unread", new String[]{column}, "broker_id = ?", new String[]{brokerId}, null, null, null)) {
            // A broker with no row reads as 0, so a new broker shows nothing unread.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public int getIntegral(String brokerId) {
        return read(brokerId, "integral");
    }

    public int getReview(String brokerId) {
        return read(brokerId, "review");
    }

    /** Keeps the broker's unread counts. */
    public void save(String brokerId, int integral, int review) {
        ContentValues v = new ContentValues();
        v.put("broker_id", brokerId);
        v.put("integral", integral);
        v.put("review", review);
        // replace deletes the conflicting row and inserts the new one, so both counters must be
        // passed even when only one changed; for example, save(id, 3, getReview(id)) keeps the
        // review count.
        getWritableDatabase().replace("unread", null, v);
    }
}
