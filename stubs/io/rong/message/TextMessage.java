// Stand-in for RongCloud IMLib: a text message ("RC:TxtMsg").
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        try {
            return encodeJson(new JSONObject().put("content", content).putOpt("extra", extra));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
