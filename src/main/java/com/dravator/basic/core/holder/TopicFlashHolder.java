/*
 * Binds a topic style card as a horizontal strip of items under the shared card title, and makes
 * the title open the topic's channel. bindData first runs the parent binding and the header layout
 * switch. Then, if the card has a content list, it sets up the horizontal RecyclerView once, feeds
 * its NewsVideoAdapter, and sets the list's top margin from the card's title flag. The
 * recyclerView field keeps the last bound list so that setScrollHor can move it sideways.
 */
package com.dravator.basic.core.holder;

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

import com.dravator.basic.common.utils.DpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.List;

import decoration.CardItemDecoration;

import app.adapter.NewsCardAdapter;
import app.adapter.NewsVideoAdapter;
import app.channel.NewsJumpHelper;

public class TopicFlashHolder extends NewsStyleCardTitleHolder {

    /**
     * Last list bound by bindData; it stays null until a card with content is bound, and until
     * then setScrollHor does nothing.
     */
    protected RecyclerView recyclerView;

    public TopicFlashHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Switches the header between two layouts by site config. With the topic header background,
     * the image is shown, the header is 41dp, the container has a 10dp top margin and the more
     * label sits at the top. Otherwise the image is hidden, the header is 50dp, the top margin is
     * zero and the label is centred vertically. The casts assume a FrameLayout and LinearLayout
     * parents.
     */
    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout rlContainer = holder.getView(R.id.rl_container);
        FrameLayout.LayoutParams rlContainerParams = (FrameLayout.LayoutParams) rlContainer.getLayoutParams();
        LinearLayout llHeader = holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) llHeader.getLayoutParams();
        TextView tvMore = holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams moreParams = (LinearLayout.LayoutParams) tvMore.getLayoutParams();
        ImageView ivBg = holder.getView(R.id.iv_bg);
        if (SiteConfigHelper.isTopicHeaderBgStyle()) {
            ivBg.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(ivBg, "icon_jia_xiu_topic_horizontal_blue.png");
            headerParams.height = DpUtils.dp2px(41.0F);
            rlContainerParams.topMargin = DpUtils.dp2px(10.0F);
            moreParams.gravity = Gravity.TOP;
        } else {
            ivBg.setVisibility(View.GONE);
            headerParams.height = DpUtils.dp2px(50.0F);
            rlContainerParams.topMargin = DpUtils.dp2px(0.0F);
            moreParams.gravity = Gravity.CENTER_VERTICAL;
        }
        // The params are written back so the changed sizes and gravity are applied.
        rlContainer.setLayoutParams(rlContainerParams);
        llHeader.setLayoutParams(headerParams);
        tvMore.setLayoutParams(moreParams);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);

        // After the parent's own title handling, builds an inner channel from the card's id, code
        // and title, and opens it.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(styleCardBean.getChannelId());
        channelBean.setAlias(styleCardBean.getChannelCode());
        channelBean.setName(styleCardBean.getTitle());
        channelBean.setSourceType("inner");
        NewsJumpHelper.openChannel(context, channelBean);
    }

    @Override
    public void setScrollHor(int dy) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dy, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        setJiaXiuBackground(holder);
        StyleCardBean mStyleCardBean = bean.getStyleCardBean();
        // Without a style card or content list, the strip is left as it was; only the parent
        // binding and the header layout apply.
        if (mStyleCardBean == null || mStyleCardBean.getContentList() == null) {
            return;
        }
        recyclerView = holder.getView(R.id.rv_topic);
        // The layout manager and decoration are set only once per view, so rebinds neither replace
        // the layout nor stack spacing.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.mContext));
        }
        List<NewsItemBean> itemBeans = mStyleCardBean.getContentList();

        NewsVideoAdapter mNewsVideoAdapter;
        // An existing adapter is reused, and the cast assumes no other adapter type was set on
        // this view; a new adapter gets style 4.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            mNewsVideoAdapter = new NewsVideoAdapter(holder.getContext());
            mNewsVideoAdapter.setStyle(4);
            recyclerView.setAdapter(mNewsVideoAdapter);
        } else {
            mNewsVideoAdapter = (NewsVideoAdapter) adapter;
        }
        mNewsVideoAdapter.setData(itemBeans);
        // A click opens the item with the owning card adapter's channel id and name.
        mNewsVideoAdapter.setOnItemDataClickListener((pos, item, v) -> {
            NewsItemBean itemBean = (NewsItemBean) item;
            NewsJumpHelper.openNewsWithChannel(holder.getContext(), itemBean, null, getAdapter().getChannelId(), getAdapter().getChannelName());
        });

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // When the title is shown (flag 1), the list sits directly under it; any other value gives
        // it the standard list item margin on top.
        if (mStyleCardBean.getIsShowTitle() == 1) {
            params.topMargin = 0;
        } else {
            params.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(params);
    }
}
