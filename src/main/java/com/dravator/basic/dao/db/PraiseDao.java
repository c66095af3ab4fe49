/*
 * Stores and looks up praised cards in the nrr_praise table, using the shared database helper.
 * insert writes one row per call, and query returns the first row that matches the card for the
 * given user or for no user.
 */
package com.dravator.basic.dao.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravator.basic.dao.db.entities.NRRPraiseData;

/**
 * The NRR cards praised on this device.
 */
public class PraiseDao {

    static final String TABLE = "nrr_praise";
    /**
     * No key or unique rule, so praising the same card twice stores two rows. query then returns
     * one of them.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (id TEXT NOT NULL, user_id TEXT, time INTEGER)";

    private final SQLiteOpenHelper helper;

    PraiseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(NRRPraiseData data) {
        ContentValues values = new ContentValues();
        values.put("id", data.getId());
        values.put("user_id", data.getUserId());
        values.put("time", data.getTime());
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The praise of the card by this user, or one recorded without a user; null when there is none.
     */
    public NRRPraiseData query(String id, String userId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Nulls become "". A null userId therefore matches only rows with a NULL or empty user_id.
        // try-with-resources closes the cursor on every return path.
        try (Cursor c = db.rawQuery("SELECT id, user_id, time FROM " + TABLE
                        + " WHERE id = ? AND (user_id IS NULL OR user_id = '' OR user_id = ?) LIMIT 1",
                new String[]{id == null ? "" : id, userId == null ? "" : userId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            NRRPraiseData data = new NRRPraiseData(c.getString(0));
            data.setUserId(c.getString(1));
            data.setTime(c.getLong(2));
            return data;
        }
    }
}
