/*
 * Holds one content object; HGIMEngine.decode fills it with the class that the JSON type names,
 * and sendMessage serialises the whole wrapper.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

/** A live room's message. */
public class HGWsMessage implements Serializable {
    private HGWsMessageContent content;

    public HGWsMessageContent getContent() { return content; }
    public void setContent(HGWsMessageContent content) { this.content = content; }
}
