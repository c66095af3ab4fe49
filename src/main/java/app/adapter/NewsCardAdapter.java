package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.BaseDataHolder;
import com.dravator.basic.core.holder.CloudRctStyleHolder;
import com.dravator.basic.core.holder.HjTopicStyleHolder;
import com.dravator.basic.core.holder.JYVerticalTopicHolder;
import com.dravator.basic.core.holder.MultiTvChannelStyleHolder;
import com.dravator.basic.core.holder.NewsAdvertPictureHolder;
import com.dravator.basic.core.holder.NewsAdvertVideoHolder;
import com.dravator.basic.core.holder.NewsBigPicBHTopicHolder;
import com.dravator.basic.core.holder.NewsBigPicNewLiveHolder;
import com.dravator.basic.core.holder.NewsBigPicTVLiveHolder;
import com.dravator.basic.core.holder.NewsBigPicTVReviewHolder;
import com.dravator.basic.core.holder.NewsCarouselPhotoHorizontalHolder;
import com.dravator.basic.core.holder.NewsNoPicHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashCKHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashDGHotHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashHolder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle2Holder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle3Holder;
import com.dravator.basic.core.holder.NewsRecommendFlashStyle4Holder;
import com.dravator.basic.core.holder.NewsRecommendHorizontalVideoCQLJHolder;
import com.dravator.basic.core.holder.NewsRecommendHorizontalVideoHolder;
import com.dravator.basic.core.holder.NewsRecommendVerticalVideoHolder;
import com.dravator.basic.core.holder.NewsStyleCardActivityHolder;
import com.dravator.basic.core.holder.NewsSubRecommendHolder;
import com.dravator.basic.core.holder.NewsSubscribeLiveHolder;
import com.dravator.basic.core.holder.NewsSubscribeQAHolder;
import com.dravator.basic.core.holder.NewsSubscribeTakeHandHolder;
import com.dravator.basic.core.holder.NewsThreePicHolder;
import com.dravator.basic.core.holder.NewsThreePicL1R2Holder;
import com.dravator.basic.core.holder.NewsTopicBannerHolder;
import com.dravator.basic.core.holder.NewsTopicBannerStyleCardHolder;
import com.dravator.basic.core.holder.NewsTopicOnlyImageHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.NewsVideoPicRightHolder;
import com.dravator.basic.core.holder.TopicFlashHolder;
import com.dravator.basic.core.holder.TopicNoPicHolder;
import com.dravator.basic.core.holder.TopicTimelineHolder;
import com.dravator.basic.core.holder.TopicWithPicRootHolder;
import com.dravator.basic.core.holder.TopicWithPicRootJiaXiuHolder;
import com.dravator.basic.core.holder.VerticalVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news list adapter: each item is drawn in its card style, picked from the item (advert, topic
 * picture, list pattern), by the holder registered for that style (addItemType). It keeps the items' counts (properties) and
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
    public static final int PAYLOAD_NOTIFY = 8;
    public static final int PAYLOAD_UPDATE_LIST = 9;
    /** A style card's contents changed; a radio or TV item's programme on air changed. */
    public static final int PAYLOAD_STYLE_CARD = 10;
    public static final int PAYLOAD_LIVE_PROGRAM = 11;
    /** The list shows again or hides: rows that scroll or roll by themselves start or stop. */
    public static final int PAYLOAD_START_SCROLL = PAYLOAD_RESUME;
    public static final int PAYLOAD_STOP_SCROLL = PAYLOAD_PAUSE;
    public static final int PAYLOAD_START_ROLL = PAYLOAD_RESUME;
    public static final int PAYLOAD_STOP_ROLL = PAYLOAD_PAUSE;
    /** A carousel's page plays (its title scrolls) or pauses. */
    public static final int PAYLOAD_PLAY = PAYLOAD_RESUME;
    public static final String PAYLOAD_AUDIO_STATE = "payload_audio_state";

    /** Card styles, the view types of the rows: the list patterns, and the kinds of item that have their own. */
    public static final int STYLE_PIC_RIGHT = 1;
    public static final int STYLE_THREE_PIC = 3;
    public static final int STYLE_NO_PIC = 4;
    /** Three pictures, one big on the left and two on the right. */
    public static final int STYLE_THREE_PIC_L1R2 = 9;
    public static final int STYLE_VIDEO = 103;
    /** A video upright (list pattern 5). */
    public static final int STYLE_VERTICAL_VIDEO = 105;
    public static final int STYLE_TOPIC_IMAGE = 106;
    /** A topic's big picture on the BeiHai site (variant 50). */
    public static final int STYLE_TOPIC_IMAGE_BH = 107;
    /** A topic by what it holds: its time line, or its covers in a row (or, cover style 1, in a column). */
    public static final int STYLE_TOPIC_TIMELINE = 108;
    public static final int STYLE_TOPIC_COVERS = 109;
    public static final int STYLE_TOPIC_COVERS_VERTICAL = 110;
    public static final int STYLE_ADVERT_PICTURE = 120;
    /** An advert video (content type 40000), the lists start it once it is fully in sight. */
    public static final int STYLE_ADVERT_VIDEO = 121;
    /** Shown big (list pattern 2): a live (content type 53), a TV programme on air or coming, one to review. */
    public static final int STYLE_NEW_LIVE = 122;
    public static final int STYLE_TV_LIVE = 123;
    public static final int STYLE_TV_REVIEW = 124;
    /** Media accounts' items: a live (content type 17), a question and its answer, a shot by hand (16, 18 a show). */
    public static final int STYLE_MEDIA_LIVE = 125;
    public static final int STYLE_MEDIA_QA = 126;
    public static final int STYLE_MEDIA_TAKE_HAND = 127;
    /** A topic with a carousel, and the style cards drawn by what they hold (contentType 20). */
    public static final int STYLE_TOPIC_BANNER = 130;
    public static final int STYLE_CARD_ACTIVITY = 131;
    public static final int STYLE_CARD_BANNER = 132;
    public static final int STYLE_CARD_CLOUD_RCT = 133;
    /** The recommended-follow card (cardType 4): media accounts in a row, each with its follow button. */
    public static final int STYLE_CARD_SUB_RECOMMEND = 134;
    /**
     * Style cards by their card type: 1 news flashes (style type 2 in a list, 3 the hot ones, 4 rolling;
     * the CanKao and DongGuan sites draw theirs in their own way), 2 videos in a row (CQLJ's without
     * header), 3 small videos, 5 topics (style type 2 with pictures, the topic header background
     * style's own; 3 opening their channel); and by what they hold: TV channels, photo carousels.
     */
    public static final int STYLE_CARD_FLASH = 140;
    public static final int STYLE_CARD_FLASH_CK = 141;
    public static final int STYLE_CARD_FLASH_LIST = 142;
    public static final int STYLE_CARD_HOT = 143;
    public static final int STYLE_CARD_HOT_DG = 144;
    public static final int STYLE_CARD_FLASH_ROLL = 145;
    public static final int STYLE_CARD_VIDEOS = 146;
    public static final int STYLE_CARD_VIDEOS_CQLJ = 147;
    public static final int STYLE_CARD_SMALL_VIDEOS = 148;
    public static final int STYLE_CARD_TOPICS = 149;
    public static final int STYLE_CARD_TOPIC_PICS = 150;
    public static final int STYLE_CARD_TOPIC_PICS_BG = 151;
    public static final int STYLE_CARD_TOPIC_FLASH = 152;
    public static final int STYLE_CARD_TV_CHANNELS = 153;
    public static final int STYLE_CARD_PHOTOS = 154;

    public final Context context;
    /** The kind of page the adapter serves (107: closable cards, 111: media detail). */
    public int adapterType;
    private int pageId;
    private int listType;
    private boolean showSubscribe;
    private ChannelBean channel;
    private String channelCode;
    private boolean playDisabled;
    private boolean innerList;
    private boolean homeChannel;
    private JsonObject displayConfig;
    /** How the rows show (110: search results of a virtual channel). */
    private int displayType;
    private final ItemStyles styles = new ItemStyles(this);
    private final Map<String, NewsPropertiesBean> properties = new HashMap<>();
    private final Map<String, JsonElement> nrrData = new HashMap<>();

    public NewsCardAdapter(Context context) {
        super(0);
        this.context = context;
        addItemType(STYLE_NO_PIC, R.layout.list_item_news_no_pic, NewsNoPicHolder.class);
        addItemType(STYLE_THREE_PIC, R.layout.list_item_news_three_pic, NewsThreePicHolder.class);
        addItemType(STYLE_VIDEO, R.layout.list_item_news_video, NewsVideoHolder.class);
        addItemType(STYLE_TOPIC_IMAGE, R.layout.list_item_news_topic_only_image, NewsTopicOnlyImageHolder.class);
        addItemType(STYLE_ADVERT_PICTURE, R.layout.list_item_news_advert_picture, NewsAdvertPictureHolder.class);
        addItemType(STYLE_TOPIC_BANNER, R.layout.news_item_topic_banner, NewsTopicBannerHolder.class);
        addItemType(STYLE_CARD_ACTIVITY, R.layout.news_item_style_card_activity, NewsStyleCardActivityHolder.class);
        addItemType(STYLE_CARD_BANNER, R.layout.news_item_topic_banner_style_card, NewsTopicBannerStyleCardHolder.class);
        addItemType(STYLE_CARD_CLOUD_RCT, R.layout.news_item_cloud_rct, CloudRctStyleHolder.class);
        addItemType(STYLE_CARD_SUB_RECOMMEND, R.layout.news_item_sub_recommend, NewsSubRecommendHolder.class);
        addItemType(STYLE_PIC_RIGHT, R.layout.list_item_news_pic_right, NewsVideoPicRightHolder.class);
        addItemType(STYLE_THREE_PIC_L1R2, R.layout.list_item_news_three_pic_l1r2, NewsThreePicL1R2Holder.class);
        addItemType(STYLE_VERTICAL_VIDEO, R.layout.list_item_news_vertical_video, VerticalVideoHolder.class);
        addItemType(STYLE_TOPIC_IMAGE_BH, R.layout.list_item_news_big_pic, NewsBigPicBHTopicHolder.class);
        addItemType(STYLE_TOPIC_TIMELINE, R.layout.news_item_topic_timeline, TopicTimelineHolder.class);
        addItemType(STYLE_TOPIC_COVERS, R.layout.news_item_topic_covers, HjTopicStyleHolder.class);
        addItemType(STYLE_TOPIC_COVERS_VERTICAL, R.layout.news_item_topic_covers_vertical, JYVerticalTopicHolder.class);
        addItemType(STYLE_ADVERT_VIDEO, R.layout.list_item_news_advert_video, NewsAdvertVideoHolder.class);
        addItemType(STYLE_NEW_LIVE, R.layout.list_item_news_new_live, NewsBigPicNewLiveHolder.class);
        addItemType(STYLE_TV_LIVE, R.layout.list_item_news_tv_live, NewsBigPicTVLiveHolder.class);
        addItemType(STYLE_TV_REVIEW, R.layout.list_item_news_big_pic, NewsBigPicTVReviewHolder.class);
        addItemType(STYLE_MEDIA_LIVE, R.layout.list_item_media_live, NewsSubscribeLiveHolder.class);
        addItemType(STYLE_MEDIA_QA, R.layout.list_item_media_qa, NewsSubscribeQAHolder.class);
        addItemType(STYLE_MEDIA_TAKE_HAND, R.layout.list_item_media_take_hand, NewsSubscribeTakeHandHolder.class);
        addItemType(STYLE_CARD_FLASH, R.layout.news_item_flash, NewsRecommendFlashHolder.class);
        addItemType(STYLE_CARD_FLASH_CK, R.layout.news_item_flash_ck, NewsRecommendFlashCKHolder.class);
        addItemType(STYLE_CARD_FLASH_LIST, R.layout.news_item_flash_list, NewsRecommendFlashStyle2Holder.class);
        addItemType(STYLE_CARD_HOT, R.layout.news_item_flash_hot, NewsRecommendFlashStyle3Holder.class);
        addItemType(STYLE_CARD_HOT_DG, R.layout.news_item_flash_hot, NewsRecommendFlashDGHotHolder.class);
        addItemType(STYLE_CARD_FLASH_ROLL, R.layout.news_item_flash, NewsRecommendFlashStyle4Holder.class);
        addItemType(STYLE_CARD_VIDEOS, R.layout.news_item_card_row, NewsRecommendHorizontalVideoHolder.class);
        addItemType(STYLE_CARD_VIDEOS_CQLJ, R.layout.news_item_card_row, NewsRecommendHorizontalVideoCQLJHolder.class);
        addItemType(STYLE_CARD_SMALL_VIDEOS, R.layout.news_item_card_row, NewsRecommendVerticalVideoHolder.class);
        addItemType(STYLE_CARD_TOPICS, R.layout.news_item_card_topics, TopicNoPicHolder.class);
        addItemType(STYLE_CARD_TOPIC_PICS, R.layout.news_item_card_topics, TopicWithPicRootHolder.class);
        addItemType(STYLE_CARD_TOPIC_PICS_BG, R.layout.news_item_card_topics, TopicWithPicRootJiaXiuHolder.class);
        addItemType(STYLE_CARD_TOPIC_FLASH, R.layout.news_item_card_topics, TopicFlashHolder.class);
        addItemType(STYLE_CARD_TV_CHANNELS, R.layout.news_item_tv_channels, MultiTvChannelStyleHolder.class);
        addItemType(STYLE_CARD_PHOTOS, R.layout.news_item_photo_carousel, NewsCarouselPhotoHorizontalHolder.class);
    }

    /** Registers a card style: its layout and its holder, made with this adapter when first needed. */
    public void addItemType(int style, int layoutResId, Class<? extends BaseDataHolder> holderClass) {
        styles.add(style, layoutResId, holderClass);
    }

    /** The card style of an item. */
    public int getItemStyle(NewsItemBean item) {
        if (item.isAdvert() && item.getAdvertBean().getPicList() != null && !item.getAdvertBean().getPicList().isEmpty()) {
            return STYLE_ADVERT_PICTURE;
        }
        if (item.isAdvert() && item.getContentType() == 40000) {
            return STYLE_ADVERT_VIDEO;
        }
        int pattern = item.getMListpattern();
        NewsTopicBean topic = item.getTopicBean();
        if (item.getContentType() == 6 && topic != null && (pattern == 2 || pattern == 7)) {
            return pattern == 2 && SiteConfigHelper.isVariant50() ? STYLE_TOPIC_IMAGE_BH : STYLE_TOPIC_IMAGE;
        }
        // a video shown big plays in the list
        if (item.getContentType() == 4 && item.getArticleBean() != null && (pattern == 2 || pattern == 5)) {
            return pattern == 2 ? STYLE_VIDEO : STYLE_VERTICAL_VIDEO;
        }
        if (item.getContentType() == 6 && topic != null) {
            if (notEmpty(topic.getCarouselList())) {
                return STYLE_TOPIC_BANNER;
            } else if (notEmpty(topic.getTimeLineList())) {
                return STYLE_TOPIC_TIMELINE;
            } else if (notEmpty(topic.getCoverList())) {
                return topic.getCoverStyle() == 1 ? STYLE_TOPIC_COVERS_VERTICAL : STYLE_TOPIC_COVERS;
            }
        }
        if (pattern == 2 && item.getContentType() == 53 && item.getNewLiveBean() != null) {
            return STYLE_NEW_LIVE;
        }
        if (pattern == 2 && item.isRadioAndTelevisionProgram()) {
            return item.getTvRadioProgramBean().getProgramVodData() != null ? STYLE_TV_REVIEW : STYLE_TV_LIVE;
        }
        if (item.isSubscribeQA()) {
            return STYLE_MEDIA_QA;
        }
        if (item.getMediaBean() != null && item.getContentType() == 17) {
            return STYLE_MEDIA_LIVE;
        }
        if (item.getMediaBean() != null && (item.getContentType() == 16 || item.getContentType() == 18)) {
            return STYLE_MEDIA_TAKE_HAND;
        }
        StyleCardBean card = item.getStyleCardBean();
        if (item.getContentType() == 20 && card != null) {
            if (card.getCardType() == 4) {
                return STYLE_CARD_SUB_RECOMMEND;
            } else if (notEmpty(card.getActivityList())) {
                return STYLE_CARD_ACTIVITY;
            } else if (card.getCloudRctmentBeans() != null) {
                return STYLE_CARD_CLOUD_RCT;
            } else if (notEmpty(card.getBroatcastBeanList())) {
                return STYLE_CARD_TV_CHANNELS;
            } else if (notEmpty(card.getPhotoCarouselCardBeans())) {
                return STYLE_CARD_PHOTOS;
            } else if (notEmpty(card.getContentList())) {
                return getContentCardStyle(card);
            }
        }
        return pattern;
    }

    /** The style of a card of contents, by its card type and style type; the site decides where two draw the same. */
    private static int getContentCardStyle(StyleCardBean card) {
        switch (card.getCardType()) {
            case 1:
                if (card.getStyleType() == 2) {
                    return STYLE_CARD_FLASH_LIST;
                } else if (card.getStyleType() == 3) {
                    return SiteConfigHelper.isVariant58() ? STYLE_CARD_HOT_DG : STYLE_CARD_HOT;
                } else if (card.getStyleType() == 4) {
                    return STYLE_CARD_FLASH_ROLL;
                }
                return SiteConfigHelper.isVariant54() ? STYLE_CARD_FLASH_CK : STYLE_CARD_FLASH;
            case 2:
                return SiteConfigHelper.isVariant56() ? STYLE_CARD_VIDEOS_CQLJ : STYLE_CARD_VIDEOS;
            case 3:
                return STYLE_CARD_SMALL_VIDEOS;
            case 5:
                if (card.getStyleType() == 2) {
                    return SiteConfigHelper.isTopicHeaderBgStyle() ? STYLE_CARD_TOPIC_PICS_BG : STYLE_CARD_TOPIC_PICS;
                }
                return card.getStyleType() == 3 ? STYLE_CARD_TOPIC_FLASH : STYLE_CARD_TOPICS;
            default:
                return STYLE_CARD_BANNER;
        }
    }

    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** The item's style when the adapter has it, else the card without picture. */
    public int getViewType(NewsItemBean item) {
        int style = getItemStyle(item);
        return styles.has(style) ? style : STYLE_NO_PIC;
    }

    /** The holder that binds a card style; one for each style. */
    @SuppressWarnings("unchecked")
    public BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> getDataHolder(int style) {
        return styles.getHolder(style);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(getData().get(position));
    }

    @NonNull
    @Override
    protected XYBaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, styles.getLayout(viewType));
    }

    @NonNull
    @Override
    protected XYBaseViewHolder createBaseViewHolder(@NonNull View view) {
        return new XYBaseViewHolder(view);
    }

    @Override
    protected void convert(@NonNull XYBaseViewHolder holder, NewsItemBean item) {
        convertItem(holder, styles.getLayout(holder.getItemViewType()), item);
    }

    /** Binds a card of the given layout through the holder of its style. */
    public void convertItem(XYBaseViewHolder holder, int itemLayout, NewsItemBean item) {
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

    public ChannelBean getChannelBean() {
        return channel;
    }

    public void setChannelBean(ChannelBean channel) {
        this.channel = channel;
    }

    /** The channel the list belongs to, whose id tags the list's players. */
    public ChannelBean getSelectedItem() {
        return channel;
    }

    public String getChannelId() {
        return channel == null ? null : channel.getId();
    }

    public String getChannelName() {
        return channel == null ? null : channel.getName();
    }

    /** The kind of page (adapterType). */
    public int getPageType() {
        return adapterType;
    }

    /** A media's own page shows no media header on its cards. */
    public boolean isHideSubscribeInfo() {
        return adapterType == 111;
    }

    /** Videos in the list only show their cover, they do not play there. */
    public boolean isPlayDisabled() {
        return playDisabled;
    }

    public void setPlayDisabled(boolean playDisabled) {
        this.playDisabled = playDisabled;
    }

    /** The list is the home channel's, the first of the home column. */
    public boolean isHomeChannel() {
        return homeChannel;
    }

    public void setHomeChannel(boolean homeChannel) {
        this.homeChannel = homeChannel;
    }

    /** The list is one inside a card of another list. */
    public boolean isInnerList() {
        return innerList;
    }

    public void setInnerList(boolean innerList) {
        this.innerList = innerList;
    }

    /** How the channel's cards show (its display settings), handed on to the lists inside cards. */
    public JsonObject getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(JsonObject displayConfig) {
        this.displayConfig = displayConfig;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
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
