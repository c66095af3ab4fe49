/*
 * Carries a present sent in the live room: the gift's id, image, name and value, how many were
 * sent, the combo flag and number, and a text. Unlike PresentMessage, the id here is an int, so
 * moving between the two means parsing or formatting gift_id.
 */
package com.zenbefen.android.library.rongim.bean;

/** A present sent in the live room: the gift, how many, and whether it continues a combo. */
public class XXIMGiftMessage extends XXIMMessageContent {
    private int giftId;
    private int amount;
    private boolean isComb;
    private int combNum;
    private String gift_image;
    private String gift_name;
    private int giftValue;
    private String message;

    /**
     * Marks the content as GIFT, so code holding only the base type can tell it from text and
     * notices.
     */
    public XXIMGiftMessage() {
        this.type = XXIMMessageType.GIFT;
    }

    public int getGiftId() { return giftId; }
    public void setGiftId(int giftId) { this.giftId = giftId; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean isComb() { return isComb; }
    public void setIsComb(boolean isComb) { this.isComb = isComb; }
    public int getCombNum() { return combNum; }
    public void setCombNum(int combNum) { this.combNum = combNum; }
    public String getGift_image() { return gift_image; }
    public void setGift_image(String gift_image) { this.gift_image = gift_image; }
    public String getGift_name() { return gift_name; }
    public void setGift_name(String gift_name) { this.gift_name = gift_name; }
    public int getGiftValue() { return giftValue; }
    public void setGiftValue(int giftValue) { this.giftValue = giftValue; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
