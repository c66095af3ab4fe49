/*
 * Records one sent gift, with text fields for the image, gift name, receiver and time, and ints
 * for the count and the total.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A gift the user sent: the gift (image, name), how many, to whom, what it cost and when (ISO time). */
public class XXSendGiftItemBean implements Serializable {
    private String medium_image;
    private String gift_name;
    private int amount;
    private String to_user_nick_name;
    /**
     * sum_value is stored as given, not computed here from amount. A reader showing 3 gifts worth
     * 10 each relies on the data to carry 30, since nothing multiplies or checks it. Both ints
     * default to 0 when missing.
     */
    private int sum_value;
    private String create_time;

    public String getMedium_image() { return medium_image; }
    public void setMedium_image(String medium_image) { this.medium_image = medium_image; }
    public String getGift_name() { return gift_name; }
    public void setGift_name(String gift_name) { this.gift_name = gift_name; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public String getTo_user_nick_name() { return to_user_nick_name; }
    public void setTo_user_nick_name(String to_user_nick_name) { this.to_user_nick_name = to_user_nick_name; }
    public int getSum_value() { return sum_value; }
    public void setSum_value(int sum_value) { this.sum_value = sum_value; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
}
