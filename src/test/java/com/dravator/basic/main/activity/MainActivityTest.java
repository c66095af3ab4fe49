package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity;
import com.dravator.basic.subscribe.activity.MediaDetailActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.channel.NewsJumpHelper;
import app.fragment.SplashAdFragment;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import user.UserManager;
import standin.StandInServer;

/** The launcher's splash shows the site's advert, then the main screen, after the consent, shows the home column's channels and the first channel's news; the 订阅 column's follows and a media's page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;
    /** The main screen, ended after each test so that its lists leave the event bus. */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The port is not fixed; it is read back through port() when the redirect is built.
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        // the theme singleton keeps the first test application's context: point it at this one
        Field context = AppThemeInstance.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // Reloads the theme from the newly set context before any screen reads it.
        AppThemeInstance.getInstance().initData();
        // ARouter starts activities from the application it was first started with: this test's
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // main stays null in tests that build their own short-lived activities, such as the splash
        // restart test.
        if (main != null) main.pause().stop().destroy();
        // The user is held in a singleton, so a login from one test would otherwise carry over
        // into the next.
        UserManager.getInstance().setUserInfo(null);
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    @Test
    public void launcherShowsTheSiteAdvertThenHomeChannelTabsAndFirstChannelNewsAfterConsentThenTheMediaMeAndRadioColumnsAndARadioProgramme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is taken from the package manager, so the test also checks that the
        // manifest makes SplashActivity the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashActivity);

        // the site's advert (its adJsonPath) with the skip count; the count's end opens the main screen
        awaitText(splash.getWindow().getDecorView(), "跳过 3");
        SplashAdFragment ad = (SplashAdFragment) ((SplashActivity) splash).getSupportFragmentManager().findFragmentById(R.id.fl_ad);
        assertEquals("https://img.example/splash/ad1.png", ad.adBean.getPath());
        // Nothing is started while the advert countdown is still running.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Advances the looper's clock by one second past AD_SECONDS, so the countdown ends without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SplashActivity.AD_SECONDS + 1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The main screen is built from the very intent the splash started.
        main = Robolectric.buildActivity(MainActivity.class, next).setup();

        // The consent dialog is the latest one shown. The assertions expect isDisableSensitiveApi
        // to read false before its positive button is clicked and true after.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertFalse(((BaseApplication) app).isDisableSensitiveApi());
        consent.findViewById(R.id.common_dialog_positive).performClick();
        assertTrue(((BaseApplication) app).isDisableSensitiveApi());

        View screen = main.get().getWindow().getDecorView();
        awaitText(screen, "快讯：明日起部分公交线路调整");
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("广电") && shown.contains("我的"));
        assertTrue(shown.toString(), shown.contains("推荐") && shown.contains("本地") && shown.contains("快讯"));
        assertTrue(shown.toString(), shown.contains("全市冬季供暖全面启动 二十万户居民温暖过冬"));

        // the bottom navigation's 订阅 column: the media news; 我的: its entries
        tap(screen, "订阅");
        awaitText(screen, "未来三天天气预报");
        tap(screen, "我的");
        awaitText(screen, "设置");
        // 广电 (wemediaType 4, the site's radioChannelStyle 2): the radio channels and their programmes
        tap(screen, "广电");
        awaitText(screen, "交通广播");
        awaitText(screen, "城市之声：冬季出行");
        // a programme of theirs opens its page (the site's radioVodDetailType 1: the radio programme's)
        tap(screen, "城市之声：冬季出行");
        // Goes through nextStarted rather than reading the intent directly, because ARouter's
        // interceptors may let the navigation through only after the looper has run.
        Intent started = nextStarted(app);
        assertEquals(RtfRadioVodDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p3", started.getStringExtra("programId"));
    }

    @Test
    public void theMediaColumnsRecommendedCardFollowsAnAccountThatTheFollowedTabListsUntilUnfollowed() throws Exception {
        // A logged-in user is set before the activity is built.
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        user.setToken("token-u1");
        UserManager.getInstance().setUserInfo(user);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Accepts the consent dialog, as in the launcher test, so that the main screen carries on
        // loading.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        View screen = main.get().getWindow().getDecorView();

        // 订阅 (wemediaType 1): the tabs 推荐, with the recommended-follow card, and 关注
        tap(screen, "订阅");
        awaitText(screen, "市气象台");
        // the tap guard keeps an earlier test's last tap, while each test's clock starts again
        Field lastTap = NewsJumpHelper.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        // The text view's direct parent is taken as the account's item, the view that holds its
        // follow button.
        View account = (View) find(screen, "城市交警").getParent();
        account.findViewById(R.id.follow_btn).performClick();
        awaitText(screen, "已关注");
        tap(screen, "关注");
        List<View> tabs = new ArrayList<>();
        // Collects every view with android.R.id.list in pre-order. The followed tab's list is
        // expected to be the second one found.
        views(screen, android.R.id.list, tabs);
        View followed = tabs.get(1);
        awaitText(followed, "城市交警");

        // a tap within half a second of the one before is ignored; a followed account opens its page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(followed, "城市交警");
        assertEquals(MediaDetailActivity.class.getName(), nextStarted(RuntimeEnvironment.getApplication()).getComponent().getClassName());
        // Another second on the clock, so the unfollow tap is not swallowed by the half-second tap
        // guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(screen, "已关注");
        // Polls for up to 200 × 50 ms, about 10 seconds, until the unfollowed account disappears
        // from the followed list.
        for (int i = 0; i < 200 && texts(followed).contains("城市交警"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(texts(followed).contains("城市交警"));
    }

    @Test
    public void theRecommendedCardsAccountOpensItsPageWithItsNews() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        View screen = main.get().getWindow().getDecorView();
        tap(screen, "订阅");
        awaitText(screen, "城市交警");
        tap(screen, "城市交警");
        // The page is built from the intent the tap started, so the test checks the extras the
        // account item passes along.
        MediaDetailActivity page = Robolectric.buildActivity(MediaDetailActivity.class, nextStarted(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals("城市交警", page.titleTv.getText().toString());
        awaitText(page.getWindow().getDecorView(), "雪天行车安全提示");
    }

    @Test
    public void restartThroughTheSplashWithSkipAdvertOpensTheMainScreenAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // With KEY_SKIP_ADVERT set, the splash finishes during setup, starts MainActivity at once
        // and never adds the advert fragment.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("KEY_SKIP_ADVERT", true)).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(((SplashActivity) splash).getSupportFragmentManager().findFragmentById(R.id.fl_ad));
    }

    @Test
    public void aNewlySavedThemeWithoutIconsIsAppliedWhenTheMainScreenEnds() {
        Application app = RuntimeEnvironment.getApplication();
        // the site's theme as fetched and saved: another version, no icons to download
        String theme = "{\"version\":\"2\"}";
        // Saves a pending theme. After the main screen's whole lifecycle, the assertions expect it
        // to be in use, removed from APP_THEME and kept under APP_THEME_LAST.
        SpUtils.putString(app, AppThemeInstance.APP_THEME, theme);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        try {
            assertEquals("2", AppThemeInstance.getInstance().getAppTheme().getVersion());
            assertEquals("", SpUtils.getString(app, AppThemeInstance.APP_THEME));
            assertEquals(theme, SpUtils.getString(app, AppThemeInstance.APP_THEME_LAST));
        } finally {
            // the theme is a singleton: later tests get the app's own again
            SpUtils.putString(app, AppThemeInstance.APP_THEME_LAST, "");
            AppThemeInstance.getInstance().initData();
        }
    }

    /** The next activity started, once ARouter's interceptors let it through. */
    private static Intent nextStarted(Application app) throws InterruptedException {
        // Polls for up to 100 × 50 ms. Any started intent without a component is taken off the
        // record and skipped. After the timeout the result may be null, or an intent that still
        // has no component.
        Intent started = null;
        for (int i = 0; i < 100 && (started == null || started.getComponent() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    private static void awaitText(View screen, String text) throws InterruptedException {
        // Polls for up to 200 × 50 ms, about 10 seconds, and then asserts, using the awaited text
        // as the failure message.
        for (int i = 0; i < 200 && !texts(screen).contains(text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(text, texts(screen).contains(text));
    }

    /** Taps the view showing the text (or the clickable view around it). */
    private static void tap(View view, String text) {
        // Climbs from the matching text view to its nearest clickable ancestor, so that a label
        // inside a list item taps the whole item.
        View shown = find(view, text);
        while (!shown.isClickable()) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text still matches. The
        // search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void views(View view, int id, List<View> found) {
        // Pre-order: a view is added before its descendants.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // String.valueOf turns a null text into "null" rather than throwing.
        if (view instanceof TextView) list.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }
}
