/*
 * Opens the app's single SQLite database and hands out the two DAOs that share it. getInstance
 * creates the helper once, and each DAO opens the database through this helper when it needs it.
 * Creating the database makes both tables, and any version upgrade drops and recreates them.
 */
package com.dravator.basic.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dao.ServiceDao;

/**
 * The app's SQLite database (app_data.db): the home services and the praised NRR cards.
 */
public class AppDataBase extends SQLiteOpenHelper {

    public static final String NAME = "app_data.db";
    private static final int VERSION = 1;

    /**
     * Volatile, so the double-checked lock in getInstance never publishes a half-built instance.
     */
    private static volatile AppDataBase instance;

    /**
     * Each DAO receives this helper, and both share its database connection.
     */
    private final ServiceDao serviceDao = new ServiceDao(this);
    private final PraiseDao praiseDao = new PraiseDao(this);

    private AppDataBase(Context context) {
        // Holding the application context keeps an activity from being kept alive by the
        // singleton.
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static AppDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    instance = new AppDataBase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ServiceDao.CREATE_TABLE);
        db.execSQL(PraiseDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade deletes all stored services and praises before the tables are created
        // again.
        db.execSQL("DROP TABLE IF EXISTS " + ServiceDao.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PraiseDao.TABLE);
        onCreate(db);
    }

    public ServiceDao serviceDao() {
        return serviceDao;
    }

    public PraiseDao getPraiseDao() {
        return praiseDao;
    }
}
