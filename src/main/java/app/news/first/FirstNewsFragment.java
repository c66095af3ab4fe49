/*
 * Runs the home channel's news list by extending NewsFragment with a carousel header that takes
 * its colour from the banner, header cards above and below the banner, a service strip, pinned
 * channel news, a leader card inside the feed, pop-up and floating adverts, and scroll-driven
 * transparency events. Network loads run on the io scheduler, are observed on the main thread and
 * are bound to a lifecycle. Most results become a ChannelHeaderData keyed by a numeric type and go
 * to onBannerAdapter or belowBannerAdapter, and a list is made visible once it has items. Colours
 * pass from the selected carousel page through applyCarouselColor into applyColorToViews, which
 * tints the views and posts CarouselColorStateEvent. handleBannerResult and
 * handleChannelListByCode start the follow-up loads for highlights, the scroll listener, the
 * leader special and the notice.
 */
package app.news.first;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.dao.utils.LogUtils;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.events.CarouselColorStateEvent;
import com.dravator.basic.dao.model.events.CommonServiceUpdateEvent;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.FloatHZEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.ScrollAlphaEvent;
import com.dravator.basic.dao.model.events.TwoLevelRefreshEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.ChannelDataHelper;
import com.dravator.basic.dao.utils.JsonParseUtils;
import com.dravator.basic.dao.utils.NewsUtils;
import com.dravator.basic.dao.utils.PopDataManager;
import com.dravator.basic.dao.utils.RxLifecycleUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.carousel.CarouselView3;

import dialog.PopAdvertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import app.adapter.ChannelAdapter;
import app.adapter.NewsCardAdapter;

import api.NewsApi;
import api.ServiceApi;

import dao.ServiceDao;

import io.reactivex.Observable;
import io.reactivex.Observer;

import util.EventPoster;
import app.channel.StatusBarUtils;

/**
 * The router registers the fragment under this path, so it can be created by looking up the path
 * instead of naming the class.
 */
@Route(path = "/news/fragment/FirstNewsFragment")
public class FirstNewsFragment extends NewsFragment {


    /**
     * Built lazily by setupRefreshHeader and rebuilt only when the requested text colour changes.
     * applyColorToViews tints it only once it exists.
     */
    public SmartRefreshHeaderView refreshHeaderView;
    /**
     * Records the text mode of the current refreshHeaderView, so setupRefreshHeader can skip the
     * rebuild when the same mode is asked for again.
     */
    public boolean whiteText = false;

    /**
     * Kept so attachScrollListener can remove the previous instance before adding a new one.
     * Without this, every banner result would stack another listener posting ScrollAlphaEvents.
     */
    public ScrollAlphaListener scrollListener;

    /**
     * Index in adapter.getData() where the leader card sits, not counting header layouts; -1 means
     * no card. insertLeaderCard reuses it to put the card back after a refresh.
     */
    public int leaderCardPosition = -1;
    /**
     * The single leader card item, created on the first non-empty leader data and updated in place
     * afterwards. It is reset to null when the data becomes empty.
     */
    public NewsItemBean leaderCardItem;

    /**
     * Returns true here, so every isFirstChannel() check in this class passes unless a subclass
     * overrides it.
     */
    @Override
    public boolean isFirstChannel() {
        return true;
    }

