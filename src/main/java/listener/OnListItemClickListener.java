package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import adapter.BaseListAdapter;

/** A tap on a row of one of the project's list adapters. */
public interface OnListItemClickListener extends OnItemClickListener {

    void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClick((BaseListAdapter<?, ?>) adapter, view, position);
    }
}
