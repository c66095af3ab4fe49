/*
 * Shows a channel's news list under a header of two leader images, plus extras that depend on the
 * site variant: a channel navigation list under isVariant09 or isVariant45, and under isVariant50
 * a two-column channel grid and a horizontal row of live items. onPresenterReady reads the channel
 * argument and builds the header once. Each refresh or load-more then goes through getData, which
 * asks the LeaderListPresenter for leaders, child channels and a page of news; the live row is
 * fetched directly with Retrofit and RxJava. The presenter answers through the LeaderWrapper.View
 * callbacks, which fill the header views and the list adapter. The refreshing flag decides whether
 * a response replaces the list or extends it.
 */
package com.dravator.basic.main.fragment;

import app.channel.ListDividerFactory;
import app.channel.NewsJumpHelper;
import app.channel.NewsPropertiesLoader;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AnimUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshLeaderEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.RxLifecycleUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;
import com.dravator.basic.main.R;

import java.util.List;
import java.util.Map;

import api.LiveApiService;

import app.adapter.ChannelAdapter;
import app.adapter.NewsCardAdapter;
import app.home.ui.ChannelGridAdapter;
import app.home.ui.PolicyLiveAdapter;

import io.reactivex.schedulers.Schedulers;

import adapter.BaseListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import decoration.CardItemDecoration;
import decoration.GridSpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;

import app.channel.ImageLoader;

import kotlin.Unit;

import listener.OnListItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import util.QueryStringUtils;

