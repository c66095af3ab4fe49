package app.channel;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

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
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.list_divider));
        return decoration;
    }
}
