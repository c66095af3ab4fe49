/*
 * Parses news items from single-quoted JSON with Gson, shows them in an activity's RecyclerView
 * through NewsTopicBannerHolderTest.showInList, and checks how NewsCardAdapter draws them. The
 * KINDS table drives the main test: its first column is joined into one JSON array, so list item i
 * is table row i; its second column is a style, whose holder is created, bound to item i and laid
 * out; its third column is the holder class expected for that style. The other tests check single
 * behaviours: rebinding a row to another card, a live badge, a carousel turning pages, and a
 * rolling card's timer pausing while detached. The last test sets ChannelAdapter headers the same
 * way.
 */
package com.dravator.basic.core.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.carousel.CarouselView4;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.adapter.ChannelAdapter;
import app.adapter.NewsCardAdapter;
import app.adapter.NewsListAdapter;
import loop.LoopPagerAdapter;

/** Each kind of card of a news list, and each header over it, is drawn by its holder in its layout. */
@RunWith(RobolectricTestRunner.class)
public class CardHoldersTest {

    /**
     * Two inner news items without brackets, so they can be spliced into any JSON array, alone or
     * repeated; the timeline kind joins two copies into four items. Gson's default lenient reading
     * accepts the single quotes.
     */
    private static final String NEWS = "{'id':'x1','contentType':1,'title':'Inner one','articleBean':{'id':'x1','mCoverImg_s':'https://img.example/x1.jpg'}},"
            + "{'id':'x2','contentType':4,'title':'Inner two','articleBean':{'id':'x2','mCoverImg_s':'https://img.example/x2.jpg'}}";
    /**
     * Two topic items, contentType 6 with a topicBean, in the same bracket-less form as NEWS for
     * splicing into card content lists.
     */
    private static final String TOPICS = "{'id':'t8','contentType':6,'title':'Topic one','topicBean':{'id':'t8','title':'Topic one'}},"
            + "{'id':'t9','contentType':6,'title':'Topic two','topicBean':{'id':'t9','title':'Topic two'}}";

