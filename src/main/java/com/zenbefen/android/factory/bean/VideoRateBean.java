/*
 * Describes one stream of a live channel as fields with getter and setter pairs. It is
 * Serializable with no declared serialVersionUID, so changing its fields changes the computed id,
 * and older serialized copies then fail to read.
 */
package com.zenbefen.android.factory.bean;

/** One stream of a live channel: its rate name, url and clarity. */
public class VideoRateBean implements java.io.Serializable {
    /**
     * is_main is an int flag that defaults to 0 when it is never set.
     */
    private int is_main;
    private String m3u8;
    private String name;
    private String stream_name;
    private String clarity;
    public int getIs_main() { return is_main; }
    public void setIs_main(int is_main) { this.is_main = is_main; }
    public String getM3u8() { return m3u8; }
    public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStream_name() { return stream_name; }
    public void setStream_name(String stream_name) { this.stream_name = stream_name; }
    public String getClarity() { return clarity; }
    public void setClarity(String clarity) { this.clarity = clarity; }
}
