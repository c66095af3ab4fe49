/*
 * Checks UserManager's login state under a plain Application. Setting a null user means logged out
 * with an empty id. Setting a user makes isLogin and isLoggedIn true, exposes its id and token,
 * counts its mobile as a bound phone, and stores it as JSON under KEY_USER_INFO. setUser(null)
 * clears all of this, and the stored string reads back as empty.
 */
package user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    /** As BaseApplication does at start: utilcode serves this test's Application. */
    @Before
    public void initUtils() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginIsStoredAndClearedOnLogout() {
        UserManager manager = UserManager.getInstance();
        // The singleton may already hold a user, so it is cleared first and the logged-out checks
        // start from a known state.
        manager.setUserInfo(null);
        assertFalse(manager.isLogin());
        assertEquals("", manager.getUserId());

        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        user.setToken("t1");
        user.setMobile("13800000000");
        manager.setUserInfo(user);
        assertTrue(manager.isLoggedIn());
        assertEquals("u1", manager.getUserId());
        assertEquals("t1", manager.getToken());
        assertTrue(manager.isPhoneBound());
        // Only the id field is checked in the stored JSON, so field order and other fields don't
        // matter.
        assertTrue(SpUtils.getString(AppContextHolder.get(), "KEY_USER_INFO").contains("\"id\":\"u1\""));

        // setUser(null) logs out as setUserInfo(null) does, and also empties the stored
        // preference.
        manager.setUser(null);
        assertFalse(manager.isLogin());
        assertNull(manager.getUserInfo());
        assertEquals("", SpUtils.getString(AppContextHolder.get(), "KEY_USER_INFO"));
    }
}
