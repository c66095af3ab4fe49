/*
 * Holds a live user's profile, account and anchor figures, with ints for id, sex, balance, live
 * status and counts, a boolean for following and strings for the rest. It is Serializable with no
 * declared serialVersionUID, so adding or removing a field changes the computed id, and older
 * serialized copies then fail to read.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** The XingXiu live user (the live api's member), kept as one stored row. */
public class XXUserBean implements Serializable {
    /**
     * id is an int here, while XXUserInfo and XXImTokenBean carry ids as strings, so moving an id
     * between them needs a conversion in one direction or a parse in the other.
     */
    private int id;
    private String nick_name;
    private String avatar;
    private String im_token;
    private String mobile;
    private int sex;
    /**
     * balance, receive_coin, followers and value are ints that default to 0 when missing and
     * cannot hold more than 2147483647.
     */
    private int balance;
    /**
     * secret and salt sit in the same object as the profile, so whatever stores or serializes this
     * bean stores them too.
     */
    private String secret;
    private String salt;
    private int live_status;
    /**
     * The boolean following is exposed through isFollowing, so a bean binder sees the property
     * under the name following.
     */
    private boolean following;
    private int receive_coin;
    private int followers;
    private int value;
    private String ago_time;
    private String zhubo_number;
    private String username;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNick_name() { return nick_name; }
    public void setNick_name(String nick_name) { this.nick_name = nick_name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getIm_token() { return im_token; }
    public void setIm_token(String im_token) { this.im_token = im_token; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getBalance() { return balance; }
    public void setBalance(int balance) { this.balance = balance; }
    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
    public String getSalt() { return salt; }
    public void setSalt(String salt) { this.salt = salt; }
    public int getLive_status() { return live_status; }
    public void setLive_status(int live_status) { this.live_status = live_status; }
    public boolean isFollowing() { return following; }
    public void setFollowing(boolean following) { this.following = following; }
    public int getReceive_coin() { return receive_coin; }
    public void setReceive_coin(int receive_coin) { this.receive_coin = receive_coin; }
    public int getFollowers() { return followers; }
    public void setFollowers(int followers) { this.followers = followers; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public String getAgo_time() { return ago_time; }
    public void setAgo_time(String ago_time) { this.ago_time = ago_time; }
    public String getZhubo_number() { return zhubo_number; }
    public void setZhubo_number(String zhubo_number) { this.zhubo_number = zhubo_number; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
