/*
 * Binds a feed card that shows a horizontal row of recommended subscribe media, and serves as that
 * row adapter's callback for content taps, follow toggles and horizontal scroll requests. bindData
 * builds the row from the card's content list and keeps the RecyclerView and its adapter in
 * fields. It then either hands the row to AutoScrollHelper when the card rolls, or sets up a
 * horizontal pull that opens the full media list. bindDataPayloads reuses those fields to refresh
 * the row or start and stop scrolling without a full rebind, so it depends on bindData having run
 * for this holder. Follow and unfollow requests all go through one presenter owned by the holder.
 */
package com.dravator.basic.core.holder;

import app.channel.AutoScrollHelper;
import app.channel.NewsJumpHelper;
import app.channel.SubscribeTracker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.presenter.main.SubRecommendPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import decoration.CardItemDecoration;

import app.adapter.NewsCardAdapter;
import app.adapter.RecommendRecyclerAdapter;

public class NewsSubRecommendHolder extends NewsStyleCardTitleHolder implements RecommendRecyclerAdapter.RecommendCallback {

    private RecyclerView recyclerView;
    /**
     * Created once per holder instance from the application context and shared by every follow
     * click bound through this holder.
     */
    private SubRecommendPresenter presenter = new SubRecommendPresenter(AppContextHolder.getContext());
    private RecommendRecyclerAdapter recommendRecyclerAdapter;

