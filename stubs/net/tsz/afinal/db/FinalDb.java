// Stand-in for afinal's FinalDb: stores beans in SQLite, one table per bean class, one column per
// plain field (String, numbers, boolean); an int or long field named "id" is the autoincrement key.
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FinalDb {
    /** By application (a test's run starts a new one) and database name. */
    private static final Map<Context, Map<String, FinalDb>> instances = new WeakHashMap<>();

    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static FinalDb create(Context context) {
        return create(context, "afinal.db");
    }

    /** One FinalDb per database name (of the application). */
    public static synchronized FinalDb create(Context context, String dbName) {
        Map<String, FinalDb> ofApp = instances.computeIfAbsent(context.getApplicationContext(), app -> new HashMap<>());
        FinalDb db = ofApp.get(dbName);
        if (db == null) {
            db = new FinalDb(context, dbName);
            ofApp.put(dbName, db);
        }
        return db;
    }

    /** Inserts the bean; an autoincrement id that was 0 is set to the new row's id. */
    public synchronized void save(Object bean) {
        // Unlike afinal, whose save leaves the bean's id as it is and whose saveBindId fills it
        // in, this stub's save also writes the new row id back into an int or long id field that
        // was 0 or null.
        SQLiteDatabase db = table(bean.getClass());
        ContentValues values = new ContentValues();
        Field newKey = null;
        for (Field field : columns(bean.getClass())) {
            Object value = get(field, bean);
            if (isKey(field) && (value == null || ((Number) value).longValue() == 0)) {
                newKey = field;
                continue;
            }
            put(values, field.getName(), value);
        }
        String nullColumn = values.size() == 0 && newKey != null ? newKey.getName() : null;
        long row = db.insert(tableName(bean.getClass()), nullColumn, values);
        if (newKey != null && row != -1) {
            boolean isInt = newKey.getType() == int.class || newKey.getType() == Integer.class;
            set(newKey, bean, isInt ? (Object) (int) row : (Object) row);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, orderBy);
    }

    /** {@code where} is an SQL condition on the field names, e.g. "keyword='news'"; null finds all. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null);
    }

    /** As above, with the condition's '?' taking the args in order. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String... args) {
        return query(clazz, where, args, null);
    }

    /** As below, with the condition's '?' taking the args in order. */
    public synchronized void deleteByWhere(Class<?> clazz, String where, String... args) {
        table(clazz).delete(tableName(clazz), where, args);
    }

    /** Deletes the rows that match {@code where}; null deletes all. */
    public synchronized void deleteByWhere(Class<?> clazz, String where) {
        table(clazz).delete(tableName(clazz), TextUtils.isEmpty(where) ? null : where, null);
    }

    private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
        return query(clazz, where, null, orderBy);
    }

    private synchronized <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(clazz);
        try (Cursor cursor = table(clazz).query(tableName(clazz), null,
                TextUtils.isEmpty(where) ? null : where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T bean = newInstance(clazz);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) set(field, bean, read(cursor, index, field.getType()));
                }
                result.add(bean);
            }
        }
        return result;
    }

    /** The database, with the class's table created or given its missing columns. */
    private SQLiteDatabase table(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (checkedTables.contains(clazz)) return db;
        String table = tableName(clazz);
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
        List<String> defs = new ArrayList<>();
        for (Field field : columns(clazz)) {
            String def = "\"" + field.getName() + "\" " + sqlType(field.getType())
                    + (isKey(field) ? " PRIMARY KEY AUTOINCREMENT" : "");
            if (existing.isEmpty()) defs.add(def);
            else if (!existing.contains(field.getName())) db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN " + def.replace(" PRIMARY KEY AUTOINCREMENT", ""));
        }
        if (existing.isEmpty()) {
            // A class with no id field still gets a table here, keyed by a hidden _rowid column,
            // whereas afinal refuses a bean class that has no id field.
            if (defs.isEmpty()) defs.add("\"_rowid\" INTEGER PRIMARY KEY AUTOINCREMENT");
            db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (" + TextUtils.join(", ", defs) + ")");
        }
        checkedTables.add(clazz);
        return db;
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    /** The stored fields: instance fields of a plain type, the class's own and its superclasses'. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null || !names.add(field.getName())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isKey(Field field) {
        // Only a field named id counts as the key in this stub, whereas afinal also takes a field
        // marked with its @Id annotation or one named _id.
        Class<?> t = field.getType();
        return "id".equals(field.getName()) && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == java.util.Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) values.putNull(name);
        else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
        else if (value instanceof java.util.Date) values.put(name, ((java.util.Date) value).getTime());
        else if (value instanceof Double || value instanceof Float) values.put(name, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(name, ((Number) value).longValue());
        else values.put(name, value.toString());
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) return cursor.getString(index);
        if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(index);
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        return new java.util.Date(cursor.getLong(index));
    }

    private static Object get(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object bean, Object value) {
        try {
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }
}
