package com.dravator.client.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.core.base.CacheWebViewClient;
import com.dravator.client.auto.AutoLoginParams;
import com.dravator.client.bridge.O2OJsInterface;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.callback.O2OAsyncUIDCallback;
import com.dravator.client.callback.O2OPostImageCallback;

/**
 * A client platform page in an X5 WebView, with the O2O bridge (window.o2o). The page loads lazily,
 * on the first resume, through onLazyLoadResume; the subclass answers the bridge's calls.
 */
public abstract class AbsClientFragment extends Fragment {

    public Context context;
    public FrameLayout rootView;
    public WebView webView;
    public O2OJsInterface o2OJsInterface;
    /** In instance mode, the blank page that going back ends on; the subclass closes there. */
    public String instanceEmptyUrl;
    /** isUseInstanceMode(), read in onCreateView. */
    public boolean isUseInstanceMode;
    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isUseInstanceMode = isUseInstanceMode();
        rootView = new FrameLayout(context);
        webView = new WebView(context);
        rootView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + " " + getUserAgent());
        o2OJsInterface = new O2OJsInterface(this);
        webView.addJavascriptInterface(o2OJsInterface, O2OJsInterface.NAME);
        // the resource cache answers first; the subclass sees its answer in shouldInterceptWebViewRequest
        webView.setWebViewClient(new CacheWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AbsClientFragment.this.onPageFinished(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return shouldInterceptWebViewRequest(view, url, super.shouldInterceptRequest(view, url));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    loadingFinished();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            onLazyLoadResume();
        }
    }

    /** Loads the page; runs on the first resume. */
    public void onLazyLoadResume() {
        loadUrl(getUrl());
    }

    public void loadUrl(String url) {
        loaded = true;
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /** True when the subclass runs the page in instance mode (see instanceEmptyUrl). */
    public boolean isUseInstanceMode() {
        return false;
    }

    /** The page has loaded completely. */
    public void loadingFinished() {
    }

    public void onPageFinished(String url) {
    }

    /** Lets the subclass answer a request itself; by default the WebView's own answer. */
    public WebResourceResponse shouldInterceptWebViewRequest(WebView view, String url, WebResourceResponse response) {
        return response;
    }

    /** A bridge call by name that the named methods do not cover; subclasses handle theirs. */
    public void jsCallNative(String jsName, String params) {
    }

    /** Handles the back key; true when the page went back. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public abstract String getUrl();

    /** Appended to the WebView's user agent. */
    public abstract String getUserAgent();

    /** Colour of the page's bar, as "#RRGGBB". */
    public abstract String getThemeColor();

    public abstract void doLogin(AutoLoginParams loginParams);

    public abstract void getUserId(O2OAsyncUIDCallback callback);

    public abstract void openNewPage(String url);

    public abstract void scanQRCode();

    public abstract void skipSignInTask(String params);

    public abstract void skipFinishTask(String params);

    public abstract void skipDuiBa(String params);

    public abstract void share(ShareData data, O2OPostImageCallback callback);

    public abstract void sharePostImage(Bitmap bitmap);
}
