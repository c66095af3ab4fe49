package com.zenbefen.android.library.im.bean;

/** A chat text; "chat" marks what a user wrote (not a notice shown as text). */
public class HGWsTextMessage extends HGWsMessageContent {
    private String content;
    private boolean chat;

    public HGWsTextMessage() {
        type = HGWsMessageType.TEXT;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isChat() { return chat; }
    public void setChat(boolean chat) { this.chat = chat; }
}
