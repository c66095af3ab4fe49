/*
 * Checks, under Robolectric, which activity Go2Util.goTo starts for a module sign and page joined
 * by Go2Util.join, with or without an outlink, by reading the next started intent off the
 * application's shadow. Each test goes through open, then asserts on the component's class name,
 * on the action and data, or on the bundle stored under Go2Util.EXTRA. The "title" extra that open
 * always passes shows that caller extras are carried into that bundle.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.factory.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A module's page opens by its sign, its page name and the module's template. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Go2UtilTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    /**
     * Passes an empty third argument and a bundle with title "t", and returns the intent of the
     * next started activity; this is null if goTo started none, so the tests' dereferences would
     * then throw.
     */
    private Intent open(String join, String outlink) {
        Bundle extras = new Bundle();
        extras.putString("title", "t");
        Go2Util.goTo(app, join, outlink, "", extras);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pageOfTheModuleFamilyTakesTheTemplatesStyle() {
        // The id holds a space ("5 6"), and the assertions below expect it to arrive unchanged in
        // the extra bundle, next to the sign and the caller's title.
        Intent intent = open(Go2Util.join("xxlive", "ModXingXiuAnchorHome", Collections.singletonMap("id", "5 6")), null);
        // The page ModXingXiuAnchorHome under sign xxlive is expected to resolve to the Style2
        // variant, with "Style2" inserted after the ModXingXiu prefix.
        assertEquals("com.zenbefen.android.factory.ModXingXiuStyle2AnchorHomeActivity", intent.getComponent().getClassName());
        Bundle extra = intent.getBundleExtra(Go2Util.EXTRA);
        assertEquals("xxlive", extra.getString("sign"));
        assertEquals("5 6", extra.getString("id"));
        assertEquals("t", extra.getString("title"));
    }

    @Test
    public void pageWithoutAStyledActivityKeepsItsName() {
        Intent intent = open(Go2Util.join("xxlive", "ModXingXiuFans", null), null);
        assertEquals("com.zenbefen.android.factory.ModXingXiuFansActivity", intent.getComponent().getClassName());
    }

    @Test
    public void noPageIsTheTemplatesOwnAndConfigurationMayNameAnother() {
        // An empty page under usercenter resolves to SettingForCZActivity, and an empty join with
        // a path-like outlink resolves to LiveDetailActivity.
        assertEquals("com.zenbefen.android.factory.SettingForCZActivity",
                open(Go2Util.join("usercenter", "", null), null).getComponent().getClassName());
        assertEquals("com.zenbefen.android.factory.LiveDetailActivity",
                open("", "live/LiveDetail?id=3").getComponent().getClassName());
    }

    @Test
    public void builtInLinkGoesThroughSpecialGo2Util() {
        // The outlink "collect" decides the activity over the join's page SettingForCZ, yet the
        // join's sign still reaches the extras.
        Intent intent = open(Go2Util.join("usercenter", "SettingForCZ", null), "collect");
        assertEquals("com.zenbefen.android.factory.ModUserCenterDefaultFavoriteActivity", intent.getComponent().getClassName());
        assertEquals("usercenter", intent.getBundleExtra(Go2Util.EXTRA).getString("sign"));
    }

    @Test
    public void webOutlinkOpensInTheSystem() {
        Intent intent = open(Go2Util.join("vod19", "ModVodStyle19Detail", null), "https://factory.example/page/about");
        // An https outlink gives an ACTION_VIEW intent carrying the URL as data instead of an app
        // component.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://factory.example/page/about"), intent.getData());
        // With both join and outlink empty, a URL in the third argument opens the same way, and
        // null extras are accepted.
        Go2Util.goTo(app, "", "", "https://factory.example/page/privacy", null);
        assertEquals(Uri.parse("https://factory.example/page/privacy"), shadowOf(app).getNextStartedActivity().getData());
    }
}
