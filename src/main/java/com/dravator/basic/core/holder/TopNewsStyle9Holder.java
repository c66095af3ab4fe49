/*
 * Binds a channel header that shows a logo and a nested list of news items, and refreshes that
 * nested list in place on later partial updates. bindData styles the item root as a card when the
 * theme's list style is 2 and picks the logo from a named drawable, falling back to a default. It
 * then reuses or creates the nested NewsListAdapter, gives it the news list, and sets a click
 * handler that opens the tapped item in the current channel. bindDataPayloads handles integer
 * payloads: one value swaps only the data and click handler, and the stop- and start-scroll
 * payloads are passed on to every row of the nested list.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.ChannelHeaderTop9Data;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.adapter.ChannelAdapter;
import app.adapter.NewsCardAdapter;
import app.adapter.NewsListAdapter;
import app.channel.NewsJumpHelper;

public class TopNewsStyle9Holder extends BaseDataHolder<ChannelAdapter, XYBaseViewHolder, ChannelHeaderData> {
    /**
     * Card side margin in pixels, read from resources on first use and cached for later binds;
     * zero means it has not been loaded yet.
     */
    private int horizontalMargin;

    public TopNewsStyle9Holder(ChannelAdapter adapter) {
        super(adapter);
    }

    /**
     * Applies the card background and side margins only in list style 2; in any other style, or
     * when the layout has no rl_item_root view, the root keeps what the layout defines.
     */
    private void setCardList(XYBaseViewHolder holder) {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() != 2) {
            return;
        }
        View itemRoot = holder.getViewOrNull(R.id.rl_item_root);
        if (itemRoot == null) {
            return;
        }
        itemRoot.setBackgroundResource(R.drawable.shape_news_list_card);
        // The cast assumes the root's parent gives margin-capable layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemRoot.getLayoutParams();
        if (horizontalMargin == 0) {
            horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
        }
        params.leftMargin = params.rightMargin = horizontalMargin;
        // Setting the params back is what makes the changed margins take effect in layout.
        itemRoot.setLayoutParams(params);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        setCardList(holder);
        ChannelHeaderTop9Data itemData = (ChannelHeaderTop9Data) data.getItemData();
        ImageView ivLogo = holder.getView(R.id.iv_logo);
        // A resource id of 0 is treated as no matching drawable, so the default square placeholder
        // is shown instead.
        int resId = ColorUtils.getResourceId(holder.getContext(), "icon_top_news_style9_logo");
        if (resId != 0) {
            ivLogo.setImageResource(resId);
        } else {
            ivLogo.setImageResource(R.drawable.vc_default_image_1_1);
        }

        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        NewsListAdapter adapter;
        // The adapter is created once per RecyclerView and reused on later binds, so a recycled
        // holder keeps its nested adapter and only the data changes.
        if (recyclerView.getAdapter() == null) {
            adapter = new NewsListAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (NewsListAdapter) recyclerView.getAdapter();
        }
        List<NewsItemBean> items = itemData.getNewsList();
        adapter.setData(items);
        // The listener captures this bind's items list, so pos is looked up in the same list that
        // was passed to setData.
        adapter.setOnItemClickListener((baseAdapter, v, pos) -> {
            NewsItemBean bean = items.get(pos);
            NewsJumpHelper.openNewsInChannel(holder.getContext(), bean, null, getAdapter().getChannelInfo());
        });
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, @NonNull List<Object> payloads) {
        // The base class handles the payloads first, then this holder reacts to the integer
        // payloads it knows.
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    // Payload 20022 only resets the nested list's data and its click listener, with
                    // no full rebind.
                    if (((Integer) payload) == 20022) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() instanceof NewsListAdapter) {
                            ChannelHeaderTop9Data itemData = (ChannelHeaderTop9Data) data.getItemData();
                            List<NewsItemBean> items = itemData.getNewsList();
                            NewsListAdapter listAdapter = (NewsListAdapter) recyclerView.getAdapter();
                            listAdapter.setData(items);
                            listAdapter.setOnItemClickListener((baseAdapter, v, pos) -> {
                                NewsItemBean bean = items.get(pos);
                                NewsJumpHelper.openNewsInChannel(holder.getContext(), bean, null, getAdapter().getChannelInfo());
                            });
                        }
                    } else if ((Integer) payload == NewsCardAdapter.PAYLOAD_STOP_SCROLL ||
                            (Integer) payload == NewsCardAdapter.PAYLOAD_START_SCROLL) {
                        // Re-dispatches the scroll payload over the whole nested range (0 to item
                        // count), so each nested row can stop or start its own scrolling without a
                        // full rebind.
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() != null) {
                            // The cast relies on the adapter being the NewsListAdapter installed
                            // by bindData.
                            NewsListAdapter adapter = (NewsListAdapter) recyclerView.getAdapter();
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                        }
                    }

                }
            }
        }
    }
}
