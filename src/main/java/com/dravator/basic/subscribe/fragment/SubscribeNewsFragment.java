/*
 * Shows a subscription news list in one of three modes chosen by type: hot, followed, or search.
 * It loads pages through a presenter that calls back into the handle methods. Each result goes
 * through handleResult, which fills the list and posts RefreshOrMoreEvent so other screens know
 * whether more pages exist. In hot mode with recommendType 1, the first page also loads a card of
 * recommended accounts. That card is kept in subListBean and put back at the top on every refresh.
 * In search mode on one site variant, a header of matching media accounts is added above the
 * results.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.widget.SearchDgMediaHeadView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.RefreshOrMoreEvent;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.SubscribeNewsListPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.SiteState;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeNewsListWrapper;
import com.dravator.basic.subscribe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.channel.NewsJumpHelper;

import app.adapter.AdapterListeners;
import app.adapter.NewsCardAdapter;

@Keep
@Route(path = "/subscribe/fragment/SubscribeNewsFragment")
public class SubscribeNewsFragment extends NewsListFragment implements SubscribeNewsListWrapper.View, AdapterListeners.OnItemClickListener, AdapterListeners.OnExtraListener {

    /**
     * setPresenter ignores its argument. The presenter is created and started only in initData,
     * and the request helpers skip their calls while it is null.
     */
    private SubscribeNewsListWrapper.Presenter presenter;

    //用于视频列表的播放按钮缓存标识  即 videoPlayerTag
    ChannelBean channelBean;

    // 0: 热点列表 1: 关注列表 2: 搜索列表
    int type;
    /**
     * A value of 1 turns on the recommend-follow card on the first hot page. A value of 3 disables
     * pull-to-refresh and turns refresh events into a scroll to the top.
     */
    private int recommendType;

    /**
     * The synthetic recommend card item. It is created once in handleRecommendListResult and
     * removed when the recommend list comes back empty.
     */
    private NewsItemBean subListBean;
    SearchDgMediaHeadView headerDGMediaView;
    String searchKey;
    String channelCode;
    String channelName;
    /**
     * Passed to the hot and follow requests only. The search request does not use it.
     */
    private boolean needCache = false;

    @Override
    public String getVideoPlayerTag() {
        // The id already carries the "-type" suffix added in initBundle; for example, channel id
        // "7" with type 0 gives "7-0". Without a channel the tag is empty.
        if (null != channelBean) {
            return channelBean.getId();
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowListChangeEvent event) {
        // 关注变化后刷新列表并回到顶部
        refresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setPresenter(SubscribeNewsListWrapper.Presenter presenter) {

    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        // Any type other than 0, 1 or 2 sends no request.
        switch (type) {
            case 0:
                // 热点 列表
                initHotList(pageNum);
                break;
            case 1:
                //关注-我的关注
                initFollowList(pageNum);
                break;
            case 2:
                //搜索
                initSearchList(pageNum);
                break;
            default:
                break;
        }
    }

    private void initHotList(int pageNum) {
        HotListParams params = new HotListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setNeedCache(needCache);
        if (presenter != null) {
            // A channel alias that AppFeatureConfig recognises as a media category is requested by
            // code, with its prefix stripped. Any other alias uses the plain hot list.
            if (AppFeatureConfig.isMediaCategoryId(channelCode)) {
                presenter.requestMediaNewsByCode(AppFeatureConfig.stripMediaCategoryPrefix(channelCode), pageNum);
            } else {
                presenter.requestHotList(params);
            }
        }
    }

    private void initFollowList(int pageNum) {
        FollowListParams params = new FollowListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setNeedCache(needCache);
        if (presenter != null) {
            // This uses the same alias check as the hot list, but sends an attention-news request
            // instead of the follow list.
            if (AppFeatureConfig.isMediaCategoryId(channelCode)) {
                presenter.requestAttentionNewsList(AppFeatureConfig.stripMediaCategoryPrefix(channelCode), pageNum);
            } else {
                presenter.requestFollowList(params);
            }
        }
    }

    private void initSearchList(int pageNum) {
        // Search reuses HotListParams with a keyword and does not set needCache.
        HotListParams params = new HotListParams();
        params.setKeyword(searchKey);
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        if (presenter != null) {
            presenter.requestSearchList(params);
        }
        // The media header is requested only with the first page, not with load-more pages.
        if (SiteConfigHelper.isVariant58() && pageNum == 1) {
            getDgMedia();
        }
    }

    @Override
    public void handleNewsList(NewsContentResult data) {
        handleResult(data);
    }

    @Override
    public void refreshEvent(RefreshEvent event) {
        // With recommendType 3, pull-to-refresh is off, so a refresh event only returns to the
        // top.
        if (recommendType != 3) {
            super.refreshEvent(event);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void handleFollowListResult(NewsContentResult data) {
        handleResult(data);
        // SiteState is reset only after a follow-list result, not after a hot or search result.
        SiteState.reset();
    }

    @Override
    public void handleHotListResult(NewsContentResult data) {
        // On a refresh only, the existing recommend card is put first in the page data so it stays
        // at the top. Load-more pages do not get it.
        if (subListBean != null && isRefresh) {
            List<NewsItemBean> contentList = data.getList();
            if (contentList == null) {
                contentList = new ArrayList<>();
            }
            //只在下拉刷新时使用，加载更多时，不添加
            contentList.add(0, subListBean);
        }
        handleResult(data);
        // 关注推荐
        if (type == 0 && recommendType == 1) {
            //首次加载，且是推荐关注
            if (pageNum == 1) {
                loadRecommend();
            }
        }
    }

    @Override
    public void handleSearchListResult(NewsContentResult data) {
        handleResult(data);
    }

    @Override
    public void handleSearchDgMediaResult(SubscribeRecommendListResult data) {
        // A failed or empty result hides the header if one exists, and does not remove it.
        if (data != null && data.isSuccess()) {
            List<SubscribeBean> list = data.getList();
            if (list != null && !list.isEmpty()) {
                initDgMediaView();
                // At most five accounts are shown; for example, eight results show the first five.
                headerDGMediaView.setListData(list.size() > 5 ? list.subList(0, 5) : list);
                hideEmptyLayout();
                recyclerView.scrollToPosition(0);
            } else {
                if (headerDGMediaView != null) {
                    headerDGMediaView.setVisibility(View.GONE);
                }
            }
        } else {
            if (headerDGMediaView != null) {
                headerDGMediaView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleRecommendListResult(SubscribeRecommendListResult data) {
        // Each recommended account is wrapped in a NewsItemBean so it can sit in the card's
        // content list.
        if (data.getList() != null && !data.getList().isEmpty()) {
            ArrayList<NewsItemBean> beans = new ArrayList<>();
            for (SubscribeBean bean : data.getList()) {
                NewsItemBean newsItemBean = new NewsItemBean();
                newsItemBean.setSubscribeBean(bean);
                beans.add(newsItemBean);
            }
            // The first time, the card is built with a random id, content type 20 and card type 4,
            // then inserted at position 0. Later results only replace its list and rebind position
            // 0 with the update payload.
            if (subListBean == null) {
                subListBean = new NewsItemBean();
                subListBean.setId(UUID.randomUUID().toString());
                subListBean.setContentType(20);
                StyleCardBean styleCardBean = new StyleCardBean();
                styleCardBean.setTitle(getString(R.string.recommend_follow));
                styleCardBean.setLogoRes(R.drawable.icon_recommend_subscribe_red);
                styleCardBean.setCardType(4);
                styleCardBean.setContentList(beans);
                subListBean.setStyleCardBean(styleCardBean);
                adapter.addData(0, subListBean);
                recyclerView.scrollToPosition(0);
                hideEmptyLayout();
            } else {
                subListBean.getStyleCardBean().setContentList(beans);
                adapter.notifyItemChanged(0, NewsCardAdapter.PAYLOAD_UPDATE_LIST);
            }
        } else {
            //没有推荐列表不显示
            adapter.remove(subListBean);
            subListBean = null;
        }
    }

    @Override
    public void handleError(boolean more, String info, int code, String id) {
        // Both the refresh and load-more animations are stopped, because the error may come from
        // either.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Posts the same "has more" event as a successful result, so listeners are not left
        // waiting.
        EventBus.getDefault().post(new RefreshOrMoreEvent(true, type));
        if (adapter != null && adapter.getItemCount() == 0) {
            showNoContent();
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        type = bundle.getInt("type");
        needCache = bundle.getBoolean("needCache");
        recommendType = bundle.getInt("recommendType");
        searchKey = bundle.getString("searchKey");
        channelBean = bundle.getParcelable("channel");
        if (null != channelBean) {
            channelName = channelBean.getName();
            channelCode = channelBean.getAlias();
            // The type is added to the id so the same channel gets a different video-player tag in
            // each list mode.
            channelBean.setId(channelBean.getId() + "-" + type);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (presenter == null) {
            presenter = new SubscribeNewsListPresenter(getContext(), this);
            // start() runs only when the presenter is created, so a second initData does not start
            // it again.
            presenter.start();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        NewsCardAdapter newsCardAdapter = (NewsCardAdapter) adapter;
        newsCardAdapter.setListType(111);
        newsCardAdapter.setChannel(channelBean);
        // recommendType 3 turns off pull-to-refresh. Every other value explicitly enables
        // load-more.
        if (recommendType == 3) {
            refreshLayout.setEnableRefresh(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    private void initDgMediaView() {
        // The header is created and added to the adapter only once. Later search results reuse it.
        if (headerDGMediaView == null) {
            headerDGMediaView = new SearchDgMediaHeadView(context);
            adapter.addHeaderView(headerDGMediaView);
        }
    }

    @Override
    public void itemClick(int pos, Object o, View view) {
        NewsItemBean newsItemBean = (NewsItemBean) o;
        AudioBean mAudioBean = null;
        // An AudioBean is built only for content types 5 and 15; other items are opened with null.
        // A non-empty searchKey gives from-type 0, type 0 gives 5, and type 1 gives 4. Type 2
        // without a key keeps the default.
        if (newsItemBean.getContentType() == 5
                || newsItemBean.getContentType() == 15) {
            mAudioBean = new AudioBean();
            if (!TextUtils.isEmpty(searchKey)) {
                mAudioBean.setFromType(0);
            } else {
                if (this.type == 0) {
                    mAudioBean.setFromType(5);
                } else if (this.type == 1) {
                    mAudioBean.setFromType(4);
                }
            }
        }
        NewsJumpHelper.openNews(context, newsItemBean, mAudioBean);
    }

    @Override
    public void refresh() {
        // Goes through the same handler as a pull gesture, so pageNum and the refresh state reset
        // the usual way.
        onRefresh(refreshLayout);
    }

    @Override
    public void handleFollowSubscribe() {
        super.handleFollowSubscribe();
        // After a follow change, search mode on this site variant reloads the media header, and
        // follow mode reloads the whole list.
        if (SiteConfigHelper.isVariant58()) {
            if (type == 2) {
                getDgMedia();
            }
        }
        if (type == 1) {
            refresh();
        }
    }

    @Override
    public void showNoContent() {
        // The container is made visible first so the empty view's error type can be seen.
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        // 搜索列表使用单独的空页面类型
        viewBinding.emptyView.setErrorType(type == 2 ? 17 : 9);
    }

    /**
     * 推荐关注
     */
    private void loadRecommend() {
        // In the Android store channel, recommendations are never requested.
        if (AppThemeInstance.getInstance().isAndroidStoreChannel(context)) {
            return;
        }
        if (type == 0) {
            if (recommendType == 1) {
                presenter.requestRecommendList();
            }
        }
    }

    private void getDgMedia() {
        SearchMediaItemParams searchMediaItemParams = new SearchMediaItemParams();
        searchMediaItemParams.setKeyword(searchKey);
        presenter.getMediaListByKeyword(searchMediaItemParams);
    }

    /**
     * The true event is always posted first. The false event follows when pageNum has reached the
     * page count; for example, pageNum 3 with 3 pages posts both, and a page count of 0 also posts
     * false.
     */
    private void handleResult(NewsContentResult data) {
        handleNewsList(data.getList());
        //关注订阅传递是否进行加载更多
        EventBus.getDefault().post(new RefreshOrMoreEvent(true, type));
        if (pageNum >= data.getPages()) {
            EventBus.getDefault().post(new RefreshOrMoreEvent(false, type));
        }
    }

    /**
     * Without recommendType or a channel, recommendType reads as 0 and channelBean is null, so the
     * video-player tag is empty.
     */
    public static SubscribeNewsFragment getNewInstance(int type, String searchKey, boolean needCache) {
        return (SubscribeNewsFragment) ARouter.getInstance().build("/subscribe/fragment/SubscribeNewsFragment")
                .withInt("type", type).withString("searchKey", searchKey)
                .withBoolean("needCache", needCache).navigation();
    }

    public static SubscribeNewsFragment getNewInstance(int type, String searchKey, int recommendType, boolean needCache, ChannelBean channelBean) {
        return (SubscribeNewsFragment) ARouter.getInstance().build("/subscribe/fragment/SubscribeNewsFragment")
                .withInt("type", type).withInt("recommendType", recommendType).withString("searchKey", searchKey)
                .withBoolean("needCache", needCache).withParcelable("channel", channelBean).navigation();
    }
}
