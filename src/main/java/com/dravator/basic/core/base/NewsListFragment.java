/*
 * Shows a paged list of news cards and keeps each card's counters, NRR data, follow state and
 * media playback in step with user actions and app-wide events. Each loaded page goes through
 * handleNewsList, which removes duplicates, fills or extends the adapter, and then starts
 * asynchronous NRR and properties fetches that write their results into NewsCardAdapter. Card
 * button taps go through itemViewClick to a lazily built presenter. Presenter results arrive
 * through the inner NewsListView, and EventBus events arrive through the subscriber methods; both
 * end in the same handle methods, which patch cached properties and rebind rows with payloads.
 * Shared state is the newsSets duplicate set, which is reset on refresh, the hasNrr flag, and a
 * scrollCalculatorHelper that exists only when video autoplay is enabled. initData must wire the
 * adapter before any taps, and addScrollAutoPlayListener must run before autoPlayVideo or
 * onAutoPlayEvent use the helper.
 */
package com.dravator.basic.core.base;

import app.channel.ListDividerFactory;
import app.channel.NewsJumpHelper;
import app.channel.NewsPropertiesLoader;
import app.channel.ScrollCalculatorHelper;
import app.channel.StatusBarUtils;
import app.channel.SubscribeTracker;

import app.adapter.AdapterListeners;
import app.adapter.NewsCardAdapter;

import stats.ArticleStatParams;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tracker.ArticleTracker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent;
import com.dravator.basic.dao.model.events.CancelCollectionEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.NRRPraiseEvent;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.events.RefreshNewPropertiesEvent;
import com.dravator.basic.dao.model.events.StateEvent;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.main.BaseNewsListFragmentPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.NewsUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.StatisticsParamUtils;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import user.UserManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import com.dravator.basic.dao.model.events.RefreshEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import adapter.BaseListAdapter;

import navigation.SplashNavigationCallback;

import audio.AudioPlayerManager;

/**
 * Implements the adapter's item-view click callback so buttons inside a card reach itemViewClick.
 * The adapter, recyclerView, refreshLayout, emptyView, isRefresh and noMoreData fields it uses are
 * not declared here and come from the base class chain.
 */
public class NewsListFragment extends BaseThemedFragment<FragmentBaseNewsListBinding> implements AdapterListeners.ItemViewClickListener {
    /**
     * Created only in addScrollAutoPlayListener and null otherwise, so autoPlayVideo and
     * onAutoPlayEvent depend on that method having run first.
     */
    protected ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Built lazily by getBaseNewsPresenter and released in onDestroy. Always read it through the
     * getter, because the field itself may be null.
     */
    protected BaseNewsListFragmentWrapper.Presenter baseNewsPresenter;

    /**
     * Set once any loaded page contains an NRR item and never cleared here. It gates the NRR
     * rebind in onLoginChangedEvent.
     */
    private boolean hasNrr;
    /**
     * Holds the items already shown so distinct can drop repeats across pages. Equality is
     * whatever NewsItemBean's equals and hashCode define.
     */
    protected Set<NewsItemBean> newsSets;
    /**
     * Copy of the stored safe-mode flag. onRefresh compares it with the site's security setting.
     */
    private boolean isOpenSafeMode;
    /**
     * Starts true so that only the first refresh of this fragment instance requests site info.
     */
    private boolean isRequestSiteInfo = true;

    /**
     * Builds the presenter on first use, with a new NewsListView as its view, so presenter results
     * call back into this fragment's handle methods.
     */
    public BaseNewsListFragmentWrapper.Presenter getBaseNewsPresenter() {
        if (baseNewsPresenter == null) {
            baseNewsPresenter = new BaseNewsListFragmentPresenter<>(context, new NewsListView());
        }
        return baseNewsPresenter;
    }

    protected RelativeLayout rootView;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Read here so that onRefresh can tell when the server-side setting no longer matches the
        // stored one.
        isOpenSafeMode = SpUtils.getBoolean(context, "KEY_IS_OPEN_SAFE_MODE");
        // Listeners and the page id are wired only for the card adapter. The page id is this
        // fragment's hash code, which updateAudioPlayer later compares with the list audio
        // player's page id.
        if (adapter instanceof NewsCardAdapter) {
            ((NewsCardAdapter) adapter).setListeners(this);
            ((NewsCardAdapter) adapter).setPageId(this.hashCode());

            // Picks whether cards show subscribe UI from the class names of the fragment and its
            // host activity. On this site variant, every fragment except SubscribeNewsFragment
            // shows it. Elsewhere, only non-subscribe fragments hosted in MediaDetailActivity show
            // it.
            if (SiteConfigHelper.isVariant29()) {
                boolean isSubscribeChannel = this.getClass().getName().contains("SubscribeNewsFragment");
                ((NewsCardAdapter) adapter).setShowSubscribe(!isSubscribeChannel);
            } else {
                boolean isMediaDetailActivity = !this.getClass().getName().contains("SubscribeNewsFragment")
                        &&
                        (activity.getClass().getName().contains("MediaDetailActivity"));
                ((NewsCardAdapter) adapter).setShowSubscribe(isMediaDetailActivity);
            }
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        rootView = viewBinding.baseRoot;
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Tapping the empty or error view retries the load through the same request path.
        viewBinding.emptyView.setOnLayoutClickListener(v -> {
            requestNewsList();
        });
        // The scroll listener, and with it scrollCalculatorHelper, exists only when the autoplay
        // feature is on.
        if (AppFeatureConfig.isAutoPlayVideoInNewsList()) {
            addScrollAutoPlayListener();
        }
    }