    public NewsSubRecommendHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        // In variant 40 the card header has no label text; otherwise the localized
        // recommend-subscribe string is used.
        if (SiteConfigHelper.isVariant40()) {
            return "";
        }
        return context.getString(R.string.recommend_subscribe);
    }

    @Override
    public void onClickTitle(Context mContext, StyleCardBean styleCardBean) {
        super.onClickTitle(mContext, styleCardBean);
        // A card with no id opens the general subscribe list page. A card with an id, for example
        // "abc", opens the media page for that card and passes "abc" as styleCardId.
        String styleCardId = styleCardBean.getId();
        if (TextUtils.isEmpty(styleCardId)) {
            ARouter.getInstance().build("/subscribe/subscribeMoreActivity").navigation();
        } else {
            ARouter.getInstance().build("/subscribe/StyleCardMediaActivity").withString("styleCardId", styleCardId).navigation();
        }
    }

    @Override
    public void onContentClick(SubscribeBean subscribeBean) {
        NewsJumpHelper.openSubscribeDetail(subscribeBean);
    }

    @Override
    public void onFollowClick(SubscribeBean subscribeBean, View view) {
        // When actions are blocked the click is dropped entirely: no request is sent and nothing
        // is tracked.
        if (NewsJumpHelper.isActionBlocked()) {
            return;
        }
        FollowMediaParams params = new FollowMediaParams();
        params.setMediaId(subscribeBean.getId());
        // A value of 1 means the media is already followed, so the click unfollows it; any other
        // value sends an add request.
        if (subscribeBean.getIsSubscribe() == 1) {
            presenter.requestDelSubscribe(params);
        } else {
            presenter.requestAddSubscribe(params);
        }
        // The first argument is true when the state read from the bean is 0, which marks the click
        // as a follow rather than an unfollow.
        SubscribeTracker.trackFollow(subscribeBean.getIsSubscribe() == 0, 1, subscribeBean.getId());
    }

    @Override
    public void setScrollHor(int dx) {
        // The field stays null until bindData gets past its early returns, and scroll requests
        // that arrive before then are ignored.
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // Variant 40 restyles the card: 6dp vertical padding on the root, a half-transparent black
        // title, and different text on the more link.
        if (SiteConfigHelper.isVariant40()) {
            LinearLayout rootLayout = (LinearLayout) holder.getView(R.id.rl_item_root);
            rootLayout.setPadding(0, SizeUtils.dp2px(6.0F), 0, SizeUtils.dp2px(6.0F));
            TextView mTitle = holder.getTextView(R.id.tv_title);
            mTitle.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.percent50translucentBlack));
            TextView mangeText = holder.getTextView(R.id.recommend_more);
            mangeText.setText("全部");
        }
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        // Both early returns leave recyclerView and recommendRecyclerAdapter as an earlier bind
        // set them, so later payloads act on those.
        if (styleCardBean == null) {
            return;
        }
        if (styleCardBean.getContentList() == null) {
            return;
        }
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // A new horizontal layout manager is attached on every bind, replacing the one from the
        // previous item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        List<NewsItemBean> recommends = styleCardBean.getContentList();
        // Recycled views keep their decorations, so the card spacing decoration is added only once
        // per RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }
        // Each bind creates a fresh adapter for the new list and registers this holder as its
        // callback, so taps, follows and scroll requests in the row come back to the methods
        // above.
        recommendRecyclerAdapter = new RecommendRecyclerAdapter(AppContextHolder.getContext(), recommends);
        recommendRecyclerAdapter.setVideoStyleIndex(AppFeatureConfig.getVideoStyleIndex());
        recyclerView.setAdapter(recommendRecyclerAdapter);
        recommendRecyclerAdapter.setCallback(NewsSubRecommendHolder.this);
        ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams()).topMargin =
                styleCardBean.getIsShowTitle() == 1 ? 0 : holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        // The top margin is 0 when the card shows its title (isShowTitle 1); otherwise it is
        // list_item_card_margin_vertical. Setting the params again makes the view apply the
        // changed margin.
        recyclerView.setLayoutParams(recyclerView.getLayoutParams());
        // Rolling cards are driven by AutoScrollHelper, and the refresh layout is not configured
        // in this branch.
        if (styleCardBean.getRoll() == 1) {
            AutoScrollHelper.INSTANCE.setNewsData(recyclerView, recommends);
        } else {
            final HorizontalSmoothRefreshLayout refreshLayout = (HorizontalSmoothRefreshLayout) holder.getView(R.id.refreshLayout);
            // Without a title, pulling the row past its end works as load-more: it runs
            // onClickTitle for this card, opening the same page a title tap would, and then calls
            // refreshComplete so the layout leaves its loading state.
            if (styleCardBean.getIsShowTitle() == 0) {
                refreshLayout.setDisableLoadMore(false);
                // The footer is attached only once, so a recycled layout does not get a second
                // footer. The listener is set on every bind, so it holds the card bound now.
                if (refreshLayout.getFooterView() == null) {
                    // Rows too short to fill the width cannot start the pull.
                    refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                    refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                }
                refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        onClickTitle(refreshLayout.getContext(), styleCardBean);
                        refreshLayout.refreshComplete(100L);
                    }
                });
            } else {
                // With the title shown, the horizontal pull is turned off.
                refreshLayout.setDisableLoadMore(true);
            }
        }
        // List style 2 raises only the header's top padding to 4dp and keeps its other padding.
        // getViewOrNull is used because the layout may have no ll_header.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View headerLayout = holder.getViewOrNull(R.id.ll_header);
            if (headerLayout != null) {
                int padding = (int) DensityUtils.dp2px(4f);
                headerLayout.setPadding(headerLayout.getPaddingLeft(), padding, headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        // An empty payload list carries no codes, so nothing further is applied here.
        if (payloads.isEmpty()) {
            return;
        }
        for (Object payload : payloads) {
            // Only Integer payloads are read as codes; any other payload type is skipped.
            if(payload instanceof Integer) {
                StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                Integer mCode = (Integer) payload;
                // PAYLOAD_NOTIFY redraws the row from the adapter's current data.
                // PAYLOAD_UPDATE_LIST instead loads the card's current content list into that same
                // adapter.
                if (mCode == NewsCardAdapter.PAYLOAD_NOTIFY) {
                    if (recommendRecyclerAdapter != null) {
                        recommendRecyclerAdapter.notifyDataSetChanged();
                    }
                } else if (mCode == NewsCardAdapter.PAYLOAD_UPDATE_LIST) {
                    if (recommendRecyclerAdapter != null && styleCardBean != null && styleCardBean.getContentList() != null) {
                        List<NewsItemBean> newsItemBeans = styleCardBean.getContentList();
                        recommendRecyclerAdapter.setData(true, newsItemBeans);
                    }
                }else if (mCode == NewsCardAdapter.PAYLOAD_STOP_ROLL) {
                    // The roll codes only affect cards with roll 1, and they act on the
                    // recyclerView stored by the last bind.
                    if (styleCardBean.getRoll() == 1) {
                        AutoScrollHelper.INSTANCE.stopAutoScroll(recyclerView);
                    }
                } else if (mCode == NewsCardAdapter.PAYLOAD_START_ROLL) {
                    if (styleCardBean.getRoll() == 1) {
                        AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView);
                    }
                }
            }
        }
    }
}
