/*
 * Drives the XingXiu live module under Robolectric. Each test opens a page through Go2Util by the
 * sign xxlive, pumps the main looper until the page has loaded its data from StandInServer, then
 * checks what the views show. The server runs once for the whole class, and HGLNet is pointed at
 * its port through a system property, so every request the module makes lands there. Before each
 * test, ModXingXiuApi's static mContext is cleared and the FileProvider folders are forgotten;
 * after each test, Util.loginOut drops the member. Tests that need a member call
 * ModuleTestSupport.signIn right after the action that asks for a login.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.dialog.XXSendGiftNoMoneyDialog;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.giftAnim.ModXingXiuGiftAnimView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The XingXiu live module opened by its sign, with the live api answered by the stand-in server; members sign in on the factory's login page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class XingXiuModuleTest {
    /**
     * One server serves the whole class: it is started before the first test and stopped after the
     * last.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take any free port; port() then reports the one it chose, which
        // goes into the redirect property.
        server = StandInServer.start(0);
        // Names the host:port that module requests are sent to in place of their configured host;
        // it is set before any page opens, so even the first request goes to the local server.
        System.setProperty(HGLNet.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so no later class in the same JVM sends requests to a
        // closed port.
        System.clearProperty(HGLNet.REDIRECT_PROPERTY);
        server.stop();
    }

    /** The module's api is set up (the gift list fetched) at a process's first login: each test's application is a new process's. */
    @Before
    public void setUpTheModuleAtTheNextLogin() throws Exception {
        // Robolectric builds a new application for each test, but static fields outlive it;
        // setting mContext to null by reflection makes the next sign-in count as the first, so the
        // gift list is fetched again.
        Field setUp = ModXingXiuApi.class.getDeclaredField("mContext");
        setUp.setAccessible(true);
        setUp.set(null, null);
        // Drops FileProvider folders kept in static state from an earlier test's application; the
        // camera test depends on them.
        ModuleTestSupport.forgetFileProviderFolders();
    }

    @After
    public void signOut() {
        // Runs after every test, so the next one starts signed out and must call signIn again.
        Util.loginOut(RuntimeEnvironment.getApplication());
    }

    /** Opens the module's page by the sign xxlive, as its callers do. */
    private static <T extends Activity> T open(Class<T> type, String page, Bundle extras) {
        // The sign and page name resolve to an activity class; Robolectric only records the start
        // intent, so the test checks the class and then builds the activity itself.
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "xxlive", page, null, extras);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create through resume, so the page's first requests are already under way
        // when open returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), and fails the test on timeout;
     * ModuleTestSupport.waitFor instead returns a boolean for assertTrue.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Idles before each check, because answers arrive on worker threads and are posted to
            // the main looper, which Robolectric runs only when told.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    @Test
    public void anchorHomeShowsTheAnchorsProfileContributorsAndVideos() throws Exception {
        // Only the id is set: the name, counts and recordings shown in the header all come from
        // the server's data for that id.
        XXUserBean anchor = new XXUserBean();
        anchor.setId(1);
        Bundle extras = new Bundle();
        extras.putSerializable("userinfo", anchor);
        ModXingXiuStyle2AnchorHomeActivity home = open(ModXingXiuStyle2AnchorHomeActivity.class, "ModXingXiuAnchorHome", extras);
        // RecyclerViewLayout wraps the list, and getRecyclerview gives the inner RecyclerView; its
        // adapter counts the header as one of its items.
        RecyclerView videos = home.<RecyclerViewLayout>findViewById(R.id.recycler_view).getRecyclerview();
        // the header row and the anchor's six recordings
        waitFor(() -> videos.getAdapter().getItemCount() == 7);
        // The header is held by the adapter, not found by position, so its fields are read
        // straight from it.
        View header = ((BaseSimpleSmartRecyclerAdapter<?, ?>) videos.getAdapter()).getHeaderView();
        assertEquals("星秀小鹿", ((TextView) header.findViewById(R.id.anchor_name)).getText().toString());
        assertEquals("12", ((TextView) header.findViewById(R.id.anchor_fans_num)).getText().toString());
        assertEquals("970", ((TextView) header.findViewById(R.id.anchor_get_num)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.anchor_living).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.anchor_conntribute_layout).getVisibility());
        RecyclerView contributors = header.findViewById(R.id.anchor_conntribute_recycler);
        // The four contributors come from the server's data for this anchor.
        assertEquals(4, contributors.getAdapter().getItemCount());
    }

    /** The live room that a link names, entered as a visitor. */
    private static ModXingXiuLivePlayActivity room() throws Exception {
        Bundle extras = new Bundle();
        // With type live and an anchor number, the trans page resolves the room and starts the
        // play page; the test catches that start from the trans activity's shadow.
        extras.putString("type", "live");
        extras.putString("zhubo_number", "1001");
        ModXingXiuEmptyTransActivity trans = open(ModXingXiuEmptyTransActivity.class, "ModXingXiuEmptyTrans", extras);
        // A one-element array lets the lambda keep the intent it found, since
        // getNextStartedActivity removes the intent it returns.
        Intent[] play = new Intent[1];
        waitFor(() -> (play[0] = shadowOf(trans).getNextStartedActivity()) != null);
        assertEquals(ModXingXiuLivePlayActivity.class.getName(), play[0].getComponent().getClassName());
        ModXingXiuLivePlayActivity room = Robolectric.buildActivity(ModXingXiuLivePlayActivity.class, play[0]).setup().get();
        // Waits until the play layout has its chat button, which the tests below click.
        waitFor(() -> room.findViewById(R.id.iv_live_chat) != null);
        return room;
    }

    @Test
    public void chatSentInALiveRoomIsListed() throws Exception {
        ModXingXiuLivePlayActivity room = room();
        // the room's settings open the chat: its entry shows, and a member signs in on the way
        waitFor(() -> room.findViewById(R.id.iv_live_chat).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.iv_live_chat).performClick();
        // Signs in after the click, because the click is what asks for the login; the member's
        // name reaches Variable only once the module's own login completes.
        ModuleTestSupport.signIn("xiaoming", "123456");
        waitFor(() -> "小明".equals(Variable.MOD_XX_USER_NAME));
        RecyclerView chat = room.findViewById(R.id.rv_live_chat);
        // Counted before sending, so exactly one new line is expected whatever the room already
        // held, and the empty send below must add none.
        int before = chat.getAdapter().getItemCount();
        room.findViewById(R.id.btn_send).performClick(); // nothing typed: nothing sent
        ((EditText) room.findViewById(R.id.et_content)).setText("大家好");
        room.findViewById(R.id.btn_send).performClick();
        waitFor(() -> chat.getAdapter().getItemCount() == before + 1);
        // Measured and laid out by hand so position 0, where the line just sent sits, has a view
        // holder; without a layout pass findViewHolderForAdapterPosition returns null.
        chat.measure(0, 0);
        chat.layout(0, 0, 1000, 1000);
        TextView line = chat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_userName);
        assertEquals("小明: 大家好", line.getText().toString());
    }

    @Test
    public void giftWithinTheBalanceIsSentAndOneAboveItIsRefused() throws Exception {
        ModXingXiuLivePlayActivity room = room();
        room.findViewById(R.id.iv_live_watch_gift).performClick();
        ModuleTestSupport.signIn("xiaoming", "123456"); // 300 gold
        View[] window = new View[1];
        // The gift panel lives in its own window, not in the room's view tree, so it is found
        // among the window manager's views by its gift list.
        ShadowWindowManagerImpl windows = Shadow.extract(room.getWindowManager());
        waitFor(() -> (window[0] = windows.getViews().stream().filter(v -> v.findViewById(R.id.rv_gift_list) != null).findFirst().orElse(null)) != null);
        RecyclerView gifts = window[0].findViewById(R.id.rv_gift_list);
        // Row 1 costs 100 of the 300 gold, leaving 200; both the panel's balance text and
        // Variable.MEMBER_GOLD must show that.
        ModuleTestSupport.tapRow(gifts, 1); // 跑车, 100
        window[0].findViewById(R.id.tv_gift_send).performClick();
        TextView balance = window[0].findViewById(R.id.tv_gift_balance);
        // Checked with endsWith, since the balance text may carry words before the number.
        waitFor(() -> balance.getText().toString().endsWith("200"));
        assertEquals("200", Variable.MEMBER_GOLD);
        // the gift's animation runs in the room
        assertTrue(ModuleTestSupport.waitFor(() -> ModuleTestSupport.find(room.getWindow().getDecorView(), TextView.class, t -> "送出 跑车".contentEquals(t.getText())) != null));

        // Row 2 costs 500, more than the 200 left, so the send is refused with the no-money dialog
        // and the gold stays at 200.
        ModuleTestSupport.tapRow(gifts, 2); // 火箭, 500
        window[0].findViewById(R.id.tv_gift_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof XXSendGiftNoMoneyDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("200", Variable.MEMBER_GOLD);
    }

    @Test
    public void twoViewersGiftsArrivingTogetherBothShow() throws Exception {
        ModXingXiuLivePlayActivity room = room();
        View decor = room.getWindow().getDecorView();
        ModXingXiuGiftAnimView rows = ModuleTestSupport.find(decor, ModXingXiuGiftAnimView.class);
        // Two gifts from two viewers are added back to back, straight to the animation view; both
        // rows must show, so the second may not replace the first.
        rows.addGift(viewer(3, "阿强"), gift(2, "跑车"), 1, false);
        rows.addGift(viewer(4, "阿美"), gift(3, "火箭"), 1, false);
        assertTrue(ModuleTestSupport.waitFor(() -> ModuleTestSupport.find(decor, TextView.class, t -> "送出 跑车".contentEquals(t.getText())) != null
                && ModuleTestSupport.find(decor, TextView.class, t -> "送出 火箭".contentEquals(t.getText())) != null));
    }

    /**
     * Sets only the id and nickname that a gift row uses.
     */
    private static XXUserBean viewer(int id, String name) {
        XXUserBean user = new XXUserBean();
        user.setId(id);
        user.setNick_name(name);
        return user;
    }

    private static XXGiftBean gift(int id, String name) {
        XXGiftBean gift = new XXGiftBean();
        gift.setId(id);
        gift.setName(name);
        return gift;
    }

    /** The push page opened by its link: the anchor signs in and the page opens again. */
    private static ModXingXiuLivePushActivity pushPage() throws Exception {
        // Opened with no extras while signed out; after signIn the page is started again, and that
        // second intent is read from the application's started activities, not from the first
        // page's shadow.
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "xxlive", "ModXingXiuLivePush", null, null);
        ModXingXiuLivePushActivity link = Robolectric.buildActivity(ModXingXiuLivePushActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ModuleTestSupport.signIn("ahua", "654321"); // the live api's anchor 2
        Intent[] push = new Intent[1];
        waitFor(() -> (push[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The signed-in account is anchor 2 on the live api, so the room started below belongs to
        // that id.
        assertEquals("2", Variable.MOD_XX_USER_ID);
        assertTrue(link.isFinishing());
        return Robolectric.buildActivity(ModXingXiuLivePushActivity.class, push[0]).setup().get();
    }

    @Test
    public void anchorOpensThePushPageByItsLinkSignsInAndGoesLive() throws Exception {
        ModXingXiuLivePushActivity page = pushPage();
        // Appends one character at a time, so any text listener on the title sees each change, as
        // with typing.
        for (char c : "阿杰的球场".toCharArray()) ((EditText) page.findViewById(R.id.et_publish_title)).append(String.valueOf(c));
        waitFor(() -> page.findViewById(R.id.btn_publish_start).isEnabled());
        page.findViewById(R.id.btn_publish_start).performClick();
        waitFor(() -> page.findViewById(R.id.tv_hor_time) != null);
        String[] room = new String[1];
        // Reads the room back from the server. onError stores an empty string, so the wait ends
        // either way, and a failure shows in the title check instead of a timeout.
        XXApiUtil.getInstance(page).getLiveContentById("2002", new ResultCallback<String>() {
            public void onSuccess(String result) { room[0] = result; }
            public void onError(String error) { room[0] = ""; }
        });
        waitFor(() -> room[0] != null);
        assertEquals("阿杰的球场", com.alibaba.fastjson.JSON.parseObject(room[0]).getString("title"));
    }

    @Test
    public void coverTakenWithTheCameraIsWrittenThroughTheFileProvider() throws Exception {
        ModXingXiuLivePushActivity page = pushPage();
        // Granted first, so the click starts the capture intent instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getCameraPermission());
        page.findViewById(R.id.btn_publish_take_style1).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        assertEquals("content", output.getScheme());
        assertEquals(page.getPackageName() + ".fileProvider", output.getAuthority());
    }

    @Test
    public void fansListLoadsTheFirstPageThenTheNext() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("userid", "1");
        ModXingXiuFansActivity fans = open(ModXingXiuFansActivity.class, "ModXingXiuFans", extras);
        RecyclerView list = fans.xRefreshRecycleView.getRecyclerview();
        // The first page brings 10 fans; onLoadMore asks for the next page, which brings 2 more,
        // for 12 in all.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        fans.onLoadMore(fans.xRefreshRecycleView, false);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
