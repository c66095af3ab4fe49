/*
 * Binds a titled style card that shows short videos in a horizontal RecyclerView. On each bind it
 * creates a NewsVideoAdapter for the card's style type, given the parent adapter's properties map.
 * Tapping a video opens the video detail with the style card's whole content list and an index
 * derived from the tapped position. When isWdxc is set, the list only gets a view style; otherwise
 * a rolling card goes to AutoScrollHelper, and a title-less card gets a load-more footer that runs
 * onClickTitle. Payload binds forward each payload to the nested adapter and start or stop the
 * auto scroll.
 */
package com.dravator.basic.core.holder;

import app.adapter.NewsCardAdapter;
import app.adapter.NewsVideoAdapter;
import app.channel.AutoScrollHelper;
import app.channel.NewsJumpHelper;
import app.channel.ViewStyleHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import decoration.CardItemDecoration;

public class NewsRecommendVerticalVideoHolder extends NewsStyleCardTitleHolder {

    /**
     * Shared by bindData, setScrollHor and bindDataPayloads; null until the first bind.
     */
    RecyclerView recyclerView;

    public NewsRecommendVerticalVideoHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * The label comes from the small_video string resource, so Android resolves it against the
     * context's resources.
     */
    @Override
    public String getLabel(Context context) {

        return context.getString(R.string.small_video);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // On variant 40 the "more" target is a page path opened through NewsJumpHelper.openUrl,
        // with the channel id and channel code appended as query parameters; on other sites it is
        // the ARouter "more" screen.
        if (SiteConfigHelper.isVariant40()) {
            String path = "MediaConvergenceXinhua-XH_Client#/pages/channel/video3_4?hideTopView=1&showstatusbar=0&id=" + styleCardBean.getChannelId() + "&alias=" + styleCardBean.getChannelCode();
            NewsJumpHelper.openUrl(context, path);
        } else {
            ARouter.getInstance().build("/main/styleCardMoreActivity")
                    .withParcelable("styleCardBean", styleCardBean)
                    .navigation();
        }
    }

    /**
     * Treats the argument as a horizontal scroll in pixels; before the first bind there is no
     * RecyclerView to scroll.
     */
    @Override
    public void setScrollHor(int scrollY) {
        if (recyclerView != null) {
            recyclerView.scrollBy(scrollY, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        int styleType = styleCardBean.getStyleType();
        NewsVideoAdapter newsVideoAdapter = new NewsVideoAdapter(holder.getContext(), styleType);
        // The nested adapter is given the parent adapter's properties map on every bind.
        newsVideoAdapter.setPropertiesMap(getAdapter().getPropertiesMap());
        recyclerView = holder.getView(R.id.recyclerView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // With a title shown there is no top margin; without one, the card-margin dimension is
        // used.
        if (styleCardBean.getIsShowTitle() == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        }
        recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newsVideoAdapter);
        // Reads the same style card as styleCardBean above; a null list becomes an empty one so
        // the size check and setData receive a list.
        List<NewsItemBean> contentList = newsItemBean.getStyleCardBean().getContentList();
        if (contentList == null) {
            contentList = new ArrayList<>();
        }
        List<NewsItemBean> list = contentList;
        // Example: 8 videos on variant 45 display as items 0 to 5, while the click handler and
        // auto scroll still use all 8.
        if (SiteConfigHelper.isVariant45() && contentList.size() > 6) {
            list = contentList.subList(0, 6);
        }

        // The decoration is added once per RecyclerView, so rebinding a recycled view does not
        // stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }

        newsVideoAdapter.setStyle(2);
        newsVideoAdapter.setData(true, list);
        newsVideoAdapter.setOnItemClickListener((position1, bean, v) -> {
            // The cast requires the content list to be an ArrayList, and the index is taken
            // against the full list. The modulo keeps it inside the list: with 4 videos, position
            // 6 gives 2.
            ArrayList<NewsItemBean> arrayList = (ArrayList) styleCardBean.getContentList();
            NewsJumpHelper.openVideoDetail(arrayList, position1 % arrayList.size(), styleCardBean.getChannelId(), styleCardBean.getFromChannelName(), false, 10, 1, 4, styleCardBean.getId(), null);
        });
        // With isWdxc set, only the view style is applied, and neither auto scroll nor load-more
        // is configured on this bind.
        if (isWdxc) {
            ViewStyleHelper.INSTANCE.applyStyle(recyclerView);
        } else {
            if (styleCardBean.getRoll() == 1) {
                AutoScrollHelper.INSTANCE.setNewsData(recyclerView, contentList);
            } else {
                HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
                //图、视频下拉刷新折叠
                if (styleCardBean.getIsShowTitle() == 0) {
                    // Load-more is enabled only for cards without a title, where swiping past the
                    // end takes the place of onClickTitle.
                    refreshLayout.setDisableLoadMore(false);
                    // The footer is attached only once per layout, when no footer exists yet. The
                    // listener is set on every bind, so it holds the card bound now.
                    if (refreshLayout.getFooterView() == null) {
                        refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                        refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                    }
                    refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                        @Override
                        public void onLoadingMore() {
                            super.onLoadingMore();
                            onClickTitle(refreshLayout.getContext(), styleCardBean);
                            // Ends the load-more state with a 100 ms delay after the navigation
                            // starts.
                            refreshLayout.refreshComplete(100L);
                        }
                    });
                } else {
                    refreshLayout.setDisableLoadMore(true);
                }
            }
        }
        // List style 2 sets the header's top padding to 4 dp converted to pixels and keeps its
        // other paddings; layouts without ll_header are skipped.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View viewOrNull = holder.getViewOrNull(R.id.ll_header);
            if (viewOrNull != null) {
                viewOrNull.setPadding(viewOrNull.getPaddingLeft(), (int) DensityUtils.dpToPx(4.0F), viewOrNull.getPaddingRight(), viewOrNull.getPaddingBottom());
            }
        }
    }


    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        if (payloads.isEmpty()) {
            return;
        }
        for (Object payload : payloads) {
            // Every payload, of any type, is sent to all nested items as a range change before the
            // roll checks. Example: with 5 videos and two payloads, items 0 to 4 are notified
            // twice.
            RecyclerView.Adapter ba = recyclerView.getAdapter();
            if (ba instanceof NewsVideoAdapter) {
                ((NewsVideoAdapter) ba).notifyItemRangeChanged(0, ba.getItemCount(), payload);
            }
            if (payload instanceof Integer) {
                StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                if (((Integer) payload) == NewsCardAdapter.PAYLOAD_STOP_ROLL) {
                    //停止滚动
                    if (styleCardBean.getRoll() == 1) {
                        AutoScrollHelper.INSTANCE.stopAutoScroll(recyclerView);
                    }
                    continue;
                }
                if (((Integer) payload) == NewsCardAdapter.PAYLOAD_START_ROLL) {
                    //开始滚动
                    if (styleCardBean.getRoll() == 1) {
                        AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView);
                    }
                    continue;
                }
            }
        }
    }
}