    /**
     * Sets the vertical band in which videos may autoplay. The top bound is the R.dimen.dimen49
     * size plus the status bar height. The bottom bound is the screen height minus that size and
     * the navigation bar height. For example, a size of 147px, a 63px status bar, a 126px
     * navigation bar and a 2340px screen give a band from 210 to 2067.
     */
    public void addScrollAutoPlayListener() {
        int screenHeight = CommonUtil.getScreenHeight(context);
        int bottomBarHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen49) + StatusBarUtils.getNavigationBarHeight(context);
        int topToolbarHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen49) + CommonUtil.getStatusBarHeight(context);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_view, topToolbarHeight, screenHeight - bottomBarHeight);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept between scroll callbacks so onScrolled can skip events that do not move the
            // first visible item.
            private int firstVisiblePosition;
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more from the scroll listener only while the refresh layout is idle or
                // being pulled down, so no second request starts while a refresh or load is
                // already running.
                if (refreshLayout.getState() == RefreshState.None || refreshLayout.getState() == RefreshState.PullDownToRefresh) {
                    if (scrollCalculatorHelper.isAtBottom(recyclerView, newState)) {
                        // noMoreData stops further page requests once the last page has been
                        // reached.
                        if (!noMoreData) {
                            onLoadMore(refreshLayout);
                        }
                    }
                }
            }
        
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                if (firstVisiblePosition == layoutManager.findFirstVisibleItemPosition()) {
                    return;
                }

                // The first index has the header count subtracted, but the last index stays a raw
                // adapter position. For example, with one header and rows 3 to 6 visible, the
                // helper receives 2 and 6.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                scrollCalculatorHelper.updateVisibleRange(firstVisiblePosition,lastVisiblePosition);
            }
        });
    }

    /**
     * Waits 200 ms so newly set data has been laid out, then updates the helper's visible range
     * and asks it to start playback. handleNewsList calls it only after a refresh and only when
     * autoplay is enabled.
     */
    public void autoPlayVideo() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                scrollCalculatorHelper.updateVisibleRange(firstVisiblePosition,lastVisiblePosition);
                scrollCalculatorHelper.autoPlay(recyclerView);
            }
        }, 200);
    }

    /**
     * Only events whose video tag equals this list's getVideoPlayerTag are handled, so other lists
     * ignore them. The delay is 300 ms when returning from full screen and 10 ms otherwise. The
     * event position is a data index, so the header count is added; for example, data index 4 with
     * one header becomes adapter position 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoPlayEvent(NewsListVideoAutoPlayEvent event) {
        if (!TextUtils.equals(event.getVideoTag(), getVideoPlayerTag())) {
            return;
        }
        recyclerView.postDelayed(() -> {
            int position = event.getPosition() + adapter.getHeaderCount();
            XYVideoPlayer player = scrollCalculatorHelper.getVideoPlayer(recyclerView, position, R.id.video_view);
            if (player == null) {
                // the item is not laid out yet: scroll to it first, then play
                recyclerView.post(() -> recyclerView.smoothScrollToPosition(position));
                recyclerView.postDelayed(() -> scrollCalculatorHelper.setPlayPosition(recyclerView, position), 100L);
            } else if (player.getCurrentPlayer().getCurrentState() == 0 || player.getCurrentPlayer().getCurrentState() == 7) {
                scrollCalculatorHelper.setPlayPosition(recyclerView, position);
                // Posted so that play starts on the next frame, after setPlayPosition has recorded
                // the target row.
                recyclerView.post(() -> scrollCalculatorHelper.startPlay(player));
            }
        }, event.isBackFullScreen() ? 300L : 10L);
    }

    /**
     * Reloads the list. On the first refresh, and only if the site enables it, it also loads site
     * info. If the security-protection flag in that info (1 counts as on) differs from the stored
     * safe mode, the new value is saved and SplashActivity is reopened without the advert.
     */
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestNewsList();

        if (SiteConfigHelper.isRequestSiteInfoEnabled() && isRequestSiteInfo) {
            // Cleared before the asynchronous call, so later refreshes never repeat the request,
            // even when this one returns no result.
            isRequestSiteInfo = false;
            SiteConfigHelper.loadSiteInfo(context, result -> {
                if (result != null && result.getTopNewsInfo() != null) {
                    boolean isOpen = result.getTopNewsInfo().getEnableSystemSecurityProtection() == 1;
                    if (isOpen != isOpenSafeMode) {
                        SpUtils.putBoolean(context, "KEY_IS_OPEN_SAFE_MODE", isOpen);
                        ARouter.getInstance().build("/main/SplashActivity")
                                .withTransition(0, R.anim.fade_out)
                                .withBoolean("KEY_SKIP_ADVERT", true)
                                .navigation(getContext(), new SplashNavigationCallback(getContext()));
                    }
                }
                return null;
            });
        }
    }

    /**
     * requestNewsList serves both refresh and load more. handleNewsList tells the two apart
     * afterwards through isRefresh.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestNewsList();
    }

    /**
     * Does nothing in this class. The result path this class provides is handleNewsList, which
     * expects the loaded page.
     */
    public void requestNewsList() {

    }

    /**
     * Clears the no-more-data state first, so loading more works again after a reload that had
     * previously reached the end.
     */
    public void refresh() {
        refreshLayout.setNoMoreData(false);
        onRefresh(refreshLayout);
    }

    /** The shown list's tab tapped again: back to the top, loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Only a resumed, visible list that has a view reacts, so hidden tabs subscribed to the
        // same event keep their position and data.
        if (isResumed() && isVisible() && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refresh();
        }
    }

    @Override
    public void onLazyLoadResume() {
        // The first lazy load of the page also goes through requestNewsList.
        super.onLazyLoadResume();
        requestNewsList();
    }

    @Override
    public void onResumeLoaded() {
        // Tells the visible cards that the page resumed by rebinding them with a payload instead
        // of fully rebinding them.
        super.onResumeLoaded();
        notifyNewsListVisibility(NewsCardAdapter.PAYLOAD_RESUME);
    }

    @Override
    public void onPauseLoaded() {
        // Tells the visible cards that the page paused, using the same partial-rebind mechanism as
        // resume.
        super.onPauseLoaded();
        notifyNewsListVisibility(NewsCardAdapter.PAYLOAD_PAUSE);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and dropped, so a later getBaseNewsPresenter call builds a
        // new one.
        super.onDestroy();
        if (baseNewsPresenter != null) {
            baseNewsPresenter.destroy();
            baseNewsPresenter = null;
        }
    }

    /**
     * After 100 ms, rebinds only the visible rows, at raw adapter positions including headers,
     * with the given payload. The count is computed before startIndex is clamped. First 3 and last
     * 7 give 5 rows starting at 3; first -1 and last -1, when nothing is laid out, give 1 row
     * starting at 0.
     */
    public void notifyNewsListVisibility(int payload) {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
                if (!(layoutManager1 instanceof LinearLayoutManager)) return;

                if (!(adapter instanceof NewsCardAdapter)) return;
                NewsCardAdapter cardAdapter = (NewsCardAdapter) adapter;

                LinearLayoutManager layoutManager = (LinearLayoutManager) layoutManager1;
                int startIndex = layoutManager.findFirstVisibleItemPosition();
                int count = layoutManager.findLastVisibleItemPosition() - startIndex + 1;
                if (startIndex < 0) startIndex = 0;

                cardAdapter.notifyItemRangeChanged(startIndex, count, payload);
            }
        }, 100);
    }

    /**
     * Instance hook over the static check, so a subclass can change whether properties are used.
     * requestNewsProperties and handleRefreshNewPropertiesEvent both go through it.
     */
    public boolean isRequestNewsPropertiesList() {
        return isRequestNewsProperties();
    }

    /**
     * is request news properties
     *
     * @return true means request
     */
    public static boolean isRequestNewsProperties() {
        // True when view counts or comment counts are shown on the list, or on any of five site
        // variants.
        return AppFeatureConfig.isNewsViewShownOnNewsList()
                || AppFeatureConfig.isNewsCommentCountShown()
                || SiteConfigHelper.isVariant66()
                || SiteConfigHelper.isVariant34()
                || SiteConfigHelper.isVariant79()
                || SiteConfigHelper.isVariant56()
                || SiteConfigHelper.isVariant22();
    }

    /**
     * Central entry point for a loaded page. An empty or null page clears the list and may show
     * no-content on refresh, but on load more it only stops the loading indicator. Otherwise,
     * duplicates are removed in place. A refresh replaces the data, scrolls to the top and may
     * autoplay; load more appends and updates the audio playlist. NRR data and properties are then
     * fetched for this page only.
     */
    public void handleNewsList(List<NewsItemBean> list) {
        // Hidden first, so a loaded page is never covered by the loading or no-content view.
        hideEmptyLayout();
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                adapter.setNewData(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
            finishRefreshLayout();
            return;
        }
        // distinct changes the list in place, so the adapter and both follow-up fetches see only
        // new items. A page made entirely of duplicates still reaches setNewData or addData as an
        // empty list.
        distinct(list);
        if (isRefresh) {
            this.adapter.setNewData(list);
            scrollToTop();

            if (AppFeatureConfig.isAutoPlayVideoInNewsList()) {
                autoPlayVideo();
            }
        } else {
            this.adapter.addData(list);
            updateAudioPlayer();
        }

        // Both follow-up requests receive only this page's items, never the adapter's whole list.
        handleSpacialNews(list);
        requestNewsProperties(list);
        finishRefreshLayout();
    }

    /**
     * Removes from the list every item already in newsSets and records the rest. On refresh the
     * set is cleared first, so a reloaded first page is kept whole. Repeats within one list are
     * removed too: [A, B, A] on refresh becomes [A, B].
     */
    public void distinct(List<NewsItemBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (newsSets == null) {
            newsSets = new HashSet<>();
        }
        if (isRefresh) {
            newsSets.clear();
        }
        Iterator<NewsItemBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            NewsItemBean next = iterator.next();
            if (newsSets.contains(next)) {
                iterator.remove();
            } else {
                newsSets.add(next);
            }
        }
    }

    /**
     * Posted so the scroll runs after the layout pass triggered by setNewData.
     */
    public void scrollToTop() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Overriding this to return true makes updateAudioPlayer keep the current track's index when
     * the playlist is replaced.
     */
    public boolean isAudioChannel() {
        return false;
    }

    /**
     * After items are appended, gives the whole adapter data to the shared list player, but only
     * if that player was started from this page, that is, when its page id equals the adapter's.
     * For an audio channel, the currently playing id is looked up in the new list and its index is
     * kept; otherwise the voice playlist is simply replaced.
     */
    public void updateAudioPlayer() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NewsCardAdapter) {
                    ListAudioPlayer listPlayer = AudioPlayerManager.getInstance().getListPlayer();
                    if (listPlayer != null && ((NewsCardAdapter) adapter).getPageId() == listPlayer.getPageIdentityHashCode()) {
                        List data = adapter.getData();
                        if (!data.isEmpty()) {
                            if (isAudioChannel()) {
                                int index = listPlayer.findPositionInList(data, listPlayer.getCurrentPositionId());
                                listPlayer.setPlayListWithIndex(data, index);
                            } else {
                                listPlayer.setVoicePlayList(data);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 隐藏空布局
     */
    public void hideEmptyLayout() {
        // showLoading and showNoContent make this same container visible; hiding it clears both
        // states.
        viewBinding.nestedScrollView.setVisibility(View.GONE);
    }

    /**
     * loading
     */
    public void showLoading() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        // The flavour set chooses which error type code the empty view uses for the loading state;
        // the empty view interprets these codes.
        if (AppFeatureConfig.isInSpecialFlavorSet()) {
            viewBinding.emptyView.setErrorType(25);
        } else {
            viewBinding.emptyView.setErrorType(2);
        }
    }

    /**
     * Used by handleNewsList when a refresh returns nothing and the adapter ends up with no items.
     */
    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(9);
    }

    @Override
    public void showEmptyRecyclerNoData(String msg) {
        adapter.setNewData(new ArrayList<>());
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_no_data_news_list, null, false);
            emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        }
        adapter.setEmptyView(emptyView);
    }


    /**
     * Changes the cached praise count of item id by one. State 1 adds one; any other value
     * subtracts one with a floor of 0, so 0 with state 0 stays 0. The count is written back
     * through updateProperties. This assumes getPropertiesById returns a bean for the id.
     */
    public void handleNewsPraise(String id, int state) {
        if (adapter instanceof NewsCardAdapter) {
            NewsPropertiesBean update = ((NewsCardAdapter) adapter).getPropertiesById(id);
            int praiseCount = update.getPraiseCount();
            if (state == 1) {
                praiseCount = praiseCount + 1;
            } else {
                praiseCount = praiseCount - 1;
                praiseCount = praiseCount < 0 ? 0 : praiseCount;
            }
            update.setPraiseCount(praiseCount);
            ((NewsCardAdapter) adapter).updateProperties(update);
        }
    }

    /**
     * Overload used for presenter results; the toast and the local record both stay enabled.
     */
    public void handleNewsPraiseByUser(NewsNRRPraiseData result, String id) {
        handleNewsPraiseByUser(result, id, false);
    }

    /**
     * Applies a successful NRR praise to item id. If isAttend is 1, only a toast is shown, and it
     * is suppressed for events; the count is left as it is. Otherwise the item's cached NRR num is
     * incremented, so "4" becomes "5". The matched row is rebound with the NRR payload, and for
     * non-event calls the id is recorded locally even when the item is not in this list.
     */
    public void handleNewsPraiseByUser(NewsNRRPraiseData result, String id, boolean orFromNrrPraiseEvent) {
        if (result == null) return;
        if (!result.isSuccess()) return;

        int targetIndex = -1;
        if (adapter instanceof NewsCardAdapter) {
            List<NewsItemBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                NewsItemBean temp = data.get(i);
                if (TextUtils.equals(temp.getId(), id)) {
                    targetIndex = i;

                    if (result.getIsAttend() == 1) {
                        if (!orFromNrrPraiseEvent) {
                            ToastUtils2.showToast(context.getString(R.string.nrr_donate_tip));
                        }
                        break;
                    }

                    if (temp.getArticleBean() != null) {
                        JsonElement nrrData = ((NewsCardAdapter) adapter).getNrrData(temp.getId());
                        if (nrrData != null) {
                            JSONObject jsonObject = null;
                            try {
                                // Edited through org.json. A missing num counts as "0". A
                                // non-numeric num throws, the error is logged, and the unchanged
                                // data is still written back. If parsing the JSON itself fails,
                                // nothing is written.
                                jsonObject = new JSONObject(nrrData.toString());
                                String num = jsonObject.optString("num", "0");
                                int preNum = Integer.parseInt(num);
                                jsonObject.put("num", String.valueOf(preNum + 1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (jsonObject != null) {
                                // Converted back to a Gson JsonObject, because the adapter's NRR
                                // data is held as Gson elements.
                                JsonObject nrr = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
                                ((NewsCardAdapter) adapter).setNrrData(id, nrr);
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (!orFromNrrPraiseEvent) {
            NRRPraiseData data = new NRRPraiseData(id);
            // onClickNRRPraiseBtn checks this table before it sends a praise.
            AppDataBase.getInstance(context).getPraiseDao().insert(data);
        }

        if (targetIndex >= 0) {
            // targetIndex is a data index, so the header count is added to get the adapter
            // position.
            adapter.notifyItemChanged(adapter.getHeaderCount() + targetIndex, NewsCardAdapter.PAYLOAD_NRR);
        }
    }


    /**
     * Works like handleNewsPraise but for the collect count, and also shows a toast. State 1 adds
     * one and shows the success text. Any other value subtracts one, floors at 0 and shows the
     * cancel text.
     */
    public void handleNewsCollect(String id, int state) {
        if (adapter instanceof NewsCardAdapter) {
            NewsPropertiesBean update = ((NewsCardAdapter) adapter).getPropertiesById(id);
            int collectCount = update.getCollectCount();
            if (state == 1) {
                collectCount = collectCount + 1;
                ToastUtils2.showToast(R.string.coll_success);
            } else {
                collectCount = collectCount - 1;
                if (collectCount < 0) {
                    collectCount = 0;
                }
                ToastUtils2.showToast(R.string.coll_cancel);
            }
            update.setCollectCount(collectCount);
            ((NewsCardAdapter) adapter).updateProperties(update);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemPraiseCount(StateEvent stateEvent) {
        handleNewsPraise(stateEvent.getId(), stateEvent.getPraiseState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(PaiPraiseStateEvent stateEvent) {
        handleNewsPraise(stateEvent.getId(), stateEvent.getIsPraise());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        handleFollowSubscribe();
    }

    /**
     * The range starts at 0 and spans getItemCount rows, so header positions are included.
     */
    public void handleFollowSubscribe() {
        if (adapter instanceof NewsCardAdapter) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), NewsCardAdapter.PAYLOAD_FOLLOW);
        }
    }

    /**
     * For each NRR item in the page, loads its article detail and stores the "nrr" label from it.
     * If the page has any NRR items, it then fetches a num for each id in one request and stores a
     * {num} object for each item that has an article bean and appears in the returned map. Both
     * callbacks call setNrrData for the same ids.
     */
    public void handleSpacialNews(List<NewsItemBean> newsList) {
        List<NewsItemBean> nrrItems = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsItemBean item = newsList.get(i);
            if (item.isNRR()) {
                nrrItems.add(item);
                NewsUtils.loadArticleDetail(this, item, new Function1<NewsArticleBean, Void>() {
                    @Override
                    public Void invoke(NewsArticleBean articleBean) {
                        HashMap<String, JsonObject> lables = articleBean.getLables();
                        if (lables != null && lables.containsKey("nrr")) {
                            JsonObject nrr = lables.get("nrr");
                            if (adapter instanceof NewsCardAdapter) {
                                ((NewsCardAdapter) adapter).setNrrData(item.getId(), nrr);
                            }
                        }
                        return null;
                    }
                });
            }
        }
        if (!nrrItems.isEmpty()) {
            // Stays set for the fragment's lifetime; onLoginChangedEvent reads it.
            hasNrr = true;
            NewsUtils.fetchIdsMap(this, nrrItems, new Function1<HashMap<String, String>, Void>() {
                @Override
                public Void invoke(HashMap<String, String> idNumMap) {
                    for (NewsItemBean item : nrrItems) {
                        if (item.getArticleBean() != null && idNumMap.containsKey(item.getId())) {
                            JsonObject nrr = new JsonObject();
                            nrr.addProperty("num", idNumMap.get(item.getId()));
                            if (adapter instanceof NewsCardAdapter) {
                                ((NewsCardAdapter) adapter).setNrrData(item.getId(), nrr);
                            }
                        }
                    }
                    // Rebinds from where this page would start if it was appended at the end. For
                    // example, 30 adapter items and a 10-item page give a start of 20.
                    adapter.notifyItemRangeChanged(adapter.getItemCount() - newsList.size(), adapter.getItemCount(), NewsCardAdapter.PAYLOAD_NRR);
                    return null;
                }
            });
        }
    }

    /**
     * No request is made unless properties are in use. The result is passed to the card adapter;
     * for any other adapter type it is dropped.
     */
    public void requestNewsProperties(List<NewsItemBean> newsList) {
        if (!isRequestNewsPropertiesList()) return;
        NewsPropertiesLoader.fetchNewsProperties(newsList, new Function1<NewsPropertiesResult, Unit>() {
            @Override
            public Unit invoke(NewsPropertiesResult result) {
                if (adapter instanceof NewsCardAdapter) {
                    ((NewsCardAdapter) adapter).setPropertiesResult(result);
                }
                return null;
            }
        });
    }

    @Override
    public void itemViewClick(AdapterListeners adapterListeners, View view, int position) {
        NewsItemBean itemBean = (NewsItemBean) adapterListeners.getListItem(position);
        if (view.getId() == R.id.follow_btn) {
            // Following needs a logged-in user. Otherwise the login screen opens and no request is
            // sent.
            if (UserManager.getInstance().isLogin()) {
                MediaBean mediaBean = itemBean.getMediaBean();
                if (mediaBean != null) {
                    // isSubScribe equal to 1 means the media is already followed, so true here
                    // asks to unfollow.
                    followSubscribe(mediaBean.getMediaId(), mediaBean.getIsSubScribe() == 1);
                    // The tracked value is the state after the tap: media that was not followed
                    // becomes followed.
                    boolean isFollowed = mediaBean.getIsSubScribe() != 1;
                    SubscribeTracker.trackFollow(isFollowed, 1, mediaBean.getMediaId());
                }
            } else {
                NewsJumpHelper.openLogin(activity);
            }
            return;
        }
        if (view.getId() == R.id.tv_praise || view.getId() == R.id.praiseLayout) {
            onClickPraiseBtn(position, itemBean);
            return;
        }
        if (view.getId() == R.id.tv_comment || view.getId() == R.id.commentLayout) {
            // 跳转
            gotoCommentARouter(itemBean);
            return;
        }

        if (view.getId() == R.id.tv_collect || view.getId() == R.id.collectLayout) {
            onClickCollectBtn(itemBean);
            return;
        }

        if (view.getId() == R.id.tv_nrr_love) {
            onClickNRRPraiseBtn(position, itemBean);
            return;
        }
    }

    /**
     * isFollow true sends a delete request, and false sends an add request. Both results arrive in
     * NewsListView and rebind the follow state of every row.
     */
    private void followSubscribe(String subscribeId, boolean isFollow) {
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.setMediaId(subscribeId);
        followMediaParams.setUserId(UserManager.getInstance().getUserId());
        if (isFollow) {
            getBaseNewsPresenter().requestDelSubscribe(followMediaParams);
        } else {
            getBaseNewsPresenter().requestAddSubscribe(followMediaParams);
        }
    }

    /**
     * Toggles collection based on the cached collected flag. Tracking runs first. Articles then
     * use the news collect API, and subscribe items with a media bean use the media API. Other
     * items are tracked but nothing is sent. The count changes only when a result or collect event
     * arrives. The adapter is cast to NewsCardAdapter without a check.
     */
    public void onClickCollectBtn(NewsItemBean itemBean) {
        NewsPropertiesBean propertiesBean = ((NewsCardAdapter) adapter).getPropertiesOf(itemBean);
        if (propertiesBean.isCollected()) {
            AppStatisticUtils.getInstance().trackCollectCancel(StatisticsParamUtils.buildNewsParams(itemBean));
        } else {
            AppStatisticUtils.getInstance().trackCollect(StatisticsParamUtils.buildNewsParams(itemBean));
        }
        ArticleStatParams params = new ArticleStatParams();
        params.setId(itemBean.getId());
        params.setTitle(itemBean.getTitle());
        params.setUrl(itemBean.getUrl());
        params.setPublishTime(itemBean.getPublishTime());
        params.setChannelId(itemBean.getChannelId());
        params.setCoverImage(itemBean.getMCoverImg_s());
        ArticleTracker.getInstance().recordCollect(params);

        if (itemBean.isArticle()) {
            if (propertiesBean.isCollected()) {
                CancelCollectParams cancelCollectParams = new CancelCollectParams();
                cancelCollectParams.setContentIds(itemBean.getId());
                getBaseNewsPresenter().cancelCollect(cancelCollectParams);
            } else {
                AddCollectParams addCollectParams = new AddCollectParams();
                addCollectParams.setContentId(itemBean.getId());
                getBaseNewsPresenter().addCollect(addCollectParams);
            }
        } else {
            if (!itemBean.isSubscribe() || itemBean.getMediaBean() == null) return;
            MediaAddCollectParams mediaAddCollectParams = new MediaAddCollectParams();
            mediaAddCollectParams.setContentId(itemBean.getId());
            mediaAddCollectParams.setMediaId(itemBean.getMediaBean().getMediaId());
            mediaAddCollectParams.setUserId(UserManager.getInstance().getUserId());
            if (propertiesBean.isCollected()) {
                getBaseNewsPresenter().requestMediaDelCollect(mediaAddCollectParams);
            } else {
                getBaseNewsPresenter().requestMediaAddCollect(mediaAddCollectParams);
            }
        }
    }

    /**
     * After two debounce checks, sends a praise of type 501 only if the local praise table has no
     * row for this item and user; this button has no cancel path. For non-event results,
     * handleNewsPraiseByUser later writes that table.
     */
    public void onClickNRRPraiseBtn(int position, NewsItemBean itemBean) {
        if (NewsJumpHelper.isFastClick()) {
            return;
        }
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (itemBean == null) {
            return;
        }
        NRRPraiseData praiseData = AppDataBase.getInstance(context)
                .getPraiseDao().query(itemBean.getId(), UserManager.getInstance().getUserId());
        // A stored row without an id counts as absent.
        if (praiseData == null || TextUtils.isEmpty(praiseData.getId())) {
            NewsAddPraiseParams praiseParams = new NewsAddPraiseParams();
            praiseParams.setId(itemBean.getId());
            praiseParams.setType(501);
            getBaseNewsPresenter().addPraise(praiseParams);

            ArticleStatParams params = new ArticleStatParams();
            params.setId(itemBean.getId());
            params.setTitle(itemBean.getTitle());
            params.setUrl(itemBean.getUrl());
            params.setPublishTime(itemBean.getPublishTime());
            params.setChannelId(itemBean.getChannelId());
            params.setCoverImage(itemBean.getMCoverImg_s());
            ArticleTracker.getInstance().recordPraise(params);
        }
    }

    /**
     * Toggles praise based on the cached isPraise flag. Tracking runs first. Article items then
     * use the news praise API, and subscribe items with a media bean use the media API. Other
     * items send nothing. The displayed count changes later, in handleNewsPraise.
     */
    public void onClickPraiseBtn(int position, NewsItemBean itemBean) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        NewsPropertiesBean propertiesBean = ((NewsCardAdapter) adapter).getPropertiesOf(itemBean);

        if (!propertiesBean.isPraise()) {
            ArticleStatParams params = new ArticleStatParams();
            params.setId(itemBean.getId());
            params.setTitle(itemBean.getTitle());
            params.setUrl(itemBean.getUrl());
            params.setPublishTime(itemBean.getPublishTime());
            params.setChannelId(itemBean.getChannelId());
            params.setCoverImage(itemBean.getMCoverImg_s());
            ArticleTracker.getInstance().recordPraise(params);

            AppStatisticUtils.getInstance().trackPraise(StatisticsParamUtils.buildNewsParams(itemBean));
        } else {
            AppStatisticUtils.getInstance().trackPraiseCancel(StatisticsParamUtils.buildNewsParams(itemBean));
        }
        if (itemBean.isArticle()) {
            NewsAddPraiseParams praiseParams = new NewsAddPraiseParams();
            praiseParams.setId(itemBean.getId());
            if (propertiesBean.isPraise()) {
                getBaseNewsPresenter().cancelPraise(praiseParams);
            } else {
                getBaseNewsPresenter().addPraise(praiseParams);
            }
        } else {
            if (itemBean.isSubscribe() && itemBean.getMediaBean() != null) {
                AddPraiseParams addPraiseParams = new AddPraiseParams();
                // The media path is keyed by the media bean's id, not the item's id.
                addPraiseParams.setContentId(itemBean.getMediaBean().getId());
                addPraiseParams.setUserId(UserManager.getInstance().getUserId());
                if (propertiesBean.isPraise()) {
                    getBaseNewsPresenter().mediaDelPraise(addPraiseParams);
                } else {
                    getBaseNewsPresenter().mediaAddPraise(addPraiseParams);
                }
            }
        }

    }

    /**
     * With the feature on, opens the comment page directly, passing the item's comment, check and
     * shield flags and its total. Content type 11 uses the article comment screen with the item
     * id; every other type uses the media comment screen with contentId. With the feature off, the
     * news item itself opens.
     */
    public void gotoCommentARouter(NewsItemBean itemBean) {
        if (AppFeatureConfig.isListCommentBtnSkipToCommentPage()) {
            CommentActionBean commentActionBean = new CommentActionBean();
            commentActionBean.setIsComment(itemBean.isComment() ? 1 : 0);
            commentActionBean.setIscheck(itemBean.isCheck() ? 1 : 0);
            commentActionBean.setIsShield(itemBean.isShield() ? 1 : 0);
            commentActionBean.setCommentTotal(itemBean.getCommentCount());
            if (itemBean.getContentType() == 11) {
                commentActionBean.setId(itemBean.getId());
                NewsJumpHelper.openArticleComment(commentActionBean, activity, null);
            } else {
                commentActionBean.setId(itemBean.getContentId());
                NewsJumpHelper.openMediaComment(commentActionBean, activity, null);
            }
            return;
        }
        NewsJumpHelper.openNews(context, itemBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCollectEvent(AddCollectionEvent event) {
        // Collect events from the bus reuse the same count-and-toast path as presenter results.
        handleNewsCollect(event.getNewsId(), 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCancelCollectEvent(CancelCollectionEvent event) {
        handleNewsCollect(event.getNewsId(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNrrPraiseEvent(NRRPraiseEvent event) {
        // Builds a result with status 200 and the event's attend flag. The event flag is passed,
        // so neither the toast nor the local insert happens.
        if (event != null) {
            NewsNRRPraiseData data = new NewsNRRPraiseData();
            data.status = 200;
            data.setIsAttend(event.isAttend() ? 1 : 0);

            handleNewsPraiseByUser(data, event.getId(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshNewPropertiesEvent(RefreshNewPropertiesEvent event) {
        // Rebinds every row after the headers with the properties payload, and only when
        // properties are in use and the list has data.
        if (isRequestNewsPropertiesList() && (adapter instanceof NewsCardAdapter)) {
            if (!adapter.getData().isEmpty()) {
                adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getItemCount(), NewsCardAdapter.PAYLOAD_PROPERTIES);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioPlayChangeEvent event) {
        if (event != null) {
            // Any audio change rebinds every row, headers included, with the audio payload.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), NewsCardAdapter.PAYLOAD_AUDIO);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        if (event != null) {
            // After login, NRR rows are rebound only if this list has shown NRR items.
            if (adapter instanceof NewsCardAdapter && hasNrr) {
                adapter.notifyItemRangeChanged(adapter.getHeaderCount(), adapter.getItemCount(), NewsCardAdapter.PAYLOAD_NRR);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readCountChange(ReadCountEvent event) {
        // Raises the cached read count to the event item's visit count and never lowers it. Cached
        // 10 with a visit count of 12 becomes 12; a visit count of 8 leaves 10.
        if (adapter instanceof NewsCardAdapter && AppFeatureConfig.isNewsViewShownOnNewsList()) {
            NewsPropertiesBean propertiesBean = ((NewsCardAdapter) adapter).getPropertiesOf(event.getItemBean());
            if (propertiesBean.getReadCount() < event.getItemBean().getVisitCount()) {
                propertiesBean.setReadCount(event.getItemBean().getVisitCount());
                ((NewsCardAdapter) adapter).updateProperties(propertiesBean);
            }
        }
    }

    /**
     * Fully rebinds, with no payload, the first row whose id matches. The header count is added to
     * the data index.
     */
    public void refreshNewsItem(String newsId) {
        if (adapter instanceof NewsCardAdapter) {
            List<NewsItemBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                NewsItemBean itemBean = data.get(i);
                if (TextUtils.equals(itemBean.getId(), newsId)) {
                    adapter.notifyItemChanged(adapter.getHeaderCount() + i);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseListAdapter<?, ?> baseAdapter, View view, int position) {
        super.onItemClick(baseAdapter, view, position);
        Object item = baseAdapter.getItem(position);
        if (item instanceof NewsItemBean) {
            NewsItemBean newsItemBean = (NewsItemBean) item;
            AudioBean audioBean = new AudioBean();
            if (newsItemBean.getContentType() == 5 || newsItemBean.getContentType() == 15) {
                audioBean.setFromType(2);
            }

            NewsJumpHelper.openNewsWithAudio(view, context, newsItemBean, audioBean, null);
        }

        if (!(baseAdapter instanceof AdapterListeners)) {
            baseAdapter.notifyItemChanged(baseAdapter.getHeaderCount() + position, position);
        }
    }

    @Override
    public BaseListAdapter getRecyclerAdapter() {
        return new NewsCardAdapter(context);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return ListDividerFactory.create(context);
    }

    /**
     * View side of the presenter: each result is routed into one of the fragment's handle methods.
     * handleError and setPresenter do nothing.
     */
    public class NewsListView implements BaseNewsListFragmentWrapper.View {


        @Override
        public void handleError(boolean userOrAppAction, String msg, int code, String id) {

        }

        @Override
        public void handleCancelPraise(NewsPraiseBean praise) {
            handleNewsPraise(praise.getId(), 0);
        }

        @Override
        public void handleAddPraise(NewsPraiseBean praise) {
            handleNewsPraise(praise.getId(), 1);
        }

        @Override
        public void handleAddPraiseByUser(NewsNRRPraiseData data, String id) {
            handleNewsPraiseByUser(data, id);
        }

        @Override
        public void handleCancelPraiseByUser(NewsNRRPraiseData data, String id) {
            // A cancel is applied only on a successful result, as a plain count decrement; the NRR
            // num is not changed.
            if (data != null && data.isSuccess()) {
                handleNewsPraise(id, 0);
            }
        }

        @Override
        public void handleCancelCollect(NewsCollectBean collect) {
            handleNewsCollect(collect.getId(), 0);
        }

        @Override
        public void handleAddCollect(NewsCollectBean collect) {
            handleNewsCollect(collect.getId(), 1);
        }

        @Override
        public void handleDelSubscribe(CommonResponse response, FollowMediaParams params) {
            handleFollowSubscribe();
        }

        @Override
        public void handleAddSubscribe(CommonResponse response, FollowMediaParams params) {
            handleFollowSubscribe();
        }

        @Override
        public void setPresenter(BaseNewsListFragmentWrapper.Presenter presenter) {

        }
    }
}
