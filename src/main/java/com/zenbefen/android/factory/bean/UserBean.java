/*
 * Holds the signed-in member's profile and session token as string fields with getter and setter
 * pairs, and every value, including sex, type and the bind flag, stays as text. The class does not
 * implement Serializable, so it cannot go into a Java serialization stream on its own.
 */
package com.zenbefen.android.factory.bean;

/** The signed-in member as the member api answers it; stored in the database while signed in. */
public class UserBean {
    private String id;
    /**
     * access_token is the member's session token, and it sits in the same object as the profile,
     * so whatever stores this bean stores the token too.
     */
    private String access_token;
    private String member_name;
    private String nick_name;
    private String avatar;
    private String mobile;
    private String type;
    /**
     * is_bind_mobile is a text flag rather than a boolean, and a missing key leaves null, which
     * callers must handle apart from any false value.
     */
    private String is_bind_mobile;
    private String sex;
    private String birthday;
    private String ip;
    private String address;
    /**
     * lastLoginTime is in camel case while the other keys use underscores, so a binder that
     * matches by property name expects that exact spelling.
     */
    private String lastLoginTime;
    private String site_id;
    /** The member's gold, spent on a live's gifts. */
    private String gold;
    /** A module's about text (its settings entry). */
    private String about;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getMember_name() { return member_name; }
    public void setMember_name(String member_name) { this.member_name = member_name; }
    public String getNick_name() { return nick_name; }
    public void setNick_name(String nick_name) { this.nick_name = nick_name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getIs_bind_mobile() { return is_bind_mobile; }
    public void setIs_bind_mobile(String is_bind_mobile) { this.is_bind_mobile = is_bind_mobile; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLastLoginTime() { return lastLoginTime; }
    public void setLastLoginTime(String lastLoginTime) { this.lastLoginTime = lastLoginTime; }
    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getGold() { return gold; }
    public void setGold(String gold) { this.gold = gold; }
    public String getAbout() { return about; }
    public void setAbout(String about) { this.about = about; }
}
