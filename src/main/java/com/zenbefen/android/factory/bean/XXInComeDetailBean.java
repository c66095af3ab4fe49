/*
 * Records one income entry for an anchor, with strings for the giver and the time and ints for the
 * value and sex.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** An anchor's income: who gave it (avatar, name, sex: 1 man, 2 woman), when (ISO time) and how much. */
public class XXInComeDetailBean implements Serializable {
    private String from_user_avatar;
    private String from_user_nick_name;
    private String time;
    /**
     * value and sex are ints that default to 0 when the key is missing. 0 is neither of the listed
     * sex codes, so a reader needs a case for it.
     */
    private int value;
    private int sex;

    public String getFrom_user_avatar() { return from_user_avatar; }
    public void setFrom_user_avatar(String from_user_avatar) { this.from_user_avatar = from_user_avatar; }
    public String getFrom_user_nick_name() { return from_user_nick_name; }
    public void setFrom_user_nick_name(String from_user_nick_name) { this.from_user_nick_name = from_user_nick_name; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
}
