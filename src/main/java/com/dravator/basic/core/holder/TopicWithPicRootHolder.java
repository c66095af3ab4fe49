/*
 * Binds a horizontally scrolling topic card. After the parent binds the title part, bindData
 * styles the header for the site variant and fills a horizontal RecyclerView with the card's
 * content list through a NewsVideoAdapter. When roll is 1, the list is handed to AutoScrollHelper.
 * Otherwise, a hidden title turns pulling past the end into opening the "more" page, the same page
 * a title tap opens through ARouter. The recyclerView field keeps the list from the latest bind,
 * so setScrollHor and the start/stop roll payloads act on it and need bindData to have run first.
 */
package com.dravator.basic.core.holder;

import app.adapter.NewsCardAdapter;
import app.adapter.NewsVideoAdapter;
import app.channel.AutoScrollHelper;
import app.channel.NewsJumpHelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.ImageLoadUtils;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import decoration.CardItemDecoration;

public class TopicWithPicRootHolder extends NewsStyleCardTitleHolder {
    /**
     * Assigned on each successful bindData; it stays null until then, which is why setScrollHor
     * checks it.
     */
    protected RecyclerView recyclerView;

    public TopicWithPicRootHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Only isVariant16 shows the background image, fixes the header at 41dp, adds a 10dp top
     * margin and pins the "more" label to the top. Both branches set all four values, so each bind
     * leaves these views in a known state whichever variant ran before.
     */
    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout rl_container = (RelativeLayout) holder.getView(R.id.rl_container);
        // These casts assume the layout puts rl_container in a FrameLayout and the header and
        // "more" label in LinearLayouts; any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_container.getLayoutParams();
        LinearLayout ll_header = (LinearLayout) holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) ll_header.getLayoutParams();
        TextView recommendMore = (TextView) holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams paramsMore = (LinearLayout.LayoutParams) recommendMore.getLayoutParams();
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        if (SiteConfigHelper.isVariant16()) {
            iv_bg.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadAssetImage(iv_bg,"icon_jia_xiu_topic_horizontal_blue.png");
            headerParams.height = DensityUtils2.dp2px(41.0f);
            params.topMargin = DensityUtils2.dp2px(10.0f);
            paramsMore.gravity = Gravity.TOP;
        } else {
            iv_bg.setVisibility(View.GONE);
            headerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = DensityUtils2.dp2px(0.0f);
            paramsMore.gravity = Gravity.CENTER_VERTICAL;
        }

        // The params were changed in place, and setting them back requests a layout pass so the
        // new values take effect.
        rl_container.setLayoutParams(params);
        ll_header.setLayoutParams(headerParams);
        recommendMore.setLayoutParams(paramsMore);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.news_special);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance().build("/main/styleCardMoreActivity")
                .withParcelable("styleCardBean", styleCardBean).navigation();
    }

    @Override
    public void setScrollHor(int scrollHor) {
        if (recyclerView != null) {
            recyclerView.scrollBy(scrollHor, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        // Without style data or a content list, only the parent's part is bound, and recyclerView
        // keeps whatever list it referenced before.
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }

        setJiaXiuBackground(holder);

        recyclerView = holder.getView(R.id.rv_topic);
        // The layout manager and decoration are added only when absent, so rebinding the same view
        // neither replaces the manager nor stacks decorations.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(holder.getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }

        List<NewsItemBean> newsItemBeans = styleCardBean.getContentList();

        NewsVideoAdapter videoAdapter;
        // The adapter is created once with style 4 and reused on later binds; the cast assumes any
        // adapter already set is a NewsVideoAdapter.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            videoAdapter = new NewsVideoAdapter(holder.getContext());
            videoAdapter.setStyle(4);
            recyclerView.setAdapter(videoAdapter);
        } else {
            videoAdapter = (NewsVideoAdapter) adapter;
        }

        videoAdapter.setList(newsItemBeans);
        // Replaced on every bind; a tap opens the item with the outer card adapter's channel id
        // and name.
        videoAdapter.setOnItemClickListener((position1, item, view) -> {
            NewsItemBean newsItemBean = (NewsItemBean) item;
            NewsJumpHelper.openNews(holder.getContext(), newsItemBean, null, getAdapter().getChannelId(), getAdapter().getChannelName());
        });
        // A shown title (isShowTitle 1) gives a top margin of 0. Any other value uses
        // list_item_card_margin_vertical as the gap above the list.
        RecyclerView.MarginLayoutParams layoutParams = (RecyclerView.MarginLayoutParams) recyclerView.getLayoutParams();
        if (styleCardBean.getIsShowTitle() == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        }
        recyclerView.setLayoutParams(layoutParams);
        // With roll 1, auto-scroll drives the list and the refresh layout is not touched; any
        // other value configures pull-to-load-more instead.
        if (styleCardBean.getRoll() == 1) {
            AutoScrollHelper.INSTANCE.setNewsData(recyclerView, newsItemBeans);
        } else {
            HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);

            // Without a title, pulling past the end opens the "more" page instead
            if (styleCardBean.getIsShowTitle() == 0) {
                refreshLayout.setDisableLoadMore(false);
                // The footer is installed only while the layout has no footer, so rebinding does
                // not stack footers. The listener is set on every bind, so it holds the card bound
                // now.
                if (refreshLayout.getFooterView() == null) {
                    refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                    CustomHorizontalStyleCardFooter footer = new CustomHorizontalStyleCardFooter(holder.getContext());
                    refreshLayout.setFooterView(footer);
                }
                refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        onClickTitle(refreshLayout.getContext(), styleCardBean);
                        // Ending the load after 100ms resets the footer, so the next pull can open
                        // the page again.
                        refreshLayout.refreshComplete(100L);
                    }
                });
            } else {
                // With a title shown, pulling past the end is disabled, and the "more" page is
                // reached through the title tap.
                refreshLayout.setDisableLoadMore(true);
            }
        }

        // List style 2 adds 4dp top padding to the header, when it exists, and 4dp bottom padding
        // to the list, keeping the other paddings.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View ll_header = holder.getViewOrNull(R.id.ll_header);
            if (ll_header != null) {
                ll_header.setPadding(ll_header.getPaddingLeft(), (int) DensityUtils.dpToPx(4.0f), ll_header.getPaddingRight(), ll_header.getPaddingBottom());
            }
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(), (int) DensityUtils.dpToPx(4.0f));
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        // Only Integer payloads are handled. Stop and start affect rolling cards only, and they
        // act on the list from the latest bindData.
        if (!payloads.isEmpty()) {
            List<Object> dataPayloads = payloads;
            for (Object obj : dataPayloads) {
                if (obj instanceof Integer) {
                    StyleCardBean styleCardBean = itemBean.getStyleCardBean();
                    int objInt = (int) obj;
                    if (objInt == NewsCardAdapter.PAYLOAD_STOP_ROLL) {
                        if (styleCardBean.getRoll() == 1) {
                            AutoScrollHelper.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if (objInt == NewsCardAdapter.PAYLOAD_START_ROLL) {
                        if (styleCardBean.getRoll() == 1) {
                            AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                 }


            }
        }
    }
}
