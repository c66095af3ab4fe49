// Stand-in for SmoothRefreshLayout's RefreshingListenerAdapter: a refresh listener whose callbacks do nothing until overridden.
package me.dkzwm.widget.srl;

public class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {
    @Override
    public void onRefreshing() {
    }

    @Override
    public void onLoadingMore() {
    }
}
