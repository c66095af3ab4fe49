/*
 * Binds each row of channel cards as a four-column grid of channel tabs above a vertical list of
 * the selected tab's news. The tab chosen in each row is kept in channelPositions, keyed by the
 * row's layout position, so a rebound row and openChannel both reuse it. Rows with no stored
 * choice use tab 0, and setList clears all stored choices. Inner layout managers, decorations and
 * adapters are created once per row view and then reused, while the lists and the tab click
 * listener are refreshed on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseCardAdapter;
import app.base.CardViewHolder;
import app.channel.NewsJumpHelper;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.GridDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.LinearDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>栏目新闻</p>
 */
public class ChannelNewsAdapter extends BaseCardAdapter<List<PhotoCarouselCardBean>> {

    /**
     * Maps a row's layout position to its selected tab index. Example: tapping tab 2 in row 3
     * stores {3=2}, and the next bind of row 3 shows the news of items.get(2).
     */
    public HashMap<Integer, Integer> channelPositions = new HashMap<>();

    public ChannelNewsAdapter(List<List<PhotoCarouselCardBean>> list) {
        super(
                R.layout.news_item_multi_channel_detail,
                list
        );
    }

    @Override
    public void convertHolder(CardViewHolder helper, List<PhotoCarouselCardBean> items) {
        final View itemView = helper.itemView;
        final Context context = itemView.getContext();
        RecyclerView rlManual = itemView.findViewById(R.id.rl_manual);
        // A recycled row view keeps its manager, decoration and adapter, so each is added only
        // when missing; adding a decoration again would stack the dividers.
        if (rlManual.getLayoutManager() == null) {
            rlManual.setLayoutManager(new LinearLayoutManager(context));
        }
        //添加分割线
        if (rlManual.getItemDecorationCount() == 0) {
            rlManual.addItemDecoration(new LinearDividerDecoration.Builder(context)
                    .size(R.dimen.dimen8)
                    .showFirstDivider()
                    .showLastDivider()
                    .color(R.color.trans).build());
        }
        // A row with no stored choice shows the first card's news.
        final int selectedIndex = getSelectedIndex(helper.getLayoutPosition());
        final List<NewsItemBean> newsList = items.get(selectedIndex).getList();

        final ChannelNewsListAdapter newsAdapter;
        // The first bind builds the news adapter from a copy of the list and attaches its click
        // listener; later binds reuse that adapter and only swap the list.
        if (rlManual.getAdapter() == null) {
            newsAdapter = new ChannelNewsListAdapter(new ArrayList<>(newsList));
            newsAdapter.setOnItemClickListener((adapter, view, position) -> onNewsItemClick(context, adapter, view, position));
            rlManual.setAdapter(newsAdapter);
        } else {
            newsAdapter = (ChannelNewsListAdapter) rlManual.getAdapter();
            newsAdapter.setList(newsList);
        }

        RecyclerView rlChannel = itemView.findViewById(R.id.rl_channel);
        if (rlChannel.getLayoutManager() == null) {
            rlChannel.setLayoutManager(new GridLayoutManager(context, 4));
        }
        //添加分割线
        if (rlChannel.getItemDecorationCount() == 0) {
            rlChannel.addItemDecoration(new GridDividerDecoration.Builder(context)
                    .size(R.dimen.dimen9)
                    .color(R.color.trans).build());
        }
        final ChannelTabAdapter tabs;
        if (rlChannel.getAdapter() == null) {
            tabs = new ChannelTabAdapter();
            rlChannel.setAdapter(tabs);
        } else {
            tabs = (ChannelTabAdapter) rlChannel.getAdapter();
        }
        // Set on every bind because the listener closes over this row's items, holder and news
        // adapter; a listener left from an earlier bind would act on another row's data.
        tabs.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                int previous = tabs.getSelectedPosition();
                // Tapping the tab that is already selected does nothing.
                if (previous == position) return;
                tabs.notifyItemChanged(previous, position);
                tabs.setSelectedPosition(position);

                // The layout position is read at click time, so the choice is saved under the
                // row's current position.
                channelPositions.put(helper.getLayoutPosition(), position);
                List<NewsItemBean> list = items.get(position).getList();
                newsAdapter.setList(list);
            }
        });
        tabs.setList(items);
        tabs.setSelectedPosition(selectedIndex);
    }

    private void onNewsItemClick(Context context, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        final NewsItemBean item = (NewsItemBean) adapter.getItem(position);
        NewsJumpHelper.openNews(context, item);
    }

    /**
     * Returns the stored tab index for a row position, or 0 when none is stored.
     */
    public int getSelectedIndex(int position) {
        Integer idx = channelPositions.get(position);
        return idx == null ? 0 : idx;
    }

    /**
     * Opens the channel of the row's selected tab; a null or empty row is ignored.
     */
    public void openChannel(Context context, int position) {
        List<PhotoCarouselCardBean> data = getItem(position);
        if ((data == null || data.isEmpty())) return;
        final int selectedIndex = getSelectedIndex(position);
        final PhotoCarouselCardBean channelItem = data.get(selectedIndex);
        NewsJumpHelper.openChannel(context, channelItem.getChannelId());
    }

    @Override
    public void setList(List<List<PhotoCarouselCardBean>> data) {
        // Stored choices belong to the old rows, so they are dropped before the new data is bound.
        channelPositions.clear();
        super.setList(data);
    }
}
