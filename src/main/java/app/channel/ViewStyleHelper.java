package app.channel;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import decoration.CardItemDecoration;

/**
 * The looks a row of a card can take: items that settle at an item's edge, a carousel that stops
 * on each item, cards spaced apart.
 */
public class ViewStyleHelper {
    public static final ViewStyleHelper INSTANCE = new ViewStyleHelper();

    /** A fling settles with an item at the start. */
    public void applyStyle(RecyclerView recyclerView) {
        if (recyclerView.getOnFlingListener() == null) {
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        }
    }

    /** One item at a time, like pages. */
    public void applyCarousel(RecyclerView recyclerView) {
        if (recyclerView.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
    }

    /** The items as cards with the card spacing. */
    public void applyCardStyle(RecyclerView recyclerView) {
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(recyclerView.getContext()));
        }
    }
}
