package mediaadapter;

import android.content.Context;

import app.adapter.NewsCardAdapter;

/**
 * The content list of one media account: its news as cards, in the list type the page sets
 * (111: by content type).
 */
public class MediaNewsAdapter extends NewsCardAdapter {

    public MediaNewsAdapter(Context context) {
        super(context);
    }
}
