/*
 * Checks that a page which needs a member opens the login page, that a wrong password is refused
 * with a toast, and that the right mobile and password sign in and let the waiting page go on.
 * submit fills both fields and clicks the submit button; the server's answer arrives
 * asynchronously, so each outcome is awaited. signOut logs out after each test so that the stored
 * member does not reach later tests.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A page that needs a member opens the login page; a wrong password is refused, the right one signs in and the page goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginActivityTest extends ModuleTestSupport {

    @After
    public void signOut() {
        Util.loginOut(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets both fields before the click, since the click reads them when the request is sent.
     */
    private static void submit(LoginActivity page, String name, String password) {
        ((EditText) page.findViewById(R.id.login_name)).setText(name);
        ((EditText) page.findViewById(R.id.login_password)).setText(password);
        page.findViewById(R.id.login_submit).performClick();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneSignsTheMemberIn() throws Exception {
        // Collects the contexts passed to the callback; an empty list means the waiting page has
        // not been allowed to go on.
        List<Context> signedIn = new ArrayList<>();
        // Starts the login on behalf of the "busticket" module; the callback should run only after
        // a successful sign-in.
        LoginUtil.getInstance(RuntimeEnvironment.getApplication()).goLogin("busticket", signedIn::add);
        LoginActivity page = startedActivity();

        submit(page, "xiaoming", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(signedIn.isEmpty());
        // After the refusal the login page stays open, so that a second try can be made on it.
        assertFalse(page.isFinishing());

        submit(page, "13800000001", "123456"); // the mobile stands for the name
        // Once the callback has run, the token, the name and the finishing state are all checked.
        waitFor(() -> !signedIn.isEmpty());
        assertEquals("ftoken-1001", Variable.SETTING_USER_TOKEN);
        assertEquals("小明", Variable.SETTING_USER_NAME);
        assertTrue(page.isFinishing());
    }
}
