package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** F11: the user centre (sign usercenter) stores its settings and signs the member out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingForCZActivityTest extends ModuleTestSupport {

    @After
    public void signOut() {
        Util.loginOut(RuntimeEnvironment.getApplication());
    }

    private SettingForCZActivity openUserCentre() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "usercenter", null, null, null);
        return startedActivity();
    }

    @Test
    public void theChosenFontSizeIsStoredAndShownNextTime() throws Exception {
        SettingForCZActivity first = openUserCentre();
        RadioGroup sizes = first.findViewById(R.id.font_radiogroup);
        assertEquals(R.id.font_normal_rb, sizes.getCheckedRadioButtonId());
        first.findViewById(R.id.font_big_rb).performClick();
        first.finish();

        SettingForCZActivity again = openUserCentre();
        assertEquals(R.id.font_big_rb, ((RadioGroup) again.findViewById(R.id.font_radiogroup)).getCheckedRadioButtonId());
    }

    @Test
    public void quittingSignsTheMemberOutAndClosesThePage() throws Exception {
        UserBean member = new UserBean();
        member.setId("1001");
        member.setAccess_token("ftoken-1001");
        Util.saveUserInfo(member);
        SettingForCZActivity page = openUserCentre();
        View quit = page.findViewById(R.id.setting_quit);
        assertEquals(View.VISIBLE, quit.getVisibility());

        quit.performClick();
        waitFor(page::isFinishing);
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertEquals("", Variable.SETTING_USER_ID);
        assertTrue(page.isFinishing());
    }
}
