/*
 * Shows a brief text in a WebView, or an empty-state layout when the text is missing. newInstance
 * puts the text in the fragment arguments, getModuleData reads it back into briefContent, and each
 * onCreateView reuses the inflated view and then calls setContent to fill it. Without a network
 * connection, only a toast is shown.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.Util;

public class ModSpotStyle6InteractiveBriefFragment extends BaseFragment {

    private RelativeLayout mEmptyLayout;
    private WebView mWebView;

    /**
     * Stays empty until getModuleData reads the arguments, and becomes null if the key is absent;
     * TextUtils.isEmpty treats both as empty.
     */
    private String briefContent = "";

    /**
     * Values go into the arguments Bundle so they survive when Android recreates the fragment.
     */
    public static ModSpotStyle6InteractiveBriefFragment newInstance(String sign, String briefContent) {
        ModSpotStyle6InteractiveBriefFragment fragment = new ModSpotStyle6InteractiveBriefFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("brief_content", briefContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        Bundle bundle = getArguments();
        // With no arguments the brief cannot be shown, so the host activity is closed instead.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        briefContent = bundle.getString("brief_content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.spot4_detail_interactive_brief_layout, null);
            mContentView.setBackgroundColor(ModuleData.getListBgColor(module_data));

            mWebView = mContentView.findViewById(R.id.web_view);
            mEmptyLayout = mContentView.findViewById(R.id.empty_layout);
            // The WebView is set not to offer saving passwords.
            mWebView.getSettings().setSavePassword(false);
        }

        // Detaches the reused view from any earlier container so the new container can add it.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        // This runs on every onCreateView, so the content and visibility are set again each time
        // the view is attached.
        setContent();
        return mContentView;
    }

    private void setContent() {
        // With no connection, neither view's visibility is changed, so both keep their layout
        // defaults.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 101);
            return;
        }
        if (!TextUtils.isEmpty(briefContent)) {
            Util.setWebViewData(mWebView, briefContent);
            mEmptyLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }
}