@Route(path = "/main/LeaderListStyle4Fragment")
public class LeaderListStyle4Fragment extends BaseSmartRefreshFragment<LeaderListPresenter> implements
        LeaderWrapper.View {

    /**
     * Header image views filled by handleLeaderList. Taps on them go to openLeader with slot 0 and
     * slot 1.
     */
    public ImageView leftImage;
    public ImageView rightImage;
    /**
     * Leaders shown in the two header images, chosen by handleLeaderList. rightLeader is null when
     * only one leader is returned, and openLeader reads both fields.
     */
    public LeaderBean leftLeader;
    public LeaderBean rightLeader;
    /**
     * The last non-empty leader list received. It stays null until then, which makes openLeader
     * return without doing anything.
     */
    public List<LeaderBean> leaderList;
    /**
     * The channel this page belongs to, read from the "channel" argument. handleChannelListByCode
     * creates one if it is absent and overwrites its id and alias.
     */
    public ChannelBean channel;
    public List<ChannelBean> channelList;
    /**
     * Created lazily in getData if setPresenter has not supplied one first.
     */
    public LeaderListPresenter leaderPresenter;
    public LinearLayout containerLayout;
    public RecyclerView middleNavList;
    /**
     * Only created for isVariant09 or isVariant45 headers, and filled through
     * refreshHeaderAdapter.
     */
    public ChannelAdapter navAdapter;
    /**
     * Only created for isVariant50 headers, together with the policy live views below.
     */
    public ChannelGridAdapter channelAdapter;
    public LinearLayout policyLiveLayout;
    public RecyclerView policyLiveList;
    public PolicyLiveAdapter policyLiveAdapter;

    /**
     * Builds the list header once. Once the header is added, the header-count check makes later
     * calls return early, so the view, its listeners and the adapters created here are set up a
     * single time.
     */
    private void initHeader() {
        if (adapter.getHeaderLayoutCount() > 0) {
            return;
        }
        int headerLayoutId = R.layout.item_header_leader;
        if (SiteConfigHelper.isVariant50()) {
            headerLayoutId = R.layout.item_header_leader_bh;
        }
        View header = View.inflate(hostContext, headerLayoutId, null);
        int padding = DensityUtils2.dp2pxInt(8.0F);
        boolean isRecyclerView = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2;
        // Left and right padding are 0 under isVariant09 or isVariant45, top padding is 0 under
        // isVariant59, and bottom padding is 0 for list style 2. For example, list style 2 with
        // none of those variants gives 8dp, 8dp, 8dp, 0. isVariant50 headers keep the padding from
        // their own layout.
        if (!SiteConfigHelper.isVariant50()) {
            header.setPadding(SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant45() ? 0 : padding
                    , SiteConfigHelper.isVariant59() ? 0 : padding, SiteConfigHelper.isVariant09() ||
                            SiteConfigHelper.isVariant45() ? 0 : padding, isRecyclerView ? 0 : padding);
        }

        // the channel description may carry query parameters such as the header title
        TextView tvTitle = header.findViewById(R.id.tv_channel_name);
        // channel must be non-null here; onPresenterReady sets it from the arguments before
        // calling this method.
        String desc = channel.getDescription();
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(desc)) {
                // With no "?" in the text, index is -1 and the whole description is parsed. A "?"
                // as the last character skips parsing. For "name?title=Top", the text "title=Top"
                // is parsed, and a non-empty "title" entry replaces the layout's header title.
                int index = desc.indexOf("?");
                if (index < desc.length() - 1) {
                    Map<String, String> map = QueryStringUtils.parseQuery(desc.substring(index + 1));
                    if (map != null) {
                        String title = map.get("title");
                        if (!TextUtils.isEmpty(title)) {
                            tvTitle.setText(title);
                        }
                    }
                }
            }
        }

        LinearLayout moreLayout = header.findViewById(R.id.ll_more);
        // The "more" row is hidden under isVariant17 and isVariant50, and hidden again below for
        // isVariant09 and isVariant45.
        moreLayout.setVisibility(SiteConfigHelper.isVariant17() || SiteConfigHelper.isVariant50()
                ? View.GONE : View.VISIBLE);
        containerLayout = header.findViewById(R.id.ll_container);
        if (!SiteConfigHelper.isVariant50()) {
            containerLayout.setPadding(DensityUtils2.dp2pxInt(14.0F), DensityUtils2.dp2pxInt(
                    SiteConfigHelper.isVariant59() ? 8.0F : 12.0F), DensityUtils2.dp2pxInt(14.0F),
                    DensityUtils2.dp2pxInt(12.0F));
        }
        leftImage = header.findViewById(R.id.image1);
        rightImage = header.findViewById(R.id.image2);
        // The left and right images open the leaders in slots 0 and 1. A tap elsewhere on the
        // header opens the leader list page through onMoreClick.
        leftImage.setOnClickListener(this::onLeftImageClick);
        rightImage.setOnClickListener(this::onRightImageClick);
        header.setOnClickListener(this::onMoreClick);

        if (SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant45()) {
            header.setBackgroundColor(getResources().getColor(R.color.white));
            middleNavList = header.findViewById(R.id.rv_middle_nav);
            moreLayout.setVisibility(View.GONE);
            // When isAndroidStoreChannel returns true, the navigation list keeps the visibility
            // given by its layout.
            if (!AppThemeInstance.getInstance().isAndroidStoreChannel(hostContext)) {
                middleNavList.setVisibility(View.VISIBLE);
            }
            navAdapter = new ChannelAdapter(hostContext);
            middleNavList.setAdapter(navAdapter);
        }
        if (SiteConfigHelper.isVariant50()) {
            // Replaces the header listener set above, so under isVariant50 a tap on the header no
            // longer opens the more page.
            header.setOnClickListener(LeaderListStyle4Fragment::onHeaderClick);
            middleNavList = header.findViewById(R.id.rv_middle_nav);
            if (!AppThemeInstance.getInstance().isAndroidStoreChannel(hostContext)) {
                middleNavList.setVisibility(View.VISIBLE);
            }
            middleNavList.setLayoutManager(new GridLayoutManager(hostContext, 2));
            // A decoration is added only when none exists, so the spacing is never applied twice
            // to the same list.
            if (middleNavList.getItemDecorationCount() == 0) {
                middleNavList.addItemDecoration((new GridSpaceItemDecoration((int) DensityUtils.dp2px(hostContext,
                        12.0F))));
            }
            channelAdapter = new ChannelGridAdapter();
            // A tap on the grid opens the ChannelBean at that position. The grid's items come from
            // handleChannelListByCode.
            channelAdapter.setOnItemClickListener((OnListItemClickListener) (adapter1, view, position) -> {
                NewsJumpHelper.openChannel(hostContext, (ChannelBean) adapter1.getItem(position));
            });
            middleNavList.setAdapter(channelAdapter);

            policyLiveLayout = header.findViewById(R.id.ll_policy_live);
            policyLiveList = header.findViewById(R.id.rv_policy_live);
            policyLiveList.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
            if (policyLiveList.getItemDecorationCount() == 0) {
                policyLiveList.addItemDecoration(new CardItemDecoration(
                        (int) DensityUtils.dp2pxWithoutContext(16.0F), 0,
                        (int) DensityUtils.dp2pxWithoutContext(8.0F), 0,
                        (int) DensityUtils.dp2pxWithoutContext(8.0F),
                        (int) DensityUtils.dp2pxWithoutContext(16.0F)));
            }
            policyLiveAdapter = new PolicyLiveAdapter();
            // The items come from getColumnLiveList, and a tap opens the tapped LiveNewBean.
            policyLiveAdapter.setOnItemClickListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(BaseListAdapter<?, ?> adapter1, View view, int position) {
                    LiveNewBean item = (LiveNewBean) adapter1.getItem(position);
                    NewsJumpHelper.openLiveNews(hostContext, item);
                }
            });
            policyLiveList.setAdapter(policyLiveAdapter);
        }
        // Adding the header here is what makes later calls return at the check at the top.
        adapter.addHeaderView(header);
    }

    private static void onHeaderClick(View view) {
    }

    @Override
    public void onPresenterReady() {
        super.onPresenterReady();
        // channel must be read before initHeader, which calls getDescription on it. initHeader
        // therefore needs this argument to be present.
        channel = getArguments().getParcelable("channel");
        boolean isRecyclerView = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2;
        // List style 2 uses the card background, which matches the zero bottom padding the header
        // gets in initHeader.
        recyclerView.setBackgroundResource(isRecyclerView ? R.color.color_card_bg : R.color.login_register_bg);
        initHeader();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return ListDividerFactory.createDivider(hostContext);
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new NewsCardAdapter(hostContext);
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // Load-more reuses getData. When refreshing is false, only the news page is requested, and
        // handleNewsListResult appends it.
        getData();
    }

    /**
     * Issues the requests for one page. While refreshing it also asks for child channels
     * (isVariant09, isVariant50, isVariant45), the leader list, and under isVariant50 the policy
     * live row. The news page is requested on every call, using the current pageIndex and
     * pageSize. Results come back through handleChannelListByCode, handleLeaderList and
     * handleNewsListResult.
     */
    private void getData() {
        // setPresenter may supply the presenter earlier; otherwise one is built and started here
        // before the first request.
        if (leaderPresenter == null) {
            leaderPresenter = new LeaderListPresenter(getContext(), this);
            leaderPresenter.start();
        }
        if (refreshing) {
            if (SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant50() || SiteConfigHelper.isVariant45()) {
                requestChildChannelList();
            }
            leaderPresenter.requestLeaderList(pageIndex, 0);
            if (SiteConfigHelper.isVariant50()) {
                getColumnLiveList("policylive");
            }
        }
        NewsContentListParams params = new NewsContentListParams();
        if (channel != null) {
            String channelId = channel.getId();
            params.setChannelId(channelId);
            // Without a channel id, the news list is addressed through a JSON path built from the
            // channel alias instead.
            if (TextUtils.isEmpty(channelId)) {
                params.setJsonPath(String.format("https://media.example/json/channel/%s/list.json",
                        channel.getAlias()));
            }
        }
        params.setPageNum(pageIndex);
        params.setPageSize(pageSize);
        leaderPresenter.requestNewsData(params);
    }

    /**
     * Fetches the first 20 live items of the given column on the IO scheduler and handles them on
     * the main thread, bound to this fragment through RxLifecycleUtils. It is only called under
     * isVariant50, the only case in which policyLiveLayout and policyLiveAdapter are created.
     */
    public void getColumnLiveList(String code) {
        ChannelLiveListparams params = new ChannelLiveListparams();
        params.setColumnCode(code);
        params.setPageNum(1);
        params.setPageSize(20);

        NewLivePlatformRetrofitManager.getInstance().create(LiveApiService.class)
                .requestColumnLiveList(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromView(this))
                .subscribe(new Observer<NewsLiveContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsLiveContentResult resultSet) {
                        List<LiveNewBean> list = resultSet.getList();
                        // A null or empty list hides the whole live section instead of showing an
                        // empty row.
                        if (list == null || list.isEmpty()) {
                            policyLiveLayout.setVisibility(View.GONE);
                        } else {
                            policyLiveLayout.setVisibility(View.VISIBLE);
                            policyLiveAdapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        if (result != null && result.getList() != null) {
            if (channel == null) {
                channel = new ChannelBean();
            }
            channel.setId(result.getId());
            channel.setAlias(result.getAlias());
            channelList = result.getList();
            if (SiteConfigHelper.isVariant50()) {
                channelAdapter.setNewData(channelList);
            } else {
                ChannelHeaderData data = new ChannelHeaderData(20003, channelList);
                new Handler().postDelayed(() -> refreshHeaderAdapter(data), 100);
            }
        }
    }

    @Override
    public void handleError(boolean isLoadMore, String resultCode, int errorType, String errorMsg) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        hideEmptyLayout();
        ToastUtils2.showToast(errorMsg);
    }

    @Override
    public void handleLeaderList(LeaderListResult result) {
        if (result == null) {
            containerLayout.setVisibility(View.GONE);
            return;
        }
        List<LeaderBean> leaderBeans = result.getList();
        if (leaderBeans == null || leaderBeans.isEmpty()) {
            containerLayout.setVisibility(View.GONE);
            return;
        }
        hideEmptyLayout();
        containerLayout.setVisibility(View.VISIBLE);
        // The first two leaders are the defaults. rightLeader is cleared when fewer than two are
        // returned.
        leftLeader = leaderBeans.get(0);
        if (leaderBeans.size() >= 2) {
            rightLeader = leaderBeans.get(1);
        } else {
            rightLeader = null;
        }
        // leaderL / leaderR in the channel description pick the leaders shown left and right
        String desc = channel.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            int index = desc.indexOf("?");
            if (index < desc.length() - 1) {
                Map<String, String> map = QueryStringUtils.parseQuery(desc.substring(index + 1));
                if (map != null) {
                    String leftName = map.get("leaderL");
                    String rightName = map.get("leaderR");
                    // Each leader is tested against leaderL first, so a leader matching both names
                    // only becomes the left one, and a later match replaces an earlier one. For
                    // example, leaders A, B, C with "?leaderL=C&leaderR=A" give left C and right
                    // A. With no matching names, the defaults A and B stay.
                    for (LeaderBean leader : leaderBeans) {
                        if (!TextUtils.isEmpty(leftName) && TextUtils.equals(leader.getLeaderName(), leftName)) {
                            this.leftLeader = leader;
                        } else if (!TextUtils.isEmpty(rightName) && TextUtils.equals(leader.getLeaderName(),
                                rightName)) {
                            this.rightLeader = leader;
                        }
                    }
                }
            }
        }
        // isVariant09 and isVariant45 draw the image with 4dp rounded corners; other variants load
        // it with a placeholder image.
        if (SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant45()) {
            AnimUtils.loadRoundedImage(2, hostContext, leftImage, leftLeader.getCoverImg(), 4.0F);
        } else {
            ImageLoader.with(hostContext).placeholder(R.drawable.vc_default_image_2_1)
                    .load(leftLeader.getCoverImg())
                    .into(leftImage);
        }
        // With one leader the right image is hidden, and openLeader(1) also returns early, since
        // position 1 is not below a list size of 1.
        if (rightLeader == null) {
            rightImage.setVisibility(View.GONE);
        } else {
            rightImage.setVisibility(View.VISIBLE);
            if (SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant45()) {
                AnimUtils.loadRoundedImage(2, hostContext, rightImage, rightLeader.getCoverImg(), 4.0F);
            } else {
                ImageLoader.with(hostContext).placeholder(R.drawable.vc_default_image_2_1)
                        .load(rightLeader.getCoverImg())
                        .into(rightImage);
            }
        }

        this.leaderList = leaderBeans;
    }

    @Override
    public void showLoading() {
        // Under the special flavor set, the loading state is shown in the nested scroll view
        // through the empty layout with error type 25, instead of the base loading view.
        if (AppFeatureConfig.isInSpecialFlavorSet()) {
            nestedScrollView.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(25);
        } else {
            super.showLoading();
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Every lazy resume shows the loading state and reloads the page from the start.
        showLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
        EventBus.getDefault().post(new RefreshLeaderEvent());
    }

    /**
     * Only reached for headers that have navAdapter (isVariant09 or isVariant45), through the
     * delayed post in handleChannelListByCode.
     */
    private void refreshHeaderAdapter(ChannelHeaderData data) {
        navAdapter.setHeaderData(data);
        navAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Every list item is cast to NewsItemBean, because the list is filled with news pages from
        // handleNewsListResult.
        NewsItemBean newItem = (NewsItemBean) adapter.getData().get(position);
        NewsJumpHelper.openNewsDetail(hostContext, newItem);
    }

    /**
     * Callback passed to NewsPropertiesLoader, typed to return Kotlin's Unit. It hands the
     * properties to the adapter only when the adapter is a NewsCardAdapter.
     */
    private Unit applyNewsProperties(NewsPropertiesResult result) {
        if (adapter instanceof NewsCardAdapter) {
            ((NewsCardAdapter) adapter).setPropertiesResult(result);
        }
        return null;
    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        hideEmptyLayout();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        List<NewsItemBean> list = result.getList();
        if (refreshing) {
            adapter.setList(list);
            if (list == null || list.isEmpty()) {
                showNoContent();
            }
        } else {
            adapter.addData(list);
        }

        NewsPropertiesLoader.fetchNewsProperties(result.getList(), this::applyNewsProperties);
    }

    private void onMoreClick(View view) {
        // Opens the leader list page with the channel name as its title, or with an empty title
        // when there is no channel.
        Postcard postcard = ARouter.getInstance().build("/main/LeaderMoreActivity");
        postcard.withString("title", channel != null ? channel.getName() : "").navigation();
    }

    private void onLeftImageClick(View view) {
        openLeader(0);
    }

    private void onRightImageClick(View view) {
        openLeader(1);
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        leaderPresenter = (LeaderListPresenter) presenter;
    }

    /**
     * Opens the leader shown in slot 0 (left) or slot 1 (right). It returns early when no list was
     * received, when position is not below the list size, or when that slot's leader is null. The
     * slot may hold a leader chosen by name rather than the list element at that index.
     * isVariant45 opens the leader's channel by its channel code; other variants route to the
     * leader detail page with the bean under "LEADER_DATA".
     */
    public final void openLeader(int position) {
        if (leaderList == null || leaderList.isEmpty()) {
            return;
        }
        if (position >= leaderList.size()) {
            return;
        }
        LeaderBean leaderBean = position == 1 ? rightLeader : leftLeader;
        if (leaderBean == null) {
            return;
        }
        if (SiteConfigHelper.isVariant45()) {
            NewsJumpHelper.openChannel(hostContext, "", "", leaderBean.getChannelCode());
        } else {
            ARouter.getInstance().build(NewsJumpHelper.getLeaderDetailPath()).withParcelable("LEADER_DATA", leaderBean)
                    .navigation();
        }
    }

    /**
     * Requests the child channels of the current channel and allows cached data; channel must be
     * non-null. The answer arrives in handleChannelListByCode.
     */
    public void requestChildChannelList() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channel.getAlias());
        params.setJsonPath(channel.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channel.getLongCode());
        params.setSourceType(channel.getSourceType());
        params.setOtherChannel(channel.getOtherChannel());
        params.setOtherSite(channel.getOtherSite());
        leaderPresenter.requestChannelListByCode(params);
    }
}
