/*
 * Describes one gift the live api offers, with an int id and price, a name, two image urls and a
 * currency type.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A gift of the live api: its price and images. */
public class XXGiftBean implements Serializable {
    private int id;
    private String name;
    /**
     * value is the gift's price as an int, and it is 0 when unset. currency_type names the
     * currency that number counts in, so comparing two gifts' values only holds when their
     * currency_type matches.
     */
    private int value;
    private String medium_image;
    private String cartoons_url;
    private String currency_type;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public String getMedium_image() { return medium_image; }
    public void setMedium_image(String medium_image) { this.medium_image = medium_image; }
    public String getCartoons_url() { return cartoons_url; }
    public void setCartoons_url(String cartoons_url) { this.cartoons_url = cartoons_url; }
    public String getCurrency_type() { return currency_type; }
    public void setCurrency_type(String currency_type) { this.currency_type = currency_type; }
}