    /** The items, each with the style this site draws it in and the holder of that style. */
    private static final Object[][] KINDS = {
            {"{'contentType':1,'mListpattern':1,'title':'Right','articleBean':{'mCoverImg_s':'https://img.example/a.jpg','containVideo':1}}",
                    NewsCardAdapter.STYLE_PIC_RIGHT, NewsVideoPicRightHolder.class},
            {"{'contentType':1,'mListpattern':9,'title':'Left one right two','articleBean':{'mCoverImg1_s':'a','mCoverImg2_s':'b','mCoverImg3_s':'c'}}",
                    NewsCardAdapter.STYLE_THREE_PIC_L1R2, NewsThreePicL1R2Holder.class},
            {"{'contentType':4,'mListpattern':5,'title':'Upright','tally':'city,winter','articleBean':{'mCoverImg_s':'https://img.example/v.jpg'}}",
                    NewsCardAdapter.STYLE_VERTICAL_VIDEO, VerticalVideoHolder.class},
            {"{'contentType':6,'mListpattern':2,'title':'Big topic','topicBean':{'title':'Big topic','mCoverImg_s':'https://img.example/t.jpg'}}",
                    NewsCardAdapter.STYLE_TOPIC_IMAGE_BH, NewsBigPicBHTopicHolder.class},
            {"{'contentType':6,'title':'Time line','topicBean':{'id':'t1','title':'Time line','timeLineList':[" + NEWS + "," + NEWS + "]}}",
                    NewsCardAdapter.STYLE_TOPIC_TIMELINE, TopicTimelineHolder.class},
            {"{'contentType':6,'title':'Covers','topicBean':{'id':'t2','title':'Covers','coverStyle':2,'coverList':[" + NEWS + "]}}",
                    NewsCardAdapter.STYLE_TOPIC_COVERS, HjTopicStyleHolder.class},
            {"{'contentType':6,'title':'Column','topicBean':{'id':'t3','title':'Column','coverStyle':1,'coverList':[" + NEWS + "]}}",
                    NewsCardAdapter.STYLE_TOPIC_COVERS_VERTICAL, JYVerticalTopicHolder.class},
            {"{'contentType':40000,'advertBean':{'videoUrl':'https://video.example/ad.mp4','coverPath':'https://img.example/ad.jpg'}}",
                    NewsCardAdapter.STYLE_ADVERT_VIDEO, NewsAdvertVideoHolder.class},
            {"{'contentType':53,'mListpattern':2,'title':'Live','newLiveBean':{'startTime':'2099-01-01 10:00:00','liveState':1}}",
                    NewsCardAdapter.STYLE_NEW_LIVE, NewsBigPicNewLiveHolder.class},
            {"{'contentType':22,'mListpattern':2,'title':'On air','tvRadioProgramBean':{'programName':'Evening news','startTime':4102444800000}}",
                    NewsCardAdapter.STYLE_TV_LIVE, NewsBigPicTVLiveHolder.class},
            {"{'contentType':22,'mListpattern':2,'title':'Review','tvRadioProgramBean':{'programName':'Morning news','programVodData':{}}}",
                    NewsCardAdapter.STYLE_TV_REVIEW, NewsBigPicTVReviewHolder.class},
            {"{'contentType':17,'title':'Media live','mediaBean':{'mediaId':'m1','mediaName':'Traffic','title':'Media live','castState':1}}",
                    NewsCardAdapter.STYLE_MEDIA_LIVE, NewsSubscribeLiveHolder.class},
            {"{'contentType':19,'title':'Question','subscribeQABean':{'content':'Question','createTime':'2026-12-15 10:00:00'}}",
                    NewsCardAdapter.STYLE_MEDIA_QA, NewsSubscribeQAHolder.class},
            {"{'contentType':16,'title':'By hand','mediaBean':{'mediaId':'m1','title':'By hand'}}",
                    NewsCardAdapter.STYLE_MEDIA_TAKE_HAND, NewsSubscribeTakeHandHolder.class},
            {card("'cardType':1"), NewsCardAdapter.STYLE_CARD_FLASH, NewsRecommendFlashHolder.class},
            {card("'cardType':1"), NewsCardAdapter.STYLE_CARD_FLASH_CK, NewsRecommendFlashCKHolder.class},
            {card("'cardType':1,'styleType':2"), NewsCardAdapter.STYLE_CARD_FLASH_LIST, NewsRecommendFlashStyle2Holder.class},
            {card("'cardType':1,'styleType':3"), NewsCardAdapter.STYLE_CARD_HOT, NewsRecommendFlashStyle3Holder.class},
            {card("'cardType':1,'styleType':3"), NewsCardAdapter.STYLE_CARD_HOT_DG, NewsRecommendFlashDGHotHolder.class},
            {card("'cardType':1,'styleType':4"), NewsCardAdapter.STYLE_CARD_FLASH_ROLL, NewsRecommendFlashStyle4Holder.class},
            {card("'cardType':2"), NewsCardAdapter.STYLE_CARD_VIDEOS, NewsRecommendHorizontalVideoHolder.class},
            {card("'cardType':2"), NewsCardAdapter.STYLE_CARD_VIDEOS_CQLJ, NewsRecommendHorizontalVideoCQLJHolder.class},
            {card("'cardType':3,'styleType':1"), NewsCardAdapter.STYLE_CARD_SMALL_VIDEOS, NewsRecommendVerticalVideoHolder.class},
            {topicCard(1), NewsCardAdapter.STYLE_CARD_TOPICS, TopicNoPicHolder.class},
            {topicCard(2), NewsCardAdapter.STYLE_CARD_TOPIC_PICS, TopicWithPicRootHolder.class},
            {topicCard(2), NewsCardAdapter.STYLE_CARD_TOPIC_PICS_BG, TopicWithPicRootJiaXiuHolder.class},
            {topicCard(3), NewsCardAdapter.STYLE_CARD_TOPIC_FLASH, TopicFlashHolder.class},
            {"{'contentType':20,'styleCardBean':{'broatcastBeanList':[{'channelInfo':{'title':'News'},'newsItemBeanList':[" + NEWS + "]},"
                    + "{'channelInfo':{'title':'Sports'},'newsItemBeanList':[" + NEWS + "]}]}}",
                    NewsCardAdapter.STYLE_CARD_TV_CHANNELS, MultiTvChannelStyleHolder.class},
            {"{'contentType':20,'styleCardBean':{'isShowTitle':1,'title':'Photos','photoCarouselCardBeans':[{'list':[" + NEWS + "]},{'list':[" + NEWS + "]}]}}",
                    NewsCardAdapter.STYLE_CARD_PHOTOS, NewsCarouselPhotoHorizontalHolder.class},
    };

