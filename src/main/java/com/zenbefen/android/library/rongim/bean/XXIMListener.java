/*
 * Base callback for chat events: subclasses must handle new messages and may override the empty
 * connect and conversation-change hooks.
 */
package com.zenbefen.android.library.rongim.bean;

public abstract class XXIMListener {

    //收到新消息时回调
    public abstract void onNewMessage(XXIMMessage message);

    // 连接成功时回调
    public void onConnect() {

    }

    //会话更新时回调
    public void onConversationChanged() {

    }
}
