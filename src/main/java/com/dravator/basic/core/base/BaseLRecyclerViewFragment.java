/*
 * Hosts a pull-to-refresh, load-more LRecyclerView list with an empty/error layout over it, while
 * subclasses supply the adapter and the onRefresh, loadMore and loadData callbacks. onCreateView
 * inflates the root view once and caches it, builds the list through initRecyclerView and starts
 * network monitoring. Data loads lazily, the first time the view exists while the fragment is
 * hinted visible and the adapter is empty. The NetInfoModule is resumed and paused with visibility
 * and with the lifecycle. On a Wi-Fi or mobile change, it updates the video holder of the item
 * whose id matches the player's tag. EventBus registration happens only when isEventBus returns
 * true and is undone in onDestroyView.
 */
package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.events.NotifyItemChangedEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import org.greenrobot.eventbus.ThreadMode;

import app.channel.ListDividerFactory;
import app.channel.NewsItemUpdater;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.adapter.AdapterListeners;
import app.adapter.NewsCardAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import audio.AudioPlayerManager;

@Deprecated
public abstract class BaseLRecyclerViewFragment<T, K extends XYBaseViewHolder> extends BaseFragment2 implements AdapterListeners.ItemClickListener<T>, View.OnClickListener {

    /**
     * Simple name of the concrete subclass at runtime, not of this base class.
     */
    public String className = getClass().getSimpleName();
    public View rootView;
    public EmptyLayout emptyLayout;
    public LRecyclerView recyclerView;
    public Context context;
    public LRecyclerViewAdapter wrapAdapter;
    public AdapterListeners<T, K> adapter;
    public ItemDecoration itemDecoration;
    /**
     * Starts at 1 and is not advanced in this class; paging is left to subclasses.
     */
    public int page = 1;
    /**
     * Passed to refreshComplete in handleError.
     */
    public int pageSize = 10;
    public CustomRefreshHeader refreshHeader;
    /**
     * Set in onViewCreated; it gates lazy loading because setUserVisibleHint can arrive before the
     * fragment has a view.
     */
    public boolean viewCreated = false;
    public NetInfoModule netInfoModule;
    /**
     * Set at the end of initRecyclerView so that a later onCreateView reusing the cached rootView
     * does not rebuild the list, header or network monitor.
     */
    public boolean initialized = false;
    /**
     * True only while the onRefresh call made from onClick runs, so a subclass can tell a
     * tap-to-retry from a pull; any asynchronous result arrives after it is back to false.
     */
    public boolean manualRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because initRecyclerView reads it for the divider and the layout manager.
        context = getContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the visible hint was already true before the view existed; the
        // empty-adapter check keeps a recreated view from reloading a list that already has rows.
        if (viewCreated) {
            if (getUserVisibleHint())
                if (adapter != null && adapter.getItemCount() <= 0)
                    loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // A value of -1 from getContentView selects fragment_base; any custom layout must
            // still contain the recyclerview and empty_view ids looked up below. Inflating with a
            // null parent means the root's layout_ attributes are ignored.
            rootView = inflater.inflate(getContentView() == -1 ? R.layout.fragment_base : getContentView(), null);
        }
        // Runs on every view creation and pairs with the unregister in onDestroyView.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!initialized) {
            //实例化recyclerView
            recyclerView = rootView.findViewById(R.id.recyclerview);
            if (this.refreshHeader == null) {
                refreshHeader = new CustomRefreshHeader(getContext());
            }
            // Passes the subclass's isHeadStatus choice to the header before it is attached.
            refreshHeader.setStatus(isHeadStatus());
            recyclerView.setRefreshHeader(refreshHeader);
            emptyLayout = rootView.findViewById(R.id.empty_view);
            //实例化Adapter
            initRecyclerView();
            initNetInfo();
        }
        return rootView;
    }

    /**
     * Override to return a layout resource id; the default -1 means use fragment_base.
     */
    public int getContentView() {
        return -1;
    }

    /***
     * 初始化列表
     */
    public void initRecyclerView() {
        // An adapter surviving from an earlier view is reused with its data, and the click
        // listener is attached only when the adapter is created here.
        if (adapter == null) {
            adapter = this.createAdapter();
            adapter.setItemClickListener(this);//设置点击事件
        }
        // The wrapper is what LRecyclerView needs to add its refresh header and load-more footer
        // around the subclass adapter.
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);//设置adapter
        itemDecoration = ListDividerFactory.create(context);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));//设置管理器
        recyclerView.setRefreshProgressStyle(23);//设置loading样式
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置刷新图片
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        // Scrolling to the end calls the subclass loadMore, and pulling down calls the subclass
        // onRefresh.
        recyclerView.setOnLoadMoreListener(this::loadMore);//加载下一页监听器
        recyclerView.setOnRefreshListener(this::onRefresh);//设置下拉刷新监听器
        emptyLayout.setOnLayoutClickListener(this);
        initialized = true;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a row scrolls off, its video is released only if it is playing, is not
                // fullscreen, and AudioPlayerManager does not ask to keep playing; rows without a
                // video_view are ignored.
                XYVideoPlayer itemVideoPlayer = view.findViewById(R.id.video_view);
                if (itemVideoPlayer == null || itemVideoPlayer.isIfCurrentIsFullscreen()) {
                    return;
                }
                if (AudioPlayerManager.shouldKeepPlaying(activity)) {
                    return;
                }
                if (itemVideoPlayer.isInPlayingState()) {
                    AudioPlayerManager.release();
                }
            }
        });
    }


    public abstract void onRefresh();

    /**
     * Starts the list's refresh programmatically, as RefreshEvent does after scrolling to the top.
     */
    public final void refreshList() {
        recyclerView.forceToRefresh();
    }

    public abstract void loadMore();

    /**
     * Hook called each time the fragment becomes hinted visible after its view exists.
     */
    public void onUserVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, it loads if the list is empty, resumes network
        // monitoring and calls onUserVisible. When it is hidden or has no view yet, it only pauses
        // monitoring.
        if (viewCreated && getUserVisibleHint()) {
            if (adapter != null && adapter.getItemCount() <= 0)
                loadData();
            if (netInfoModule != null) {
                netInfoModule.onHostResume();
            }
            onUserVisible();
        } else {
            if (netInfoModule != null) {
                netInfoModule.onHostPause();
            }
        }
    }


    /**
     * Creates the monitor once on the application context and resumes it at once. The callback
     * acts only while the player is playing and the adapter is a NewsCardAdapter, and it ignores
     * network names other than "WIFI" and "MOBILE". Every data item is cast to NewsItemBean, so
     * the adapter's data must hold that type.
     */
    public final void initNetInfo() {
        if (netInfoModule == null) {
            netInfoModule = new NetInfoModule(getActivity().getApplicationContext(), new NetInfoModule.NetChangeListener() {
                @Override
                public void changed(String netInfo) {
                    if (AudioPlayerManager.getInstance().isPlaying()) {
                        if (adapter != null && adapter instanceof NewsCardAdapter) {
                            if (TextUtils.equals(netInfo, "WIFI")) {
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    NewsItemBean bean = (NewsItemBean) adapter.getData().get(i);
                                    if (TextUtils.equals(AudioPlayerManager.getInstance().getPlayTag(), bean.getId())) {
                                        NewsVideoHolder newsVideoHolder = (NewsVideoHolder) ((NewsCardAdapter) adapter).getViewHolderById(103, bean.getId());
                                        newsVideoHolder.setVideoNetStatus(bean.getId(), netInfo);
                                    }
                                }
                            } else if (TextUtils.equals(netInfo, "MOBILE")) {
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    NewsItemBean bean = (NewsItemBean) adapter.getData().get(i);
                                    if (TextUtils.equals(AudioPlayerManager.getInstance().getPlayTag(), bean.getId())) {
                                        NewsVideoHolder newsVideoHolder = (NewsVideoHolder) ((NewsCardAdapter) adapter).getViewHolderById(103, bean.getId());
                                        newsVideoHolder.setVideoNetStatus(bean.getId(), netInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            netInfoModule.onHostResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An adapter with no observers is no longer attached to any RecyclerView, so the wrapper
        // is set again to reconnect the list.
        if (adapter != null && !adapter.hasObservers()) {
            if (recyclerView != null) {
                recyclerView.setAdapter(wrapAdapter);
            }
        }
        if (netInfoModule != null) {
            netInfoModule.onHostResume();
        }
    }

    @Override
    public void onPause() {
        // Monitoring is paused before the superclass pause runs.
        if (netInfoModule != null)
            netInfoModule.onHostPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pauses and then destroys the monitor.
        super.onDestroyView();
        if (netInfoModule != null) {
            netInfoModule.onHostPause();
            netInfoModule.onHostDestroy();
        }
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With Object as its parameter, this receives every event posted while registered; subclasses
     * override it to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }

    public boolean isEventBus() {
        return false;
    }

    /**
     * 加载列表数据
     */
    public abstract void loadData();

    /**
     * Used as the footer's network-error retry, so it repeats the failed next-page load rather
     * than refreshing.
     */
    private void retryLoad() {
        loadMore();
    }


    /**
     * 创建adapter，用于初始化
     *
     * @return 返回adapter
     */
    public abstract AdapterListeners createAdapter();


    public void showEmptyState() {
        if (emptyLayout != null)
            emptyLayout.setErrorType(7);
    }

    public void showErrorState() {
        emptyLayout.setErrorType(1);
    }

    public void showErrorMessage(String msg) {
        emptyLayout.showError(9, msg);
    }

    /**
     * The list's refresh state is closed first. An empty list then switches to the full error
     * layout, while a list that has rows keeps them and arms the footer retry that calls loadMore.
     * The message is shown as a toast in both cases.
     */
    public void handleError(int errorType, String errorMsg) {
        recyclerView.refreshComplete(pageSize);
        if (adapter.getItemCount() <= 0) {
            emptyLayout.setErrorType(1);
        } else {
            recyclerView.setOnNetWorkErrorListener(() -> retryLoad());
        }
        ToastUtils2.show(errorMsg);
    }

    public void hideEmpty() {
        if (emptyLayout != null)
            emptyLayout.hide();
    }

    public boolean isHeadStatus() {
        return false;
    }

    /**
     * Tapping the empty view or its error image shows error type 2 and refreshes from the start.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty_view || v.getId() == R.id.img_error_layout) {
            manualRefresh = true;
            emptyLayout.setErrorType(2);
            onRefresh();
            manualRefresh = false;
        }
    }


    /**
     * Events with a null or empty content id are ignored; otherwise NewsItemUpdater refreshes the
     * adapter rows with that id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyItemChangedEvent(NotifyItemChangedEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getContentId())) {
                NewsItemUpdater.refreshItemsById(event.getContentId(), adapter);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Only the fragment actually on screen reacts: it must be resumed, visible and hinted
        // visible, and a parent fragment, if any, must be hinted visible too. Both branches call
        // smoothScrollToPosition(0) and then forceToRefresh 200 ms later.
        if (viewCreated && isResumed() && isVisible() && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            // When a parent fragment exists but is hinted invisible, neither branch runs and
            // nothing happens.
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(BaseLRecyclerViewFragment.this::refreshList, 200);
            } else if (parentFragment == null) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> {
                    recyclerView.forceToRefresh();
                }, 200);
            }
        }
    }
}