    /**
     * Wraps a cardType and styleType fragment in a contentType 20 style card with a title, a more
     * link and the two NEWS items; for example card("'cardType':2") gives a cardType 2 card
     * holding two items. Several KINDS rows share the same card JSON because the style column, not
     * the data, picks the holder that is created.
     */
    private static String card(String type) {
        return "{'contentType':20,'styleCardBean':{" + type + ",'isShowTitle':1,'showMore':1,'title':'Card','channelId':'16','contentList':[" + NEWS + "]}}";
    }

    /**
     * Builds a cardType 5 style card with the given styleType whose content is the two TOPICS
     * items, so styles 1, 2 and 3 select the topic holders listed in KINDS.
     */
    private static String topicCard(int styleType) {
        return "{'contentType':20,'styleCardBean':{'cardType':5,'styleType':" + styleType + ",'isShowTitle':1,'title':'Topics','contentList':[" + TOPICS + "]}}";
    }

    /** The style that the other site (or the topic header style) draws in, and that this site draws the same item in. */
    private static int thisSite(int style) {
        // The five variant styles on the left draw data that the adapter types as a base style, so
        // getItemViewType returns the base style for them; for example an item listed with
        // STYLE_CARD_HOT_DG must report STYLE_CARD_HOT, and any other style must report itself.
        switch (style) {
            case NewsCardAdapter.STYLE_TOPIC_IMAGE_BH: return NewsCardAdapter.STYLE_TOPIC_IMAGE;
            case NewsCardAdapter.STYLE_CARD_FLASH_CK: return NewsCardAdapter.STYLE_CARD_FLASH;
            case NewsCardAdapter.STYLE_CARD_HOT_DG: return NewsCardAdapter.STYLE_CARD_HOT;
            case NewsCardAdapter.STYLE_CARD_VIDEOS_CQLJ: return NewsCardAdapter.STYLE_CARD_VIDEOS;
            case NewsCardAdapter.STYLE_CARD_TOPIC_PICS_BG: return NewsCardAdapter.STYLE_CARD_TOPIC_PICS;
            default: return style;
        }
    }

