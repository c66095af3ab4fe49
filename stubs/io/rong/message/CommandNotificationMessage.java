// Stand-in for RongCloud IMLib: a command notification ("RC:CmdNtf"), a name and its data string.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("RC:CmdNtf")
public class CommandNotificationMessage extends MessageContent {
    private String name;
    private String data;

    public static CommandNotificationMessage obtain(String name, String data) {
        CommandNotificationMessage message = new CommandNotificationMessage();
        message.name = name;
        message.data = data;
        return message;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public byte[] encode() {
        try {
            return encodeJson(new JSONObject().put("name", name).put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
