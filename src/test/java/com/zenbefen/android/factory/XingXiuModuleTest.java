package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.HGLNet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The XingXiu live module opened by its sign, with the live api answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class XingXiuModuleTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty(HGLNet.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HGLNet.REDIRECT_PROPERTY);
        server.stop();
    }

    /** Opens the module's page by the sign xxlive, as its callers do. */
    private static <T extends Activity> T open(Class<T> type, String page, Bundle extras) {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "xxlive", page, null, extras);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    @Test
    public void anchorHomeShowsTheAnchorsProfileContributorsAndVideos() throws Exception {
        XXUserBean anchor = new XXUserBean();
        anchor.setId(1);
        Bundle extras = new Bundle();
        extras.putSerializable("userinfo", anchor);
        ModXingXiuStyle2AnchorHomeActivity home = open(ModXingXiuStyle2AnchorHomeActivity.class, "ModXingXiuAnchorHome", extras);
        RecyclerView videos = home.<RecyclerViewLayout>findViewById(R.id.recycler_view).getRecyclerview();
        // the header row and the anchor's six recordings
        waitFor(() -> videos.getAdapter().getItemCount() == 7);
        View header = ((BaseSimpleSmartRecyclerAdapter<?, ?>) videos.getAdapter()).getHeaderView();
        assertEquals("星秀小鹿", ((TextView) header.findViewById(R.id.anchor_name)).getText().toString());
        assertEquals("12", ((TextView) header.findViewById(R.id.anchor_fans_num)).getText().toString());
        assertEquals("970", ((TextView) header.findViewById(R.id.anchor_get_num)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.anchor_living).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.anchor_conntribute_layout).getVisibility());
        RecyclerView contributors = header.findViewById(R.id.anchor_conntribute_recycler);
        assertEquals(4, contributors.getAdapter().getItemCount());
    }

    @Test
    public void chatSentInALiveRoomIsListed() throws Exception {
        Variable.SETTING_USER_ID = "u1";
        Variable.SETTING_USER_NAME = "小明";
        Variable.SETTING_USER_TOKEN = "token-u1";
        try {
            Bundle extras = new Bundle();
            extras.putString("type", "live");
            extras.putString("zhubo_number", "1001");
            ModXingXiuEmptyTransActivity trans = open(ModXingXiuEmptyTransActivity.class, "ModXingXiuEmptyTrans", extras);
            Intent[] play = new Intent[1];
            waitFor(() -> (play[0] = shadowOf(trans).getNextStartedActivity()) != null);
            assertEquals(ModXingXiuLivePlayActivity.class.getName(), play[0].getComponent().getClassName());
            ModXingXiuLivePlayActivity room = Robolectric.buildActivity(ModXingXiuLivePlayActivity.class, play[0]).setup().get();
            waitFor(() -> room.findViewById(R.id.et_content) != null);
            ((EditText) room.findViewById(R.id.et_content)).setText("大家好");
            room.findViewById(R.id.btn_send).performClick();
            RecyclerView chat = room.findViewById(R.id.rv_live_chat);
            waitFor(() -> chat.getAdapter().getItemCount() == 2);
            chat.measure(0, 0);
            chat.layout(0, 0, 1000, 1000);
            TextView line = chat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_userName);
            assertEquals("小明: 大家好", line.getText().toString());
        } finally {
            Variable.SETTING_USER_ID = "";
            Variable.SETTING_USER_NAME = "";
            Variable.SETTING_USER_TOKEN = "";
        }
    }

    @Test
    public void anchorStartsALiveThatTheServerThenShows() throws Exception {
        Variable.SETTING_USER_ID = "u2";
        Variable.SETTING_USER_NAME = "阿华";
        Variable.SETTING_USER_TOKEN = "token-u2";
        try {
            Activity anchorPage = Robolectric.buildActivity(Activity.class).setup().get();
            String[] login = new String[1];
            XXApiUtil.getInstance(anchorPage).loginM2o(new ResultCallback<String>() {
                public void onSuccess(String result) { login[0] = result; }
                public void onError(String error) { login[0] = error; }
            });
            waitFor(() -> login[0] != null);
            assertEquals("2", Variable.MOD_XX_USER_ID);
            XXApiUtil.getInstance(anchorPage).checkPermissionAndPublish("xxlive", null);
            Intent[] push = new Intent[1];
            waitFor(() -> (push[0] = shadowOf(anchorPage).getNextStartedActivity()) != null);
            ModXingXiuLivePushActivity page = Robolectric.buildActivity(ModXingXiuLivePushActivity.class, push[0]).setup().get();
            for (char c : "阿杰的球场".toCharArray()) ((EditText) page.findViewById(R.id.et_publish_title)).append(String.valueOf(c));
            waitFor(() -> page.findViewById(R.id.btn_publish_start).isEnabled());
            page.findViewById(R.id.btn_publish_start).performClick();
            waitFor(() -> page.findViewById(R.id.tv_hor_time) != null);
            String[] room = new String[1];
            XXApiUtil.getInstance(anchorPage).getLiveContentById("2002", new ResultCallback<String>() {
                public void onSuccess(String result) { room[0] = result; }
                public void onError(String error) { room[0] = ""; }
            });
            waitFor(() -> room[0] != null);
            assertEquals("阿杰的球场", com.alibaba.fastjson.JSON.parseObject(room[0]).getString("title"));
        } finally {
            Variable.SETTING_USER_ID = "";
            Variable.SETTING_USER_NAME = "";
            Variable.SETTING_USER_TOKEN = "";
            XXUtil.saveXXUserInfo(null);
        }
    }

    @Test
    public void fansListLoadsTheFirstPageThenTheNext() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("userid", "1");
        ModXingXiuFansActivity fans = open(ModXingXiuFansActivity.class, "ModXingXiuFans", extras);
        RecyclerView list = fans.xRefreshRecycleView.getRecyclerview();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        fans.onLoadMore(fans.xRefreshRecycleView, false);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
