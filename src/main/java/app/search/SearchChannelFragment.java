/*
 * Shows search results for one channel as a paged news list, with optional header rows for
 * on-demand programs and media accounts above it. Arguments from newInstance or newVirtualInstance
 * are read in initBundle, and the presenter is built in initData. Lazy resume, pull-to-refresh and
 * load-more each build request parameters from the channel, keyword and date range and pass them
 * to the presenter. Results come back through the SearchNewsFragmentWrapper.View callbacks, which
 * filter items, fill the adapter and add headers only when first needed. Site config flags decide
 * whether the program header, the media header and a scroll-driven floating view are used.
 */
package app.search;

import app.channel.ListDividerFactory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.widget.SearchDgMediaHeadView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.RemoveFeedbackToastEvent;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.utils.ChannelApi;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;
import com.dravator.basic.main.widget.SearchProgramHeadView;

import app.widget.ImageLoadUtils;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter.BaseListAdapter;

import app.adapter.NewsCardAdapter;
import app.adapter.HutuNewsAdapter;
import app.adapter.TopicImageAdapter;
import app.adapter.SpecialStyleNewsAdapter;

/**
 * 分频道搜索结果界面
 */
public class SearchChannelFragment extends NewsListFragment implements SearchNewsFragmentWrapper.View {
    /**
     * Read from the arguments in initBundle; getData and the lazy-load and refresh paths call
     * methods on it without a null check, so the arguments must carry a channel.
     */
    public ChannelBean channelBean;
    /**
     * Built in initData unless setPresenter already supplied one; destroyed and cleared in
     * onDestroy.
     */
    public SearchNewsFragmentWrapper.Presenter presenter;
    /**
     * 搜索关键字
     */
    public String searchKey;

    /**
     * 搜索条件
     */
    public SearchEvent searchEvent;

    /**
     * Stays null until the first non-empty program result, then is created and added to the
     * adapter as a header once; this is why every hide path checks for null.
     */
    public SearchProgramHeadView programHeadView;
    /**
     * Created on the first showFloatingView call with the activity and the keyword, then shown or
     * hidden by scroll direction, refresh and feedback-toast events.
     */
    public ImageLoadUtils floatingPlayerView;
    /**
     * Evaluated once per fragment instance; together with a virtual channel it decides whether
     * requestVodData runs.
     */
    public final boolean VOD_SEARCH_ENABLED = SiteConfigHelper.isVariant66();
    public SearchDgMediaHeadView dgMediaHeadView;
    /**
     * Evaluated once per instance; gates the media header requests and the channel-id stamping in
     * handleNewsList.
     */
    public final boolean DG_MEDIA_ENABLED = SiteConfigHelper.isVariant58();


