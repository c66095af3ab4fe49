/*
 * Defines the live room's custom present message for the IM SDK. The MessageTag registers it under
 * its type name, and encode turns the eight fields into a JSON object whose bytes are what gets
 * sent.
 */
package com.zenbefen.android.library.rongim.bean;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/** The live room's own IM message type: a present, sent as JSON under "XX:PresentMsg". */
@MessageTag("XX:PresentMsg")
public class PresentMessage extends MessageContent {
    private String gift_id;
    private int amount;
    private boolean is_comb;
    private int comb_num;
    private String gift_image;
    private String gift_name;
    private int gift_value;
    private String message;

    /**
     * Writes every field under its own name. Android's JSONObject drops a key whose value is null,
     * so an unset id, image, name or message is left out. The int and boolean fields always
     * appear, as 0 or false when unset.
     */
    @Override
    public byte[] encode() {
        JSONObject body = new JSONObject();
        try {
            body.put("gift_id", gift_id).put("amount", amount).put("is_comb", is_comb).put("comb_num", comb_num)
                    .put("gift_image", gift_image).put("gift_name", gift_name).put("gift_value", gift_value).put("message", message);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, and neither can occur with
            // these fixed keys and int, boolean and string values, so the exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        return encodeJson(body);
    }

    public String getGift_id() { return gift_id; }
    public void setGift_id(String gift_id) { this.gift_id = gift_id; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean is_comb() { return is_comb; }
    public void setIs_comb(boolean is_comb) { this.is_comb = is_comb; }
    public int getComb_num() { return comb_num; }
    public void setComb_num(int comb_num) { this.comb_num = comb_num; }
    public String getGift_image() { return gift_image; }
    public void setGift_image(String gift_image) { this.gift_image = gift_image; }
    public String getGift_name() { return gift_name; }
    public void setGift_name(String gift_name) { this.gift_name = gift_name; }
    public int getGift_value() { return gift_value; }
    public void setGift_value(int gift_value) { this.gift_value = gift_value; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
