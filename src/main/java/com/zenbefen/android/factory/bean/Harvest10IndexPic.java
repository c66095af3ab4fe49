package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** An image of the harvest module as the api gives it: host, dir, filepath and filename. */
public class Harvest10IndexPic implements Serializable {
    private String host;
    private String dir;
    private String filepath;
    private String filename;

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getDir() { return dir; }
    public void setDir(String dir) { this.dir = dir; }
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }

    /** The image's url. */
    public String getUrl() {
        return (host == null ? "" : host) + (dir == null ? "" : dir) + (filepath == null ? "" : filepath) + (filename == null ? "" : filename);
    }
}
