/*
 * Describes the gold mall home as sections, each a GoldMallHomeListBean whose list holds nested
 * ListBean goods; both levels are plain Serializable holders with unchecked getters and setters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A section of the gold mall's home: its title, its colour and its goods. */
public class GoldMallHomeListBean implements Serializable {
    private String title;
    /**
     * color is kept as text with no format check, so a parse failure is the reader's to handle.
     */
    private String color;
    private ArrayList<ListBean> list;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public ArrayList<ListBean> getList() { return list; }
    public void setList(ArrayList<ListBean> list) { this.list = list; }

    /** One goods entry of a section's grid. */
    public static class ListBean implements Serializable {
        private String id;
        private String title;
        /**
         * indexpic is a single string here, not an IndexPicBean or ImageData.
         */
        private String indexpic;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getIndexpic() { return indexpic; }
        public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    }
}
