/*
 * Content of a room's gift message, chosen by HGIMEngine.decode when the JSON content's type is
 * GIFT. The constructor sets that type, so a newly built gift reports its kind without setType.
 */
package com.zenbefen.android.library.im.bean;

/** A gift given in the room: which, its value and picture, and its combo count. */
public class HGWsGiftMessage extends HGWsMessageContent {
    private int giftId;
    private int giftValue;
    private String gift_image;
    private String gift_name;
    private boolean isComb;
    private int combNum;
    private String message;

    public HGWsGiftMessage() {
        // Replaces the base class's UNKNOWN default; a JSON "type" field can still overwrite it
        // through setType.
        type = HGWsMessageType.GIFT;
    }

    public int getGiftId() { return giftId; }
    public void setGiftId(int giftId) { this.giftId = giftId; }
    public int getGiftValue() { return giftValue; }
    public void setGiftValue(int giftValue) { this.giftValue = giftValue; }
    public String getGift_image() { return gift_image; }
    public void setGift_image(String gift_image) { this.gift_image = gift_image; }
    public String getGift_name() { return gift_name; }
    public void setGift_name(String gift_name) { this.gift_name = gift_name; }
    public boolean isComb() { return isComb; }
    public void setIsComb(boolean isComb) { this.isComb = isComb; }
    public int getCombNum() { return combNum; }
    public void setCombNum(int combNum) { this.combNum = combNum; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
