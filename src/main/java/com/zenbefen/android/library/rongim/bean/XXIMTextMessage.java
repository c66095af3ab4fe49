/*
 * Text content with a free-form extra string; the constructor marks it TEXT so readers of the base
 * type can recognise it.
 */
package com.zenbefen.android.library.rongim.bean;

/** Text content, with the sender's extra data. */
public class XXIMTextMessage extends XXIMMessageContent {
    private String content;
    private String extra;

    public XXIMTextMessage() {
        this.type = XXIMMessageType.TEXT;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
