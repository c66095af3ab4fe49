/*
 * Binds a style card that shows a horizontal carousel of photo cards below the optional card
 * title. The holder keeps its inner RecyclerView and PhotoCarouselAdapter in fields, sets up the
 * layout manager and decoration only once, and creates the adapter on the first bind that has
 * data. Depending on the roll flag, cards either auto-scroll through AutoScrollHelper or receive
 * the list directly. Later start and stop scroll payloads from the outer adapter pause or resume
 * that auto-scroll.
 */
package com.dravator.basic.core.holder;

import app.channel.AutoScrollHelper;
import app.channel.NewsJumpHelper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.utils.StatisticsParamUtils;

import java.util.HashMap;
import java.util.List;

import decoration.CardItemDecoration;

import app.adapter.NewsCardAdapter;
import app.adapter.PhotoCarouselAdapter;

public class NewsCarouselPhotoHorizontalHolder extends NewsStyleCardTitleHolder {
    /**
     * Created on the first bind with data and reused afterwards; its ratio, click listener and
     * data are refreshed on every bind.
     */
    private PhotoCarouselAdapter adapter;
    /**
     * Set by bindData and read by bindDataPayloads, so a full bind must come before any payload
     * bind.
     */
    private RecyclerView recyclerView;

    public NewsCarouselPhotoHorizontalHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        StyleCardBean styleCardBean = item.getStyleCardBean();
        recyclerView = (RecyclerView) holder.getView(R.id.rl_photo_horizontal);
        // The null and zero-count checks keep a rebind from stacking a second layout manager or a
        // second decoration.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CardItemDecoration(holder.getContext()));
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // With the title shown, the list sits right under it; otherwise it gets the vertical card
        // margin.
        if (styleCardBean.getIsShowTitle() == 1) {
            params.topMargin = 0;
        } else {
            params.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
        }
        recyclerView.setLayoutParams(params);

        List<PhotoCarouselCardBean> dataList = styleCardBean.getPhotoCarouselCardBeans();
        // For a null or empty list, the carousel is hidden.
        if (dataList != null && !dataList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new PhotoCarouselAdapter(dataList, styleCardBean.getPicRatio());
            }
            // The listener is replaced on each bind so a click reports and opens with the item of
            // the latest bind; the statistics map uses an empty channel id and name when the
            // adapter has no channel, then gets the content id before the carousel opens at the
            // clicked card.
            adapter.setOnCardClickListener((cardItem, itemPosition) -> {
                ChannelBean channelBean = getAdapter().getChannelBean();
                HashMap<String, String> map = StatisticsParamUtils.buildContentParams(channelBean != null ? channelBean.getId() : "",
                        channelBean != null ? channelBean.getName() : "", item);
                map.put("id", item.getContentId());
                AppStatisticUtils.getInstance().reportClick(map);
                NewsJumpHelper.openPhotoCarousel(holder.mContext, cardItem);
            });
            adapter.setRatioIndex(styleCardBean.getPicRatio());
            recyclerView.setAdapter(adapter);
            // Roll 1 hands the list to AutoScrollHelper; any other value sets it straight on the
            // adapter.
            if (styleCardBean.getRoll() == 1) {
                AutoScrollHelper.INSTANCE.setCarouselData(recyclerView, dataList);
            } else {
                adapter.setData(dataList);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                // Each payload is forwarded over the inner adapter's full range only when that
                // adapter is a NewsCardAdapter.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof NewsCardAdapter) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                }
                // Start and stop payloads affect only rolling cards, and a null style card skips
                // the payload.
                if (payload instanceof Integer) {
                    StyleCardBean styleCardBean = item.getStyleCardBean();
                    if (styleCardBean == null) {
                        continue;
                    }
                    if ((int) payload == NewsCardAdapter.PAYLOAD_STOP_SCROLL) {
                        if (styleCardBean.getRoll() == 1) {
                            AutoScrollHelper.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if ((int) payload == NewsCardAdapter.PAYLOAD_START_SCROLL) {
                        if (styleCardBean.getRoll() == 1) {
                            AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                }
            }
        }
    }
}
