/*
 * Shows one substation channel as a grid of fixed sub-channels, a news carousel and a tabbed pager
 * of the remaining channels. On each lazy resume it creates the news presenter once and loads the
 * channel list. The callback either makes the channel itself the only pager page with the app bar
 * hidden, or asks the presenter for carousel news and splits the returned channels between the
 * grid and the tabs. The channels list, pager adapter and app bar params that this path uses are
 * all set up in initWidget. The empty view is recomputed whenever either the channel list or the
 * carousel result arrives.
 */
package app.fragment;

import app.home.ui.ChannelPagerAdapter;
import app.home.ui.RecommendChannelAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.core.base.BaseRecyclerListFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.utils.ChannelApi;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.main.databinding.ActivitySubstationDetailBinding;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.BaseListAdapter;

@Route(path = "/main/SubstationDetailFragment")
public class SubstationDetailFragment extends BaseRecyclerListFragment<ActivitySubstationDetailBinding> implements NewsFragmentWrapper.View {
    /**
     * Read from the bundle key "channel"; loadChannels reads its fields directly, so the bundle
     * must carry it.
     */
    public ChannelBean channel;
    public NewsFragmentPresenter presenter;
    public AppBarLayout.LayoutParams appBarParams;
    public View appBarChild;

    public ChannelPagerAdapter pagerAdapter;
    /**
     * The same list object backs pagerAdapter, so it is cleared and refilled in place and then
     * both the tab strip and the adapter are notified.
     */
    public ArrayList<ChannelBean> channels;

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (null != bundle) {
            channel = bundle.getParcelable("channel");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Creates channels and pagerAdapter first, since showChannels and the list callback read
        // both.
        setupViewPager();
        refreshLayout.setEnableLoadMore(false);
        // Keeps the app bar's first child and its params so showChannels can switch its scroll
        // flags later.
        appBarChild = viewBinding.appBar.getChildAt(0);
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
    }

    private void bindCarousel(List<NewsItemBean> list) {
        if (list != null) {
            for (NewsItemBean newsItemBean : list) {
                // Copies each item's carousel image URL into the field the carousel reads.
                newsItemBean.setCarouselImg(newsItemBean.getCarouselImgUrl());
            }
            // The carousel is initialised only when there is at least one item.
            if (!list.isEmpty()) {
                viewBinding.carouselView.init(context, list, AppThemeInstance.getInstance().getCarouselType(), AppThemeInstance.getInstance().getThemeColorValue());
            }
        }
    }

    public void updateEmptyState() {
        // Shows the empty view only when the carousel is hidden, the grid has no items and there
        // are no tabs. For example, a hidden carousel with no fixed channels and one tab still
        // counts as success.
        if (viewBinding.carouselView.getVisibility() != View.VISIBLE && adapter.getItemCount() == 0 && channels.size() <= 0) {
            emptyLoad.showEmpty();
        } else {
            emptyLoad.showSuccess();
        }
    }

    public void showChannels(List<ChannelBean> list) {
        // Fixed channels go to the grid, the others become tabs of the pager
        List<ChannelBean> fixedChannels = new ArrayList<>();
        List<ChannelBean> specialChannels = new ArrayList<>();
        for (ChannelBean channelBean : list) {
            if (channelBean.getIsFixed() == 1) {
                fixedChannels.add(channelBean);
            } else {
                specialChannels.add(channelBean);
            }
        }
        // Fewer than two fixed channels keep four columns; otherwise the column count is the
        // number of channels, capped at five. For example, 1 gives 4, 3 gives 3 and 7 gives 5.
        if (fixedChannels.size() < 2) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(4);
        } else {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(Math.min(fixedChannels.size(), 5));
        }
        // With no fixed channels, both the grid and its divider are hidden.
        if (fixedChannels.isEmpty()) {
            viewBinding.vDivider.setVisibility(View.GONE);
            viewBinding.recyclerView.setVisibility(View.GONE);
        } else {
            viewBinding.vDivider.setVisibility(View.VISIBLE);
            viewBinding.recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.setList(fixedChannels);
        channels.clear();
        // The header scrolls away only when there are tabs below it; otherwise it stays fixed.
        if (!specialChannels.isEmpty()) {
            channels.addAll(specialChannels);
            appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        }
        appBarChild.setLayoutParams(appBarParams);
        // Both notifications are needed because the tab strip takes its titles from the pager
        // adapter.
        viewBinding.slidingTab.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }

