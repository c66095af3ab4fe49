/*
 * Hosts a web page inside a fragment and answers the page's native requests: login, user id, QR
 * scans, sharing, sign-in and task jumps, payment and slide-check results. Creation arguments set
 * the URL, whether login matters, and whether loading waits for the lazy-load hook or starts as
 * soon as the view exists. A white loading overlay covers the page when the URL asks for it,
 * either plainly or URL-encoded, and is removed when loading ends. EventBus registration runs from
 * view creation until destroy, so a login elsewhere can reload the page. Back presses walk the web
 * history and close the activity once a blank page is reached.
 */
package web;

import app.channel.FontSizeHelper;
import app.channel.NewsJumpHelper;
import app.channel.PaymentNavigator;
import app.channel.QrScanHelper;
import app.channel.ShareManager;
import app.channel.WebResourceInterceptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.js.WebJsBridge;
import com.dravator.basic.core.js.XhJsCallback2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.SlidingVerifyEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.client.ClientUtils;
import com.dravator.client.auto.AutoLoginParams;
import com.dravator.client.auto.SignInAddIntegral;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.callback.O2OAsyncUIDCallback;
import com.dravator.client.callback.O2OPostImageCallback;
import com.dravator.client.ui.fragment.AbsClientFragment;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.net.URLDecoder;

import user.UserManager;

import kotlin.Unit;

import net.dravator.jssdk.JsDefaultCallback;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import router.PageRouter;

import navigation.NavigationHelper;

import kotlin.jvm.functions.Function0;

public class ClientWebFragment extends AbsClientFragment {

    /**
     * When true and the user is logged in, the lazy load goes through the redirect handler instead
     * of a plain load, and login events reload the page.
     */
    public boolean judgeEnabled = true;
    /**
     * When false, the page loads in onViewCreated and the lazy-load override ignores later calls.
     */
    public boolean lazyLoad = true;
    public String url;
    /**
     * Kept from the last share so a later poster image can reuse its data.
     */
    public ShareInfo shareInfo;
    /**
     * Non-null only while the overlay is attached; this is what stops it being added twice.
     */
    public FrameLayout loadingView;

    /**
     * 懒加载时，字体尺寸需要后设置
     */
    public boolean fontSizePending = true;

    public static ClientWebFragment createWithJudge(String url, boolean enableLoginJudge) {
        // Lazy loading is always on here.
        return createWithLazyLoad(url, enableLoginJudge, true);
    }

    public static ClientWebFragment createWithLazyLoad(String url,
                                                       boolean enableLoginJudge, boolean lazyLoad) {
        ClientWebFragment fragment = new ClientWebFragment();
        Bundle args = new Bundle();
        args.putString("KEY_URL", url);
        args.putBoolean("KEY_JUDGE", enableLoginJudge);
        args.putBoolean("KEY_LAZY_LOAD", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the field defaults stay: judge on, lazy on, URL null, which means no
        // overlay.
        if (getArguments() != null) {
            judgeEnabled = getArguments().getBoolean("KEY_JUDGE");
            lazyLoad = getArguments().getBoolean("KEY_LAZY_LOAD");
            url = getArguments().getString("KEY_URL");
        }
        // onCreateView runs again each time the view is rebuilt for the same instance, and
        // registering twice would throw, so this is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must follow super so the root view exists; otherwise showLoadingView returns without
        // doing anything.
        showLoadingIfNeeded();

        WebJsBridge bridge = new WebJsBridge(this, context, null);
        webView.addJavascriptInterface(bridge, "jsInterface");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Called on the class rather than on this webView.
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(false);
        if (!lazyLoad) {
            // Calls the parent hook directly, because this class's override returns at once when
            // lazy loading is off.
            super.onLazyLoadResume();
        }
    }

    public final void showLoadingIfNeeded() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The raw URL is checked first; failing that, the decoded form, so "loadingAnimation%3D1"
        // inside a nested URL decodes to "loadingAnimation=1" and still counts.
        boolean contains = url.contains("loadingAnimation=1");
        if (!contains) {
            var decode = "";
            try {
                // If decoding fails, decode stays empty and the overlay is not shown.
                decode = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(decode) && decode.contains("loadingAnimation=1")) {
                contains = true;
            }
        }
        if (contains) {
            showLoadingView();
        }
    }

