package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.BaseDataHolder;
import com.dravator.basic.core.holder.NewsAdvertPictureHolder;
import com.dravator.basic.core.holder.NewsNoPicHolder;
import com.dravator.basic.core.holder.NewsThreePicHolder;
import com.dravator.basic.core.holder.NewsTopicOnlyImageHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news list adapter: each item is drawn in its card style, picked from the item (advert, topic
 * picture, list pattern), by the holder of that style. It keeps the items' counts (properties) and
 * reading-reward (NRR) data by item id, and the payloads tell its holders what to redraw.
 */
public class NewsCardAdapter extends AdapterListeners<NewsItemBean, XYBaseViewHolder> {
    public static final int PAYLOAD_TITLE = 1;
    public static final int PAYLOAD_PROPERTIES = 2;
    public static final int PAYLOAD_FOLLOW = 3;
    public static final int PAYLOAD_NRR = 4;
    public static final int PAYLOAD_AUDIO = 5;
    public static final int PAYLOAD_RESUME = 6;
    public static final int PAYLOAD_PAUSE = 7;
    public static final String PAYLOAD_AUDIO_STATE = "payload_audio_state";

    /** Card styles, the view types of the rows. */
    public static final int TYPE_NO_PIC = 101;
    public static final int TYPE_THREE_PIC = 104;
    public static final int TYPE_TOPIC_IMAGE = 106;
    public static final int TYPE_ADVERT_PICTURE = 120;

    /** List pattern of a card without picture, and of three pictures. */
    public static final int PATTERN_NO_PIC = 1;
    public static final int PATTERN_THREE_PIC = 3;

    public final Context context;
    /** The kind of page the adapter serves (107: closable cards, 111: media detail). */
    public int adapterType;
    private int pageId;
    private int listType;
    private boolean showSubscribe;
    private ChannelBean channel;
    private String channelCode;
    private final SparseArray<BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean>> holders = new SparseArray<>();
    private final Map<String, NewsPropertiesBean> properties = new HashMap<>();
    private final Map<String, JsonElement> nrrData = new HashMap<>();

    public NewsCardAdapter(Context context) {
        super(0);
        this.context = context;
    }

    /** The card style of an item. */
    public int getViewType(NewsItemBean item) {
        if (item.isAdvert() && item.getAdvertBean().getPicList() != null && !item.getAdvertBean().getPicList().isEmpty()) {
            return TYPE_ADVERT_PICTURE;
        }
        int pattern = item.getMListpattern();
        if (item.getContentType() == 6 && item.getTopicBean() != null && (pattern == 2 || pattern == 7)) {
            return TYPE_TOPIC_IMAGE;
        }
        if (pattern == PATTERN_THREE_PIC) {
            return TYPE_THREE_PIC;
        }
        return TYPE_NO_PIC;
    }

    /** The layout of a card style. */
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_THREE_PIC:
                return R.layout.list_item_news_three_pic;
            case TYPE_TOPIC_IMAGE:
                return R.layout.list_item_news_topic_only_image;
            case TYPE_ADVERT_PICTURE:
                return R.layout.list_item_news_advert_picture;
            default:
                return R.layout.list_item_news_no_pic;
        }
    }

    /** The holder that binds a card style; one for each style, made when first needed. */
    public BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> getDataHolder(int viewType) {
        BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> holder = holders.get(viewType);
        if (holder == null) {
            switch (viewType) {
                case TYPE_THREE_PIC:
                    holder = new NewsThreePicHolder(this);
                    break;
                case TYPE_TOPIC_IMAGE:
                    holder = new NewsTopicOnlyImageHolder(this);
                    break;
                case TYPE_ADVERT_PICTURE:
                    holder = new NewsAdvertPictureHolder(this);
                    break;
                default:
                    holder = new NewsNoPicHolder(this);
                    break;
            }
            holders.put(viewType, holder);
        }
        return holder;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(getData().get(position));
    }

    @NonNull
    @Override
    protected XYBaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XYBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    protected void convert(@NonNull XYBaseViewHolder holder, NewsItemBean item) {
        getDataHolder(holder.getItemViewType()).bindData(holder, item, dataPosition(holder));
    }

    @Override
    protected void convert(@NonNull XYBaseViewHolder holder, NewsItemBean item, @NonNull List<?> payloads) {
        getDataHolder(holder.getItemViewType()).bindDataPayloads(holder, item, dataPosition(holder), (List<Object>) payloads);
    }

    private int dataPosition(XYBaseViewHolder holder) {
        return holder.getBindingAdapterPosition() - getHeaderLayoutCount();
    }

    /** The holder of a card style when the list holds the item of that id, else null. */
    public BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> getViewHolderById(int viewType, String id) {
        for (NewsItemBean item : getData()) {
            if (TextUtils.equals(item.getId(), id) && getViewType(item) == viewType) {
                return getDataHolder(viewType);
            }
        }
        return null;
    }

    /** The counts of an item: those stored for its id, else the ones the item came with. */
    public NewsPropertiesBean getPropertiesById(String id) {
        NewsPropertiesBean bean = properties.get(id);
        if (bean == null) {
            bean = new NewsPropertiesBean();
            for (NewsItemBean item : getData()) {
                if (TextUtils.equals(item.getId(), id)) {
                    bean.setPraiseCount(item.getPraiseCount());
                    break;
                }
            }
            properties.put(id, bean);
        }
        return bean;
    }

    public NewsPropertiesBean getPropertiesOf(NewsItemBean item) {
        return getPropertiesById(item.getId());
    }

    public Map<String, NewsPropertiesBean> getPropertiesMap() {
        return properties;
    }

    /** Stores the counts and redraws the bottom line of the cards that show that item. */
    public void updateProperties(NewsPropertiesBean bean) {
        for (Map.Entry<String, NewsPropertiesBean> entry : properties.entrySet()) {
            if (entry.getValue() == bean) {
                notifyItemOf(entry.getKey(), PAYLOAD_PROPERTIES);
            }
        }
    }

    /** A properties answer arrived: the cards draw their counts again. */
    public void setPropertiesResult(NewsPropertiesResult result) {
        if (result != null && result.isSuccess() && !getData().isEmpty()) {
            notifyItemRangeChanged(getHeaderLayoutCount(), getData().size(), PAYLOAD_PROPERTIES);
        }
    }

    public JsonElement getNrrData(String id) {
        return nrrData.get(id);
    }

    public void setNrrData(String id, JsonObject data) {
        nrrData.put(id, data);
    }

    private void notifyItemOf(String id, Object payload) {
        List<NewsItemBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getId(), id)) {
                notifyItemChanged(getHeaderLayoutCount() + i, payload);
            }
        }
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public boolean isShowSubscribe() {
        return showSubscribe;
    }

    public void setShowSubscribe(boolean showSubscribe) {
        this.showSubscribe = showSubscribe;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    /** The channel's code: the one set, else the channel's alias. */
    public String getChannelCode() {
        if (channelCode == null && channel != null) {
            return channel.getAlias();
        }
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