    @Test
    public void eachKindOfItemIsBoundByItsHolder() {
        // Puts "[" before the first entry and "," before each later one; the closing "]" is added
        // when parsing, which keeps item positions equal to KINDS rows.
        StringBuilder json = new StringBuilder();
        for (Object[] kind : KINDS) {
            json.append(json.length() == 0 ? "[" : ",").append(kind[0]);
        }
        // The TypeToken subclass carries the generic List<NewsItemBean> type to Gson, which a
        // plain class literal could not.
        RecyclerView list = NewsTopicBannerHolderTest.showInList(new Gson().fromJson(json + "]", new TypeToken<List<NewsItemBean>>() { }.getType()));
        NewsCardAdapter adapter = (NewsCardAdapter) list.getAdapter();

        for (int i = 0; i < KINDS.length; i++) {
            int style = (int) KINDS[i][1];
            // The item's own view type, checked through thisSite so variant rows still expect
            // their base style.
            assertEquals("item " + i, thisSite(style), adapter.getItemViewType(i));
            // each style's row, laid out with its item, whichever site draws it
            XYBaseViewHolder row = adapter.createViewHolder(list, style);
            // Binding position i into a holder made for the row's style, which for variant rows
            // differs from the item's own view type, shows each variant holder can draw that data.
            adapter.bindViewHolder(row, i);
            // After binding, the adapter's data holder for this style must be exactly the class in
            // the third column, not a subclass or a shared fallback.
            assertEquals(KINDS[i][2], adapter.getDataHolder(style).getClass());
            // laid out, the rows of the lists inside the card are bound too
            row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            // Laying out at the measured height gives the nested lists a real size, so their own
            // rows are created and bound.
            row.itemView.layout(0, 0, 1080, row.itemView.getMeasuredHeight());
            // A measured height of zero would mean the row's layout drew nothing for this item.
            assertTrue("item " + i, row.itemView.getMeasuredHeight() > 0);
        }
    }

