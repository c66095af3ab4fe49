/*
 * Checks that SpUtils reads back what it stores. Absent keys return their defaults, and booleans,
 * ints, strings and a Long are stored and read back. A list is saved as JSON and then rebuilt with
 * its element class, and an absent list reads as null.
 */
package com.dravator.basic.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpUtilsTest {

    /**
     * All calls share the test Application's context, so the writes and the reads go through the
     * same preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedSettingsAreReadBack() {
        // None of the keys has been written yet, so each read falls back to its default; getInt
        // returns the default passed in.
        assertFalse(SpUtils.getBoolean(context, "PUSH_SWITCH"));
        assertEquals(2, SpUtils.getInt(context, "WORD_SIZE", 2));
        assertEquals("", SpUtils.getString(context, "APP_THEME"));

        SpUtils.putBoolean(context, "PUSH_SWITCH", true);
        SpUtils.putInt(context, "WORD_SIZE", 4);
        SpUtils.putString(context, "APP_THEME", "{\"version\":1}");
        // The generic put takes the Long as an object. get must return it as a Long, because
        // assertEquals compares the boxed values.
        SpUtils.put(context, "AnalyticsCacheKey", 1234567890123L);

        assertTrue(SpUtils.getBoolean(context, "PUSH_SWITCH"));
        assertEquals(4, SpUtils.getInt(context, "WORD_SIZE", 2));
        assertEquals("{\"version\":1}", SpUtils.getString(context, "APP_THEME"));
        assertEquals(1234567890123L, SpUtils.get(context, "AnalyticsCacheKey"));
    }

    @Test
    public void listIsStoredAsJsonAndReadBack() {
        // A list that was never saved reads as null, not as an empty list.
        assertNull(SpUtils.getList(context, "history_cache", Item.class));
        // The list is saved as JSON, and getList needs the element class to rebuild typed items.
        SpUtils.saveList(context, "history_cache", Arrays.asList(new Item("a", 1), new Item("b", 2)));
        List<Item> read = SpUtils.getList(context, "history_cache", Item.class);
        assertEquals(2, read.size());
        assertEquals("b", read.get(1).id);
        assertEquals(2, read.get(1).count);
    }

    /**
     * Its package-private fields are read and written by Gson through reflection.
     */
    static class Item {
        String id;
        int count;

        Item(String id, int count) {
            this.id = id;
            this.count = count;
        }
    }
}
