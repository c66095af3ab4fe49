package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * A module's main page as a fragment (see BaseFragment): its own title bar over the content that
 * getContentView gives, and the loading and failure views in place of the content.
 */
public abstract class BaseSimpleFragment extends BaseFragment implements HogeActionBar.OnMenuClickListener {
    protected static final int ACTIONBAR_ID = 1;

    protected HogeActionBar actionBar;

    /** Keeps the loading and failure views over the page's content (they are added after it). */
    protected void initBaseViews(View content) {
        if (mRequestLayout != null) mRequestLayout.bringToFront();
        if (mLoadingFailureLayout != null) mLoadingFailureLayout.bringToFront();
    }

    /** The page's content. */
    protected abstract View getContentView(LayoutInflater inflater);

    /** Whether the content sits under the title bar (else the bar lies over it). */
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        RelativeLayout root = new RelativeLayout(mContext);
        actionBar = new HogeActionBar(mContext, null);
        actionBar.setId(ACTIONBAR_ID);
        actionBar.setMenuClickListener(this);
        // the content first: a page reads its arguments there, which its title may show
        View content = getContentView(inflater);
        initActionBar();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isBelowActionBar()) params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
        if (content != null) root.addView(content, params);
        root.addView(actionBar);
        mRequestLayout = BaseSimpleActivity.stateView(mContext, root, ACTIONBAR_ID, true);
        mLoadingFailureLayout = BaseSimpleActivity.stateView(mContext, root, ACTIONBAR_ID, false);
        return root;
    }

    /** The title bar in the module's colours, with its title; a back button where the page is not a menu tab. */
    protected void initActionBar() {
        if (ConfigureUtils.isMoreModule(sign)) actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff")));
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navbarDividerColor", "#333333")));
        actionBar.setTitle(getModuleTitle());
    }

    /** The module's title: its "attrs/navBarTitle", else its name. */
    public String getModuleTitle() {
        return ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ConfigureUtils.getMultiValue(module_data, "name", ""));
    }

    @Override
    public void onMenuClick(int index, View view) {
        if (index == HogeActionBar.BACK) goBack();
    }

    /**
     * Requests the url and hands the answer to the handler: message "what" with the answer as its
     * obj, or "what + 1" when the request failed.
     */
    protected void loadData(String url, final android.os.Handler handler, final int what) {
        mDataRequestUtil.request(url, new com.zenbefen.android.util.HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                handler.obtainMessage(what, response).sendToTarget();
            }
        }, new com.zenbefen.android.util.HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                handler.obtainMessage(what + 1, error).sendToTarget();
            }
        });
    }

    /** The home shows this module's tab again (its lists may start their timers again). */
    protected void dynamicChangeTab() {
    }
}