    @Test
    public void aHotCardsRowBoundToTheNextHotCardShowsThatCardsNews() {
        // A hot card, cardType 1 with styleType 3, whose inner items are titled "Inner one" and
        // "Inner two".
        String hot = card("'cardType':1,'styleType':3");
        // The second card is the same JSON with "Inner" replaced by "Other", so only its inner
        // titles differ: "Other one" and "Other two".
        RecyclerView list = NewsTopicBannerHolderTest.showInList(new Gson().fromJson("[" + hot + "," + hot.replace("Inner", "Other") + "]",
                new TypeToken<List<NewsItemBean>>() { }.getType()));
        NewsCardAdapter adapter = (NewsCardAdapter) list.getAdapter();
        XYBaseViewHolder row = adapter.createViewHolder(list, NewsCardAdapter.STYLE_CARD_HOT);
        // Binding the same row first to card 0 and then to card 1 checks that rebinding replaces
        // the inner list's data rather than keeping the first card's.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // The card's inner list is found by its id, and its adapter is cast to NewsListAdapter to
        // read the item titles it now holds.
        NewsListAdapter inner = (NewsListAdapter) ((RecyclerView) row.itemView.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals("Other one", inner.getItem(0).getTitle());
    }

    @Test
    public void aLiveMediaItemsBadgeSaysItIsLive() {
        // A media item, contentType 17, with castState 1 and no title; showInList lays it out, so
        // position 0 already has a bound holder.
        RecyclerView list = NewsTopicBannerHolderTest.showInList(new Gson().fromJson("[{'contentType':17,'mediaBean':{'mediaId':'m1','castState':1}}]",
                new TypeToken<List<NewsItemBean>>() { }.getType()));
        // The badge text is fixed by the holder from castState alone, since the JSON carries no
        // such text.
        assertEquals("直播中", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_atlas)).getText().toString());
    }

    @Test
    public void anActivityCardsRowBoundToALongerCardTurnsItsPages() {
        // One activity entry with a link and a cover image, reused to fill both cards.
        String one = "{'url':'https://a.example/1','activityCover':'https://img.example/1.jpg'}";
        // The first card holds one activity and the second holds three, so the row bound to card 0
        // gets more pages when it is rebound to card 1.
        RecyclerView list = NewsTopicBannerHolderTest.showInList(new Gson().fromJson("[{'contentType':20,'styleCardBean':{'activityList':[" + one + "]}},"
                + "{'contentType':20,'styleCardBean':{'activityList':[" + one + "," + one + "," + one + "]}}]", new TypeToken<List<NewsItemBean>>() { }.getType()));
        // The row already bound to card 0 by the initial layout is rebound to card 1 without
        // creating a new holder.
        XYBaseViewHolder row = (XYBaseViewHolder) list.findViewHolderForAdapterPosition(0);
        ((NewsCardAdapter) list.getAdapter()).bindViewHolder(row, 1);
        // Seven seconds of looper time lets the carousel's auto-turning run on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        CarouselView4 carousel = row.itemView.findViewById(R.id.carousel);
        // getRealPosition maps the looping adapter's position back into the activity list; real
        // position 2 exists only among the second card's three activities, so the rebound carousel
        // kept turning on its new pages.
        assertEquals(2, ((LoopPagerAdapter<?>) carousel.getAdapter()).getRealPosition(carousel.getCurrentItem()));
    }

    @Test
    public void aRollingCardStopsWhenItLeavesTheWindowAndStartsWhenItComesBack() throws Exception {
        // A cardType 2 card with roll set to 1, the kind of card that has the rolling timer the
        // next steps watch.
        RecyclerView list = NewsTopicBannerHolderTest.showInList(new Gson().fromJson("[" + card("'cardType':2,'roll':1") + "]",
                new TypeToken<List<NewsItemBean>>() { }.getType()));
        // The list's parent is the activity's content frame that showInList attached it to.
        ViewGroup screen = (ViewGroup) list.getParent();
        // Removing the list detaches the card's row from the window; idling then runs whatever the
        // detach posted.
        screen.removeView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // the timer ticks each second on a worker thread and posts the tick to the main thread
        Thread.sleep(1500);
        // An idle main looper after one and a half seconds means no tick was posted while
        // detached, so the timer has stopped.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // Adding the list back reattaches the row, which must restart the timer.
        screen.addView(list);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        // A pending message after the same wait shows that a tick reached the main thread again.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void theHomeChannelsHeadersAreBoundByTheirHolders() {
        // setup() takes the activity through its create, start and resume steps so the list can be
        // attached and laid out.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChannelAdapter adapter = new ChannelAdapter(activity);
        list.setAdapter(adapter);
        // The list becomes the content view so it is attached to a window and laid out when the
        // looper idles.
        activity.setContentView(list);
        Gson gson = new Gson();
        List<NewsItemBean> news = gson.fromJson("[" + NEWS + "]", new TypeToken<List<NewsItemBean>>() { }.getType());
        List<NewsItemBean> topics = gson.fromJson("[" + TOPICS + "]", new TypeToken<List<NewsItemBean>>() { }.getType());
        // Two channels with ids 16 and 11, each carrying the two NEWS items.
        List<TopNewsInfo.SyChannelBean> channels = gson.fromJson("[{'channelId':'16','newsItemBeans':[" + NEWS + "]},{'channelId':'11','newsItemBeans':[" + NEWS + "]}]",
                new TypeToken<List<TopNewsInfo.SyChannelBean>>() { }.getType());
        // Each setHeaderData call adds one header of the given kind, so the three calls give the
        // three rows asserted below, in the order they were set.
        adapter.setHeaderData(new ChannelHeaderData(ChannelAdapter.HEADER_TOP_CHANNELS, channels));
        adapter.setHeaderData(new ChannelHeaderData(ChannelAdapter.HEADER_TODAY_HIGHLIGHTS, news));
        adapter.setHeaderData(new ChannelHeaderData(ChannelAdapter.HEADER_LEADER_TOPICS, topics));
        // Idling the main looper lets the list lay out and bind the header rows before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getItemCount());
        RecyclerView top = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_top_news);
        // The top channels header lists one entry per channel, two here.
        assertEquals(2, top.getAdapter().getItemCount());
        ViewFlipper today = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.homepage_notice_vf);
        // The flipper's first child shows the first news title of the highlights header.
        assertEquals("Inner one", ((TextView) today.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView leaderTopics = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerView);
        // The leader topics header lists both TOPICS items.
        assertEquals(2, leaderTopics.getAdapter().getItemCount());
    }
}
