package app.adapter;

import android.content.Context;

/** The poster pager of site variant 09: the default pages. */
public class Variant09PosterAdapter extends DefaultPosterAdapter {

    public Variant09PosterAdapter(Context context) {
        super(context);
    }
}
