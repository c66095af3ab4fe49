/*
 * Binds each column name to an item_elder_column tile by writing it into the tile's name view.
 */
package app.home.ui;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import adapter.BaseListAdapter;

/** The elder edition's columns: one large tile a column name. */
public class ElderColumnAdapter extends BaseListAdapter<String, BaseViewHolder> {

    /**
     * The context parameter is not used; only the layout goes to the base.
     */
    public ElderColumnAdapter(Context context) {
        super(R.layout.item_elder_column);
    }

    @Override
    protected void convert(BaseViewHolder holder, String name) {
        holder.setText(R.id.tv_column_name, name);
    }
}
