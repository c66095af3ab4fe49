package model;

/** A channel (substation) found by a search: its name and icon. */
public class SearchItemBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
