/*
 * Robolectric tests for three helpers under a plain Application with utilcode initialised before
 * each test. The first checks that the theme-mode setting is stored in preferences and decides
 * whether global night mode counts as dark mode. The second checks that the cache size is measured
 * and then cleared. The third checks that counts are shortened into the 万 and 亿 units.
 */
package com.dravator.basic.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import com.blankj.utilcode.util.Utils;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** As BaseApplication does at start: utilcode serves this test's Application. */
    @Before
    public void initUtils() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void themeModeIsStoredAndGatesNightMode() {
        // The context holder hands out the same Application object that the test runs under.
        assertSame(context, AppContextHolder.getContext());
        // Night mode is a process-wide setting, so the finally block restores follow-system for
        // the other tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        try {
            assertTrue(ConfigManager.getInstance().isEnabled());
            assertTrue(ConfigManager.getInstance().isNightMode());
            ConfigManager.getInstance().setThemeModeEnabled(false);
            // The read defaults to true, so getting false proves the setting was written under
            // "theme_mode_enabled" in "config_manager".
            assertFalse(context.getSharedPreferences("config_manager", Context.MODE_PRIVATE)
                    .getBoolean("theme_mode_enabled", true));
            // With theme mode switched off, dark mode reads false even though global night mode is
            // on.
            assertFalse(ConfigManager.getInstance().isDarkMode());
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "a.bin"))) {
            // 2048 zero bytes is 2048 / 1024 = 2 KB, shown with two decimals as "2.00KB".
            out.write(new byte[2048]);
        }
        assertEquals("2.00KB", CacheUtils.getCacheSize(context));
        CacheUtils.clearCache(context);
        // After clearing, the size reads "0.00B", while the next line shows the cache directory
        // itself still exists.
        assertEquals("0.00B", CacheUtils.getCacheSize(context));
        assertTrue(context.getCacheDir().isDirectory());
    }

    @Test
    public void countsAreShortened() {
        // Below ten thousand a count is printed as is. 12345 / 10000 = 1.2345 gives "1.2万". 30000
        // drops its zero decimal to "3万". 230,000,000 / 100,000,000 = 2.3 gives "2.3亿".
        assertEquals("9999", CountFormatUtils.formatCount(9999));
        assertEquals("1.2万", CountFormatUtils.formatCount(12345));
        assertEquals("3万", CountFormatUtils.format(30000));
        assertEquals("2.3亿", CountFormatUtils.formatCount(230_000_000L));
    }
}
