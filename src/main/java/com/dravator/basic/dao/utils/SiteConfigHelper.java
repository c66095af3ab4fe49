/*
 * Answers site- and build-dependent questions for the app through static checks, and loads the
 * remote site configuration. Most isVariantNN methods compare one fixed literal with another, so
 * their answer never changes while the app runs; some OR other variants together, and isVariant52
 * and isVariant76 read AppSettings instead. The feature switches either forward to
 * AppFeatureConfig, read on every call, or return a fixed false. fetchSiteInfo builds the request
 * Observable that downloads, stores and parses the site JSON through IntegralManager, falling back
 * to the stored copy, and loadSiteInfo subscribes it off the main thread and hands the result to a
 * Kotlin callback on the main thread. The class keeps no fields, so nothing is shared between
 * calls except what IntegralManager and AppSettings store.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.manager.IntegralManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import api.SiteApi;

import retrofit2.Response;
import retrofit2.Retrofit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Every member is static and there are no fields, so callers use the class without an instance.
 */
public class SiteConfigHelper {

    /**
     * The first argument is the same literal in every literal check in this class; a check is true
     * only when its other literal matches it exactly, case included. Here the two strings differ,
     * so this returns false.
     */
    public static boolean isVariant01() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "d11a50e441bffb4f1d006398fc698101");
    }

    /**
     * Same shape as isVariant01 with a different literal, so false; unlike 01, 03 and 04, this one
     * is not part of isVariant74.
     */
    public static boolean isVariant02() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "cb077e3b3d4c54855f84c74cd8d62a21");
    }

    /**
     * One of the thirteen operands ORed by isVariant74; false with the current literals, like
     * every other operand there.
     */
    public static boolean isVariant03() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "7019e27786bff95bdfba6631e0b93f46");
    }

    /**
     * First operand of isVariant74; since || stops at the first true, the order there only decides
     * how many comparisons run, not the result.
     */
    public static boolean isVariant04() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "3326fc3a4bc62c959b864e1910587572");
    }

    /**
     * Stands alone: no other check in this class calls it.
     */
    public static boolean isVariant05() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "8a7739243ed61f52b46da305a037f172");
    }

    /** The hot list's page size, head picture and site (AppFeatureConfig's switches). */
    public static boolean isLargePageSize() {
        // Forwards to AppFeatureConfig on every call with no caching here, so a change there is
        // seen at the next call.
        return AppFeatureConfig.isLargePageSize();
    }

    public static boolean isLoadHeadImage() {
        return AppFeatureConfig.isLoadHeadImage();
    }

    /**
     * fetchSiteInfo uses its fixed URL whatever this returns, so this switch does not steer the
     * site info request.
     */
    public static boolean isTestEnvironment() {
        return AppFeatureConfig.isTestEnvironment();
    }

    /** Whether reading aloud goes on through the detail's list (AppFeatureConfig's switches). */
    public static boolean isListVoiceSite() {
        // The names differ on the two sides: this forwards isListVoiceEnabled unchanged.
        return AppFeatureConfig.isListVoiceEnabled();
    }

    /**
     * Read independently of isListVoiceSite; nothing here makes one depend on the other.
     */
    public static boolean isListVoiceSiteExtra() {
        return AppFeatureConfig.isListVoiceExtraEnabled();
    }

    public static boolean isStaticVoiceIcon() {
        return AppFeatureConfig.isStaticVoiceIcon();
    }

    /** The card switches of the local configuration (AppFeatureConfig). */
    public static boolean isWideTopNewsStyle() {
        return AppFeatureConfig.isWideTopNewsStyle();
    }

    public static boolean isTopicHeaderBgStyle() {
        return AppFeatureConfig.isTopicHeaderBgStyle();
    }

    public static boolean isSourceHidden() {
        return AppFeatureConfig.isSourceHidden();
    }

    /**
     * Date and time are separate switches, so a caller can show either, both or neither.
     */
    public static boolean showPublishDate() {
        return AppFeatureConfig.isPublishDateShown();
    }

    public static boolean showPublishTime() {
        return AppFeatureConfig.isPublishTimeShown();
    }

    /** Whether the news lists ask for the site info on refresh (AppFeatureConfig's switch). */
    public static boolean isRequestSiteInfoEnabled() {
        // Only answers whether to ask; loadSiteInfo does not check this switch itself, so callers
        // must gate the request.
        return AppFeatureConfig.isRequestSiteInfoEnabled();
    }

    /**
     * Subscribes fetchSiteInfo with the shared Retrofit from RetrofitManager; the request and the
     * parse run on the io scheduler and the callback on the Android main thread. The callback
     * fires once, from onNext with a downloaded or stored result, or from onError with the stored
     * copy.
     */
    public static void loadSiteInfo(Context context, Function1<RequestSiteInfoResult, Unit> callback) {
        fetchSiteInfo(context, RetrofitManager.getInstance().getRetrofit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RequestSiteInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RequestSiteInfoResult requestSiteInfoResult) {
                        // Runs on the main thread because of observeOn, so the callback can work
                        // with views directly.
                        callback.invoke(requestSiteInfoResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the resume inside fetchSiteInfo itself fails, for example
                        // when the stored copy is null and Observable.just rejects it; the
                        // callback then gets getSiteInfo() again, which may be that same null.
                        IntegralManager integralManager = new IntegralManager(context);
                        callback.invoke(integralManager.getSiteInfo());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Literal check, false here.
     */
    public static boolean isVariant06() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "66fee12278b072c6a87341343793743b");
    }

    /**
     * Picks a route path from the content type and one AppSettings switch per type: type 1 with
     * getVodDetailCommentType() == 1 gives the comment page, type 2 with getRadioVodDetailType()
     * == 1 gives the radio page. Any other pair, such as type 1 with switch 0, type 3 or a
     * negative value, falls through to the plain detail route.
     */
    public static String getVodDetailRoute(int contentType) {
        if (contentType == 1) {
            // Only read for type 1; for type 2 this setting is never consulted.
            if (AppSettings.getVodDetailCommentType() == 1) {
                return "/rft/RftVodDetailHaveCommentActivity";
            }
        } else if (contentType == 2) {
            // Only read for type 2, so the radio setting has no effect on type 1.
            if (AppSettings.getRadioVodDetailType() == 1) {
                return "/rft/RftRadioVodDetailActivity";
            }
        }
        // Shared default for every case not matched above.
        return "/rft/RftVodDetailActivity";
    }

    public static boolean isVariant07() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "9c3970cbd853bb46d38ef8e622b508ec");
    }

    public static boolean isVariant08() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "13799ec6090baec2d952971599a77f94");
    }

    /**
     * isHzFloatSite forwards this, so that home switch shares its false result.
     */
    public static boolean isVariant09() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "5c0978a1d1f09c7c3f4b49ec23457b2a");
    }

    public static boolean isVariant10() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "f5c29c60d08d2246bc1646e3ef9e6860");
    }

    /**
     * True if either isVariant13 or isVariant12 matches; isVariant13 is checked first. Both
     * compare differing literals, so this is false.
     */
    public static boolean isVariant11() {
        return isVariant13() || isVariant12();
    }

    public static boolean isVariant12() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "9e703dd05a708d3c77150a650f6e0e44");
    }

    public static boolean isVariant13() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "3b963cdebe404278ec8e157d5075629d");
    }

    public static boolean isVariant14() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "a4523b648d5ae4ec66fd62472943b1a3");
    }

    public static boolean isVariant15() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "ccef6488e8b881cdafb1d49c4af4fa55");
    }

    /**
     * ORs 19 and 18; it is itself an operand of isVariant17 and isVariant74, so a change to the
     * literal of 18 or 19 moves all three.
     */
    public static boolean isVariant16() {
        return isVariant19() || isVariant18();
    }

    /**
     * Through isVariant16 this covers 19, 18 and 34, so false unless one of those three literals
     * matches.
     */
    public static boolean isVariant17() {
        return isVariant16() || isVariant34();
    }

    /**
     * Feeds isVariant16 and through it isVariant17 and isVariant74.
     */
    public static boolean isVariant18() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "8512408cff50417498970739537d1a32");
    }

    /**
     * Checked before isVariant18 in isVariant16.
     */
    public static boolean isVariant19() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "a685a846293995a9a6f89077fc0ddad1");
    }

    public static boolean isVariant20() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "b0e9b1706cd37e7584dab9ea562d5dd6");
    }

    public static boolean isVariant21() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "22a7d27f3d0d76c4044ac96755912f4e");
    }

    public static boolean isVariant22() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "36e4dbbcc6173b060405c65681424dc2");
    }

    public static boolean isVariant23() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "42f7d9d297e3f6af3a1b61bf7eec105c");
    }

    public static boolean isVariant24() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "df141da3195ac71e06a5fb753fea2e98");
    }

    public static boolean isVariant25() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "3fd346af19d1d2153eb0e368ebc41dbb");
    }

    public static boolean isVariant26() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "c5e9b3a9d229544a722d29e304e3bab7");
    }

    /**
     * Compares against the same literal as isVariant46, so the two always give the same answer;
     * change one and the other no longer follows.
     */
    public static boolean isVariant27() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "b24dddf30e1509708ced47750259336e");
    }

    public static boolean isVariant28() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "5fb24998fda45679097c4d2726f06727");
    }

    // Caches the downloaded site config; on failure falls back to the cached copy.
    public static Observable<RequestSiteInfoResult> fetchSiteInfo(final Context context, Retrofit factory) {
        return factory
                .create(SiteApi.class)
                .getSiteConfig("https://news-site.example/json/config/site.sitejson")
                .map(new Function<Response<ResponseBody>, RequestSiteInfoResult>() {
                    @Override
                    public RequestSiteInfoResult apply(Response<ResponseBody> response) throws Exception {
                        // This empty object is replaced on both branches, so it is never returned
                        // as it is.
                        RequestSiteInfoResult info = new RequestSiteInfoResult();
                        // Both checks must pass. Otherwise nothing is saved and the stored
                        // RequestSiteInfoResult is returned without throwing, so the Throwable
                        // handler below never sees this case.
                        if (response.isSuccessful() && response.body() != null) {
                            // string() reads the whole body at once and closes it, so the body
                            // cannot be read a second time.
                            String responseData = response.body().string();
                            IntegralManager integralManager = new IntegralManager(context);
                            // The raw text is stored before parsing, so malformed JSON is still
                            // saved as text even though fromJson then throws and the resume below
                            // supplies the stored copy.
                            integralManager.saveSiteInfoJson(responseData);
                            // Gson returns null for an empty body; RxJava 2 does not allow map to
                            // return null, so that case also ends in the resume below, after
                            // saveSiteInfo has already been called with null.
                            info = new Gson().fromJson(responseData, RequestSiteInfoResult.class);
                            integralManager.saveSiteInfo(info);
                        } else {
                            info = new IntegralManager(context).getSiteInfo();
                        }
                        return info;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends RequestSiteInfoResult>>() {
                    @Override
                    public Observable<? extends RequestSiteInfoResult> apply(Throwable throwable) throws Exception {
                        // Covers network errors, an exception from string(), a JSON syntax error
                        // and a null map result alike, returning whatever
                        // IntegralManager.getSiteInfo() gives.
                        IntegralManager integralManager = new IntegralManager(context);
                        RequestSiteInfoResult info = integralManager.getSiteInfo();
                        // Observable.just rejects null, so if nothing is stored the error passes
                        // on to the subscriber's onError.
                        return Observable.just(info);
                    }
                });
    }

    /**
     * ORs isVariant31 and isVariant33, both false here, so false.
     */
    public static boolean isVariant29() {
        return isVariant31() || isVariant33();
    }

    public static boolean isVariant30() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "936a71dff07b2b2b90aba41db02971d8");
    }

    public static boolean isVariant31() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "6ea2ff495ef741f13c3bdca3b6597473");
    }

    public static boolean isVariant32() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "bf0912d4fd8155a4ee2715f7fe1a5328");
    }

    public static boolean isVariant33() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "050957fdcdff244c415656f8924b923f");
    }

    /**
     * Operand of isVariant17, isVariant36 and isVariant38; a change to its literal moves all
     * three.
     */
    public static boolean isVariant34() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "b4933fbb82f70f1828688d7f8369993b");
    }

    public static boolean isVariant35() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "0eafd9001a37654420cbd67ab92a5fea");
    }

    /**
     * True if isVariant34 or isVariant66 matches; neither literal does, so false.
     */
    public static boolean isVariant36() {
        return isVariant34() || isVariant66();
    }

    public static boolean isVariant37() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "f2dbd617229a2c6fd264a5c57ec836f9");
    }

    /**
     * True if isVariant34 or either literal of isVariant51 matches; none does, so false.
     */
    public static boolean isVariant38() {
        return isVariant34() || isVariant51();
    }

    public static boolean isVariant39() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "a1b3cf3995ce6bd2fed6789faa000512");
    }

    public static boolean isVariant40() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "ea3af047a016883c0d66f10476cf8a06");
    }

    // app.news.first.FirstNewsFragment's home channel switches. The floating news of the Hangzhou
    // style goes to the home screen as NewsFragment does it on variant 09; the others belong to
    // other sites' builds, not to this build's site.
    public static boolean isHzFloatSite() {
        // isVariant09 compares two different literals, so this is false as written.
        return isVariant09();
    }

    public static boolean isTwoLevelRefreshSite() {
        // Each home channel switch from here down to isFloatNewsDisabled returns a fixed false,
        // whatever the variant, so callers always get false from them.
        return false;
    }

    public static boolean isTodayHighlightsSite() {
        return false;
    }

    public static boolean isJyBannerSite() {
        return false;
    }

    public static boolean isWhiteCarouselSite() {
        return false;
    }

    public static boolean isThemeHeaderSite() {
        return false;
    }

    public static boolean isLeaderSpecialSite() {
        return false;
    }

    public static boolean isServiceOnTopSite() {
        return false;
    }

    public static boolean isGridLayout() {
        return false;
    }

    public static boolean isHideProgramGuides() {
        return false;
    }

    public static boolean isChoiceListShared() {
        return false;
    }

    /** Service grids of five columns instead of four. */
    public static boolean useFiveServiceColumns() {
        return false;
    }

    public static boolean isChannelCodeSite() {
        return false;
    }

    public static boolean isFloatNewsHidden() {
        return false;
    }

    public static boolean isFloatNewsDisabled() {
        return false;
    }

    /**
     * Literal check, false here.
     */
    public static boolean isVariant41() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "43f8a9ce3f258ebe2af7bf6c1f304fc1");
    }

    public static boolean isVariant42() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "19e925ed6b36cd3b2bb5dfa3af3571c2");
    }

    public static boolean isVariant43() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "229160a107ba4397e7186855725df758");
    }

    public static boolean isVariant44() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "faf666e31474b3cd98b02f69259be555");
    }

    public static boolean isVariant45() {
        // True if either of two literals matches the constant; neither does, so false.
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "029c8ca3f9dcb80cc3dbd0a3358f81db")
                || TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "47d7330955b81173ef1cd4125d69b665");
    }

    /**
     * Mirrors isVariant27 exactly, same literal, same answer.
     */
    public static boolean isVariant46() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "b24dddf30e1509708ced47750259336e");
    }

    public static boolean isVariant47() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "4c066da1a6a38dcb1dc8faefffddda6d");
    }

    public static boolean isVariant48() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "3f5b5b1c1e772a8a48717d95c194226f");
    }

    public static boolean isVariant49() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "0886c02faeda80a61ca323147c0582ea");
    }

    /**
     * Two-literal check like isVariant45; false here.
     */
    public static boolean isVariant50() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "c55693f6e045e33145c92906e1378be2") ||
                TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "56a32ce0b5fe1d0de1b5b6ce01c47667");
    }

    /**
     * Its second literal is also isVariant73's, so whenever isVariant73 is true this is true as
     * well; isVariant38 ORs this in.
     */
    public static boolean isVariant51() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "57140971316c2dbf979fc9c776b7e5d6") ||
                TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "7618de414fb8f8b8825337fdfc3e53a0");
    }

    /**
     * Unlike the literal checks, this reads AppSettings at call time, so its answer can change
     * while the app runs.
     */
    public static boolean isVariant52() {
        return AppSettings.isAppInHainan();
    }

    public static boolean isVariant53() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "22deb570bcdb45bce1ae2b6be0386aa5");
    }

    /**
     * Two-literal check; false here.
     */
    public static boolean isVariant54() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "fc01a19af187e7b202ce4efe70be804c") ||
                TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "2b7f22b98880b0679ec4d5389d826143");
    }

    public static boolean isVariant55() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "af673892c0cac8391f4fa9f1b2a39f5a");
    }

    public static boolean isVariant56() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "46258747988d128104e8007a75f45ccc") ||
                TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "b1ae23699848c5088a97bc11dd3426e3");
    }

    /**
     * Fixed false with no comparison at all.
     */
    public static boolean isVariant57() {
        return false;
    }

    public static boolean isVariant58() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "9ec189c90d373e9965c8efa0be2fee4e");
    }

    public static boolean isVariant59() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "bc862147aba7fe5516a9a2b29ac082be");
    }

    public static boolean isVariant60() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "c67d680312e1cfe151f45446fcc2c4f7");
    }

    public static boolean isVariant61() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "8290ffb1fa29de44327bc7b71ab086dd");
    }

    public static boolean isVariant62() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "8926b3a5ccbef922c13be0d60af0c2a1");
    }

    public static boolean isVariant63() {
        // The second comparison pits the constant against itself, so this is always true whatever
        // the first literal holds.
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "4ed17ebc852973d82fe85f5a0ce78f4d")
                || TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "d24c0da35e8b35e8dca02916a61b3dcc");
    }

    public static boolean isVariant64() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "3cb73448a6ac4cbd730db267c696c314");
    }

    public static boolean isVariant65() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "b8ae1d100d8d88442bf7fb823d4f7858");
    }

    public static boolean isVariant66() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "b3f7d718225567b784cb2b93e72c6954");
    }

    public static boolean isVariant67() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "667cce0c4e14590721bf97272bd6eb50");
    }

    public static boolean isVariant68() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "a4fa1f9df0ac716188e255c3d11aad64");
    }

    public static boolean isVariant69() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "1bfcd352d9be3e2a3b16451328b2a4fc");
    }

    /**
     * Two-literal check and an operand of isVariant74; false here.
     */
    public static boolean isVariant70() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "e1f79ef9aaa12f7c8755088a6c34dd52") ||
                TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "3f72496ea3c9e74b08f2f593e590b025");
    }

    public static boolean isVariant71() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "df213a2fa47869661a8b74cfef8669b8");
    }

    public static boolean isVariant72() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "174a69b480468152c1d19b4c8cc61a98");
    }

    public static boolean isVariant73() {
        // Subset of isVariant51: its only literal is isVariant51's second one.
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "7618de414fb8f8b8825337fdfc3e53a0");
    }

    /**
     * ORs thirteen checks and stops at the first true; isVariant16 brings in 19 and 18 as well.
     * Every operand is false with the current literals, so this is false.
     */
    public static boolean isVariant74() {
        return isVariant04() ||
                isVariant16() ||
                isVariant75() ||
                isVariant70() ||
                isVariant15() ||
                isVariant14() ||
                isVariant39() ||
                isVariant03() ||
                isVariant69() ||
                isVariant49() ||
                isVariant01() ||
                isVariant78() ||
                isVariant47();
    }

    public static boolean isVariant75() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "0dc136bc050b07eea216830de0bf8582");
    }

    /**
     * Reads AppSettings at call time rather than comparing literals.
     */
    public static boolean isVariant76() {
        return AppSettings.isAppSiteTypeFetched();
    }

    /**
     * Two-literal check; false here.
     */
    public static boolean isVariant77() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "265c3bd31406aaff5aea72d0486928f7") ||
                TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "16326ab595e42e799b7c590c3ce297ed");
    }

    public static boolean isVariant78() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "46078b50a73a9823292b3a37ebfb4909");
    }

    public static boolean isVariant79() {
        return TextUtils.equals("d24c0da35e8b35e8dca02916a61b3dcc", "b570e9f6080e192673d131fe46a0c70b");
    }

    // The bottom navigation's switches, named by their callers (main.holder.FootNavItem). They
    // belong to other sites' builds: this build's site (the constant above) uses none of them.
    public static boolean useAlternateFootNav() {
        // Fixed false, like the four footer switches after it.
        return false;
    }

    public static boolean useTextOnlyFootNav() {
        return false;
    }

    public static boolean useSmallFootText() {
        return false;
    }

    public static boolean renamesMiniAppTab() {
        return false;
    }

    public static boolean renamesStoreTab() {
        return false;
    }

    /** Audio that keeps playing in the background (state.AppStateUtils), another site's too. */
    public static boolean isBackgroundAudioEnabled() {
        // Fixed false; no variant is consulted.
        return false;
    }

    /** channel.ChannelFragmentFactory's radio page switch, another site's too. */
    public static boolean isAywRadioSite() {
        return false;
    }

    /** app.channel.WeatherWidgetHelper's weather bar styles, other sites' too. */
    public static boolean isCompactWeatherSite() {
        // The three weather bar switches all return false, so none of them is preferred over
        // another.
        return false;
    }

    public static boolean isAirQualityBarSite() {
        return false;
    }

    public static boolean isAirQualityBarAltSite() {
        return false;
    }

    /** com.dravator.basic.rft.activity.RftLiveDetailActivity's page without its tab strip, another site's. */
    public static boolean isTabsHidden() {
        // Fixed false, so the tab strip question never varies by site here.
        return false;
    }

    /** The live page without its programmes' tab, another site's. */
    public static boolean isVodListHidden() {
        return false;
    }

    /** Radio playing on under a notification, another site's. */
    public static boolean isAudioNotifyEnabled() {
        return false;
    }

    /** The live page's white title bar with black icons, another site's. */
    public static boolean isBlackTitleBar() {
        // Fixed false like every switch from isTabsHidden on.
        return false;
    }
}
