/*
 * Holds one row of a live channel list: the channel's name, logo and id, what is on now and next,
 * and where a tap leads (module_id or outlink). Getters and setters pass values through with no
 * checks, and every field but splitiImg is a string.
 */
package com.zenbefen.android.factory.bean;

/** A live channel in the channels' list: its logo, now and next programme. */
public class LiveBean implements java.io.Serializable {
    /**
     * splitiImg is the only boolean and reads false until set.
     */
    private boolean splitiImg;
    /**
     * audio_only is text rather than a boolean, so a reader must compare it with a value itself.
     */
    private String audio_only;
    private String logo;
    private String name;
    /**
     * time and nexttime pair with program and nextprogram; as strings, they carry no format that
     * the class checks.
     */
    private String time;
    private String nexttime;
    private String program;
    private String id;
    private String outlink;
    private String module_id;
    private String nextprogram;
    public boolean isSplitiImg() { return splitiImg; }
    public void setSplitiImg(boolean splitiImg) { this.splitiImg = splitiImg; }
    public String getAudio_only() { return audio_only; }
    public void setAudio_only(String audio_only) { this.audio_only = audio_only; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getNexttime() { return nexttime; }
    public void setNexttime(String nexttime) { this.nexttime = nexttime; }
    public String getProgram() { return program; }
    public void setProgram(String program) { this.program = program; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getNextprogram() { return nextprogram; }
    public void setNextprogram(String nextprogram) { this.nextprogram = nextprogram; }
}
