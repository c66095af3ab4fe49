package app.adapter;

import android.content.Context;

/** The poster pager of site variant 66: the default pages. */
public class Variant66PosterAdapter extends DefaultPosterAdapter {

    public Variant66PosterAdapter(Context context) {
        super(context);
    }
}
