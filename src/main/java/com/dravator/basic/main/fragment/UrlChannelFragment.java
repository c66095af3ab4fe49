/*
 * Shows a web page in a WebView built in code. newInstance packs the WebBean and a foot index into
 * the arguments. onCreateView reads the bean back and loads its url, onBackPressed steps back
 * through the page's history, and onDestroyView frees the view. The webView field is the state
 * these calls share.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.dao.model.others.WebBean;

/** A channel or column that is a web page ("web_bean"); back goes back in the page first. */
public class UrlChannelFragment extends BaseFragment2 {

    private WebView webView;

    public static UrlChannelFragment newInstance(WebBean webBean, int footIndex) {
        UrlChannelFragment fragment = new UrlChannelFragment();
        Bundle args = new Bundle();
        args.putParcelable("web_bean", webBean);
        args.putInt("FOOT_INDEX", footIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps link taps loading inside this view instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        WebBean webBean = getArguments() == null ? null : getArguments().getParcelable("web_bean");
        // Missing arguments, a missing bean or a null url all leave the view blank.
        if (webBean != null && webBean.url != null) {
            webView.loadUrl(webBean.url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // Clearing the field makes onBackPressed return false after the view is destroyed,
            // until a new view is created.
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