    /**
     * Stores channel, keyword and search conditions under the same keys initBundle reads back, so
     * the values come from the arguments rather than from fields set on the new instance.
     */
    public static SearchChannelFragment newInstance(ChannelBean channelBean, String searchKey, SearchEvent searchEvent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel_bean", channelBean);
        bundle.putString("search_key", searchKey);
        bundle.putSerializable("search_event", searchEvent);
        SearchChannelFragment fragment = new SearchChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a channel that carries only an id and the virtual flag; getData then sends no channel
     * id for it, and only virtual channels load the program and media headers and get display type
     * 110.
     */
    public static SearchChannelFragment newVirtualInstance(String channelId, String searchKey, SearchEvent searchEvent) {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(channelId);
        channelBean.setVirtual(true);
        return newInstance(channelBean, searchKey, searchEvent);
    }

    @Override
    public void initBundle(Bundle arguments) {
        super.initBundle(arguments);
        // These keys must match those written in newInstance; a missing key leaves the field null.
        channelBean = arguments.getParcelable("channel_bean");
        searchKey = arguments.getString("search_key");
        searchEvent = (SearchEvent) arguments.getSerializable("search_event");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A presenter injected through setPresenter before this point is kept rather than
        // replaced.
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        // The floating view is wired to scrolling only for variant 40; other sites never get the
        // listener.
        if (SiteConfigHelper.isVariant40()) {
            addScrollListener();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Only the default card adapter receives the channel and the virtual display type; the
        // other adapters that getRecyclerAdapter can return are left alone.
        if (adapter instanceof NewsCardAdapter) {
            ((NewsCardAdapter) adapter).setChannelBean(channelBean);
            if (channelBean.isVirtual()) {
                ((NewsCardAdapter) adapter).setDisplayType(110);
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Checked in the same order as getRecyclerAdapter so the divider matches the adapter;
        // topic-image channels fall through to the default divider.
        if (ChannelApi.isSpecialStyleChannel(channelBean)) {
            return ListDividerFactory.createSpecialStyleDivider(context);
        } else if (isHutuChannel()) {
            return ListDividerFactory.createHutuDivider(context);
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public BaseListAdapter getRecyclerAdapter() {
        // The first match wins: special style, then the hutu alias, then the topic-image alias,
        // and otherwise the card adapter.
        if (ChannelApi.isSpecialStyleChannel(channelBean)) {
            return new SpecialStyleNewsAdapter(context);
        } else if (isHutuChannel()) {
            return new HutuNewsAdapter(context);
        } else if (isTopicImageChannel()) {
            return new TopicImageAdapter(context);
        }
        return new NewsCardAdapter(context);
    }

    @Override
    public boolean isAudioChannel() {
        // Channel type 4 marks audio; a null channel counts as not audio.
        return channelBean != null && channelBean.getChannelType() == 4;
    }

    @Override
    public String getVideoPlayerTag() {
        // The channel id is the player tag, or an empty string when there is no channel.
        return null != channelBean ? channelBean.getId() : "";
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Shows the loader and fetches the list; virtual channels also fetch each header whose
        // site flag is on.
        showLoading();
        getData();
        if (VOD_SEARCH_ENABLED && channelBean.isVirtual()) {
            requestVodData();
        }
        if (DG_MEDIA_ENABLED && channelBean.isVirtual()) {
            getDgMedia();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the list and, for virtual channels, the enabled headers; variant 40 also shows
        // the floating view on every refresh.
        super.onRefresh(refreshlayout);
        getData();
        if (VOD_SEARCH_ENABLED && channelBean.isVirtual()) {
            requestVodData();
        }
        if (DG_MEDIA_ENABLED && channelBean.isVirtual()) {
            getDgMedia();
        }
        if (SiteConfigHelper.isVariant40()) {
            showFloatingView();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more requests only the next list page; the headers are not requested again.
        super.onLoadMore(refreshlayout);
        getData();
    }

    private void getData() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        // Virtual channels send no channel id and are matched by alias and source only; for source
        // "other" the external channel id is sent instead of the channel's own id.
        if (!channelBean.isVirtual()) {
            params.setChannelId(TextUtils.equals(channelBean.getSourceType(), "other") ?
                    channelBean.getOtherChannelId() : channelBean.getId());
        }
        params.setChannelCode(channelBean.getAlias());
        params.setChannelSource(channelBean.getSourceType());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setKeyword(searchKey);
        // Search type is 1 when the stored KEY_IS_TITLE_SEARCH preference is true, otherwise 0.
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        params.setColor(AppThemeInstance.getInstance().getThemeColorHex());
        // The date range is sent only when search conditions were passed in.
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        presenter.requestChannelAllContents(params);
    }


    @Override
    public void handleChannelAllContentsResult(NewsContentResult result) {
        // The no-more flag is set before the items go through handleNewsList, where they are
        // filtered and stamped.
        noMoreData(result.noMoreData());
        handleNewsList(result.getList());
        if (SiteConfigHelper.isVariant40()) {
            // Posted so the height check runs after the new items are laid out; reading the
            // heights right away would see the old layout.
            recyclerView.post(() -> adjustHeaderIfShort());
        }
    }

    /**
     * When the list view is shorter than the refresh layout there is no downward scroll to trigger
     * showFloatingView, so it is shown directly. Example: list height 800 px and layout height
     * 1600 px, so the view is shown.
     */
    public final void adjustHeaderIfShort() {
        int contentHeight = recyclerView.getHeight();
        int availableHeight = refreshLayout.getLayout().getHeight();
        if (contentHeight < availableHeight) {
            showFloatingView();
        }
    }


    @Override
    public void handleFollowSubscribe() {
        super.handleFollowSubscribe();
        // After the base class handles a follow change, virtual channels with media search reload
        // the media header.
        if (DG_MEDIA_ENABLED && channelBean.isVirtual()) {
            getDgMedia();
        }
    }

    @Override
    public void handleError(boolean showErrorView, String requestCode, int code, String msg) {
        // Only errors from the channel-contents request are handled; failed program or media
        // requests leave their headers as they were.
        if (GetChannelAllContentsLogic.class.getName().equalsIgnoreCase(requestCode)) {
            // Keeps whatever the adapter already shows and falls back to the empty state only when
            // it has no items.
            if (adapter.getItemCount() > 0) {
                hideEmptyLayout();
            } else {
                showNoContent();
            }
            finishRefreshLayout();
        }
    }

    @Override
    public void showNoContent() {
        ((FragmentBaseNewsListBinding) viewBinding).nestedScrollView.setVisibility(View.VISIBLE);
        ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(7);
    }


    /**
     * A channel counts as hutu only by this exact alias.
     */
    public final boolean isHutuChannel() {
        return null != channelBean && "xinhua_hutu_1_temp".equals(channelBean.getAlias());
    }

    public final boolean isTopicImageChannel() {
        return null != channelBean && "topic_image".equals(channelBean.getAlias());
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not consume the back press.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and clears the field, so later callbacks cannot reach it through
        // this fragment.
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowListChangeEvent event) {
        // Any follow-list change reloads the results and jumps the list back to the top.
        refresh();
        recyclerView.scrollToPosition(0);
    }


    @Override
    public void handleNewsList(List<NewsItemBean> list) {
        if (null != list && !list.isEmpty()) {
            // Filters the caller's list in place, before the stamping below, so shouldHideItem
            // sees the channel ids as they came from the server.
            list.removeIf(this::shouldHideItem);
        }
        // With media search on, every remaining item is given this channel's id.
        if (DG_MEDIA_ENABLED && null != channelBean && null != list && !list.isEmpty()) {
            for (NewsItemBean b : list) {
                b.setChannelId(channelBean.getId());
            }
        }
        super.handleNewsList(list);
    }

    /**
     * 根据频道和卡片类型判断条目是否需要从搜索结果中移除
     */
    public final boolean shouldHideItem(NewsItemBean bean) {
        // A null item is kept, not hidden.
        if (null == bean) {
            return false;
        }
        // Items from a filtered channel id are removed whatever their type.
        if (ChannelApi.isFilteredChannelId(bean.getChannelId())) {
            return true;
        }
        // Only style cards with content type 20 are checked: card types 12, 17, 18, 19 and 30 are
        // hidden, and variant 40 also hides type 1. A style card without card data is kept.
        if (bean.getContentType() == 20) {
            StyleCardBean styleCardBean = bean.getStyleCardBean();
            if (null != styleCardBean) {
                boolean isTarget = styleCardBean.getCardType() == 12 || styleCardBean.getCardType() == 17 || styleCardBean.getCardType() == 18 || styleCardBean.getCardType() == 19 || styleCardBean.getCardType() == 30;
                if (SiteConfigHelper.isVariant40()) {
                    return styleCardBean.getCardType() == 1 || isTarget;
                }
                return isTarget;
            }
        }
        return false;
    }


    public final void requestVodData() {
        // Always asks for the first page of three programs, with no channel fields; only the
        // keyword, search type and date range are sent.
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setPageNum(1);
        params.setPageSize(3);
        params.setKeyword(searchKey);
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        presenter.requestSearchVod(params);
    }

    @Override
    public void handleSearchVodResult(VodProgramListResult result) {
        // A null result hides an existing program header and changes nothing else.
        if (null == result) {
            if (programHeadView != null) {
                programHeadView.setVisibility(View.GONE);
            }
            return;
        }
        List<VodProgramBean> list = result.getList();
        if (null == list || list.isEmpty()) {
            if (programHeadView != null) {
                programHeadView.setVisibility(View.GONE);
            }
        } else {
            // At most three programs are shown; for example, five results give the first three.
            // The empty layout is then hidden so the header stays visible even when the list
            // itself is empty.
            showProgramHeadData(list.subList(0, Math.min(3, list.size())));
            hideEmptyLayout();
        }
    }

    public final void getDgMedia() {
        // Only the keyword is sent; the result arrives in handleSearchDgMediaResult.
        SearchMediaItemParams params = new SearchMediaItemParams();
        params.setKeyword(searchKey);
        presenter.getMediaListByKeyword(params);
    }


    @Override
    public void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
        // A null or unsuccessful result hides an existing media header.
        if (null == result || !result.isSuccess()) {
            if (null != dgMediaHeadView) {
                dgMediaHeadView.setVisibility(View.GONE);
            }
            return;
        }
        List<SubscribeBean> infoList = result.getList();
        if (null != infoList && !infoList.isEmpty()) {
            initDgMediaView();
            // Only the first account is shown; for example, four results give one entry.
            dgMediaHeadView.setListData(infoList.size() > 1 ? infoList.subList(0, 1) : infoList);
            hideEmptyLayout();
        } else {
            if (null != dgMediaHeadView) {
                dgMediaHeadView.setVisibility(View.GONE);
            }
        }

    }

    public final void initDgMediaView() {
        // The header is created and added to the adapter only once and then reused for later
        // results.
        if (null == dgMediaHeadView) {
            dgMediaHeadView = new SearchDgMediaHeadView(context);
            adapter.addHeaderView(dgMediaHeadView);
        }
    }


    /**
     * 显示点播节目
     */

    public final void showProgramHeadData(List<VodProgramBean> dataList) {
        // Created once with the keyword and added as a header; later calls only replace its data.
        if (null == programHeadView) {
            programHeadView = new SearchProgramHeadView(context, searchKey);
            adapter.addHeaderView(programHeadView);
        }
        programHeadView.setListData(dataList);
    }

    public void showFloatingView() {
        if (null == floatingPlayerView) {
            floatingPlayerView = new ImageLoadUtils(requireActivity(), searchKey);
        }
        // Calling show again is skipped while the view is already showing.
        if (!floatingPlayerView.isShowing()) {
            floatingPlayerView.show();
        }
    }

    public void hideFloatingView() {
        if (null != floatingPlayerView && floatingPlayerView.isShowing()) {
            floatingPlayerView.hide();
        }
    }

    public void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down shows the floating view, scrolling up hides it, and a zero dy
                // changes nothing.
                if (dy > 0) {
                    showFloatingView();
                } else if (dy < 0 && getFloatingView(SearchChannelFragment.this) != null && getFloatingView(SearchChannelFragment.this).isShowing()) {
                    getFloatingView(SearchChannelFragment.this).hide();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFeedbackToastEvent(RemoveFeedbackToastEvent event) {
        // A feedback-toast removal event hides the floating view if it is showing.
        hideFloatingView();
    }

    /**
     * Static accessor that the anonymous scroll listener uses to reach the floating view field.
     */
    public static ImageLoadUtils getFloatingView(SearchChannelFragment fragment) {
        return fragment.floatingPlayerView;
    }
}
