/*
 * Robolectric tests of NewsDetailActivity and JiaXiuGuiYangHotDetailActivity, with every network
 * reply coming from a StandInServer. A detail page is opened either through the postcard a list
 * tap sends (openFromList) or by route alone (openByRoute). Each helper builds the screen from the
 * intent a host FragmentActivity recorded, then waits until the body text shows. The tests cover
 * the title and body, commenting with sign-in, praise, sharing and the poster, read-aloud, the
 * more-comments dialog across recreation, and scroll-depth statistics. Asynchronous work is
 * awaited with await(), which idles the main looper between bounded polls.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.google.gson.Gson;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import api.NewsApi;
import app.adapter.CommentListAdapter;
import app.channel.NewsJumpHelper;
import app.channel.ShareManager;
import audio.AudioPlayerManager;
import commentui.MoreCommentsDialog;
import config.LocalConfig;
import okio.Buffer;
import standin.StandInServer;
import user.UserManager;

/** The news detail opened from a channel's list item, and the hot list of a flash card, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * A new server per test, stopped in tearDown after the redirect property is cleared.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        // The comment test signs a user in through the one-click login; clearing it keeps later
        // tests signed out.
        UserManager.getInstance().setUserInfo(null);
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper each round so posted callbacks
     * and replies run. The final assert turns a timeout of about 5 s into a failure at the wait
     * rather than a confusing one later.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The channel's list item n2, opened as a tap on it opens it. */
    private NewsDetailActivity openFromList() throws InterruptedException {
        // Channel 11, page 1, 10 items: the same list request a channel makes, sent synchronously
        // with blockingFirst on the test thread.
        NewsContentListParams params = new NewsContentListParams();
        params.setChannelId("11");
        params.setPageNum(1);
        params.setPageSize(10);
        List<NewsItemBean> items = RetrofitManager.getInstance().create(NewsApi.class)
                .getNewsList(params.getMapNotNull()).blockingFirst().getList();
        // get() throws if the reply holds no item n2, failing the test before any screen opens.
        NewsItemBean item = items.stream().filter(i -> "n2".equals(i.getId())).findFirst().get();
        // A bare activity serves only as the context that navigation starts from; Robolectric
        // records the start instead of running it.
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the postcard a tap on the item sends (the tap itself ignores a second tap right after one)
        NewsJumpHelper.buildNewsPostcard(item, null, null).navigation(list);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        // the article shows once the detail and then its text have come
        await(() -> detail.findViewById(R.id.tv_detail_body) != null
                && ((TextView) detail.findViewById(R.id.tv_detail_body)).length() > 0);
        return detail;
    }

    /** The article opened by its route alone, as a link to it opens it, once its text has come. */
    private static ActivityController<NewsDetailActivity> openByRoute(String contentId) throws InterruptedException {
        FragmentActivity link = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only contentId and contentType 1 are passed, with no list item behind them, as a link
        // would pass them.
        ARouter.getInstance().build(NewsJumpHelper.PATH_WEB_DETAIL).withString("contentId", contentId).withInt("contentType", 1).navigation(link);
        ActivityController<NewsDetailActivity> page = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(link).getNextStartedActivity()).setup();
        await(() -> page.get().findViewById(R.id.tv_detail_body) != null
                && ((TextView) page.get().findViewById(R.id.tv_detail_body)).length() > 0);
        return page;
    }

    @Test
    public void showsTheArticlesTitleAndBodyFromTheServer() throws Exception {
        NewsDetailActivity detail = openFromList();
        assertEquals("新建城市公园下月开放 步道全长六公里", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());
        assertEquals("城北新建的滨河公园主体工程完工，下月起免费向市民开放，园内步道全长六公里。",
                ((TextView) detail.findViewById(R.id.tv_detail_body)).getText().toString());
    }

    /** Sends the text from the bottom bar's comment box. */
    private static void send(NewsDetailActivity detail, String text) {
        detail.findViewById(R.id.tv_bottom_comment_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment_input)).setText(text);
        input.findViewById(R.id.tv_comment_send).performClick();
    }

    @Test
    public void theCommentBoxSignsInThenRefusesAnEmptyCommentAndListsAPostedOne() throws Exception {
        NewsDetailActivity detail = openFromList();
        // LRecyclerViewAdapter wraps the comment adapter, so the inner adapter is unwrapped to
        // read the comment data.
        LRecyclerView comments = detail.findViewById(R.id.recyclerview_comment);
        CommentListAdapter adapter = (CommentListAdapter) ((LRecyclerViewAdapter) comments.getAdapter()).getInnerAdapter();
        await(() -> !adapter.getData().isEmpty());
        TextView count = detail.findViewById(R.id.tv_bottom_comment_count);
        // The server answers with one comment, so the bottom count starts at 1.
        assertEquals("1", count.getText().toString());

        // signed out, sending signs in through the one-click login: the user of its token
        send(detail, "公园什么时候开门？");
        await(() -> UserManager.getInstance().isLogin());
        assertEquals("小明", UserManager.getInstance().getUserInfo().getUs());
        // Signed in now, an empty text must be refused with the toast, not posted.
        send(detail, "");
        assertEquals(detail.getString(R.string.comment_empty_prompt), ShadowToast.getTextOfLatestToast());
        send(detail, "公园什么时候开门？");
        // The posted comment is expected at position 0 with the signed-in user's name, and the
        // count rises from 1 to 2.
        await(() -> "公园什么时候开门？".equals(adapter.getData().get(0).getTxt()));
        assertEquals("小明", adapter.getData().get(0).getUsername());
        assertEquals("2", count.getText().toString());

        // a praise of the earlier comment counts on its row
        View row = comments.getLayoutManager().findViewByPosition(comments.getLayoutManager().getItemCount() - 1);
        TextView praise = row.findViewById(R.id.tv_comment_praise);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        // getText() returns a CharSequence, so contentEquals compares it with the expected string.
        await(() -> "1".contentEquals(praise.getText()));
    }

    @Test
    public void praiseTogglesTheCountBothWays() throws Exception {
        NewsDetailActivity detail = openFromList();
        TextView praise = detail.findViewById(R.id.tv_bottom_praise);
        // The server's praise count for the article is 45; the first click adds one and selects
        // the view, the second goes back to 45 and unselects it.
        await(() -> "45".contentEquals(praise.getText()));

        praise.performClick();
        await(() -> "46".contentEquals(praise.getText()));
        assertTrue(praise.isSelected());

        praise.performClick();
        await(() -> "45".contentEquals(praise.getText()));
        assertTrue(!praise.isSelected());
    }

    @Test
    public void theSharePanelOffersThePlatformsAndThePosterWithTheArticlesQrCode() throws Exception {
        NewsDetailActivity detail = openFromList();
        // The share button is only tapped once the bottom bar is visible, after the page's data
        // has come.
        await(() -> detail.findViewById(R.id.bb_bottom).getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(R.id.right_btn).performClick();
        RecyclerView panel = ShadowDialog.getLatestDialog().findViewById(R.id.share_container_recycler);
        List<String> labels = new ArrayList<>();
        // The labels are read from ShareManager's own list, and a label's index there is used
        // below as its position in the panel.
        for (ShareManager.ShareItem item : ShareManager.getInstance().shareItems) {
            labels.add(item.label);
        }
        assertTrue(labels.toString(), labels.containsAll(List.of("微信", "QQ", "微博", "分享海报")));
        // With no layout pass the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null; 4000 px wide leaves room for every
        // item.
        panel.measure(0, 0);
        panel.layout(0, 0, 4000, 400);
        panel.findViewHolderForAdapterPosition(labels.indexOf("分享海报")).itemView.performClick();

        // Tapping the poster item opens a new sheet, which becomes the newest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        androidx.viewpager2.widget.ViewPager2 pages = sheet.findViewById(R.id.view_page_share);
        await(() -> sheet.findViewById(R.id.er_img) != null);
        android.widget.ImageView qr = sheet.findViewById(R.id.er_img);
        // A BitmapDrawable in the QR view means an image was actually set there; the poster also
        // repeats the article title and has exactly one page.
        assertTrue(qr.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals("新建城市公园下月开放 步道全长六公里", ((TextView) sheet.findViewById(R.id.poster_title)).getText().toString());
        assertEquals(1, pages.getAdapter().getItemCount());
    }

    @Test
    public void readAloudOnAnArticleOpenedByItsRouteAloneWhileAnotherIsReadKeepsThePage() throws Exception {
        NewsDetailActivity read = openFromList();
        // Starts reading the first article aloud, so a player exists before the second page opens.
        read.findViewById(R.id.ic_audio).performClick();
        await(() -> AudioPlayerManager.getInstance().getPlayer() != null);
        try {
            FragmentActivity link = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ARouter.getInstance().build(NewsJumpHelper.PATH_WEB_DETAIL).withString("contentId", "n2").withInt("contentType", 1).navigation(link);
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
            await(() -> detail.findViewById(R.id.ic_audio).getVisibility() == View.VISIBLE);
            // The server's count of news/txt requests is taken before the click, so the wait below
            // sees only a request this click caused.
            int asked = server.count("news/txt");
            detail.findViewById(R.id.ic_audio).performClick();
            await(() -> server.count("news/txt") > asked);
            // The page must fetch its text to read and still be open afterwards.
            assertTrue(!detail.isFinishing());
        } finally {
            // Player and TTS are process-wide, so they are stopped and released even when the test
            // fails, keeping later tests from inheriting them.
            AudioPlayerManager.stopAudio();
            AudioPlayerManager.getInstance().setPlayer(null);
            ARouter.getInstance().navigation(TtsService.class).releaseTts();
        }
    }

    @Test
    public void theHotListOfAFlashCardShowsItsChannel() throws Exception {
        // A card with only a channelId, as a flash card passes it to its hot list.
        StyleCardBean card = new Gson().fromJson("{\"channelId\":\"11\"}", StyleCardBean.class);
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity").withParcelable("styleCardBean", card).navigation(list);
        JiaXiuGuiYangHotDetailActivity hot = Robolectric.buildActivity(JiaXiuGuiYangHotDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> hot.adapter.getItemCount() > 0);
        // The first item the hot list shows must belong to the card's channel 11.
        assertEquals("11", ((NewsItemBean) hot.adapter.getItem(0)).getChannelId());
    }

    @Test
    public void theMoreCommentsDialogShowsItsCommentsAgainWhenThePageIsRecreated() throws Exception {
        ActivityController<NewsDetailActivity> page = openByRoute("n2");
        LRecyclerView comments = page.get().findViewById(R.id.recyclerview_comment);
        CommentListAdapter adapter = (CommentListAdapter) ((LRecyclerViewAdapter) comments.getAdapter()).getInnerAdapter();
        await(() -> !adapter.getData().isEmpty());
        // shown as the footer under the comments shows the ones held back as repeats
        new MoreCommentsDialog(adapter.getData()).showDialog(page.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys and rebuilds the activity; the dialog is then looked up by its tag
        // in the new fragment manager and must show its rows again.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MoreCommentsDialog shown = (MoreCommentsDialog) page.get().getSupportFragmentManager().findFragmentByTag("MoreCommentsDialog");
        // The dialog's root view holds one row per comment in its first child; the single row
        // joins name and text with a full-width colon.
        ViewGroup rows = (ViewGroup) ((ViewGroup) shown.requireView()).getChildAt(0);
        assertEquals(1, rows.getChildCount());
        assertEquals("阿华：周末带孩子去走走。", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    /** Reads 2000 px down the article, laid out as tall as a long one. */
    private static void readDown(NewsDetailActivity detail) {
        // A 5000 px minimum height lets the scroll view move 2000 px; the idle applies the new
        // layout before scrolling.
        detail.findViewById(R.id.content_view).setMinimumHeight(5000);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.scrollView).scrollTo(0, 2000);
    }

    @Test
    public void aSecondDetailPageReportsHowDeepItIsReadLikeTheFirst() throws Exception {
        // The interceptor runs on OkHttp's threads while await reads the list on the test thread,
        // so a list that tolerates concurrent reads and writes is used.
        List<String> sent = new CopyOnWriteArrayList<>();
        // Each statistic/events request body is copied to a Buffer and recorded, then the request
        // proceeds unchanged.
        RetrofitManager.getInstance().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("statistic/events")) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                sent.add(body.readUtf8());
            }
            return chain.proceed(chain.request());
        });
        // Turns on scroll tracking for this test only; finally removes the flag even when the wait
        // fails.
        LocalConfig.getInstance().getConfigJson().addProperty("scrollTrackEnabled", true);
        try {
            // statistics start once the user agrees
            ((CoreApplication) RuntimeEnvironment.getApplication()).agreeSensitiveCheckSDK();
            // Both pages are opened by route and read down the same 2000 px, so each should send
            // one scroll report.
            readDown(openByRoute("n2").get());
            readDown(openByRoute("n1").get());
            // Both pages are read down before release is called; the wait then expects both
            // reports among the recorded bodies.
            AppStatisticUtils.getInstance().release();
            // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
            // matches: "a E b E" gives 3 pieces, hence 2 reports, exactly one per page.
            await(() -> String.join("", sent).split("\"event\":\"detail_scroll\"", -1).length - 1 == 2);
        } finally {
            LocalConfig.getInstance().getConfigJson().remove("scrollTrackEnabled");
        }
    }
}
