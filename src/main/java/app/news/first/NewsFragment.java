/*
 * Shows one channel's news list and builds a header above it that holds a banner carousel, pinned
 * items, sub-channel rows, a floating advert and a pop-up advert, and it starts advert videos that
 * come fully into view. The lifecycle runs in order: initBundle reads the channel, initData makes
 * the presenter, and initWidget sets up refresh and scrolling. requestNewsList calls getData,
 * which picks one presenter request. The content callbacks all end in handleContentResult, which
 * moves pinned items into the header before the list is bound. The header views and both
 * ChannelAdapters come from ensureHeaderView, so every handler that touches them calls it first.
 */
package app.news.first;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.FloatHZEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.ChannelHeaderTop9Data;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.ChannelApi;
import com.dravator.basic.dao.utils.PopDataCache;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.news.R;
import com.dravator.carousel.OnItemClickListener;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import app.channel.ListDividerFactory;
import app.channel.NewsJumpHelper;
import app.channel.NewsPropertiesLoader;
import helper.ViewClickBinder;

import app.adapter.AdapterListeners;
import app.adapter.ChannelAdapter;
import app.home.ui.ChannelListAdapter;
import app.adapter.NewsCardAdapter;
import dialog.PopAdvertDialog;
import kotlin.Unit;
import adapter.BaseListAdapter;
import audio.AudioPlayerManager;
import tracker.ArticleTracker;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@Route(path = "/news/fragment/NewsFragment")
public class NewsFragment extends NewsListFragment implements NewsFragmentWrapper.View, OnItemClickListener<NewsItemBean> {

