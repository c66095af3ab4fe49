package app.channel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import divider.ListDividerDecoration;

/**
 * The dividers between the rows of the news lists.
 */
public class ListDividerFactory {

    /** The divider of a list inside a card: the same line. */
    public static RecyclerView.ItemDecoration createDivider(Context context) {
        return create(context);
    }

    /** A thin grey line under each row. */
    public static RecyclerView.ItemDecoration create(Context context) {
        return new ListDividerDecoration(context);
    }
}
