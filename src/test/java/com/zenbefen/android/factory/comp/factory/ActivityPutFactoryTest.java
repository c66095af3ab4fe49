/*
 * Shows activity puts over a module page. Opening busticket through Go2Util makes the page add its
 * scene's puts to the RelativeLayout around module_content, and the tests read them back from that
 * layout by child index. ActivityPutFactory.request can add a put for a given scene to the same
 * root, here a red packet. A DialogStyleView can also be built and filled by hand with
 * showContent. ModuleTestSupport supplies startedActivity, waitFor and find.
 */
package com.zenbefen.android.factory.comp.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.BusTicketCityActivity;
import com.zenbefen.android.factory.ModuleActivity;
import com.zenbefen.android.factory.ModuleTestSupport;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comp.WebViewDialogActivity;
import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.comp.view.DialogStyleView;
import com.zenbefen.android.factory.comp.view.FloatImageStyleView;
import com.zenbefen.android.factory.comp.view.RedPacketStyleView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A scene's activity puts (a floating image, a dialog) over a module's page, and a red packet opened once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ActivityPutFactoryTest extends ModuleTestSupport {

    @After
    public void signOut() {
        // Clears the token that saveUserInfo set, so the next test starts signed out.
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void aModulesPutsShowOverItAndARedPacketIsDrawnOnce() throws Exception {
        UserBean user = new UserBean();
        user.setAccess_token("tok-put");
        // Saved before the page opens, so the puts are requested as a signed-in user.
        Util.saveUserInfo(user);
        // the module's page shows the puts of the scene "home" over it; the dialog's image opens its link
        Go2Util.goTo(RuntimeEnvironment.getApplication(), "busticket", null, null, null);
        ModuleActivity page = startedActivity();
        RelativeLayout root = (RelativeLayout) page.findViewById(com.zenbefen.android.factory.compbase.R.id.module_content).getParent();
        // Child 0 is the module content, then the floating image at 1 and the dialog at 2: three
        // children once both puts have arrived.
        assertTrue(waitFor(() -> root.getChildCount() == 3));
        assertTrue(root.getChildAt(1) instanceof FloatImageStyleView);
        DialogStyleView dialog = (DialogStyleView) root.getChildAt(2);
        dialog.findViewById(R.id.iv_content).performClick();
        // Tapping the dialog's image removes it from the root, leaving 2 children, and starts the
        // web dialog with the put's link.
        assertEquals(2, root.getChildCount());
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewDialogActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://factory.example/page/activity", web.getStringExtra("key_alert_link"));

        // Asks by hand for the put of scene c9 on the same root; its answer, a red packet, becomes
        // the third child again.
        ActivityPutFactory.request(page, "busticket", "c9", "content", root);
        assertTrue(waitFor(() -> root.getChildCount() == 3));
        RedPacketStyleView packet = (RedPacketStyleView) root.getChildAt(2);
        packet.findViewById(R.id.iv_content).performClick();
        TextView result = packet.findViewById(R.id.tv_result);
        // The result text is filled only after the draw's answer arrives, so the test waits for
        // any text before comparing it.
        assertTrue(waitFor(() -> result.getText().length() > 0));
        assertEquals("恭喜获得5元红包", result.getText().toString());
    }

    @Test
    public void aDialogPutWithoutAShowTypeOpensItsLink() throws Exception {
        Go2Util.goTo(RuntimeEnvironment.getApplication(), "busticket", null, null, null);
        ModuleActivity page = startedActivity();
        RelativeLayout root = (RelativeLayout) page.findViewById(com.zenbefen.android.factory.compbase.R.id.module_content).getParent();
        ActivityPutInfo put = new ActivityPutInfo();
        // With entry show type in_screen and a module link, the tap opens that module's page
        // rather than WebViewDialogActivity.
        put.setEntryShowType("in_screen");
        put.setLink("busticket/BusTicketCity");
        // Built and added by hand, so the put shown is exactly the one set up here.
        DialogStyleView dialog = new DialogStyleView(page, "busticket");
        root.addView(dialog);
        dialog.showContent(put);
        dialog.findViewById(R.id.iv_content).performClick();
        assertEquals(BusTicketCityActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