    /**
     * 设置轮播图 头部样式
     */
    @Override
    public void setupBanner() {

        // Recommend flavors, outside the T/C flavors and outside festive mode, colour the header
        // from the banner themselves. The colour of page 0 is applied, the top is reset to
        // transparent, each page change reapplies the colour, and the carousel is initialised here
        // rather than by super.setupBanner().
        if (AppFeatureConfig.isAnyRecommendFlavor() && isFirstChannel() && AppFeatureConfig.isNotTOrCFlavor() && !AppThemeInstance.getInstance().isFestiveMode()) {
            // Colours the header from the first page right away instead of waiting for a
            // page-selected callback. applyCarouselColor does nothing while bannerList is null or
            // empty.
            applyCarouselColor(0);
            //Banner通过背景图，动态修改背景色
            org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(0));
            carouselView.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    applyCarouselColor(position);
                }
            });
            carouselView.init(context, bannerList, getHeaderStyle(), AppThemeInstance.getInstance().getThemeColorValue());
        } else if (isFirstChannel() && AppFeatureConfig.isNotTOrCFlavor() &&  !AppThemeInstance.getInstance().isFestiveMode()) {
            // Other first-channel flavors do not compute a colour here. Each selected page posts
            // its carousel image and the carousel's Y position, and the parent's setupBanner
            // builds the carousel.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(0));
            carouselView.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // position is used directly as an index into bannerList, so nothing is posted
                    // while the list is null or empty.
                    if (bannerList != null && !bannerList.isEmpty()) {
                        NewsItemBean bannerItem = bannerList.get(position);
                        EventPoster.post(new CarouselColorStateEvent(bannerItem.getCarouselImg(), carouselView.getY()));
                    }
                }
            });
            super.setupBanner();
        } else {
            // Festive mode and the T or C flavors fall through to the parent setup unchanged.
            super.setupBanner();
        }

    }

    @Override
    public int getBannerLayoutRes() {
        // One site flag swaps in its own banner item layout; every other site keeps the parent's
        // layout.
        if (SiteConfigHelper.isJyBannerSite()) {
            return com.dravator.basic.news.R.layout.news_item_banner_jy;
        } else {
            return super.getBannerLayoutRes();
        }
    }

    /**
     * 隐藏空布局
     */
    @Override
    public void hideEmptyLayout() {
        // The parent hides the empty view first; the carousel-style tweak is applied on top of
        // that.
        super.hideEmptyLayout();
        //轮播卡片样式，内容背景透明
        if (isCarouselStyle()) {
            // mutate() gives this view its own drawable state, so setting alpha 0 makes only this
            // content background transparent and lets the carousel behind show through.
            initContentView().getBackground().mutate().setAlpha(0);
        }
    }

    /**
     * 活动报名
     */
    public void loadNoticeData() {
        // Runs only for the first channel. onNext forwards the result to showActivityCountdown;
        // onError leaves the below-banner list as it was; the subscription is bound to the view's
        // lifecycle.
        if (isFirstChannel()) {
            RetrofitManager.getInstance().create(NewsApi.class).getActivityCountdown("https://media.example/json/notice/data.json").subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindFromView(this))
                    .subscribe(new Observer<ActivityCountdownResult>() {

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(ActivityCountdownResult result) {
                            // showActivityCountdown decides whether the countdown card is
                            // inserted, moved, replaced or removed.
                            showActivityCountdown(result);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * 请求 今日要闻 数据
     */
    public void loadTodayHighlights() {
        // The callback implements a Kotlin function type, so it has to return a value and returns
        // null. It either sets the type 20005 header or removes it.
        NewsUtils.loadChannelContent(this, "jinriyaowen", new kotlin.jvm.functions.Function1<NewsContentResult, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(NewsContentResult newsContentResult) {
                List<NewsItemBean> list = newsContentResult.getList();
                if (list != null && !list.isEmpty()) {
                    belowBannerList.setVisibility(View.VISIBLE);
                    List<NewsItemBean> itemList = new ArrayList<>();
                    // Caps the card at ten items: 25 items give items 0–9, and 4 items give all 4.
                    // The sublist is copied into a new list, so the header does not hold a view of
                    // the response list.
                    itemList.addAll(list.subList(0, Math.min(list.size(), 10)));
                    ChannelHeaderData channelHeaderData = new ChannelHeaderData(
                            20005,
                            itemList
                    );
                    belowBannerAdapter
                            .setHeaderData(channelHeaderData);
                } else {
                    // With no items, only this header type is removed. The shared list is hidden
                    // only when no other header remains in belowBannerAdapter.
                    belowBannerAdapter.removeHeader(20005);
                    if (belowBannerAdapter.getItemCount() == 0) {
                        belowBannerList.setVisibility(View.GONE);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 活动报名
     *
     * @param result 数据源
     */
    public final void showActivityCountdown(ActivityCountdownResult result) {
        // Called first so the header views and this class's theme refresh header and top margin
        // are in place before the lists are edited.
        ensureHeaderView();
        // 20020 is the header type that identifies the countdown card inside belowBannerAdapter.
        int type = 20020;
        boolean hasList = result != null && result.getList() != null && !result.getList().isEmpty();
        if (hasList) {
            // On the store channel the whole below-banner list is hidden, along with any other
            // headers in it. The method returns before refreshHeaderData runs.
            if (AppThemeInstance.getInstance().isAndroidStoreChannel(activity)) {
                //渠道上架，隐藏活动报名
                belowBannerList.setVisibility(View.GONE);
                return;
            }
            belowBannerList.setVisibility(View.VISIBLE);
            //新增新闻数据集合，没数据的item不显示
            Integer indexFind = belowBannerAdapter.indexOfType(type);
            List<ChannelHeaderData> channelHeaderDataList = belowBannerAdapter.getHeaderDataList();
            ChannelHeaderData channelHeaderData = new ChannelHeaderData(
                    type,
                    result.getList()
            );

            // The target index is taken from an anchor header: the header type first, then the
            // service navigation type. With no anchor, position stays null and a new card is
            // appended at the end.
            Integer position = belowBannerAdapter.indexOfType(getHeaderType());

            if (position == null) {
                position = belowBannerAdapter.indexOfType(AppFeatureConfig.getServiceNavigationType());
            }
            if (position != null) {
                // Example without a carousel: anchor at 0 and no card yet means the card is added
                // at 0 and the anchor moves to 1. On the next call indexFind 0 equals 1 − 1, so
                // position becomes 0 and the card is replaced in place. With a visible carousel,
                // anchor 0 gives position 1.
                if (carouselView.getVisibility() == View.VISIBLE && !SiteConfigHelper.isThemeHeaderSite()) {
                    //有轮播图占了第一位
                    position = position + 1;
                } else if (indexFind != null && indexFind == position - 1) {
                    position = indexFind;
                }
            }

            // There are three cases. Without an existing entry, the card is inserted. If an entry
            // exists at the wrong index, it is moved. If it is already at the target, it is
            // replaced in place. The adapter shows only the types it has a holder for, so these
            // list indices are not its rows: the rows are redrawn as a whole.
            if (indexFind == null) {
                if (position != null)
                {
                    channelHeaderDataList.add(position, channelHeaderData);
                }else
                {
                    channelHeaderDataList.add(channelHeaderData);
                }
            } else if (position != null && !indexFind.equals(position)) {
                //更新新闻数据集合，没数据的item不显示
                channelHeaderDataList.remove(indexFind.intValue());
                // The removal just above uses intValue() so List.remove(int) removes by index
                // instead of looking for an equal Integer. Entries after the removed one shift
                // down, so the anchor is looked up again before the card is reinserted.
                position = belowBannerAdapter.indexOfType(getHeaderType());
                if (position == null) {
                    position = belowBannerAdapter.indexOfType(AppFeatureConfig.getServiceNavigationType());
                }
                // The same carousel offset as in the first pass. The indexFind check is not
                // repeated because the old entry is already gone.
                if (carouselView.getVisibility() == View.VISIBLE && !SiteConfigHelper.isThemeHeaderSite()) {
                    //有轮播图占了第一位
                    position = position + 1;
                }
                channelHeaderDataList.add(position, channelHeaderData);
            } else {
                //更新新闻数据集合，没数据的item不显示
                channelHeaderDataList.set(indexFind, channelHeaderData);
            }
            belowBannerAdapter.notifyDataSetChanged();
        } else {
            //没有数据
            belowBannerAdapter.removeHeader(type);
            // With no countdown data only type 20020 is removed. The list is hidden only when
            // nothing else is left in it.
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerList.setVisibility(View.GONE);
            }
        }

        // Runs after both the update path and the removal path; the store-channel early return
        // skips it.
        refreshHeaderData();
    }

    @Override
    public boolean isSettingBgColor() {
        // Returning false keeps the parent from painting a background colour over the
        // carousel-style header.
        if (isCarouselStyle()) {
            //轮播卡片样式不设置背景色
            return false;
        }
        return super.isSettingBgColor();

    }

    /**
     * 动态背景
     */
    public final void attachScrollListener() {
        // handleBannerResult calls this after each banner result.
        if (bannerList == null || bannerList.isEmpty()) {
            //当Banner没有数据时，直接主动触发一次颜色变更
            EventPoster.post(new CarouselColorStateEvent(true));
        }
        // Removing the old listener first keeps exactly one ScrollAlphaListener on recyclerView,
        // however often this method runs.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new ScrollAlphaListener();
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 服务列表
     *
     * @param result 数据源
     */
    public final void showServiceList(List<NewsItemBean> result) {
        // Fewer than two items (null, empty or a single one) removes type 20018, so the card never
        // appears with one entry.
        if (result == null || result.isEmpty() || result.size() == 1) {
            belowBannerAdapter.removeHeader(20018);
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerList.setVisibility(View.GONE);
            }
        } else {
            belowBannerList.setVisibility(View.VISIBLE);
            //新增新闻数据集合，没数据的item不显示
            int showCount = Math.min(result.size(), 2);
            //最多展示两条
            List<NewsItemBean> newsItemBeans = new ArrayList<>(result.subList(0, showCount));
            // A list of five shows items 0 and 1, and a list of two shows both. new ArrayList
            // copies the sublist, so later changes to result do not reach the header.
            ChannelHeaderData channelHeaderData = new ChannelHeaderData(20018, newsItemBeans);
            belowBannerAdapter.setHeaderData(channelHeaderData);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // super runs first so that refreshLayout, adapter, recyclerView and viewBinding exist
        // before they are configured.
        super.initWidget(savedInstanceState);
        if (isFirstChannel()) {
            // Pull-to-refresh is turned off on two-level refresh sites. handleNewsList reports the
            // end of those refreshes through TwoLevelRefreshEvent.
            if (SiteConfigHelper.isTwoLevelRefreshSite()) {
                refreshLayout.setEnableRefresh(false);
            }
            // The home-channel flag is set only when the adapter really is a NewsCardAdapter;
            // other adapter types are left alone.
            if (adapter instanceof NewsCardAdapter) {
                ((NewsCardAdapter) adapter).setHomeChannel(true);
            }
            if (isCarouselStyle()) {
                //轮播卡片样式
                if (SiteConfigHelper.isWhiteCarouselSite() || SiteConfigHelper.isJyBannerSite()) {
                    // These two carousel sites get the white-text refresh header as soon as the
                    // widgets are built.
                    setupRefreshHeader(true);
                }
                //轮播卡片样式，修改布局底色
                ((FragmentBaseNewsListBinding) viewBinding).emptyView.setBackgroundColor(Color.WHITE);
                // The fade below applies only to today-highlights sites; the other carousel sites
                // keep the background they already have.
                if (SiteConfigHelper.isTodayHighlightsSite()) {
                    //滚动时列表背景逐渐变为白色
                    final int headerHeight = (int) DensityUtils.dp2px(100);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            //RecyclerView滑动时的回调
                            int scrollY = recyclerView.computeVerticalScrollOffset();
                            int maxWhiteScrollY = headerHeight;
                            // scrollY and headerHeight are both in pixels. With a 100dp header, an
                            // offset of 0 gives alpha 0 (transparent), 50dp gives 0.5, so 127, and
                            // anything at or past 100dp is clamped to 1, so 255, solid white.
                            float whiteAlpha = Math.max(0f, Math.min(1f, scrollY / (float) (maxWhiteScrollY)));
                            int alpha = (int) (whiteAlpha * 255);
                            recyclerView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        }
                    });
                }

            }
        }
    }

    /**
     * True only for the first channel on one of three site flags. It switches off the background
     * colour and the empty view's transparency, and it decides whether festive mode recolours the
     * header.
     */
    public final boolean isCarouselStyle() {
        return isFirstChannel() && (SiteConfigHelper.isWhiteCarouselSite() || SiteConfigHelper.isTodayHighlightsSite()
                        || SiteConfigHelper.isJyBannerSite()
        );
    }

    /**
     * A repeated call with the same text mode keeps the current header, along with its listener
     * and colours. A new mode or a missing header builds a fresh one and hands it to
     * refreshLayout.
     */
    public final void setupRefreshHeader(boolean whiteText) {
        if (refreshHeaderView == null || whiteText != this.whiteText) {
            this.whiteText = whiteText;
            refreshHeaderView = new SmartRefreshHeaderView(context);
            if (whiteText) {
                refreshHeaderView.setStatusTextColor(Color.WHITE);
                refreshHeaderView.setProgressColor(Color.WHITE);
            }
            // This site keeps the content in place while the user pulls, hides the header until a
            // pull starts and uses a 90dp header height. The listener below moves the header and
            // carousel instead.
            if (SiteConfigHelper.isJyBannerSite()) {
                refreshHeaderView.setVisibility(View.INVISIBLE);
                refreshLayout.setEnableHeaderTranslationContent(false);
                refreshLayout.setHeaderHeightPx((int) DensityUtils.dp2px(90));
                //轮播卡片 下拉效果
                refreshLayout.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
                    @Override
                    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                        super.onStateChanged(refreshLayout, oldState, newState);
                        // None hides the header and restarts carousel autoplay, and
                        // PullDownToRefresh shows it and pauses autoplay. Any other state leaves
                        // both as they are.
                        if (newState == RefreshState.None) {
                            refreshHeaderView.setVisibility(View.INVISIBLE);
                            //当前不刷新
                            carouselView.resumeAutoPlay();
                        } else if (newState == RefreshState.PullDownToRefresh) {
                            refreshHeaderView.setVisibility(View.VISIBLE);
                            //当前为正在刷新
                            carouselView.pauseAutoPlay();
                        }
                    }


                    @Override
                    public void onHeaderMoving(RefreshHeader kernel, boolean isHeader, float percent, int offset, int headerHeight, int footerHeight) {
                        super.onHeaderMoving(kernel, isHeader, percent, offset, headerHeight, footerHeight);
                        // The header's alpha follows the pull fraction: halfway to the header
                        // height gives 0.5.
                        kernel.getView().setAlpha(percent);
                        if (onBannerList != null) {
                            // 轮播同步移动
                            onBannerList.animate().translationY(offset).setDuration(0).start();
                        }
                        // Moves refreshHeaderView by half the pull offset on top of a 60dp base,
                        // and fades it in over the first 60 offset units.
                        applyHeaderParallax(refreshHeaderView, offset);
                        if (carouselView != null) {
                            // 轮播动画同步移动
                            carouselView.setPullOffset(offset);
                        }
                    }


                });
            }
            // Only reached when a new header was built, so the layout gets a header only when
            // there is a new one.
            refreshLayout.setRefreshHeader(refreshHeaderView);
        }

    }

    /**
     * Example at density 2 with an offset of 40: the base of 60dp is 120 px, so translationY is
     * 120 + 40 × 0.5 = 140. Alpha is 40 / 60 ≈ 0.67. Offsets of 60 or more give alpha 1, and
     * offsets of 0 or less give 0.
     */
    public static void applyHeaderParallax(View headerView, float offset) {
        // 顶部下拉时同步移动刷新头
        float moveScale = 0.5f;  // 0=不动 1=同速
        float translationY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, headerView.getResources().getDisplayMetrics()) + offset * moveScale;
        // 最大最小透明度限制
        float alphaMaxOffset = 60;
        // The alpha limit of 60 is applied to the raw offset, not converted from dp like the 60 in
        // the translation.
        float clampOffset = Math.max(0, Math.min(offset, alphaMaxOffset));
        float alpha = clampOffset / alphaMaxOffset;
        headerView.setTranslationY(translationY);
        headerView.setAlpha(alpha);
    }

    @Override
    public void initHeaderLayout() {
        super.initHeaderLayout();
        // The banner height can be worked out only after the parent has built the header layout
        // that contains onBannerList.
        updateBannerHeight();
    }

    public final void updateBannerHeight() {
        // Only header style 110 resizes the banner. onBannerList has no height until it is laid
        // out, so the work waits for a global layout pass.
        if (getHeaderStyle() == 110) {
            onBannerList.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // 移除监听，防止重复回调
                            onBannerList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // 获取 RecyclerView 实际渲染高度
                            int recycleHeight = onBannerList.getHeight();

                            Log.d("RV", "RecyclerView 实际渲染高度 = " + recycleHeight);
                            int topMargin = StatusBarUtils.getStatusBarHeight(contextForLayout(FirstNewsFragment.this));
                            int navigationBarHeight = (int) (contextForDimen(FirstNewsFragment.this).getResources().getDimension(com.dravator.basic.news.R.dimen.dimen49)
                                    + contextForHeight(FirstNewsFragment.this).getResources().getDimension(com.dravator.basic.news.R.dimen.dimen40));
                            // Example: list 300 px, status bar 72, nav dimens 245 and screen width
                            // 1080 give 1080 × 211 / 375 = 607.68. The sum 72 + 607.68 + 245 =
                            // 924.68 is truncated to 924, so bannerHeight = 1224.
                            int bannerHeight = recycleHeight + (int) (topMargin
                                    + DensityUtils.getScreenWidth(contextForWidth(FirstNewsFragment.this)) * 211 / 375f + navigationBarHeight);

                            // The height is stored on carouselView and also set on the inner
                            // CarouselView3, if the view with that id is found.
                            carouselView.setOriginalBannerHeight(bannerHeight);
                            CarouselView3 carousel = carouselView.findViewById(com.dravator.basic.news.R.id.carousel);
                            if (carousel != null) {
                                ViewGroup.LayoutParams params = carousel.getLayoutParams();
                                params.height = bannerHeight;
                                carousel.setLayoutParams(params);
                            }
                        }
                    });
        }
    }

    @Override
    public void ensureHeaderView() {
        super.ensureHeaderView();
        // Theme header sites get a white-text header only when none exists yet. The theme colour
        // is applied with isBanner false, so the carousel itself is not tinted.
        if (SiteConfigHelper.isThemeHeaderSite() && refreshHeaderView == null) {
            setupRefreshHeader(true);
            applyColorToViews(AppThemeInstance.getInstance().getThemeColorValue(), false);
        }
        //顶部列表让出状态栏和导航栏的高度
        if (getHeaderStyle() == 110 && onBannerList != null) {
            // The cast expects onBannerList to sit in a ConstraintLayout. The margin adds the
            // status bar and the dimen49 and dimen40 bar heights (summed, then truncated) and a
            // dimen8 gap truncated on its own.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) onBannerList.getLayoutParams();
            params.topMargin = StatusBarUtils.getStatusBarHeight(context)+ (int) (
                    context.getResources().getDimension(com.dravator.basic.news.R.dimen.dimen49)
                    + context.getResources().getDimension(com.dravator.basic.news.R.dimen.dimen40))+(int) context.getResources().getDimension(com.dravator.basic.news.R.dimen.dimen8);

            // 重新设置
            onBannerList.setLayoutParams(params);
        }
    }

    @Override
    public void refreshAdapters() {
        super.refreshAdapters();
        // Runs after the parent refresh, so the live program names are filled into the sticky list
        // the adapters are now using.
        fillLiveProgramNames(stickyNewsList);
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        if (isFirstChannel()) {
            // Chosen before super.handleBannerResult runs: white header text when banners exist,
            // the default colours when the list is empty or null.
            if (AppFeatureConfig.isAnyRecommendFlavor() && AppFeatureConfig.isNotTOrCFlavor() &&  !AppThemeInstance.getInstance().isFestiveMode()) {
                //是否有内容，影响头部标题颜色
                boolean hasContent = result.getList() != null && !result.getList().isEmpty();
                setupRefreshHeader(hasContent);
            }
            super.handleBannerResult(result);
            // Today-highlights sites load only the highlights and never attach
            // ScrollAlphaListener. Other sites attach it only on recommend or T flavors.
            if (SiteConfigHelper.isTodayHighlightsSite()) {
                //仅请求 今日要闻
                loadTodayHighlights();
            } else if (AppFeatureConfig.isAnyRecommendFlavor() || AppFeatureConfig.isTFlavor()) {
                //动态背景
                attachScrollListener();
            }
        } else {
            super.handleBannerResult(result);
        }

    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        // After the parent handles the channel list, the leader special and notice loads start,
        // each checking its own site and page conditions.
        super.handleChannelListByCode(result);
        loadLeaderSpecial();
        loadNoticeData();
    }

    /**
     * These five static helpers all return the same fragment.context. updateBannerHeight and
     * syncServiceList call them from listener and observer callbacks.
     */
    public static Context contextForLayout(FirstNewsFragment fragment) {
        return fragment.context;
    }

    public static Context contextForDimen(FirstNewsFragment fragment) {
        return fragment.context;
    }

    public static Context contextForHeight(FirstNewsFragment fragment) {
        return fragment.context;
    }
    
    public static Context contextForWidth(FirstNewsFragment fragment) {
        return fragment.context;
    }
    
    public static Context contextForDb(FirstNewsFragment fragment) {
        return fragment.context;
    }
    
    /**
     * Rebuilds the service strip from the local table. syncServiceList calls it after both success
     * and failure, so the strip shows whatever rows remain.
     */
    public static void refreshAfterServiceUpdate(FirstNewsFragment fragment) {
        fragment.loadServiceNewsFromDb();
    }

    /**
     * Colour order: the banner item's own colour, then the configured carousel theme colour, then
     * a blend toward black by the mask alpha. Example: #3366FF with mask 0.2 becomes #2851CC,
     * since 51, 102 and 255 each times 0.8, truncated, give 40, 81 and 204.
     */
    public final void applyCarouselColor(int position) {
        if (bannerList != null && !bannerList.isEmpty())
        {
            //颜色值优先从cms获取，次之从配置获取
            String color = bannerList.get(position).getCarouselColor();
            int colorNumber = 0;
            try {
                if (TextUtils.isEmpty(color))
                {
                    color = AppThemeInstance.getInstance().getCarouselThemeColor();
                }
                float maskAlpha = AppFeatureConfig.getCarouselMaskAlpha();
                int baseColor = Color.parseColor(color);
                colorNumber = androidx.core.graphics.ColorUtils.blendARGB(baseColor, Color.BLACK, maskAlpha);
            } catch (Exception e) {
                if (SiteConfigHelper.isLeaderSpecialSite())
                {
                    colorNumber = Color.parseColor("#FF5E4F");
                }
                else {
                    colorNumber = AppThemeInstance.getInstance().getThemeColorValue();
                }
            }
            // Reached only when bannerList has data, and position must be a valid index into it.
            applyBannerColor(colorNumber);
        }
    }

    public final void applyBannerColor(int colorNumber) {
        // isBanner is true here, so the carousel itself is tinted as well.
        applyColorToViews(colorNumber, true);
    }

    public final void applyColorToViews(int colorNumber, boolean isBanner) {
        // The carousel is tinted only for banner colours and never on today-highlights sites.
        // Every call still posts the status bar event and colours the header and top list when
        // they exist.
        if (!SiteConfigHelper.isTodayHighlightsSite() && isBanner) {
            if (carouselView != null) {
                carouselView.setThemeColor(colorNumber);
            }
        }
        //状态栏需要同步背景色
        EventPoster.post(new CarouselColorStateEvent(colorNumber));
        //顶部刷新，效果
        if (refreshHeaderView != null) {
            refreshHeaderView.setPrimaryColors(colorNumber);
        }
        if (onBannerList != null) {
            onBannerList.setBackgroundColor(colorNumber);
        }
    }

    /**
     * 请求子频道列表
     */
    @Override
    public void requestChildChannelList() {
        // On the first channel with service middle navigation, two-level refresh sites read the
        // local service table directly. If it has rows they sync with the server, which then
        // reloads from the table; if it is empty they load from the network. Channel-code sites
        // load by code. These branches return before the parent request.
        if (isFirstChannel()) {
            if (AppFeatureConfig.isServiceMiddleNavigation()) {
                if (SiteConfigHelper.isTwoLevelRefreshSite()) {
                    //本地有数据，则同步；首次没数据，再请求
                    List<ServiceData> serviceDatas = AppDataBase.getInstance(context).serviceDao().getAll();
                    if (!serviceDatas.isEmpty()) {
                        syncServiceList();
                    } else {
                        loadServiceChannel();
                    }
                } else {
                    loadServiceChannel();
                }
                return;
            } else if (SiteConfigHelper.isChannelCodeSite()) {
                loadChannelListByCode();
                return;
            }
        }
        super.requestChildChannelList();
    }

    /**
     * 请求新闻列表
     */
    @Override
    public void requestNewsList() {
        super.requestNewsList();
    }


    @Override
    public void processStickyNews(NewsContentResult result) {
        // On a refresh of the first channel with a configured pinned channel, the parent's sticky
        // handling is skipped and result is not used. The pinned news comes from loadSyChannelNews
        // instead.
        if (isRefresh && isFirstChannel() && AppThemeInstance.getInstance().hasSyChannel()) {
            loadSyChannelNews();
        } else {
            super.processStickyNews(result);
        }
    }

    /**
     * 加载顶部频道新闻
     */
    public final void loadSyChannelNews() {
        // Sends one request per configured channel. Results are collected by channel id in
        // dataHashMap, and channelIdList counts the channels whose request has ended; both are
        // touched only from main-thread callbacks.
        TopNewsInfo topNewsInfo = AppThemeInstance.getInstance().getTopNewsInfo();
        List<TopNewsInfo.SyChannelBean> syChannelList = topNewsInfo.getSyChannel();
        if (syChannelList != null) {
            List<String> channelIdList = new ArrayList<>();
            HashMap<String, TopNewsInfo.SyChannelBean> dataHashMap = new HashMap<>();
            for (TopNewsInfo.SyChannelBean syChannelBean : syChannelList) {
                RetrofitManager.getInstance().create(NewsApi.class).getChannelNews(String.format("https://media.example/json/channel/%s/list.json", syChannelBean.getChannelCode())).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(JsonParseUtils::parseNewsContent)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindFromView(FirstNewsFragment.this))
                        .doFinally(() -> {
                                    // doFinally runs after the terminal event, on success or
                                    // failure, so a failed channel still counts toward the total.
                                    // Because it follows observeOn, it runs on the main thread
                                    // after onNext has filled the map.
                                    if (!channelIdList.contains(syChannelBean.getChannelId())){
                                        channelIdList.add(syChannelBean.getChannelId());
                                    }
                                    //所有频道都请求结束后，按配置顺序展示
                                    if (channelIdList.size()==syChannelList.size()){
                                        // The shown order follows syChannelList, not the order the
                                        // responses arrive, and channels with no items are left
                                        // out. Configured A, B and C with no items for B gives [A,
                                        // C].
                                        List<TopNewsInfo.SyChannelBean> syChannelBeanArrayList = new ArrayList<>();
                                        for (TopNewsInfo.SyChannelBean itemSyChannelBean : syChannelList) {
                                            if (dataHashMap.get(itemSyChannelBean.getChannelId())!=null)
                                            {
                                                syChannelBeanArrayList.add(dataHashMap.get(itemSyChannelBean.getChannelId()));
                                            }
                                        }
                                        showSyChannelNews(topNewsInfo,syChannelBeanArrayList);
                                    }
                        })
                        .subscribe(new Observer<NewsContentResult>() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {

                            }

                            @Override
                            public void onNext(NewsContentResult result) {
                                List<NewsItemBean> newsList = result.getList();
                                List<NewsItemBean> newsItemBeanList = new ArrayList<>();
                                if (newsList != null) {
                                    // A positive count takes the first min(count, size) items:
                                    // count 3 with 5 items gives 3, and count 8 gives all 5. A
                                    // count of zero or less keeps only the items with isTop above
                                    // 0.
                                    if (topNewsInfo.getSyNewsNumber()>0){
                                        int size = newsList.size();
                                        if (topNewsInfo.getSyNewsNumber()>size){
                                            newsItemBeanList.addAll(newsList.subList(0, size));
                                        }else {
                                            newsItemBeanList.addAll(newsList.subList(0, topNewsInfo.getSyNewsNumber()));
                                        }
                                    }else {
                                        for (NewsItemBean newsItemBean : newsList) {
                                            if (newsItemBean.getIsTop() > 0) {
                                                newsItemBeanList.add(newsItemBean);
                                            }
                                        }
                                    }
                                }

                                // Only channels with at least one item are stored.
                                // setNewsItemBeans writes the list into the configured bean object
                                // itself.
                                if (!newsItemBeanList.isEmpty()) {
                                    syChannelBean.setNewsItemBeans(newsItemBeanList);
                                    dataHashMap.put(syChannelBean.getChannelId(),syChannelBean);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    public final void showSyChannelNews(TopNewsInfo topNewsInfo,List<TopNewsInfo.SyChannelBean> syChannelList) {
        ensureHeaderView();
        // By default type 20000 carries the whole list of channels. On two-level refresh sites
        // with exactly one channel, type 20006 carries that channel's items directly.
        ChannelHeaderData channelHeaderData = new ChannelHeaderData(
                20000,
               syChannelList
        );
        if (SiteConfigHelper.isTwoLevelRefreshSite() && syChannelList != null && syChannelList.size() == 1) {
            channelHeaderData = new ChannelHeaderData(
                    20006,
                    syChannelList.get(0).getNewsItemBeans()
            );
        }
        // Position "1" puts the block into the top list and any other value into the below-banner
        // list. In festive mode without the carousel style, the header turns white and takes a
        // fixed colour without tinting the carousel.
        if (TextUtils.equals(topNewsInfo.getSyPosition(), "1")) {
            boolean isFestiveMode = AppThemeInstance.getInstance().isFestiveMode();
            if (isFestiveMode && !isCarouselStyle()) {
                setupRefreshHeader(true);
                int currentSyColor = Color.parseColor("#E02717");
                applyColorToViews(currentSyColor,false);
            }
            onBannerList.setVisibility(View.VISIBLE);
            onBannerAdapter
                    .setHeaderData(channelHeaderData);
        } else {
            belowBannerList.setVisibility(View.VISIBLE);
            belowBannerAdapter
                    .setHeaderData(channelHeaderData);

        }
        // The top list's content may have changed, so the banner height is worked out again after
        // its next layout.
        updateBannerHeight();
    }
    @Override
    public void handleNewsList(List<NewsItemBean> data) {
        // The leader card is put into data before the parent consumes it, so a refresh that
        // replaces the list keeps the card.
        if (isRefresh && isFirstChannel())
        {
            //插入领导卡片
            insertLeaderCard(data);

        }
        super.handleNewsList(data);


        // On two-level refresh sites this event follows every news list that reaches this method,
        // after the parent has handled it.
        if (SiteConfigHelper.isTwoLevelRefreshSite()) {
            // 通知二级刷新结束
            org.greenrobot.eventbus.EventBus.getDefault().post(new TwoLevelRefreshEvent(TwoLevelRefreshEvent.statusFinishRefresh));
        }
    }
    @Override
    public void scrollToTop() {
        super.scrollToTop();
        //回到顶部时，顶部恢复透明
        org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(0));
    }

    /**
     * 领导专题
     */
    public final void loadLeaderSpecial() {
        // Only leader special sites load this card, and only on the first page of the first
        // channel. zip waits until both the channel content and the channel bean have arrived.
        if (!SiteConfigHelper.isLeaderSpecialSite()) {
            return;
        }
        if (pageNum <= 1 && isFirstChannel()) {
            Observable.zip(NewsUtils.getChannelList("dzbl_3_1_leaderspecial"), ChannelDataHelper.requestChannel("dzbl_3_1_leaderspecial"),
                    new io.reactivex.functions.BiFunction<NewsContentResult, ChannelBean, NewsContentResult>() {
                        @Override
                        public NewsContentResult apply(NewsContentResult result, ChannelBean channelBean) throws Exception {
                            List<NewsItemBean> list;
                            if (result != null && result.getList() != null) {
                                //只保留有封面图的频道类型数据
                                list = kotlin.collections.CollectionsKt.filter(result.getList(), new kotlin.jvm.functions.Function1<NewsItemBean, Boolean>() {
                                    @Override
                                    public Boolean invoke(NewsItemBean newsItemBean) {
                                        // Only content type 6 items can stay. Each of them gets
                                        // the channel id, even one then dropped for an empty
                                        // cover, and the cover is looked up with that same id.
                                        if (newsItemBean.getContentType() == 6) {
                                            newsItemBean.setChannelId(channelBean.getId());
                                            return !TextUtils.isEmpty(newsItemBean.getChannelCoverImg(channelBean.getId()));
                                        }
                                        return Boolean.FALSE;
                                    }
                                });
                            } else {
                                list = null;
                            }
                            if (result != null) {
                                // Fewer than two kept items clears the list to null: one kept item
                                // leads showServiceList to remove the card.
                                if (list != null && list.size() >= 2) {
                                    result.setList(list);
                                } else {
                                    result.setList(null);
                                }
                            }
                            return result;
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindFromViewOrFragment(null, this))
                    .subscribe(new Observer<NewsContentResult>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(NewsContentResult result) {
                            showServiceList(result.getList());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure in either request removes the card, because
                            // showServiceList treats null like an empty list.
                            showServiceList(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public final void loadChannelListByCode() {
        // Only the first page asks the presenter for the channel list, using the fixed code with
        // caching enabled.
        if (pageNum == 1) {
            ChannelListParams params = new ChannelListParams();
            params.setCode("nantaihuhao");
            params.setUseCache(true);
            presenter.requestChannelListByCode(params);
        }
    }

    /**
     * 请求服务 模块
     */
    public final void loadServiceChannel() {
        // The service strip belongs to the first page; any later page returns before a request is
        // made.
        if (pageNum > 1) {
            return;
        }
        RetrofitManager.getInstance().create(NewsApi.class).getChannelNews(String.format("https://media.example/json/channel/%s/list.json", "service")).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                        NewsContentResult newsContentResult = JsonParseUtils.parseNewsContent(responseBody);
                        List<NewsItemBean> news = newsContentResult.getList();
                        if (news != null && !news.isEmpty()) {
                            // Keeps only content type 21 items, removing the rest in place through
                            // the iterator to avoid a ConcurrentModificationException. Items
                            // loaded from the database also use type 21.
                            Iterator<NewsItemBean> iterator = news.iterator();
                            while (iterator.hasNext()) {
                                NewsItemBean newsItemBean = iterator.next();
                                if (newsItemBean.getContentType() != 21) {
                                    iterator.remove();
                                }
                            }
                        }
                        return newsContentResult;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromView(this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult result) {
                        // The notice is loaded after the service strip on success and on failure
                        // alike. showActivityCountdown can use the service header as its anchor,
                        // so the countdown's position follows whatever strip exists.
                        showNewsContent(result);
                        loadNoticeData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadNoticeData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 同步服务列表，删除本地已下线的服务
     */
    public final void syncServiceList() {
        // Fetches every service group, flattens the groups into one list, deletes local rows whose
        // ServiceBean is not in it (compared with equals), then rebuilds the strip from the table.
        // The database work runs in onNext on the main thread.
        RetrofitManager.getInstance().create(ServiceApi.class).getAppServices(new ServiceParams().getMapNotNull()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromContext(context))
                .subscribe(new Observer<AppServiceResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(AppServiceResult result) {
                        // A failed, unsuccessful or list-less response deletes nothing; the strip
                        // is still rebuilt from the rows already stored.
                        if (result != null && result.isSuccess() && result.getList() != null) {
                            List<ServiceBean> serviceBeans = new ArrayList<>();
                            for (ServiceGroupBean serviceGroupBean : result.getList()) {
                                List<ServiceBean> serviceList = serviceGroupBean.getServiceList();
                                if (serviceList != null && !serviceList.isEmpty()) {
                                    serviceBeans.addAll(serviceList);
                                }
                            }
                            ServiceDao serviceDao = AppDataBase.getInstance(contextForDb(FirstNewsFragment.this)).serviceDao();
                            for (ServiceData serviceData : serviceDao.getAll()) {
                                if (!serviceBeans.contains(serviceData.getServiceBean())) {
                                    serviceDao.deleteById(serviceData.getId());
                                }
                            }
                        }
                        refreshAfterServiceUpdate(FirstNewsFragment.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshAfterServiceUpdate(FirstNewsFragment.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 从本地数据库加载服务，没有数据时请求接口
     */
    public final void loadServiceNewsFromDb() {
        // Rows become type 21 items, each wrapping its stored ServiceBean, in the order the table
        // returns them. An empty table falls back to the network load.
        ServiceDao serviceDao = AppDataBase.getInstance(context).serviceDao();
        if (!serviceDao.getAll().isEmpty()) {
            List<ServiceData> serviceDatas = serviceDao.getAll();
            if (serviceDatas != null && serviceDatas.size() > 0) {
                NewsContentResult result = new NewsContentResult();
                List<NewsItemBean> newsItemBeans = new ArrayList<>();
                for (ServiceData serviceData : serviceDatas) {
                    NewsItemBean newsItemBean = new NewsItemBean();
                    newsItemBean.setContentType(21);
                    newsItemBean.setServiceBean(serviceData.getServiceBean());
                    newsItemBeans.add(newsItemBean);
                }
                result.setList(newsItemBeans);
                showNewsContent(result);
            }
        } else {
            loadServiceChannel();
        }
    }

    public final void showNewsContent(NewsContentResult result)
    {
        boolean isAndroidStore = AppThemeInstance.getInstance().isAndroidStoreChannel(activity);
        List<NewsItemBean> newsItemBeans = result.getList();
        // On the store channel a non-empty list is replaced by a single scan entry. clear()
        // empties result's own list, so the service entries it held are dropped.
        if (newsItemBeans != null && !newsItemBeans.isEmpty() && isAndroidStore)
        {
            NewsItemBean newsItemBean = new NewsItemBean();
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setServicename(getString(com.dravator.basic.news.R.string.client_scan));
            serviceBean.setIcon("ic_me_cancel_record");
            serviceBean.setUrl("innerModule:7");
            serviceBean.setType(1);
            newsItemBean.setContentType(21);
            newsItemBean.setServiceBean(serviceBean);
            newsItemBeans.clear();
            newsItemBeans.add(newsItemBean);
        }
        int serviceType = AppFeatureConfig.getServiceNavigationType();
        ChannelAdapter channelAdapter;
        // Service-on-top sites put the strip into the top list; every other site uses the
        // below-banner list.
        if (SiteConfigHelper.isServiceOnTopSite())
        {
            channelAdapter = onBannerAdapter;
        }
        else
        {
            channelAdapter = belowBannerAdapter;
        }
        // With no items only the service header type is removed; list visibility is not changed on
        // this path.
        if (newsItemBeans == null || newsItemBeans.isEmpty()) {
            //没有数据
            channelAdapter
                    .removeHeader(serviceType);
        } else
        {
            ChannelHeaderData channelHeaderData = new ChannelHeaderData(
                    serviceType,
                    newsItemBeans
            );
            channelAdapter
                    .setHeaderData(channelHeaderData);

            // Each list is shown if it has anything in it, not only the one that just received the
            // strip.
            if (onBannerAdapter.getItemCount() > 0)
            {
                onBannerList.setVisibility(View.VISIBLE);
            }
            if (belowBannerAdapter.getItemCount() > 0)
            {
                belowBannerList.setVisibility(View.VISIBLE);
            }
        }
        refreshHeaderData();
    }

    //插入领导卡牌 start
    public void insertLeaderCard(List<NewsItemBean> data) {
        //请求领导卡牌数据，并插入已有的领导卡牌
        presenter.requestLeaderCardData();
        // Asks for fresh leader data, which later arrives in handleLeaderCardData, and meanwhile
        // puts the current card back. Stored index 3 with 10 items inserts at 3; with 2 items it
        // appends. No card yet adds nothing.
        if (leaderCardPosition > -1 && data != null && leaderCardPosition < data.size()) {
            data.add(leaderCardPosition, leaderCardItem);
        } else if (leaderCardItem != null && data != null) {
            data.add(leaderCardItem);
        }
    }

    @Override
    public void handleLeaderCardData(LeaderHomeCardBean leaderHomeCardBean) {
        //有领导卡牌数据
        if (leaderHomeCardBean != null && leaderHomeCardBean.getList() != null && !leaderHomeCardBean.getList().isEmpty()) {
            // The card on its own gives the list content, so the empty layout is hidden first.
            hideEmptyLayout();
            if (leaderCardItem == null) {
                // Created once here; later calls only swap its card list.
                leaderCardItem = new NewsItemBean("2", 6000);
                leaderCardItem.setLeaderCardBeans(leaderHomeCardBean.getList());
                int newPosition = leaderHomeCardBean.getPosition();
                int size = adapter.getData().size();
                // On the first card, a position past the data size appends the card. Its index is
                // stored as the last data index.
                if (newPosition > size) {
                    // Example: newPosition 15 with 10 data items appends the card, which sits at
                    // index 10.
                    adapter.addData(leaderCardItem);
                    leaderCardPosition = adapter.getData().size() - 1;
                } else {
                    // Negative positions become 0. The index is then capped at the data size minus
                    // adapter.getHeaderLayoutCount() before insertion.
                    leaderCardPosition = Math.max(0, newPosition);
                    // Example: one header layout, 5 data items and newPosition 5 give 5 + 1 > 5,
                    // so the index is capped to 4. A negative newPosition becomes 0.
                    if ((leaderCardPosition + adapter.getHeaderLayoutCount() > adapter.getData().size()))
                        leaderCardPosition = Math.max(0, adapter.getData().size() - adapter.getHeaderLayoutCount());
                    adapter.addData(leaderCardPosition, leaderCardItem);
                }
            } else {
                leaderCardItem.setLeaderCardBeans(leaderHomeCardBean.getList());
                int newPosition = leaderHomeCardBean.getPosition();
                // This compares against getItemCount, which includes headers. A card already last
                // is redrawn at its data index plus the header count; otherwise it is removed and
                // appended.
                if (newPosition > adapter.getItemCount()) {
                    if (leaderCardPosition == adapter.getData().size() - 1) {
                        adapter.notifyItemChanged(leaderCardPosition + adapter.getHeaderLayoutCount());
                    } else {
                        adapter.removeAt(leaderCardPosition);
                        adapter.addData(leaderCardItem);
                    }
                    leaderCardPosition = adapter.getData().size() - 1;
                } else {
                    // If the card is already at the requested index, only that row is redrawn,
                    // offset by the header count.
                    if (leaderCardPosition == Math.max(0, newPosition)) {
                        adapter.notifyItemChanged(leaderCardPosition + adapter.getHeaderLayoutCount());
                    } else {
                        adapter.removeAt(leaderCardPosition);
                        // After removal the index is capped to the last remaining data index, so
                        // the card is inserted in front of the final item.
                        int refreshPosition = Math.max(0, newPosition);
                        if (refreshPosition >= adapter.getData().size()) {
                            refreshPosition = adapter.getData().size() - 1;
                        }
                        adapter.addData(refreshPosition, leaderCardItem);
                    }
                    leaderCardPosition = Math.max(0, newPosition);
                }
            }
        } else if (leaderCardPosition > -1) {
            // Empty or missing data removes the existing card and clears both fields, so the next
            // non-empty data creates the card again.
            adapter.removeAt(leaderCardPosition);
            leaderCardPosition = -1;
            leaderCardItem = null;
        }
    }
    //插入领导卡牌 end

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(CommonServiceUpdateEvent event) {
        // Rebuilds the service strip from the local table on the main thread whenever another
        // screen posts a service update.
        if (event != null) {
            loadServiceNewsFromDb();
        }
    }


    /**
     * Sticky delivery hands over the latest PopEvent even if it was posted before this fragment
     * registered. A bean missing from the event is looked up by this channel's id.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlePopAdvert(PopEvent event) {
        PopDataBean popDataBean = event.getBean();
        if (popDataBean == null) {
            ChannelBean channelBean = getChannel();
            if (channelBean != null) {
                popDataBean = PopDataManager.getInstance().getPopData(channelBean.getId());
            }
        }
        if (popDataBean != null) {
            // Shows at most one dialog per fragment, because popDialog must still be null. It is
            // shown on the child fragment manager, so it belongs to this fragment.
            if (popDialog == null && isFirstChannel()) {
                popDialog = PopAdvertDialog.newInstance(popDataBean);
                popDialog.show(getChildFragmentManager(), PopAdvertDialog.class.getSimpleName());
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatEvent floatEvent) {
        // Either site flag turns off floating news entirely; the event is ignored.
        if (SiteConfigHelper.isFloatNewsHidden() || SiteConfigHelper.isFloatNewsDisabled()) {
            return;
        }
        List<PopDataBean> floatList = new ArrayList<>();
        // An event with a bean supplies one entry. Otherwise the float list for this channel's id
        // is used, and it stays empty when there is no channel.
        PopDataBean popDataBean = floatEvent.getBean();
        if (popDataBean == null) {
            ChannelBean channelBean = getChannel();
            if (channelBean != null) {
                floatList = PopDataManager.getInstance().getFloatList(channelBean.getId());
            }
        } else {
            floatList.add(popDataBean);
        }
        if (floatList != null && !floatList.isEmpty()) {
            // Entries are added to popDataList on every event. HZ-float sites post the whole
            // collected list, and other sites show only this event's entries, once rootView
            // exists.
            popDataList.addAll(floatList);
            if (rootView != null && isFirstChannel()) {
                if (SiteConfigHelper.isHzFloatSite()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FloatHZEvent(popDataList));
                } else {
                    showFloatView(floatList);
                }
            }
        }
    }

    /**
     * 动态背景
     * 滚动监听器
     */
    public class ScrollAlphaListener extends RecyclerView.OnScrollListener {
        /**
         * Reused for both rect queries on every scroll callback, so onScrolled allocates no new
         * Rect.
         */
        public Rect visibleRect = new Rect();
        /**
         * Starts at 200dp and only grows, being raised to the carousel's visible bottom whenever
         * that is larger.
         */
        public int scrollThreshold = com.blankj.utilcode.util.SizeUtils.dp2px(200.0F);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //需要先判断滚动距离，若这里不进行判断的话，滑动到中部，松手后，会回弹调用到此方法，会误判定，高度变为0
            if (Math.abs(dy) < 2) {
                return;
            }
            // The carousel must be visible and attached to a window, otherwise the rect queries
            // would not describe what is on screen.
            if (carouselView != null && carouselView.getVisibility() == View.VISIBLE
                    && carouselView.isAttachedToWindow()) {
                //获取某个组件的可见坐标
                carouselView.getGlobalVisibleRect(visibleRect);
                //这个是显示范围内，的坐标
                int top = visibleRect.top;
                // The global top is saved first, because this second query overwrites visibleRect
                // with the carousel's local visible area.
                carouselView.getLocalVisibleRect(visibleRect);
                //当组件左上角坐标到头部组件下面时，
                int scrollY = visibleRect.top;
                int height = visibleRect.height();
                // All zeros means none of the carousel is visible, so the top is posted as fully
                // opaque.
                if (scrollY == 0 && top == 0 && height == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(1));
                } else if (scrollY >= 0) {
                    LogUtils.logDebug("white-scrollY: " + scrollY);
                    // Because scrollY ≤ bottom ≤ scrollThreshold, percent stays within 0–1.
                    // Example: threshold 550 and a visible bottom of 600 raise it to 600, so a top
                    // of 110 gives about 0.18.
                    scrollThreshold = Math.max(visibleRect.bottom, scrollThreshold);

                    float percent = Math.abs(scrollY * 1.0f) / scrollThreshold;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(percent));
                } else {
                    // A negative local top is treated as fully scrolled away, and 1 is posted.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(1));
                }
            } else {
                //当轮播图item不可见时，非全透明
                org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollAlphaEvent(1));
            }
        }
    }

}
