package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.core.widget.web.microapp.MicroAppManager;
import com.dravator.basic.dao.model.others.WebBean;

import web.ClientWebFragment;

/**
 * A web page (/main/UrlFragment, and UrlActivity's page): the address of "web_bean", "web_url" or
 * "url" in a ClientWebFragment, with its web view client and bridges; a link to one of the site's
 * mini apps opens the app's address. The screen's title is "title" (or the bean's), or with
 * "getHtmlTitle" the page's own once it has loaded.
 */
public class UrlFragment extends BaseFragment2 {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        WebBean webBean = args.getParcelable("web_bean");
        String title = webBean != null && !TextUtils.isEmpty(webBean.title) ? webBean.title : args.getString("title");
        if (!TextUtils.isEmpty(title)) {
            requireActivity().setTitle(title);
        }
        if (savedInstanceState == null) {
            String url = webBean != null ? webBean.url : args.getString("web_url", args.getString("url"));
            Page page = new Page();
            page.setArguments(ClientWebFragment.createWithJudge(MicroAppManager.Companion.getUrl(url), true).getArguments());
            getChildFragmentManager().beginTransaction().add(android.R.id.list, page).commit();
        }
    }

    @Override
    public boolean onBackPressed() {
        Fragment page = getChildFragmentManager().findFragmentById(android.R.id.list);
        return page instanceof ClientWebFragment && ((ClientWebFragment) page).onBackPressed();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(android.R.id.list);
        return content;
    }

    /** The page in the web view; with "getHtmlTitle" its title becomes the screen's once loaded. */
    public static class Page extends ClientWebFragment {
        @Override
        public void onPageFinished(String url) {
            super.onPageFinished(url);
            Bundle args = getParentFragment() == null ? null : getParentFragment().getArguments();
            if (args != null && args.getBoolean("getHtmlTitle") && webView != null
                    && !TextUtils.isEmpty(webView.getTitle()) && getActivity() != null) {
                getActivity().setTitle(webView.getTitle());
            }
        }
    }
}
