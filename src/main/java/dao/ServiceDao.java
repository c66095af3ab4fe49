/*
 * Keeps ServiceBean objects in a SQLite table as JSON text, through the given open helper. insert
 * serialises the bean with Gson and writes the new row id back onto the ServiceData. getAll parses
 * every row back in id order with its id set, and deleteById removes one row by that id.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The home services stored in AppDataBase, each row a ServiceBean as JSON, in insertion order.
 */
public class ServiceDao {

    public static final String TABLE = "service_data";
    /**
     * AUTOINCREMENT ids are not reused, so ordering by id gives the order of insertion.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, service_json TEXT)";

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    public ServiceDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<ServiceData> getAll() {
        List<ServiceData> list = new ArrayList<>();
        // The try-with-resources closes the cursor even if parsing a row throws.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT id, service_json FROM " + TABLE + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                ServiceData data = new ServiceData(gson.fromJson(c.getString(1), ServiceBean.class));
                data.setId(c.getLong(0));
                list.add(data);
            }
        }
        return list;
    }

    public long insert(ServiceData data) {
        ContentValues values = new ContentValues();
        values.put("service_json", gson.toJson(data.getServiceBean()));
        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written;
        // either value is stored on data.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        data.setId(id);
        return id;
    }

    public void deleteById(long id) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
