/*
 * Shows keyword search results as a two-column grid of short videos, with pull-to-refresh and
 * paged loading. loadData creates the presenter if needed, reads the key from the arguments and
 * requests data. Refresh resets to page 1, and load-more requests the current page; both go
 * through getData. Results arrive in handleChannelAllContentsResult, which stores the totals,
 * fills the adapter and, through handleEmptyResult, advances the page. Failures arrive in
 * handleError, sorted by the logic class name. Playback is paused when a playing item scrolls off
 * and when the fragment becomes hidden.
 */
package com.dravator.basic.main.search.fragment;

import app.channel.NewsJumpHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterListeners;
import app.adapter.NewsAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import audio.AudioPlayerManager;
import state.AppStateUtils;

public class ClassifySearchShortVideoFragment extends BaseLRecyclerViewFragment implements SearchNewsFragmentWrapper.View {

    public SearchNewsFragmentWrapper.Presenter presenter;

    public String searchKey;
    public List<NewsItemBean> newsList = new ArrayList<>();
    /**
     * Both come from the latest non-failed response: the raw total and the page count derived from
     * it.
     */
    public int totalCount, pageCount;

    /**
     * The key goes into the arguments bundle so loadData can read it back. The bundle is kept when
     * Android re-creates the fragment.
     */
    public static ClassifySearchShortVideoFragment newInstance(String key) {
        ClassifySearchShortVideoFragment fragment = new ClassifySearchShortVideoFragment();
        Bundle args = new Bundle();
        args.putString("search_key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AdapterListeners createAdapter() {
        // Returns the existing adapter if there is one, so initRecyclerView and the base class
        // share a single instance.
        if (adapter == null) {
            adapter = new NewsAdapter(context);
        }
        return adapter;
    }

    @Override
    public void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = createAdapter();
        }
        adapter.setItemClickListener(this);
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
        recyclerView.addItemDecoration(AppFeatureConfig.getListItemDecoration());
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading),
                getString(R.string.list_footer_end),
                getString(R.string.list_footer_network_error));
        // Both listeners go through private method-reference wrappers that forward to the
        // overridable loadMore and onRefresh.
        recyclerView.setOnLoadMoreListener(this::loadMore2);
        recyclerView.setOnRefreshListener(this::refresh);
        emptyLayout.setOnLayoutClickListener(this);
        initialized = true;

        // Pause a playing video when its item is detached from the list
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Nothing is paused when the item has no player, when its player is fullscreen, or
                // while the activity is stopped. Only a player that is still playing triggers the
                // global pause.
                XYVideoPlayer videoDetail = view.findViewById(R.id.video_view);
                if (videoDetail == null || videoDetail.isIfCurrentIsFullscreen()) {
                    return;
                }
                if (AudioPlayerManager.isActivityStopped(ClassifySearchShortVideoFragment.this.activity)) {
                    return;
                }
                if (videoDetail.isInPlayingState()) {
                    AudioPlayerManager.pausePlayback();
                }
            }
        });
    }

    private void loadMore2() {
        loadMore();
    }

    @Override
    public void loadMore() {
        getData();
    }

    private void getData() {
        // Every request uses the fixed type "13" with the current key, page and page size, plus
        // the theme colour as hex.
        ClassifySearchNewsParam param = new ClassifySearchNewsParam("13", searchKey);
        param.setPageNum(page);
        param.setPageSize(pageSize);
        param.setColor(AppThemeInstance.getInstance().getThemeColorHex());
        presenter.requestNewsListByType(param);
    }

    /**
     * Runs after each non-empty page. It joins the item ids with commas and shows the list again
     * only when no item has an id.
     */
    public final void handleEmptyResult(NewsContentResult demands) {
        String ids = "";
        for (NewsItemBean newsBean : demands.getList()) {
            if (!TextUtils.isEmpty(newsBean.getId())) {
                ids += newsBean.getId() + ",";
            }
        }
        // Drops the trailing comma: "a,b," becomes "a,b".
        if (ids.length() > 0)
            ids = ids.substring(0, ids.length() - 1);
        if (TextUtils.isEmpty(ids)) {
            emptyLayout.setErrorType(4);
            // With nothing buffered and nothing shown, error type 9 replaces 4. Otherwise the
            // buffered page is applied to the adapter and the buffer is cleared.
            if (newsList.size() == 0 && adapter.getItemCount() == 0) {
                emptyLayout.setErrorType(9);
            } else {
                adapter.setData(page == 1, newsList);
                newsList.clear();
            }
            // Loading stops once the adapter holds at least totalCount items.
            if (adapter.getItemCount() >= totalCount) {
                recyclerView.setNoMore(true);
            }
        }
        // The page counter advances only here, after each non-empty page.
        page++;
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult demands) {
        emptyLayout.setErrorType(4);
        recyclerView.refreshComplete(pageSize);
        totalCount = demands.getTotal();
        // Ceiling division. With a total of 45 and a page size of 20, this gives 2, and since 2 ×
        // 20 < 45 the next step raises it to 3.
        pageCount = demands.getTotal() / pageSize;
        if (pageSize * pageCount < demands.getTotal()) {
            pageCount++;
        }
        if (demands.getList() != null && demands.getList().size() > 0) {
            newsList.clear();
            // A copy of the page is kept in newsList so handleEmptyResult and handleError can
            // apply it to the adapter again.
            newsList.addAll(demands.getList());
            adapter.setData(page == 1, demands.getList());
            // No-more is set when the current page equals the server's page count.
            // handleEmptyResult may set it again from totalCount.
            recyclerView.setNoMore(page == demands.getPages());
            handleEmptyResult(demands);
        } else {
            recyclerView.refreshComplete(pageSize);
            emptyLayout.setErrorType(4);
            // With no items and no header views, error type 17 is shown. If items already exist,
            // an empty result ends loading only when it is page 1.
            if (adapter.getItemCount() == 0 && wrapAdapter.getHeaderViewsCount() <= 0) {
                emptyLayout.setErrorType(17);
            } else {
                if (page == 1) {
                    recyclerView.setNoMore(true);
                }
            }

        }
    }

    @Override
    public void handleError(boolean showApi, String msgType, int code, String msg) {
        // List-request errors go to the base class handling. Properties-request errors end the
        // refresh and show the buffered page again if one is held. Any other message type is
        // ignored.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(msgType)) {
            super.handleError(code, msg);
            return;
        }
        if (RequestNewsPropertiesLogic.class.getName().equalsIgnoreCase(msgType)) {
            recyclerView.refreshComplete(pageSize);
            if (newsList == null || newsList.isEmpty())
                return;
            emptyLayout.setErrorType(4);
            adapter.setData(page == 1, newsList);
            return;
        }

    }

    @Override
    public void itemClick(int position, Object item, View holder) {
        // Opens the short video list over the adapter's whole data list, starting at the tapped
        // position.
        NewsJumpHelper.openShortVideoList((ArrayList) adapter.getDataList(),
                position, "", "");
    }

    @Override
    public void loadData() {
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        searchKey = getArguments().getString("search_key");
        emptyLayout.setErrorType(2);
        getData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses playback when the fragment becomes hidden, but not while the app is in the
        // background.
        if (!getUserVisibleHint()) {
            if (!AppStateUtils.isAppBackground()) {
                AudioPlayerManager.pausePlayback();
            }
        }
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only when AudioPlayerManager reports that it handled it.
        if (AudioPlayerManager.isBackConsumed(context)) return true;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is cleared after destroy, so a later loadData would build a new one.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onRefresh() {
        // Paging and the no-more flag are reset before page 1 is requested. The page advances
        // again only after a non-empty result.
        page = 1;
        recyclerView.setNoMore(false);
        getData();
    }

    private void refresh() {
        onRefresh();
    }
}
