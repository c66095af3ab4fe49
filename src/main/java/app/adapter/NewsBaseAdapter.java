package app.adapter;

import android.content.Context;

/**
 * A news card adapter that its subclasses narrow to their own card styles (addItemType and
 * getItemStyle), with a subtitle over the list and payloads for a scrolling top line.
 */
public class NewsBaseAdapter extends NewsCardAdapter {
    public static final int PAYLOAD_MARQUEE_START = 21;
    public static final int PAYLOAD_MARQUEE_STOP = 22;

    public NewsBaseAdapter(Context context) {
        super(context);
    }

    /** The line shown under the list's title; none unless a subclass has one. */
    public String getSubtitle() {
        return null;
    }
}
