// Stand-in for RongCloud IMLib: the content of a message, with the sender's user info.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The payload as JSON bytes. */
    public abstract byte[] encode();

    /** Adds the user info to {@code body} and returns it as UTF-8 bytes, for {@link #encode()}. */
    protected byte[] encodeJson(JSONObject body) {
        try {
            if (userInfo != null) {
                JSONObject user = new JSONObject();
                user.put("id", userInfo.getUserId());
                user.put("name", userInfo.getName());
                user.put("portrait", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
                body.put("user", user);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The object name of a content class: its {@link MessageTag}, else its class name. */
    public static String objectNameOf(MessageContent content) {
        if (content == null) {
            return null;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag != null ? tag.value() : content.getClass().getName();
    }
}