    public final void setupViewPager() {
        channels = new ArrayList<>();
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), channels);
        viewBinding.viewPager.setAdapter(pagerAdapter);
        viewBinding.slidingTab.setViewPager(viewBinding.viewPager);
        viewBinding.slidingTab.setIndicatorColor(AppThemeInstance.getInstance().getThemeColorValue());
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        if (null == presenter) {
            // The presenter is created only once and reused on later resumes; its banner results
            // come back through handleBannerResult.
            presenter = new NewsFragmentPresenter(context, this);
        }
        loadChannels();
    }

    public void loadChannels() {
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setCode(channel.getAlias());
        channelListParams.setJsonPath(channel.getChannelInfoJsonPath());
        // Lets the channel API answer from its cache.
        channelListParams.setUseCache(true);
        channelListParams.setLongCode(channel.getLongCode());
        ChannelApi.getChannelList(context, channelListParams, new ChannelApi.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                if (result != null) {
                    // If there is no presenter or the result's sub flag is not 1, the channel
                    // itself becomes the only pager page and the app bar is hidden.
                    if (presenter == null || result.getIsShowSub() != 1) {
                        viewBinding.appBar.setVisibility(View.GONE);
                        channels.clear();
                        channels.add(channel);
                        viewBinding.slidingTab.notifyDataSetChanged();
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        emptyLoad.showLoading();
                        viewBinding.appBar.setVisibility(View.VISIBLE);
                        // Requests the carousel news; the answer arrives later in
                        // handleBannerResult.
                        presenter.requestNewsData(true, false, false, false, channel, 1);
                        List<ChannelBean> channelBeans = result.getList();
                        if (channelBeans != null && !channelBeans.isEmpty()) {
                            // With only one channel, the tab strip is hidden.
                            viewBinding.slidingTab.setVisibility(channelBeans.size() == 1 ? View.GONE : View.VISIBLE);
                            showChannels(channelBeans);
                        } else {
                            emptyLoad.showEmpty();
                        }
                    }
                }
                // Runs even for a null result, so the refresh indicator always stops.
                updateEmptyState();
                finishRefreshLayout();
            }
        });
    }

    @Override
    public BaseListAdapter getRecyclerAdapter() {
        return new RecommendChannelAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context, 4);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Re-requests the carousel and reloads the channels; each answer updates the empty state
        // when it returns.
        presenter.requestNewsData(true, false, false, false, channel, 1);
        loadChannels();
    }

    @Override
    public void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // This local variable hides the channel field; navigation takes the grid item that was
        // tapped.
        ChannelBean channel = (ChannelBean) adapter.getItem(position);
        ARouter.getInstance().build("/main/NewsActivity").withParcelable("channel", channel).navigation();
    }

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {

    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        List<NewsItemBean> list = result.getList();
        if (list != null && !list.isEmpty()) {
            // Visibility is set before updateEmptyState because that check reads it.
            viewBinding.carouselView.setVisibility(View.VISIBLE);
            bindCarousel(list);
        } else {
            viewBinding.carouselView.setVisibility(View.GONE);
        }
        updateEmptyState();
    }

    @Override
    public void handleError(boolean isRefresh, String message, int requestType, String url) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Releases the presenter and clears the field, so a later onLazyLoadResume would build
            // a new one.
            presenter.destroy();
            presenter = null;
        }
    }
}
