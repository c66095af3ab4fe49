package app.adapter;

import android.content.Context;

/** The poster pager of site variant 42: the default pages. */
public class Variant42PosterAdapter extends DefaultPosterAdapter {

    public Variant42PosterAdapter(Context context) {
        super(context);
    }
}
