/*
 * Shows one headline per source channel in a horizontal list, and moves every channel on to its
 * next headline once all visible marquees have finished. bindData keeps only channels with at
 * least one news item, resets each to index 0 and shows their first items. It adds a spacing
 * decoration the first time the list is non-empty and removes it when the list is empty. A new
 * CardAdapter is built on every bind, and its marquee listener counts animation ends and repeats.
 * When the count reaches the number of shown channels, the count resets and getNextPageNewsList
 * supplies the next item of each channel; stop- and start-scroll payloads go on to all rows of
 * that adapter.
 */
package com.dravator.basic.core.holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.ArrayList;
import java.util.List;

import decorations.ItemDecorationHelper;

import app.adapter.CardAdapter;
import app.adapter.ChannelAdapter;
import app.adapter.NewsCardAdapter;

public class TopNewsStyleCommonHolder extends BaseDataHolder<ChannelAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public TopNewsStyleCommonHolder(ChannelAdapter adapter) {
        super(adapter);
    }


    /**
     * Advances each channel's current index by one, wrapping to 0 past the end, and returns the
     * item that is now current for each, in channel order. Example: a channel with 3 items at
     * index 2 goes to 0 and contributes item 0, while one at index 1 goes to 2. It changes the
     * beans' indices, and it needs every news list to be non-empty, which bindData's filter
     * ensures; a null input gives an empty list.
     */
    private List<NewsItemBean> getNextPageNewsList(List<TopNewsInfo.SyChannelBean> syChannels) {
        List<NewsItemBean> result = new ArrayList<>();
        if (syChannels != null) {
            for (TopNewsInfo.SyChannelBean syChannelBean : syChannels) {

                int currentShowIdx = syChannelBean.getCurrentShowIdx();
                int nextShowIdx = currentShowIdx + 1;
                List<NewsItemBean> newsItemBeans = syChannelBean.getNewsItemBeans();
                if (nextShowIdx >= newsItemBeans.size()) {
                    syChannelBean.setCurrentShowIdx(0);
                    result.add(newsItemBeans.get(0));
                } else {
                    syChannelBean.setCurrentShowIdx(nextShowIdx);
                    result.add(newsItemBeans.get(nextShowIdx));
                }
            }
        }
        return result;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        // Unchecked cast: the item data of this header is expected to be a list of channel beans.
        List<TopNewsInfo.SyChannelBean> syChannels = (List<TopNewsInfo.SyChannelBean>) data.getItemData();
        List<TopNewsInfo.SyChannelBean> realList = new ArrayList<>();
        List<NewsItemBean> itemBeans = new ArrayList<>();
        if (syChannels != null) {
            for (TopNewsInfo.SyChannelBean bean : syChannels) {
                // Channels with a null or empty news list are skipped, so realList and itemBeans
                // stay the same size and aligned by position.
                if (bean.getNewsItemBeans() != null && !bean.getNewsItemBeans().isEmpty()) {
                    bean.setCurrentShowIdx(0);
                    realList.add(bean);
                    itemBeans.add(bean.getNewsItemBeans().get(0));
                }
            }
        }

        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        if (!realList.isEmpty()) {
            // The decoration is added only when none exists, so rebinding does not stack extra
            // spacing.
            if (recyclerView.getItemDecorationCount() == 0) {
                ItemDecorationHelper itemDecorationHelper = new ItemDecorationHelper() {

                    @Override
                    public ItemDecorationHelper.Offsets getItemOffsets(int itemPosition, RecyclerView parent) {
                        ItemDecorationHelper.Offsets offsets = new ItemDecorationHelper.OffsetsImpl();
                        // Only the outer edges get spacing: the first item gets a start offset
                        // (8dp in the wide style, 6dp otherwise), the last item gets an end offset
                        // (12dp wide, 6dp otherwise), and middle items get none. A single item is
                        // both first and last, so it gets the start offset plus a 6dp end offset.
                        if (itemPosition == 0) {
                            offsets.startOffset = SizeUtils.dp2px(SiteConfigHelper.isWideTopNewsStyle() ? 8.0F : 6.0F);
                            offsets.endOffset = itemPosition == parent.getAdapter().getItemCount() - 1 ? SizeUtils.dp2px(6.0F) : 0;
                        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                            offsets.startOffset = 0;
                            offsets.endOffset = SiteConfigHelper.isWideTopNewsStyle() ? SizeUtils.dp2px(12.0F) : SizeUtils.dp2px(6.0F);
                        } else {
                            offsets.startOffset = 0;
                            offsets.endOffset = 0;
                        }
                        return offsets;
                    }
                };
                recyclerView.addItemDecoration(itemDecorationHelper);
            }
        } else {
            // With nothing to show, the first decoration is removed so the empty list keeps no
            // leftover padding.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }
        // A fresh adapter is made on each bind with the channel adapter's style background, so any
        // earlier marquee count is dropped with the old adapter.
        CardAdapter adapter = new CardAdapter(R.layout.news_item_top_news_common, getAdapter().getStyleConfig().getBackground(), itemBeans);
        // A one-element array lets the anonymous listener change the count; both callbacks share
        // it, and it starts again at 0 on each bind.
        final int[] counter = {0};
        adapter.setOnMarqueeListener(new Marquee2TextView.OnMarqueeListener() {
            @Override
            public void onAnimationEnd() {
                counter[0]++;
                // Example: with 3 channels, the third finished marquee triggers the page change
                // and resets the count to 0.
                if (counter[0] == realList.size()) {
                    counter[0] = 0;
                    adapter.setData(getNextPageNewsList(realList));
                }
            }

            @Override
            public void onAnimationRepeat() {
                // Repeats count the same as ends, so a marquee that loops instead of ending still
                // moves the page on.
                counter[0]++;
                if (counter[0] == realList.size()) {
                    counter[0] = 0;
                    adapter.setData(getNextPageNewsList(realList));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, @NonNull List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {

                    if ((Integer) payload == NewsCardAdapter.PAYLOAD_STOP_SCROLL ||
                            (Integer) payload == NewsCardAdapter.PAYLOAD_START_SCROLL) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() != null) {
                            // The cast relies on the adapter being the CardAdapter installed by
                            // bindData.
                            CardAdapter adapter = (CardAdapter) recyclerView.getAdapter();
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                        }
                    }

                }
            }
        }
    }
}
