/*
 * Reads the configuration shipped as an asset through ConfigureUtils: module data by name, values
 * by slash-separated path into nested JSON, colours, numbers, and api urls with the app id and key
 * added, plus the menu and solidify lists. Each getter takes a default, which it returns when the
 * path is missing or holds no usable value.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.zenbefen.android.factory.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

/** The configuration as the app reads it from its shipped asset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfigureUtilsTest {

    @Test
    public void moduleColourAndUrlByPath() {
        Map<String, String> busticket = ConfigureUtils.getModuleData("busticket");
        assertEquals(Color.parseColor("#33B0FF"), ConfigureUtils.getMultiColor(busticket, "attrs/button_backgroundcolor", "#000000"));
        Map<String, String> api = ConfigureUtils.toMap(ConfigureUtils.getModuleData("vod19").get("api"));
        // getUrl joins the api entry's address with appid, appkey and the given parameters, so
        // column_id=7 ends the query.
        String url = ConfigureUtils.getUrl(api, "ccolumn", Collections.singletonMap("column_id", "7"));
        assertTrue(url, url.startsWith("https://factory.example/api/vod19/ccolumn?"));
        assertTrue(url, url.contains("appid=factory") && url.contains("appkey=factory-key") && url.endsWith("column_id=7"));
        assertEquals("18", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/naviTitleSize", ""));
        assertEquals("https://factory.example/page/about", ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/aboutplant", ""));
    }

    @Test
    public void defaultsWhenAbsentOrUnreadable() {
        Map<String, String> vod19 = ConfigureUtils.getModuleData("vod19");
        assertEquals("0.506", ConfigureUtils.getMultiValue(vod19, "attrs/CompSlider/slider_aspect_ratio", "0.506"));
        assertEquals(35, ConfigureUtils.getMultiNum(vod19, "attrs/CompColumnBar/columnHeight", 35));
        assertEquals(Color.parseColor("#ef4850"), ConfigureUtils.getMultiColor(vod19, "attrs/button_backgroundcolor", "#ef4850"));
        // A path whose value is not a colour gives the default colour.
        assertEquals(Color.parseColor("#ef4850"), ConfigureUtils.getMultiColor(vod19, "name", "#ef4850"));
        // A missing api path gives an empty url, not null.
        assertEquals("", ConfigureUtils.getUrl(vod19, "api/nothing"));
        assertNull(ConfigureUtils.getModuleData("no-such-module"));
        // A null map is accepted and yields the default.
        assertEquals("x", ConfigureUtils.getMultiValue(null, "attrs/colorScheme", "x"));
    }

    @Test
    public void menuModulesAndSolidify() {
        assertFalse(ConfigureUtils.isMoreModule("vod19"));
        assertTrue(ConfigureUtils.isMoreModule("live"));
        assertTrue(ConfigureUtils.readModuleSolidify(ConfigureUtils.getModuleData("usercenter")).contains("versionUpdate"));
        // A module without a solidify list gives an empty list, not null.
        assertTrue(ConfigureUtils.readModuleSolidify(ConfigureUtils.getModuleData("vod19")).isEmpty());
    }
}