    /**
     * Set by initData or by setPresenter. getData does nothing while this is null.
     */
    public NewsFragmentWrapper.Presenter presenter;
    /**
     * Built once by ensureHeaderView and null until then. refreshHeaderData skips all its work
     * while it is null.
     */
    public View headerView;
    public CommonCarouselView<NewsItemBean> carouselView;
    public RecyclerView onBannerList;
    public RecyclerView belowBannerList;
    public ChannelAdapter onBannerAdapter;
    public ChannelAdapter belowBannerAdapter;
    /**
     * The latest banner result. isEmptyState and the variant29 divider choice both read it, so it
     * must match what the carousel shows.
     */
    public List<NewsItemBean> bannerList;
    public List<ChannelBean> channelList;
    public ChannelBean channel;
    public StyleCardBean styleCard;
    /**
     * One list reused across loads: processStickyNews clears it and refills it on each result that
     * has pinned items.
     */
    public List<NewsItemBean> stickyNewsList;
    public PopAdvertDialog popDialog;
    public View floatView;
    /**
     * Starts empty. initWidget sets it to null once it has been dispatched, so a later initWidget
     * does not show it again.
     */
    public List<PopDataBean> popDataList = new ArrayList<>();
    public ObjectAnimator floatAnimator;
    /**
     * Set when the slide animation starts and cleared only by onFloatClick. While it is true,
     * scrolling cannot start another slide.
     */
    public boolean floatAnimating;
    public PopDataBean popData;
    /**
     * Kept so that showFloatAd can remove the listener it added last time before it adds a new
     * one.
     */
    private RecyclerView.OnScrollListener floatScrollListener;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // A missing key leaves the field null. A null channel makes getData return early, and
            // a null styleCard sends getData down the channel paths.
            channel = bundle.getParcelable("channel");
            styleCard = bundle.getParcelable("styleCardBean");
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        presenter = new NewsFragmentPresenter(context, this);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        if (null != channel) {
            // A channel with content type 1 gets no pull-to-refresh. Paging still works.
            if (channel.getContentType() == 1) {
                refreshLayout.setEnableRefresh(false);
            }
        }
        if (adapter instanceof NewsCardAdapter) {
            ((NewsCardAdapter) adapter).setChannel(channel);
        }
        if (null != popDataList && !popDataList.isEmpty()) {
            // isFirstChannel returns false in this class, so only an override that returns true
            // hands the list on. Under variant09 it goes out as an EventBus event; otherwise it is
            // drawn here as the float view.
            if (isFirstChannel()) {
                if (SiteConfigHelper.isVariant09()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FloatHZEvent(popDataList));
                } else {
                    showFloatView(popDataList);
                }
                popDataList = null;
            }
        }

        // Each initWidget call adds one more listener. Nothing in this class removes it.
        setupScrollListener();
    }

    /**
     * Adds a listener with two jobs. When scrolling stops, it starts the first fully visible
     * advert video. On the first scroll callback, it calls playVisibleAdvertVideo.
     */
    public final void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Belongs to this one listener instance, so playVisibleAdvertVideo runs only on the
            // first onScrolled it receives.
            private boolean autoPlayed = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动时播放第一个完整可见的广告视频
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }

                    // The list must use a LinearLayoutManager or a subclass of it, or this cast
                    // throws.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                    final int itemCount = adapter.getData().size();
                    for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
                        // The loop shifts the position by the header count before indexing the data.
                        // With one header, position 3 reads data index 2. Positions that fall
                        // outside 0..itemCount-1 after the shift are skipped.
                        int itemPosition = position - adapter.getHeaderLayoutCount();
                        if (itemPosition < 0 || itemPosition >= itemCount) {
                            continue;
                        }
                        View itemView = layoutManager.findViewByPosition(position);
                        if (itemView == null) {
                            continue;
                        }
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                        if (viewHolder == null) {
                            continue;
                        }
                        View view = viewHolder.itemView;
                        Object object = adapter.getItem(itemPosition);

                        if (object instanceof NewsItemBean) {
                            NewsItemBean newsItemBean = (NewsItemBean) object;
                            // The item counts only when it has content type 40000 and its view
                            // holds a video_view player. Other items are passed over.
                            if (newsItemBean.getContentType() == 40000 && view.findViewById(R.id.video_view) != null) {
                                AdvertVideoPlayer player = view.findViewById(R.id.video_view);
                                if (isVideoFullyVisible(player)) {
                                    if (!player.isInPlayingState()) {
                                        player.startPlayLogic();
                                    }
                                    // Returning after the first fully visible player means at most
                                    // one video is started each time scrolling settles, even if it
                                    // was already playing.
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!autoPlayed) {
                    playVisibleAdvertVideo();
                    autoPlayed = true;
                }
            }
        });
    }

    /**
     * The local visible rect starts at 0 and ends at the height only when nothing is clipped. For
     * a player 300 px tall with 50 px cut off at the top, top is 50, so the result is false.
     */
    public final boolean isVideoFullyVisible(XYVideoPlayer player) {
        Rect localVisibleRect = new Rect();
        player.getLocalVisibleRect(localVisibleRect);
        Rect globalVisibleRect = new Rect();
        player.getGlobalVisibleRect(globalVisibleRect);

        int playerHeight = player.getHeight();

        return localVisibleRect.top == 0 && localVisibleRect.bottom == playerHeight;
    }

    public boolean isFirstChannel() {
        // Returning false lets loadFloatAds and loadPopDialog run, keeps initWidget from
        // dispatching popDataList, and makes getHeaderStyle use the theme's carousel type.
        return false;
    }

    @Override
    public void handleNewsList(List<NewsItemBean> data) {
        // Every item is stamped with this channel's id before the base class binds it.
        bindChannelId(data);
        super.handleNewsList(data);
    }

    @Override
    public void handleError(boolean requestData, String msg, int code, String responseString) {

    }

    @Override
    public void handleMergeEPGNewsListResult(NewsContentResult result) {
        handleContentResult(result);
    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        // Runs before the content is handled. requestChildChannelList only sends a request on page
        // 1.
        requestChildChannelList();
        handleContentResult(result);
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        bannerList = result.getList();
        // ensureHeaderView leaves carouselView null when context is null, so the banner update is
        // then skipped.
        ensureHeaderView();
        if (null != carouselView) {
            if (null != bannerList && !bannerList.isEmpty()) {
                bindChannelId(bannerList);
                carouselView.setVisibility(View.VISIBLE);
                setupBanner();
            } else {
                carouselView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleChannelListByCode(ChannelListResult bean) {
        channelList = bean.getList();

        // On the app-store channel, a non-empty result is replaced by a single scan entry. An
        // empty result stays empty.
        boolean isAndroidStoreChannel = AppThemeInstance.getInstance().isAndroidStoreChannel(activity);
        if (channelList != null && !channelList.isEmpty()) {
            if (isAndroidStoreChannel) {
                channelList.clear();
                ChannelBean channelBean = new ChannelBean();
                channelBean.setName(getString(R.string.client_scan));
                channelBean.setThumb("ic_me_cancel_record");
                channelBean.setAlias("self_define_scan");
                channelList.add(channelBean);
            }
        }

        ensureHeaderView();
        final int headerType = getHeaderType();
        // With no channels, only this channel's header type is removed. The row is hidden only
        // when the adapter has no other entries, so pinned items placed there stay visible.
        if (channelList == null || channelList.isEmpty()) {
            belowBannerAdapter.removeHeader(headerType);
            if (0 == belowBannerAdapter.getItemCount()) {
                belowBannerList.setVisibility(View.GONE);
            }
        } else {
            belowBannerList.setVisibility(View.VISIBLE);
            ChannelHeaderData headerData = new ChannelHeaderData(headerType, channelList);
            belowBannerAdapter.setHeaderData(headerData);
            if (SiteConfigHelper.isVariant29()) {
                LinearLayout container = headerView.findViewById(R.id.container);
                // A divider at the start of the container appears only when nothing sits above the
                // channel row: no banner and an empty on-banner adapter.
                if ((bannerList == null || bannerList.size() == 0) && 0 == onBannerAdapter.getItemCount()) {
                    container.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
                } else {
                    container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                }
            }
        }
        updateEmptyState();
    }

    /**
     * Uses isEmptyState, so the empty layout appears only when the list and all header parts are
     * empty.
     */
    public void updateEmptyState() {
        if (isEmptyState()) {
            showNoContent();
        } else {
            hideEmptyLayout();
        }
    }

    @Override
    public void handleChannelInfo(ChannelInfoResponse bean) {
        if (bean == null) {
            return;
        }
        // Only the json path is copied. The channel is expected to be set already.
        channel.setJsonPath(bean.getJsonPath());
    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse bean, FollowMediaParams followMediaParams) {
        handleFollowSubscribe();
    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse bean, FollowMediaParams followMediaParams) {
        handleFollowSubscribe();
    }

    /**
     * An empty or null list leaves the map and the views as they are. On refresh, the map is
     * cleared first so entries from an older page do not linger.
     */
    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse newsLiveProgramResponse) {
        List<NewsLiveProgramResponse> list = newsLiveProgramResponse.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        if (isRefresh) {
            liveProgramMap.clear();
        }
        for (final NewsLiveProgramResponse response : list) {
            // The key is the response's channel id. fillLiveProgramNames looks it up by item id,
            // so a response with channel id "12" fills the item whose id is "12".
            liveProgramMap.put(response.getChannelId(), response);
        }
        refreshAdapters();
    }

    public HashMap<String, NewsLiveProgramResponse> liveProgramMap = new HashMap<>();

    /**
     * Needs the header lists, so ensureHeaderView must have built them. The main adapter gets only
     * a live-program payload, so its item views are not fully rebound.
     */
    public void refreshAdapters() {
        fillLiveProgramNames(adapter.getData());
        onBannerList.getAdapter().notifyDataSetChanged();
        belowBannerList.getAdapter().notifyDataSetChanged();
        if (adapter instanceof NewsCardAdapter) {
            adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), NewsCardAdapter.PAYLOAD_LIVE_PROGRAM);
        }
    }

    @Override
    public void showLoading() {
        // In the special flavor set, the base loading view is not used. The empty view is shown
        // with error type 25 inside the nested scroll view instead.
        if (AppFeatureConfig.isInSpecialFlavorSet()) {
            ((FragmentBaseNewsListBinding) viewBinding).nestedScrollView.setVisibility(View.VISIBLE);
            ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(25);
        } else {
            super.showLoading();
        }
    }

    @Override
    public void handleStyleCardContents(NewsContentResult result) {
        handleContentResult(result);
    }

    /**
     * Idempotent: the header is inflated and wired only on the first call that has a context.
     * After that, the early null check skips all of it.
     */
    public void ensureHeaderView() {
        if (null == headerView) {
            if (null == context) {
                return;
            }
            headerView = View.inflate(context, getBannerLayoutRes(), null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            carouselView = headerView.findViewById(R.id.banner);
            onBannerList = headerView.findViewById(R.id.rv_on_banner);
            belowBannerList = headerView.findViewById(R.id.rv_below_banner);

            onBannerAdapter = new ChannelAdapter(context);
            // Both header adapters get the same channel that getChannel returns.
            onBannerAdapter.setChannel(getChannel());
            onBannerList.setAdapter(onBannerAdapter);

            belowBannerAdapter = new ChannelAdapter(context);
            belowBannerAdapter.setChannel(getChannel());
            belowBannerList.setAdapter(belowBannerAdapter);
            // The header is added to the main adapter only once. Later calls just reuse the views.
            adapter.addHeaderView(headerView);

            onBannerList.addItemDecoration(new ItemDivider.DividerBuilder(context)
                    .setDrawable(R.drawable.divider_header_list_card)
                    .build());
            // Under variant34, the lower row gets no item divider. shouldShowDivider uses the same
            // test to keep the float slide off.
            if (!SiteConfigHelper.isVariant34()) {
                belowBannerList.addItemDecoration(new ItemDivider.DividerBuilder(context)
                        .setDrawable(R.drawable.divider_header_list_card)
                        .build());
            }

            // List style 2 also puts a divider between the header's sections.
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                LinearLayout container = headerView.findViewById(R.id.container);
                container.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_header_list_card));
                container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            }

            View vWhiteShadow = headerView.findViewById(R.id.v_white_shadow);
            if (SiteConfigHelper.isVariant29() || SiteConfigHelper.isVariant59() || SiteConfigHelper.isVariant24()) {
                vWhiteShadow.setVisibility(View.VISIBLE);
            }
            // Runs after everything above has been wired, so an override can use every header
            // view.
            initHeaderLayout();
        }
    }

    /** The header was just made: a page of one site may size its parts. */
    public void initHeaderLayout() {
    }

    /** The view that holds the list, whose background shows behind it. */
    public View initContentView() {
        return rootView;
    }

    /**
     * Variant45 uses its own banner layout. It must still hold the same view ids that
     * ensureHeaderView looks up.
     */
    public int getBannerLayoutRes() {
        int layout = R.layout.news_item_banner;
        if (SiteConfigHelper.isVariant45()) {
            layout = R.layout.news_item_banner_qhd;
        }
        return layout;
    }

    public void setupBanner() {
        // Called on each non-empty banner result, so the carousel is set up again with the new
        // list each time.
        carouselView.init(context, bannerList, getHeaderStyle(), AppThemeInstance.getInstance().getThemeColorValue());
        carouselView.setOnItemClickListener(this);
        if (AppThemeInstance.getInstance().isBannerShown()) {
            // The page-change callback, which restarts auto-play, is added only when the theme
            // turns the banner on.
            carouselView.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    carouselView.restartAutoPlay();
                }
            });
        }
    }

    public int getHeaderStyle() {
        // The fixed styles apply only to a first channel under these variants. Every other page
        // uses the theme's carousel type.
        if (isFirstChannel()) {
            if (SiteConfigHelper.isVariant50()) {
                return 106;
            } else if (SiteConfigHelper.isVariant41()) {
                return 107;
            } else if (SiteConfigHelper.isVariant22()) {
                return 110;
            } else if (SiteConfigHelper.isVariant63()) {
                return 111;
            }
        }
        return AppThemeInstance.getInstance().getCarouselType();
    }

    public ChannelBean getChannel() {
        return channel;
    }

    /**
     * Turns the channel alias into the header type used for the sub-channel row. For example,
     * alias "rencai" gives 20015. A null channel or an unlisted alias falls back to 20008 or
     * 20003, depending on getDefaultZero.
     */
    public int getHeaderType() {
        if (null != channel) {
            final String alias = channel.getAlias();
            if (TextUtils.equals(alias, "touzi")) {
                return 20014;
            } else if (TextUtils.equals(alias, "rencai")) {
                return 20015;
            } else if (TextUtils.equals(alias, "shequ")) {
                return 20016;
            } else if (TextUtils.equals(alias, "zmhddh")) {
                return 20021;
            }
        }
        return AppFeatureConfig.getDefaultZero() == 1 ? 20008 : 20003;
    }

    @Override
    public void onDestroyView() {
        // Clears the float view's touch listener before the view hierarchy goes away.
        if (null != floatView) {
            floatView.setOnTouchListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Only the first entry is shown. A null or empty list does nothing.
     */
    public void showFloatView(List<PopDataBean> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        PopDataBean bean = list.get(0);
        showFloatAd(bean);
    }

    public final void onFloatClick(PopDataBean data, View view) {
        // Clicking while the slide is paused at its far point resumes it, and the ad does not
        // open. Only the next click opens the advert.
        if (floatAnimating && null != floatAnimator) {
            floatAnimator.resume();
            floatAnimating = false;
            return;
        }
        NewsJumpHelper.openPopAdvert(context, data);
    }

    /**
     * Mirrors onResumeLoaded. It reports the channel stopped, pauses the carousel, and sends a
     * pause payload to both header adapters so their items can react without a full rebind.
     */
    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        reportChannelStop();
        if (null != carouselView) {
            carouselView.pauseAutoPlay();
        }
        if (null != onBannerAdapter) {
            onBannerAdapter.notifyItemRangeChanged(0, onBannerAdapter.getItemCount(), NewsCardAdapter.PAYLOAD_PAUSE);
        }
        if (null != belowBannerAdapter) {
            belowBannerAdapter.notifyItemRangeChanged(0, belowBannerAdapter.getItemCount(), NewsCardAdapter.PAYLOAD_PAUSE);
        }
    }

    private void reportChannelStop() {
        ChannelBean channelBean = getChannel();
        if (null != channelBean) {
            AppStatisticUtils.getInstance().reportChannelStatus(false, channelBean.getName());
        }
    }

    @Override
    public void onLazyLoadResume() {
        // Order: show loading, record the start time and report the channel active, show the
        // cached float ad, and last show the pop-up dialog.
        super.onLazyLoadResume();
        showLoading();
        recordStartTime();
        loadFloatAds();
        loadPopDialog();
    }

    /**
     * Reads cached pop data by channel id and needs rootView to attach the float view.
     * reportAdvertExposure runs even when nothing new is shown, so it reports the float view that
     * is already present.
     */
    public void loadFloatAds() {
        final ChannelBean channelBean = getChannel();
        if (null != channelBean && !isFirstChannel()) {
            final List<PopDataBean> list = PopDataCache.getInstance().getPopDataList(channelBean.getId());
            if (null != list && !list.isEmpty() && null != rootView) {
                if (SiteConfigHelper.isVariant09()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FloatHZEvent(list));
                } else {
                    showFloatView(list);
                }
            }
        }
        reportAdvertExposure();
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        recordStartTime();
        if (null != carouselView) {
            carouselView.resumeAutoPlay();
        }
        if (null != onBannerAdapter) {
            onBannerAdapter.notifyItemRangeChanged(0, onBannerAdapter.getItemCount(), NewsCardAdapter.PAYLOAD_RESUME);
        }
        if (null != belowBannerAdapter) {
            belowBannerAdapter.notifyItemRangeChanged(0, belowBannerAdapter.getItemCount(), NewsCardAdapter.PAYLOAD_RESUME);
        }
    }

    /**
     * Written by recordStartTime on each resume. This class does not read it.
     */
    public long startTime;

    public void recordStartTime() {
        final ChannelBean channelBean = getChannel();
        startTime = System.currentTimeMillis();
        if (null != channelBean) {
            AppStatisticUtils.getInstance().reportChannelStatus(true, channelBean.getName());
        }
    }

    @Override
    public String getVideoPlayerTag() {
        return null != channel ? channel.getId() : "";
    }

    /**
     * Order matters: processStickyNews removes pinned items from the result's list before
     * handleNewsList binds it, so an item never shows both in the header and in the list.
     */
    public void handleContentResult(NewsContentResult result) {
        noMoreData(result.noMoreData());
        processStickyNews(result);
        handleNewsList(result.getList());
        updateEmptyState();
    }

    /**
     * Shows the cached pop-up advert at most once per fragment instance, because this class never
     * sets popDialog back to null.
     */
    public void loadPopDialog() {
        final ChannelBean channelBean = getChannel();
        if (null == channelBean || isFirstChannel()) {
            return;
        }
        final PopDataBean popDataBean = PopDataCache.getInstance().getPopData(channelBean.getId());
        if (null != popDataBean && null != rootView && null == popDialog) {
            popDialog = PopAdvertDialog.newInstance(popDataBean);
            popDialog.show(getChildFragmentManager(), PopAdvertDialog.class.getSimpleName());
        }
    }

    /**
     * Sends a request only for page 1 of a non-virtual channel with isShowSub equal to 1, and
     * never on the app-store channel. The cache is allowed.
     */
    public void requestChildChannelList() {
        if (AppThemeInstance.getInstance().isAndroidStoreChannel(activity)) {
            return;
        }

        if (pageNum == 1) {
            if (channel.getIsShowSub() == 1 && !channel.isVirtual()) {
                ChannelListParams params = new ChannelListParams();
                params.setCode(channel.getAlias());
                params.setJsonPath(channel.getChannelInfoJsonPath());
                params.setUseCache(true);
                params.setLongCode(channel.getLongCode());

                params.setSourceType(channel.getSourceType());
                params.setOtherChannel(channel.getOtherChannel());
                params.setOtherSite(channel.getOtherSite());

                presenter.requestChannelListByCode(params);
            }
        }
    }

    /**
     * Picks one of three requests. A style card takes priority. Otherwise a virtual channel loads
     * all of its contents by alias, and a normal channel loads its news by page.
     */
    public void getData() {
        if (null == presenter) {
            return;
        }

        final ChannelBean channelBean = getChannel();
        if (null == channelBean) {
            return;
        }
        if (null != styleCard) {
            StyleCardContentsParams params = new StyleCardContentsParams();
            params.setChannelId(styleCard.getChannelId());
            params.setStyleCardId(styleCard.getId());
            params.setStyleCardType(styleCard.getCardType());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            presenter.requestStyleCardContents(params);
        } else {
            if (channelBean.isVirtual()) {
                GetChannelAllContentsParams params = new GetChannelAllContentsParams();
                params.setChannelCode(channelBean.getAlias());
                params.setPageNum(pageNum);
                params.setPageSize(pageSize);
                if (SiteConfigHelper.isVariant40()) {
                    // Under variant40, the Rx request takes the channel and page numbers directly,
                    // not the params object built above.
                    presenter.requestChannelAllContentsRx(channelBean, pageNum, pageSize);
                } else {
                    presenter.requestChannelAllContents(channelBean, params);
                }
            } else {
                presenter.requestNewsData(channelBean, pageNum);
            }
        }
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        getData();
    }

    /**
     * With no pinned items, every top-news header type is removed from both rows, and a row is
     * hidden once its adapter is empty. Otherwise the items go to one row chosen by the top-news
     * style.
     */
    public void refreshHeaderData() {
        if (null != headerView) {
            final boolean empty = stickyNewsList.isEmpty();
            if (empty) {
                onBannerAdapter.removeHeader(20006);
                onBannerAdapter.removeHeader(20007);
                belowBannerAdapter.removeHeader(20001);
                belowBannerAdapter.removeHeader(20002);
                onBannerAdapter.removeHeader(20009);
                onBannerAdapter.removeHeader(20010);
                belowBannerAdapter.removeHeader(20013);
                onBannerAdapter.removeHeader(20022);
                onBannerAdapter.removeHeader(20025);
                onBannerAdapter.removeHeader(20027);

                if (onBannerAdapter.getItemCount() == 0) {
                    onBannerList.setVisibility(View.GONE);
                }
                if (belowBannerAdapter.getItemCount() == 0) {
                    belowBannerList.setVisibility(View.GONE);
                }
            } else {
                bindChannelId(stickyNewsList);
                // Styles 2, 4 and 7 put the pinned items in the lower row. Every other style puts
                // them in the row over the banner.
                if (AppFeatureConfig.getTopNewsStyle() != 2 &&
                        AppFeatureConfig.getTopNewsStyle() != 4 &&
                        AppFeatureConfig.getTopNewsStyle() != 7) {
                    onBannerList.setVisibility(View.VISIBLE);
                    // Traced: style 3 gives 20007, 10 gives 20027, 5 gives 20009, 8 gives 20022, 6
                    // keeps 20010, 9 gives 20025 and returns, and any other style, such as 1,
                    // gives 20006.
                    int headerType = 20010;
                    if (AppFeatureConfig.getTopNewsStyle() == 3) {
                        headerType = 20007;
                    } else if (AppFeatureConfig.getTopNewsStyle() == 10) {
                        headerType = 20027;
                    } else if (AppFeatureConfig.getTopNewsStyle() == 5 ||
                            AppFeatureConfig.getTopNewsStyle() == 8) {
                        headerType = 20022;
                        if (AppFeatureConfig.getTopNewsStyle() == 5) {
                            headerType = 20009;
                        }
                        // Only styles 5 and 8 fetch properties for the pinned items. The result is
                        // passed to the on-banner adapter when the callback runs.
                        if (isRequestNewsPropertiesList()) {
                            NewsPropertiesLoader.fetchNewsProperties(stickyNewsList, new Function1<NewsPropertiesResult, Unit>() {
                                @Override
                                public Unit invoke(@Nullable NewsPropertiesResult parameter) {
                                    if (null != onBannerAdapter) {
                                        onBannerAdapter.setPropertiesResult(parameter);
                                    }
                                    return null;
                                }
                            });
                        }
                    } else if (AppFeatureConfig.getTopNewsStyle() != 6) {
                        if (AppFeatureConfig.getTopNewsStyle() == 9) {
                            // Style 9 wraps the list in a top9 object and returns early, so it
                            // skips the generic header data below.
                            ChannelHeaderTop9Data top9Data = new ChannelHeaderTop9Data();
                            top9Data.setNewsList(stickyNewsList);
                            ChannelHeaderData headerData = new ChannelHeaderData(20025, top9Data);
                            onBannerAdapter.setHeaderData(headerData);
                            return;
                        }
                        headerType = 20006;
                    }
                    ChannelHeaderData headerData = new ChannelHeaderData(headerType, stickyNewsList);
                    onBannerAdapter.setHeaderData(headerData);
                } else {
                    belowBannerList.setVisibility(View.VISIBLE);
                    // Traced: style 4 gives 20002, style 2 gives 20001, and style 7 keeps 20013.
                    int headerType = 20013;
                    if (AppFeatureConfig.getTopNewsStyle() == 4) {
                        headerType = 20002;
                    } else if (AppFeatureConfig.getTopNewsStyle() != 7) {
                        headerType = 20001;
                    }
                    ChannelHeaderData headerData = new ChannelHeaderData(headerType, stickyNewsList);
                    belowBannerAdapter.setHeaderData(headerData);
                }
            }
        }
    }

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateStyleCardData(String contentId) {
        final List<NewsItemBean> items = adapter.getData();
        // Only the first item with a matching id is updated, at its data index shifted by
        // the header count. Style card type 12 gets a partial payload, and every other item is fully
        // rebound.
        for (int i = 0; i < items.size(); i++) {
            NewsItemBean bean = items.get(i);
            if (TextUtils.equals(bean.getId(), contentId)) {
                final int position = i + adapter.getHeaderLayoutCount();
                StyleCardBean styleCardBean = bean.getStyleCardBean();
                if (null != styleCardBean && styleCardBean.getCardType() == 12) {
                    adapter.notifyItemChanged(position, NewsCardAdapter.PAYLOAD_STYLE_CARD);
                } else {
                    adapter.notifyItemChanged(position);
                }
                break;
            }
        }
    }

    /**
     * Returns true only when all five sources are empty or missing: list data, banner,
     * sub-channels, and both header adapters.
     */
    public boolean isEmptyState() {
        if (adapter.getData().isEmpty()) {
            if (null == bannerList || bannerList.isEmpty()) {
                if (null == channelList || channelList.isEmpty()) {
                    if (null == onBannerAdapter || 0 == onBannerAdapter.getItemCount()) {
                        if (null == belowBannerAdapter || 0 == belowBannerAdapter.getItemCount()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void gotoCommentARouter(NewsItemBean newsItemBean) {
        if (adapter instanceof ChannelListAdapter) {
            // Applies only under variant34 with ChannelListAdapter, which getRecyclerAdapter picks
            // for special channels. Sign type 2 is set for the jump and then set back to 0, so the
            // item keeps its usual value.
            if (SiteConfigHelper.isVariant34()) {
                final ChannelBean channel = getChannel();
                if (null == channel) {
                    return;
                }
                newsItemBean.setSignType(2);
                int index = adapter.getItemPosition(newsItemBean);
                // The list from getData() must be an ArrayList for this cast, and the same holds
                // in onItemClick.
                NewsJumpHelper.openVideoDetail((ArrayList<NewsItemBean>) adapter.getData(), index, channel.getId(), channel.getName(), false, pageSize, pageNum, 0, null, null);
                newsItemBean.setSignType(0);
                return;
            }
        }
        super.gotoCommentARouter(newsItemBean);
    }

    public void processStickyNews(NewsContentResult result) {
        if (presenter instanceof NewsFragmentPresenter) {
            // When the presenter reports no pinned items, this returns early. The previous
            // stickyNewsList and the header stay as they were.
            if (((NewsFragmentPresenter) presenter).isNoStickyNews(result)) {
                return;
            }
        }
        if (stickyNewsList == null) {
            stickyNewsList = new ArrayList<>();
        } else {
            stickyNewsList.clear();
        }
        // 置顶新闻及书记稿、市长稿从列表中移入顶部新闻
        int maxStickyCount = AppFeatureConfig.getMaxStickyCount();
        Iterator<NewsItemBean> iterator = result.getList().iterator();
        while (iterator.hasNext() && stickyNewsList.size() < maxStickyCount) {
            NewsItemBean bean = iterator.next();
            if (bean.getIsTop() >= 1) {
                stickyNewsList.add(bean);
                iterator.remove();
            } else if (!bean.isRecommend() && !TextUtils.isEmpty(bean.getTally())) {
                if (bean.getTally().contains("书记稿")) {
                    stickyNewsList.add(bean);
                    iterator.remove();
                } else if (bean.getTally().contains("市长稿")) {
                    stickyNewsList.add(bean);
                    iterator.remove();
                }
            }
        }
        // The header is built before refreshHeaderData, which does nothing without it.
        ensureHeaderView();
        refreshHeaderData();
    }

    public void jumpToNewsDetail(View view, NewsItemBean newsItemBean) {
        AudioBean audioBean = new AudioBean();
        // Content types 5 and 15 give the audio bean from-type 2. Other types leave it unset.
        if (newsItemBean.getContentType() == 5 || newsItemBean.getContentType() == 15) {
            audioBean.setFromType(2);
        }
        NewsJumpHelper.openNewsWithAudio(view, context, newsItemBean, audioBean, getChannel());
    }

    @Override
    public boolean isRequestNewsPropertiesList() {
        // Special channels always ask for news properties, even when the base class would not.
        return super.isRequestNewsPropertiesList() || ChannelApi.isSpecialChannel(channel);
    }

    public boolean shouldShowDivider() {
        return !SiteConfigHelper.isVariant34();
    }

    /**
     * Special channels use their own divider. Variants 58 and 42, and variant50's "zt" channel,
     * get no divider. Every other case uses the base class divider.
     */
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (ChannelApi.isSpecialChannel(channel)) {
            return ListDividerFactory.createDivider(context);
        } else if (SiteConfigHelper.isVariant58() || SiteConfigHelper.isVariant42()) {
            return null;
        }
        if (SiteConfigHelper.isVariant50() && null != channel && TextUtils.equals(channel.getAlias(), "zt")) {
            return null;
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public BaseListAdapter getRecyclerAdapter() {
        // Special channels get ChannelListAdapter, which gotoCommentARouter checks for.
        if (ChannelApi.isSpecialChannel(channel)) {
            return new ChannelListAdapter();
        }
        return super.getRecyclerAdapter();
    }

    @Override
    public void setBgColor() {
        super.setBgColor();
        // Only variant50's "zt" channel gets the card background on rootView, after the base
        // colour has been set.
        if (SiteConfigHelper.isVariant50()) {
            if (null != channel && TextUtils.equals(channel.getAlias(), "zt")) {
                rootView.setBackgroundResource(com.dravator.basic.core.R.color.color_card_bg);
            }
        }
    }

    /**
     * Overwrites each item's channel id with this page's id. Null or empty lists, or a missing
     * channel, are skipped.
     */
    public final void bindChannelId(List<NewsItemBean> list) {
        if (null == channel || null == list || list.isEmpty()) {
            return;
        }
        for (NewsItemBean bean : list) {
            bean.setChannelId(channel.getId());
        }
    }

    /**
     * Only items of content type 22 or 23 that have a radio-television bean are filled. Items with
     * no map entry keep their old name.
     */
    public void fillLiveProgramNames(List<NewsItemBean> list) {
        if (null != list) {
            for (NewsItemBean bean : list) {
                if ((bean.getContentType() == 22 || bean.getContentType() == 23)
                        && null != bean.getRadioTelevisionBean()) {
                    final NewsLiveProgramResponse response = liveProgramMap.get(bean.getId());
                    if (null != response) {
                        bean.getRadioTelevisionBean().setLiveProgramName(response.getLiveProgramName());
                    }
                }
            }
        }
    }

    @Override
    public boolean isAudioChannel() {
        // Channel type 4 marks an audio channel. onItemClick uses the same test to open the audio
        // player.
        return null != channel && channel.getChannelType() == 4;
    }

    /**
     * Needs both the float view and popData, which only showFloatAd sets. Without an advert bean,
     * nothing is reported.
     */
    public final void reportAdvertExposure() {
        if (null != floatView && null != popData) {
            final AdvertBean advertBean = popData.getAdvertBean();
            if (null != advertBean) {
                ArticleTracker.getInstance().reportAdvert(advertBean.getId(), advertBean.getAdvertUrl());
            }
        }
    }

    @Override
    public void onItemClick(BaseListAdapter<?, ?> adapter, View view, final int position) {
        final ChannelBean channelBean = getChannel();
        if (null == channelBean) {
            return;
        }
        ArrayList<NewsItemBean> list = (ArrayList<NewsItemBean>) adapter.getData();
        Object object = adapter.getItem(position);
        if (object instanceof NewsItemBean) {
            if (channelBean.getChannelType() == 4) {
                AudioPlayerManager.getInstance().openNewsAudio(activity, channelBean.getAlias(), list, position);
            } else if (channelBean.getChannelType() == 2 && !channelBean.isVirtual()) {
                if (AppFeatureConfig.needShowVideoBlackList()) {
                    NewsJumpHelper.openVideoDetail(list, position, channelBean.getId(), channelBean.getName(), false, pageSize, pageNum, 0, null, null);
                } else if (!AppFeatureConfig.needShowShortVideoBlackList() && !AppThemeInstance.getInstance().isVideoRecommendOpen()) {
                    jumpToNewsDetail(view, (NewsItemBean) object);
                } else {
                    NewsJumpHelper.openVideoDetail(list, position, channelBean.getId(), channelBean.getName(), false, pageSize, pageNum, 0, null, null);
                }
            } else {
                jumpToNewsDetail(view, (NewsItemBean) object);
            }
        }
        if (!(adapter instanceof AdapterListeners)) {
            // Adapters that are not AdapterListeners get a change notice at the header-shifted
            // position, with the position itself as the payload.
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position, position);
        }
    }

    /**
     * Runs once from the first scroll callback. Its visibility test differs from
     * isVideoFullyVisible: the visible height must equal the full height and the global bottom
     * must be below 0. For a player 300 px tall with a visible rect of 0..300, it plays.
     */
    public final void playVisibleAdvertVideo() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            final int itemCount = adapter.getData().size();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                int itemPosition = i - adapter.getHeaderLayoutCount();
                if (itemPosition < 0 || itemPosition >= itemCount) {
                    continue;
                }
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                    if (viewHolder != null) {
                        View view = viewHolder.itemView;
                        Object object = adapter.getItem(itemPosition);
                        if (object instanceof NewsItemBean) {
                            NewsItemBean newsItemBean = (NewsItemBean) object;
                            if (newsItemBean.getContentType() == 40000 && view.findViewById(R.id.video_view) != null) {
                                AdvertVideoPlayer player = view.findViewById(R.id.video_view);
                                Rect localVisibleRect = new Rect();
                                Rect globalVisibleRect = new Rect();
                                player.getLocalVisibleRect(localVisibleRect);
                                player.getGlobalVisibleRect(globalVisibleRect);
                                int playerHeight = player.getHeight();
                                if ((localVisibleRect.bottom - localVisibleRect.top) == playerHeight && globalVisibleRect.bottom > 0) {
                                    if (!player.isInPlayingState()) {
                                        player.startPlayLogic();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(NewsItemBean data, int position) {
        // A carousel click opens the banner item directly, with none of the channel-type routing
        // used for list clicks.
        NewsJumpHelper.openNews(context, data);
    }

    /**
     * Replaces any float view already in rootView, so there is at most one at a time. rootView
     * must be a ViewGroup that accepts RelativeLayout params, because the view is pinned to the
     * bottom end, 100 dp above the bottom.
     */
    public void showFloatAd(PopDataBean data) {
        popData = data;
        View floatLayout = LayoutInflater.from(context).inflate(R.layout.layout_news_first, null);
        this.floatView = floatLayout.findViewById(R.id.cl_mid_news);
        ImageView imageView = floatLayout.findViewById(R.id.iv_news);
        Glide.with(context)
                .load(data.getFloatUrl())
                .placeholder(R.drawable.vc_default_image_1_1)
                .into(imageView);
        // 设置LayoutParams
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutParams.bottomMargin = com.blankj.utilcode.util.SizeUtils.dp2px(100.0F);

        // 查找并移除已有的浮动视图
        View view = rootView.findViewById(R.id.cl_mid_news);
        if (null != view) {
            rootView.removeView(view);
        }

        // 添加新的浮动视图到rootView
        rootView.addView(floatLayout, layoutParams);
        // Closing hides the float view and clears its touch listener. The slide listener still
        // checks visibility, so a hidden view never slides.
        View ivClose = rootView.findViewById(R.id.iv_news_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsFragment.this.floatView.setVisibility(View.GONE);
                NewsFragment.this.floatView.setOnTouchListener(null);
            }
        });
        ViewClickBinder.bindClick(this.floatView, (clicked) -> {
            onFloatClick(data, clicked);
        });
        // Under variant34, shouldShowDivider is false, so no slide listener is added and the float
        // view stays in place.
        if (shouldShowDivider()) {
            // Every call to showFloatAd replaces the previous listener on the same RecyclerView.
            // It reads the fields this.floatView and floatAnimator, so it acts on the most
            // recent float view.
            if (null != floatScrollListener) {
                recyclerView.removeOnScrollListener(floatScrollListener);
            }
            floatScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (floatAnimating) {
                        return;
                    }
                    // A downward scroll (dy > 0) slides the view to the right by half its width.
                    // With a width of 121 px, integer division gives 60 px. The slide reverses
                    // once over 500 ms each way.
                    if (dy > 0 && NewsFragment.this.floatView.getVisibility() == View.VISIBLE) {
                        final PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", 0f, (NewsFragment.this.floatView.getRight() - NewsFragment.this.floatView.getLeft()) / 2);
                        floatAnimator = ObjectAnimator.ofPropertyValuesHolder(NewsFragment.this.floatView, holder).setDuration(500);
                        floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        floatAnimator.setRepeatCount(1);

                        // 设置动画插值器
                        floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        floatAnimator.start();
                        floatAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                super.onAnimationRepeat(animation);
                                // Pausing at the repeat point leaves the view half hidden.
                                // floatAnimating stays true until onFloatClick resumes the
                                // animation, which slides the view back.
                                animation.pause();
                            }
                        });
                        floatAnimating = true;
                    }
                }
            };
            recyclerView.addOnScrollListener(floatScrollListener);
        }
    }
}
