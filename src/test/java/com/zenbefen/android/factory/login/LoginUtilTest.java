/*
 * Walks LoginUtil through a sign-in. While signed out, goLogin starts LoginActivity carrying the
 * asking sign. onLoginSuccess stores the token and user and calls the waiting callback. A second
 * goLogin while signed in calls its callback at once, and Util.loginOut clears both the token and
 * the stored user.
 */
package com.zenbefen.android.factory.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A page that needs the user signs in first, goes on once signed in; signing out forgets the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginUtilTest {

    @Test
    public void pageGoesOnAfterSignInAndSignOutForgetsTheUser() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        List<Context> signedIn = new ArrayList<>();
        // signedIn::add records each context passed to the callback, so the list's size counts the
        // calls.
        LoginUtil.getInstance(app).goLogin("vod19", signedIn::add);

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zenbefen.android.factory.LoginActivity", login.getComponent().getClassName());
        assertEquals("vod19", login.getBundleExtra(Go2Util.EXTRA).getString("from_sign"));
        // No call yet: the callback waits for the login to succeed.
        assertTrue(signedIn.isEmpty());

        UserBean user = new UserBean();
        user.setId("7");
        user.setAccess_token("tok");
        // Completes the login by hand in place of the login page, which runs the callback held
        // since goLogin.
        LoginUtil.getInstance(app).onLoginSuccess(app, user);
        assertEquals(1, signedIn.size());
        assertEquals("tok", Variable.SETTING_USER_TOKEN);
        assertEquals("7", Util.getFinalDb().findAll(UserBean.class).get(0).getId());

        LoginUtil.getInstance(app).goLogin("vod19", signedIn::add);
        // Already signed in, goLogin calls back at once without starting the login page.
        assertEquals(2, signedIn.size());

        Util.loginOut(app);
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(Util.getFinalDb().findAll(UserBean.class).isEmpty());
    }
}
