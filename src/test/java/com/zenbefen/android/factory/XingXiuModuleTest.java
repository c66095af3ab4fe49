package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.xxlivebase.R;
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
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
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
