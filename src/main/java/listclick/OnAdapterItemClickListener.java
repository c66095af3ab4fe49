package listclick;

import android.view.View;

import adapter.BaseListAdapter;

/** A tap on a row of a list adapter. */
public interface OnAdapterItemClickListener {
    void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position);
}
