package banner;

import android.view.View;

/**
 * Makes a carousel's pages: each page is the adapter's layout, bound to its item.
 */
public abstract class CarouselAdapter<T> {

    public abstract int getLayoutId();

    public abstract void bindView(View view, T item);
}
