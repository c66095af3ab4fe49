package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.BaseDataHolder;
import com.dravator.basic.core.holder.HeaderLeaderTopicHolder;
import com.dravator.basic.core.holder.NewsTodayHolder;
import com.dravator.basic.core.holder.TopNewsStyle9Holder;
import com.dravator.basic.core.holder.TopNewsStyleCommonHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The header rows over a channel's list (top news, today's news, topics ...): one row for each
 * header type, drawn by the holder registered for that type (addItemType; style 9's top news by
 * default).
 */
public class ChannelAdapter extends RecyclerView.Adapter<XYBaseViewHolder> {
    /** How the header rows look: the background of their cards (none by default). */
    public static class StyleConfig {
        private Drawable background;

        public Drawable getBackground() {
            return background;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }
    }

    public final Context context;
    private final StyleConfig styleConfig = new StyleConfig();
    private final List<ChannelHeaderData> headers = new ArrayList<>();
    private final ItemStyles styles = new ItemStyles(this);
    private ChannelBean channel;

    /** The header of top news style 9. */
    public static final int HEADER_TOP_NEWS_STYLE9 = 20025;
    /** The home channel's headers: the top channels' news (site info), today's highlights, the leaders' topics. */
    public static final int HEADER_TOP_CHANNELS = 20000;
    public static final int HEADER_TODAY_HIGHLIGHTS = 20005;
    public static final int HEADER_LEADER_TOPICS = 20018;

    public ChannelAdapter(Context context) {
        this.context = context;
        addItemType(HEADER_TOP_NEWS_STYLE9, R.layout.item_top_news_style9, TopNewsStyle9Holder.class);
        addItemType(HEADER_TOP_CHANNELS, R.layout.item_top_news_common, TopNewsStyleCommonHolder.class);
        addItemType(HEADER_TODAY_HIGHLIGHTS, R.layout.item_today_highlights, NewsTodayHolder.class);
        addItemType(HEADER_LEADER_TOPICS, R.layout.item_header_leader_topics, HeaderLeaderTopicHolder.class);
    }

    public void addItemType(int headerType, int layoutResId, Class<? extends BaseDataHolder> holderClass) {
        styles.add(headerType, layoutResId, holderClass);
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public StyleConfig getStyleConfig() {
        return styleConfig;
    }

    public ChannelBean getChannelInfo() {
        return channel;
    }

    /** Shows a header: it takes the place of the one of its type, or comes after the others. */
    public void setHeaderData(ChannelHeaderData data) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).getHeaderType() == data.getHeaderType()) {
                headers.set(i, data);
                if (styles.has(data.getHeaderType())) {
                    notifyItemChanged(shownIndex(i));
                }
                return;
            }
        }
        headers.add(data);
        if (styles.has(data.getHeaderType())) {
            notifyItemInserted(shownIndex(headers.size() - 1));
        }
    }

    /** The position among the shown headers of the header at that index of the list. */
    private int shownIndex(int index) {
        int shown = 0;
        for (int i = 0; i < index; i++) {
            if (styles.has(headers.get(i).getHeaderType())) {
                shown++;
            }
        }
        return shown;
    }

    /** The headers in their order, shown or not; a caller that changes it notifies the change. */
    public List<ChannelHeaderData> getHeaderDataList() {
        return headers;
    }

    /** The index of the header of that type, or null when there is none. */
    public Integer indexOfType(int headerType) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).getHeaderType() == headerType) {
                return i;
            }
        }
        return null;
    }

    public void removeHeader(int headerType) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).getHeaderType() == headerType) {
                int position = shownIndex(i);
                headers.remove(i);
                if (styles.has(headerType)) {
                    notifyItemRemoved(position);
                }
                return;
            }
        }
    }

    /** A properties answer for the headers' news arrived: the rows draw their counts again. */
    public void setPropertiesResult(NewsPropertiesResult result) {
        if (result != null && result.isSuccess()) {
            notifyItemRangeChanged(0, getItemCount(), NewsCardAdapter.PAYLOAD_PROPERTIES);
        }
    }

    /** Only the headers whose type has a holder are shown. */
    private List<ChannelHeaderData> shown() {
        List<ChannelHeaderData> shown = new ArrayList<>();
        for (ChannelHeaderData header : headers) {
            if (styles.has(header.getHeaderType())) {
                shown.add(header);
            }
        }
        return shown;
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown().get(position).getHeaderType();
    }

    @NonNull
    @Override
    public XYBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XYBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(styles.getLayout(viewType), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position) {
        styles.getHolder(holder.getItemViewType()).bindData(holder, shown().get(position), position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            styles.getHolder(holder.getItemViewType()).bindDataPayloads(holder, shown().get(position), position, payloads);
        }
    }
}
