// Stand-in for LRecyclerView's OnRefreshListener: called when pull-to-refresh was released.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
