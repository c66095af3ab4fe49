package app.adapter;

import android.content.Context;

/** The poster pager of site variant 58: the default pages. */
public class Variant58PosterAdapter extends DefaultPosterAdapter {

    public Variant58PosterAdapter(Context context) {
        super(context);
    }
}