    public final void showLoadingView() {
        if (loadingView != null || rootView == null){
            return;
        }
        loadingView = new FrameLayout(context);
        loadingView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        ImageView imageView = new ImageView(context);
        Glide.with(context)
                .asGif()
                .load(R.drawable.ic_empty)
                .into(imageView);

        // The animation is 220 dp wide and centered; the white frame is added after the existing
        // children and fills the root so it hides the page underneath.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) DeviceUtils.dpToPx(context, 220), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadingView.addView(imageView, params);
        rootView.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final void hideLoadingViewDelayed() {
        if (loadingView != null) {
            // Runs 2000 ms after the page finishes; if loadingFinished already removed the overlay
            // by then, the posted call finds it null and does nothing.
            loadingView.postDelayed(this::hideLoadingView, 2000);
        }
    }

    private void hideLoadingView() {
        if (rootView != null && loadingView != null) {
            rootView.removeView(loadingView);
            loadingView = null;
        }
    }

    @Override
    public void loadingFinished() {
        super.loadingFinished();
        // Unlike onPageFinished, this path removes the overlay at once.
        hideLoadingView();
    }

    @Override
    public void onLazyLoadResume() {
        if (!lazyLoad) {
            return;
        }
        // A logged-in user with the check on gets getUrl() passed through loadRedirectUrl;
        // everyone else gets the parent's default load.
        if (judgeEnabled && UserManager.getInstance().isLogin()) {
            loadRedirectUrl(getUrl());
        } else {
            super.onLazyLoadResume();
        }

        // Font size is applied here because with lazy loading the webView's content only starts
        // now.
        initFontSize();
    }

    @Override
    public boolean isUseInstanceMode() {
        // Sets the parent's empty-page URL as a side effect, yet still reports instance mode as
        // off.
        instanceEmptyUrl = "https://.market.platform.example/statics/cloud-application-o2o-user-h5/pages/blank/blank";
        return false;
    }

    @Override
    public String getThemeColor() {
        return BaseApplication.instance().getString(R.string.o2o_theme_color);
    }

    @Override
    public void doLogin(AutoLoginParams loginParams) {
        if (!UserManager.getInstance().isLogin()) {
            // When not logged in, the redirect loads only after the login flow calls back;
            // returning null is enough for the Kotlin Unit result.
            NewsJumpHelper.loginThen(context, new Function0<>() {
                @Override
                public Unit invoke() {
                    loadRedirectUrl(loginParams.getRyredirect());
                    return null;
                }
            });
        } else {
            loadRedirectUrl(loginParams.getRyredirect());
        }
    }

    @Override
    public void getUserId(O2OAsyncUIDCallback callback) {
        callback.setUserId(UserManager.getInstance().getUserId());
    }

    @Override
    public void openNewPage(String url) {
        if (!PageRouter.INSTANCE.handle(context, url)) {
            NewsJumpHelper.openUrl(context, url);
        }
    }

    @Override
    public void scanQRCode() {
        // The result comes back through onScanResult.
        QrScanHelper.INSTANCE.scan(this, this::onScanResult);
    }

    @Override
    public void skipSignInTask(String params) {
        if (!TextUtils.isEmpty(params)) {
            // Expects {"parameters":{"id":...}}; text that is not a JSON object makes Gson throw.
            // For example, id "123" opens that news item, id "" opens the news tool, and a missing
            // parameters or id key falls through to the main page.
            JsonObject jsonObject = JsonParser.parseString(params).getAsJsonObject();
            if (jsonObject.has("parameters")) {
                JsonObject parameters = jsonObject.getAsJsonObject("parameters");
                if (parameters.has("id")) {
                    String id = parameters.get("id").getAsString();
                    if (TextUtils.isEmpty(id)) {
                        NewsJumpHelper.openTool(context, AppTheme.ToolType.news);
                    } else {
                        NewsJumpHelper.openNews(context, id);
                    }
                    return;
                }
            }
        }
        // Reached for empty params or when parameters or id is absent.
        openMainPage();
    }

    public final void openMainPage() {
        Bundle bundle = new Bundle();
        // Tab position 0 opens the first tab of the main screen.
        bundle.putInt("first_navigation_position", 0);
        ARouter.getInstance().build("/main/main").with(bundle).navigation();
    }

    @Override
    public void skipFinishTask(String params) {
        boolean skip = false;
        if (!TextUtils.isEmpty(params)) {
            JsonObject jsonObject = JsonParser.parseString(params).getAsJsonObject();
            if (jsonObject.has("parameters")) {
                JsonObject parameters = jsonObject.getAsJsonObject("parameters");
                if (parameters.has("finishType")) {
                    if (parameters.has("finishId")) {
                        // Stored before any branch so the task id is set even when the jump below
                        // falls back; onResume clears it again.
                        SignInAddIntegral.activityId = parameters.get("finishId").getAsString();
                    }

                    int finishType = parameters.get("finishType").getAsInt();
                    // Type 1 needs a non-empty finishChannelCode and type 2 a non-empty
                    // finishLabel, e.g. {"finishType":2,"finishLabel":"x"} opens the label news
                    // list; any other type, or an empty value, leaves skip false.
                    if (finishType == 1) {
                        if (parameters.has("finishChannelCode")) {
                            String code = parameters.get("finishChannelCode").getAsString();
                            if (!TextUtils.isEmpty(code)) {
                                NewsJumpHelper.openChannel(context, null, null, code);
                                skip = true;
                            }
                        }
                    } else if (finishType == 2) {
                        if (parameters.has("finishLabel")) {
                            String finishLabel = parameters.get("finishLabel").getAsString();
                            if (!TextUtils.isEmpty(finishLabel)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_NEWS_LABEL", finishLabel);
                                NewsJumpHelper.navigate("/main/LabelNewsActivity", bundle);
                                skip = true;
                            }
                        }
                    }
                }
            }
        }
        if (!skip) {
            // Fallback for every case that did not jump above.
            NewsJumpHelper.openTool(context, AppTheme.ToolType.news);
        }
    }

    @Override
    public void skipDuiBa(String params) {
        NavigationHelper.openDuiba(context, params);
    }

    /**
     * Returns Unit-typed null so it can serve as a Kotlin callback; the scanned text is dropped if
     * the page bridge is not set.
     */
    public final Unit onScanResult(String text) {
        if (o2OJsInterface != null) {
            o2OJsInterface.callGetScanResultJs(text);
        }
        return null;
    }

    @Override
    public void jsCallNative(String jsName, String params) {
        // The parent handles the call first; the names below add handling on top.
        super.jsCallNative(jsName, params);
        JSONObject param;
        try {
            param = new JSONObject(params);
            // optJSONObject gives null when "parameters" is missing, and that null is passed on to
            // the handlers; only slidingVerify substitutes an empty id.
            JSONObject parameters = param.optJSONObject("parameters");
            // Built from the whole request, not just parameters; payOrderByWallet never uses it.
            JsDefaultCallback markCallback = new JsDefaultCallback(param);
            switch (jsName) {
                case "getUserInfo":
                    XhJsCallback2.instance.handleGetUserInfo(this, webView, parameters, markCallback);
                    break;
                case "cloudGetToken":
                    XhJsCallback2.instance.handleCloudGetToken(webView, parameters, markCallback);
                    break;
                case "payOrderByWallet":
                    PaymentNavigator.instance.openCodeScreen(context, parameters);
                    break;
                case "slidingVerify":
                    // the slide check passed: its id goes to the screen that asked (SlidingVerifyActivity)
                    EventBus.getDefault().post(new SlidingVerifyEvent(parameters == null ? "" : parameters.optString("id")));
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON in params surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void share(ShareData data, O2OPostImageCallback callback) {
        // Client O2O URLs get the simple share with the page's image callback; other URLs get the
        // share sheet with shareListener attached.
        if (ClientUtils.isClientO2OUrl(getUrl())) {
            shareInfo = ShareInfo.getShareInfo(data, callback);
            // Casts context, so the host context has to be an Activity.
            ShareManager.getInstance().showSimpleShare((Activity) context, shareInfo);
        } else {
            shareInfo = ShareInfo.getShareInfo(data);
            ShareManager.getInstance().setShareListener(shareListener);
            ShareManager.getInstance().showShareSheetWithMode((Activity) context, shareInfo, false);
        }
    }

    @Override
    public void sharePostImage(Bitmap bitmap) {
        if (shareInfo == null) {
            shareInfo = new ShareInfo();
            // Without an earlier share, a bare ShareInfo of type 1004 carries the bitmap alone.
            shareInfo.setType(1004);
        }
        shareInfo.setBitmap(bitmap);
        ShareManager.getInstance().showLocalLifePosterSheet(requireActivity(), shareInfo);
    }

    private static void onEvaluated(String value) {
    }

    public final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only the WEIXIN and WEIXIN_CIRCLE targets tell the page; its shareSuccessCallback()
            // result goes to onEvaluated and is ignored.
            if (share_media == SHARE_MEDIA.WEIXIN
                    || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                getWebView().evaluateJavascript("javascript:shareSuccessCallback()", ClientWebFragment::onEvaluated);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    public void initFontSize() {
        // Applies only on the variant-51 site, with the aging flag on, and only once per fragment.
        if (SiteConfigHelper.isVariant51()) {
            if (SpUtils.getBoolean(context, "KEY_AGING_VERSION", false) && fontSizePending) {
                // Cleared before the device check, so a device that fails the check is never
                // retried.
                fontSizePending = false;
                // With no saved value, index 2 is used.
                int fontSizeIndex = SpUtils.getInt(getContext(), "WORD_SIZE", 2);
                if (AppFeatureConfig.isNotHonorDevice()) {
                    FontSizeHelper.applyFontSize(fontSizeIndex, webView, context);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ryLoginSuccess(LoginSuccessEvent event) {
        if (!judgeEnabled) {
            return;
        }
        if (webView != null) {
            // Reload rather than a fresh load, so the page now sees the logged-in state.
            webView.reload();
        }
    }

    public final void loadRedirectUrl(String url) {
        // handleRedirect receives loadUrl as the callback that actually loads the resolved
        // address.
        NavigationHelper.handleRedirect(context, url, this::loadUrl);
    }

    /**
     * Set by a back press; the next page that finishes checks it once and clears it.
     */
    public boolean finishOnBlankPage = false;

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();

            if (isUseInstanceMode) {
                finishOnBlankPage = true;
            }
            // True tells the caller the press was consumed; false lets the activity handle back
            // itself.
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);

        hideLoadingViewDelayed();

        // 返回空页时直接finish
        if (finishOnBlankPage) {
            // Reset before the URL check, so only the page reached by that back press can close
            // the activity.
            finishOnBlankPage = false;
            if (url.contains("/pages/blank/blank")) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptWebViewRequest(WebView view, String url, WebResourceResponse response) {
        // The view argument is not used; the interceptor decides from context, URL and the default
        // response.
        return WebResourceInterceptor.getInstance().intercept(context, response, url);
    }

    @Override
    public String getUserAgent() {
        // Gives "<base agent> MediaConvergenceXinhua currentSiteId/<site id>
        // currentSiteVersion/<app version> xyApp".
        return AppFeatureConfig.getSheQuUserAgent() + " MediaConvergenceXinhua currentSiteId/"
                + AppThemeInstance.getInstance().getSiteId() + " currentSiteVersion/"
                + AppContextHolder.getVersionName(getContext()) + " xyApp";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any finishId left from skipFinishTask whenever this page comes back to the
        // foreground.
        SignInAddIntegral.activityId = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy, not onDestroyView, so login events still arrive while the
        // view is rebuilt; ryLoginSuccess checks webView for null for this reason.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
