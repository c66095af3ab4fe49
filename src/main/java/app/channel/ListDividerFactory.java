package app.channel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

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

    /** The special style's rows: the grey line, indented by the list's margin. */
    public static RecyclerView.ItemDecoration createSpecialStyleDivider(Context context) {
        return new DividerDecoration.Builder(context).drawable(R.drawable.list_divider).marginResId(R.dimen.list_item_margin).build();
    }

    /** The hutu column's picture cards: a blank gap of the list's margin between them. */
    public static RecyclerView.ItemDecoration createHutuDivider(Context context) {
        return new DividerDecoration.Builder(context).sizeResId(R.dimen.list_item_margin).colorResId(android.R.color.transparent).build();
    }
}
