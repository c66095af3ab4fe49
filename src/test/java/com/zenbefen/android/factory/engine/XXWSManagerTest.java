package com.zenbefen.android.factory.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.views.ModXingXiuLiveChatView;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class XXWSManagerTest {

    @Test
    public void chatSentToTheRoomIsListed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModXingXiuLiveChatView chat = new ModXingXiuLiveChatView(activity, "1");
        activity.setContentView(chat);
        XXUserInfo me = new XXUserInfo();
        me.setId("11");
        me.setName("小雨");
        XXWSManager.get().init(activity);
        XXWSManager.get().setWssServerHost("ws://factory.example/xxlive");
        XXWSManager.get().setEventListener(new HGIMCallback() {
            public void onOpen() { }
            public void onClosing(int code, String reason) { }
            public void onClosed(int code, String reason) { }
            public void onFailure(String error) { }
            public void onReconnect() { }
            public void onReceiveMessage(HGWsMessage message) { chat.updateMessage(message); }
        });
        XXWSManager.get().register(activity, me, "1001");
        assertTrue(XXWSManager.get().sendGroupMessage("大家好"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, chat.messageLists.size());
        chat.rv_chat.measure(0, 0);
        chat.rv_chat.layout(0, 0, 1000, 1000);
        TextView line = chat.rv_chat.findViewHolderForAdapterPosition(0).itemView.findViewById(com.zenbefen.android.factory.xxlivebase.R.id.tv_userName);
        assertEquals("小雨: 大家好", line.getText().toString());
    }
}
