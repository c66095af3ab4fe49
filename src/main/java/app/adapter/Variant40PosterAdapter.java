package app.adapter;

import android.content.Context;

/** The poster pager of site variant 40: the default pages. */
public class Variant40PosterAdapter extends DefaultPosterAdapter {

    public Variant40PosterAdapter(Context context) {
        super(context);
    }
}
