package com.zenbefen.android.factory.comp.model;

/**
 * An activity put (a promotion shown over a page): how it shows ("suspension" floats, "in_screen"
 * is a dialog), what a tap does ("jump" opens its link, "alert" shows it in a web dialog), its link
 * and its image.
 */
public class ActivityPutInfo {
    private String id;
    private String entryShowType;
    private String showType;
    private String link;
    private ImgInfo image;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEntryShowType() { return entryShowType; }
    public void setEntryShowType(String entryShowType) { this.entryShowType = entryShowType; }
    public String getShowType() { return showType; }
    public void setShowType(String showType) { this.showType = showType; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public ImgInfo getImage() { return image; }
    public void setImage(ImgInfo image) { this.image = image; }

    /** The image as the api gives it; its text is its url. */
    public static class ImgInfo {
        private String host;
        private String dir;
        private String filepath;
        private String filename;
        private String imgwidth;
        private String imgheight;

        public String getHost() { return host; }
        public void setHost(String host) { this.host = host; }
        public String getDir() { return dir; }
        public void setDir(String dir) { this.dir = dir; }
        public String getFilepath() { return filepath; }
        public void setFilepath(String filepath) { this.filepath = filepath; }
        public String getFilename() { return filename; }
        public void setFilename(String filename) { this.filename = filename; }
        public String getImgwidth() { return imgwidth; }
        public void setImgwidth(String imgwidth) { this.imgwidth = imgwidth; }
        public String getImgheight() { return imgheight; }
        public void setImgheight(String imgheight) { this.imgheight = imgheight; }

        @Override
        public String toString() {
            return (host == null ? "" : host) + (dir == null ? "" : dir) + (filepath == null ? "" : filepath) + (filename == null ? "" : filename);
        }
    }
}
