/*
 * Holds one booked programme as a row of plain fields; each getter and setter passes its value
 * through with no checks, and the class is Serializable, so a booking can be written with Java
 * serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A programme the user booked (AppointmentUtil): the module, the programme (data_id), its stream and when it starts (update_time, millis). */
public class FavorBean implements Serializable {
    /**
     * id is an int and reads 0 until set, unlike data_id, the programme's own id kept as a string.
     */
    private int id;
    private String data_id;
    private String module_id;
    private String title;
    private String brief;
    private String content_url;
    /**
     * update_time is a string, so a caller must parse it to a long before comparing it with the
     * clock.
     */
    private String update_time;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getData_id() { return data_id; }
    public void setData_id(String data_id) { this.data_id = data_id; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getUpdate_time() { return update_time; }
    public void setUpdate_time(String update_time) { this.update_time = update_time; }
}
