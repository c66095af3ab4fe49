/*
 * Shows ClientWebFragment in a bare FragmentActivity, reads the system WebView through
 * ShadowWebView, and calls its "jsInterface" WebJsBridge the way a page would. It checks the
 * loaded URL, replies to getUserInfo and cloudGetToken delivered as javascript:callback(json),
 * empty user fields when nobody is logged in, and that a call without parameters is still
 * answered. It also checks that a "o2o" interface is registered and that a LoginSuccessEvent on
 * EventBus reloads the page. Bridge replies only appear after the main looper is idled.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.core.js.WebJsBridge;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import user.UserManager;

/** A client page in ClientWebFragment: its URL loads in the web view, and the page's bridge calls are answered. */
@RunWith(RobolectricTestRunner.class)
public class ClientWebFragmentTest {

    @After
    public void tearDown() {
        // UserManager is a singleton, so a user set by one test would otherwise still be logged in
        // for the next.
        UserManager.getInstance().setUserInfo(null);
    }

    private static ClientWebFragment show(String url, boolean judge) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientWebFragment fragment = ClientWebFragment.createWithJudge(url, judge);
        // commitNow attaches the fragment at once, and the idle lets the load it starts run before
        // any URL is checked.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Without the X5 core the SDK runs the system WebView. */
    private static ShadowWebView systemWebView(ClientWebFragment fragment) {
        // Fails early if the X5 core is in use, since the shadow below only covers the system
        // WebView.
        assertFalse(fragment.getWebView().getIsX5Core());
        return shadowOf((WebView) fragment.getWebView().getView());
    }

    @Test
    public void loadsPageAndAnswersBridgeCalls() throws Exception {
        // A real temp file gives a file: URL that the web view can load, and that URL is compared
        // exactly below.
        File page = File.createTempFile("page", ".html");
        Files.write(page.toPath(), "<html><body>o2o</body></html>".getBytes());
        String url = page.toURI().toString();
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        user.setToken("token-u1");
        UserManager.getInstance().setUserInfo(user);

        ClientWebFragment fragment = show(url, false);
        ShadowWebView web = systemWebView(fragment);
        assertEquals(url, web.getLastLoadedUrl());

        // the page calls window.jsInterface.callNative(name, json)
        WebJsBridge bridge = (WebJsBridge) web.getJavascriptInterface("jsInterface");
        // The reply is posted to the main looper, so it is only evaluated after the idle. It calls
        // the named callback with the stored user's userId and token.
        bridge.callNative("getUserInfo", "{\"parameters\":{},\"callback\":\"onUser\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onUser({\"userId\":\"u1\",\"token\":\"token-u1\"})", web.getLastEvaluatedJavascript());

        bridge.callNative("cloudGetToken", "{\"parameters\":{},\"callback\":\"onToken\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getLastEvaluatedJavascript().contains("\"token\":\"token-u1\""));
        // The fragment also registers a second interface, named o2o, alongside jsInterface.
        assertNotNull(web.getJavascriptInterface("o2o"));
    }

    @Test
    public void bridgeTellsPageWithoutUser() {
        ClientWebFragment fragment = show("file:///none.html", true);
        ShadowWebView web = systemWebView(fragment);
        assertEquals("file:///none.html", web.getLastLoadedUrl());
        ((WebJsBridge) web.getJavascriptInterface("jsInterface")).callNative("getUserInfo", "{\"parameters\":{},\"callback\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // With no user logged in, the same reply shape comes back with empty userId and token
        // rather than an error.
        assertEquals("javascript:cb({\"userId\":\"\",\"token\":\"\"})", web.getLastEvaluatedJavascript());
    }

    @Test
    public void bridgeAnswersCallWithoutParameters() {
        ClientWebFragment fragment = show("file:///none.html", true);
        ShadowWebView web = systemWebView(fragment);
        ((WebJsBridge) web.getJavascriptInterface("jsInterface")).callNative("getUserInfo", "{\"callback\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cb({\"userId\":\"\",\"token\":\"\"})", web.getLastEvaluatedJavascript());
    }

    @Test
    public void pageReloadsAfterLogin() {
        ShadowWebView web = systemWebView(show("file:///none.html", true));
        // No looper idle comes between the post and the assertion, so the fragment reloads while
        // post is still running.
        EventBus.getDefault().post(new LoginSuccessEvent("u1"));
        assertEquals(1, web.getReloadInvocations());
    }
}
