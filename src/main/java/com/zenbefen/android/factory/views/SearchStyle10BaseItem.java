package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * A row of the search results in its own layout (posts, live spots): the adapter creates it, has it
 * find its views once (assignView, after the subclass has its sizes) and binds each result to it.
 */
public class SearchStyle10BaseItem extends RVBaseViewHolder {
    protected final Context mContext;

    public SearchStyle10BaseItem(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /** Finds the row's views; subclasses look up their own. */
    public void assignView() {
    }

    /** Shows the result; subclasses fill their views. */
    public void setData(SearchResultBean bean, int position) {
        itemView.setTag(bean);
    }
}
