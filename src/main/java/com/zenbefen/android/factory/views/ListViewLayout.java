/*
 * Stacks the XListView and four overlays in a FrameLayout: empty view, failure text, login prompt
 * and a centred progress bar. Later children draw on top, so the progress bar sits above
 * everything. Both the pull-to-refresh and the load-more callbacks from XListView go to the same
 * DataLoadListener.onLoadMore, with true meaning a refresh. showData, showFailure and showEmpty
 * stop both list indicators and decide which overlays are visible. The tab, index and local flag
 * are only stored and handed back to whoever reads them.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.util.Map;

/**
 * A module's list: an XListView whose pages its DataLoadListener loads (a pull refreshes, the end
 * loads more), with an empty view (image and text), a failure view (tap to refresh) and a login
 * prompt in its place. top and bottom are the room left over and under the rows.
 */
public class ListViewLayout extends FrameLayout implements DataListView, IXListViewListener {
    private final XListView listView;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final TextView failureView;
    private final LinearLayout loginView;
    private final ProgressBar loadingView;
    private DataListAdapter adapter;
    /**
     * When this is null, refresh and load-more calls do nothing.
     */
    private DataLoadListener loadListener;
    private boolean local;
    private TabData tab;
    private int index;
    private ILogin login;

    /** What a login prompt's button does. */
    public interface ILogin {
        void goLogin();
    }

    public ListViewLayout(Context context, AttributeSet attrs, int top, int bottom) {
        super(context, attrs);
        listView = new XListView(context);
        // top and bottom go straight to XListView.init.
        listView.init(top, bottom);
        // Makes this layout receive the list's onRefresh and onLoadMore callbacks.
        listView.setXListViewListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyText = new TextView(context);
        emptyText.setText("暂无数据");
        emptyView.addView(emptyImage);
        emptyView.addView(emptyText);
        emptyView.setVisibility(GONE);
        // Added after the list so that, when visible, it covers the rows.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        failureView = new TextView(context);
        failureView.setText("加载失败，点击重试");
        failureView.setGravity(Gravity.CENTER);
        failureView.setVisibility(GONE);
        // Tapping the failure text starts the first page load again.
        failureView.setOnClickListener(v -> startRefresh());
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loginView = new LinearLayout(context);
        loginView.setOrientation(LinearLayout.VERTICAL);
        loginView.setGravity(Gravity.CENTER);
        loginView.setVisibility(GONE);
        addView(loginView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        // Added last so the spinner draws over all the other overlays.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** As above; with themed, the list takes the module's list background. */
    public ListViewLayout(Context context, AttributeSet attrs, int top, int bottom, boolean themed, Map<String, String> module_data) {
        this(context, attrs, top, bottom);
        // The colour goes on this whole frame, behind the list and overlays. "#ffffff" is used
        // when the module has no listBackground.
        if (themed) setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
    }

    public XListView getListView() {
        return listView;
    }

    /** A row over the list's rows. */
    public void setHeaderView(android.view.View view) {
        listView.addHeaderView(view);
    }

    public void setListLoadCall(DataLoadListener listener) {
        loadListener = listener;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException if the string cannot be parsed.
        emptyText.setTextColor(Color.parseColor(color));
    }

    public void setEmptyHeadImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setTabData(TabData tab) {
        this.tab = tab;
    }

    /** The list's place among its pager's lists. */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** Loads the first page when the list has none yet. */
    public void firstLoad() {
        // Calling this again on a list that already has rows does nothing.
        if (adapter == null || adapter.getCount() == 0) startRefresh();
    }

    @Override
    public TabData getTab() {
        return tab;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    @Override
    public boolean isLocal() {
        return local;
    }

    /** Loads the first page again, showing the refresh header. */
    public void startRefresh() {
        showContentLayout();
        // The header height is a tenth of the list's height, for example 120 for a 1200-pixel
        // list. It falls back to 60 before layout, while the height is still 0.
        listView.showRefreshProgress(listView.getHeight() > 0 ? listView.getHeight() / 10 : 60);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The same loader method serves both cases: true asks for the first page, false for the
        // next one.
        if (loadListener != null) loadListener.onLoadMore(this, true);
    }

    @Override
    public void onLoadMore() {
        if (loadListener != null) loadListener.onLoadMore(this, false);
    }

    @Override
    public void showData(boolean anim) {
        listView.stopRefresh();
        listView.stopLoadMore();
        loadingView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        loginView.setVisibility(GONE);
        // With no rows, the empty view covers the list, while the list itself stays visible
        // underneath.
        boolean empty = adapter == null || adapter.getCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        listView.setVisibility(VISIBLE);
    }

    @Override
    public void showFailure() {
        listView.stopRefresh();
        listView.stopLoadMore();
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        boolean empty = adapter == null || adapter.getCount() == 0;
        // The failure text appears only when there are no rows, so a failed next page leaves the
        // loaded rows in place. This method leaves loginView unchanged.
        failureView.setVisibility(empty ? VISIBLE : GONE);
    }

    /**
     * Does not stop the list's refresh indicators or hide the list.
     */
    public void showLoading() {
        emptyView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /** A prompt to log in in place of the list. */
    public void showLoginLayout(final ILogin login) {
        // Rebuilds the prompt on each call so repeated calls do not stack extra text or buttons.
        loginView.removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("登录后查看");
        Button button = new Button(getContext());
        button.setText("登录");
        button.setOnClickListener(v -> login.goLogin());
        loginView.addView(text);
        loginView.addView(button);
        emptyView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        loginView.setVisibility(VISIBLE);
    }

    /** What the login prompt's button does (see showLoginLayout()). */
    public void LoginBtnLisent(ILogin login) {
        this.login = login;
    }

    /** The login prompt with the button set by LoginBtnLisent. */
    public void showLoginLayout() {
        // The wrapper reads the login field at tap time, so LoginBtnLisent can be called after the
        // prompt is shown.
        showLoginLayout(new ILogin() {
            @Override
            public void goLogin() {
                if (login != null) login.goLogin();
            }
        });
    }

    /** The empty view in place of the rows. */
    public void showEmpty() {
        listView.stopRefresh();
        listView.stopLoadMore();
        loadingView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    /**
     * Leaves the empty view and the spinner as they were.
     */
    public void showContentLayout() {
        loginView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    @Override
    public void showRefreshProgress(int height) {
        listView.showRefreshProgress(height);
    }

    @Override
    public void setRefreshTime(String time) {
        listView.setRefreshTime(time);
    }

    @Override
    public void updateRefreshTime() {
        // The refresh time passed to the list is the current epoch time in milliseconds, as a
        // string.
        listView.setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }
}
