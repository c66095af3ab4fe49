package app.adapter;

import android.content.Context;

/** The poster pager of site variant 41: the default pages. */
public class Variant41PosterAdapter extends DefaultPosterAdapter {

    public Variant41PosterAdapter(Context context) {
        super(context);
    }
}
