package com.zenbefen.android.factory.bean;

/** A channel of the shake module: its id, its group's id (fid), name and icon. */
public class ShakeChannelBean implements java.io.Serializable {
    private String id;
    private String fid;
    private String name;
    private ImageData pic;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFid() { return fid; }
    public void setFid(String fid) { this.fid = fid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ImageData getPic() { return pic; }
    public void setPic(ImageData pic) { this.pic = pic; }
}
