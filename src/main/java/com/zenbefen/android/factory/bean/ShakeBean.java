/*
 * Stores one shake entry whose filled fields depend on its use: a group's id, name and
 * ShakeChannelBean list, or a shake result's flag, score, texts, icons and link. Each field has a
 * plain getter and setter that pass the value through unchanged, so both sets of fields coexist in
 * every instance and the set not in use stays null.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * The shake api's entry: a channel group (id, name, its channels) in the channel list, or the
 * result of a shake (started or not, its score and texts, or a link to open).
 */
public class ShakeBean implements java.io.Serializable {
    private String id;
    private String name;
    /**
     * subList is typed as the List interface, so the setter accepts any implementation; Java
     * serialization of this bean succeeds only if that list object and its ShakeChannelBean
     * elements are serializable.
     */
    private List<ShakeChannelBean> subList;
    /**
     * start_flag, scores and score_type are strings, so they are compared as text; nothing here
     * converts scores to a number.
     */
    private String start_flag;
    private String scores;
    private String score_type;
    private String sense_desc;
    private String sense_tip;
    private String sense_icon;
    private String un_start_desc;
    private String un_start_tip;
    private String un_start_icon;
    /**
     * link_switch and link_address are stored independently; setting an address does not change
     * the switch.
     */
    private String link_switch;
    private String link_address;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ShakeChannelBean> getSubList() { return subList; }
    public void setSubList(List<ShakeChannelBean> subList) { this.subList = subList; }
    public String getStart_flag() { return start_flag; }
    public void setStart_flag(String start_flag) { this.start_flag = start_flag; }
    public String getScores() { return scores; }
    public void setScores(String scores) { this.scores = scores; }
    public String getScore_type() { return score_type; }
    public void setScore_type(String score_type) { this.score_type = score_type; }
    public String getSense_desc() { return sense_desc; }
    public void setSense_desc(String sense_desc) { this.sense_desc = sense_desc; }
    public String getSense_tip() { return sense_tip; }
    public void setSense_tip(String sense_tip) { this.sense_tip = sense_tip; }
    public String getSense_icon() { return sense_icon; }
    public void setSense_icon(String sense_icon) { this.sense_icon = sense_icon; }
    public String getUn_start_desc() { return un_start_desc; }
    public void setUn_start_desc(String un_start_desc) { this.un_start_desc = un_start_desc; }
    public String getUn_start_tip() { return un_start_tip; }
    public void setUn_start_tip(String un_start_tip) { this.un_start_tip = un_start_tip; }
    public String getUn_start_icon() { return un_start_icon; }
    public void setUn_start_icon(String un_start_icon) { this.un_start_icon = un_start_icon; }
    public String getLink_switch() { return link_switch; }
    public void setLink_switch(String link_switch) { this.link_switch = link_switch; }
    public String getLink_address() { return link_address; }
    public void setLink_address(String link_address) { this.link_address = link_address; }
}
