/*
 * Checks how CommunityStyle1Util reads a module's attrs JSON: getTagColumns turns columnSet into
 * tab titles by key, and getLifePage and getCommunityPage pick a fragment from homePageType and
 * forumListType.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zenbefen.android.factory.ModCommunityStyle1AnchorFragment;
import com.zenbefen.android.factory.ModCommunityStyle1ForumFragment;
import com.zenbefen.android.factory.ModCommunityStyle1LifeFragment;
import com.zenbefen.android.factory.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The community's settings: the tab titles of attrs/columnSet and the page each list type picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommunityStyle1UtilTest {

    /**
     * Wraps the JSON as the module map's attrs entry, the only key these helpers are given here.
     */
    private static Map<String, String> attrs(String json) {
        Map<String, String> module = new HashMap<>();
        module.put("attrs", json);
        return module;
    }

    @Test
    public void columnSetNamesTheTabsAndMalformedEntriesFallBack() {
        // The entry mine has no title, and message=a=b has more than one equals sign; both keep
        // their default titles, and the five entries show that defaults are filled in for tabs
        // columnSet does not name.
        HashMap<String, String> columns = CommunityStyle1Util.getTagColumns(attrs("{\"columnSet\":\"life=身边,mine,message=a=b\"}"));
        assertEquals("身边", columns.get("life"));
        assertEquals("消息", columns.get("message"));
        assertEquals("我的", columns.get("mine"));
        assertEquals(5, columns.size());
        // a single entry is read too
        assertEquals("身边", CommunityStyle1Util.getTagColumns(attrs("{\"columnSet\":\"life=身边\"}")).get("life"));
    }

    @Test
    public void listTypesPickTheirPages() {
        Bundle bundle = new Bundle();
        assertTrue(CommunityStyle1Util.getLifePage(attrs("{\"homePageType\":\"0\"}"), bundle) instanceof ModCommunityStyle1LifeFragment);
        assertTrue(CommunityStyle1Util.getCommunityPage(attrs("{\"forumListType\":\"1\"}"), bundle) instanceof ModCommunityStyle1AnchorFragment);
        // With no forumListType, the forum page is the fallback.
        assertTrue(CommunityStyle1Util.getCommunityPage(attrs("{}"), bundle) instanceof ModCommunityStyle1ForumFragment);
    }
}
