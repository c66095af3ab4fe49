package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * A module's main page as a fragment: its sign comes in the arguments ("sign"), its module data from
 * the configuration; it has its own title bar over the content that getContentView gives, the data
 * request helper and cache database, the loading and failure views, and the factory's events.
 */
public abstract class BaseSimpleFragment extends Fragment implements HogeActionBar.OnMenuClickListener {
    protected static final int ACTIONBAR_ID = 1;

    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    protected HogeActionBar actionBar;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(context);
        mSharedPreferenceService = SharedPreferenceService.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleData();
        EventUtil.getInstance().register(this);
    }

    /** Reads the module's data by the sign in the arguments. */
    protected void getModuleData() {
        bundle = getArguments();
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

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
        initActionBar();
        View content = getContentView(inflater);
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
        actionBar.setTitle(getTitle());
    }

    /** The module's title: its "attrs/navBarTitle", else its name. */
    public String getTitle() {
        return ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ConfigureUtils.getMultiValue(module_data, "name", ""));
    }

    @Override
    public void onMenuClick(int index, View view) {
        if (index == HogeActionBar.BACK) goBack();
    }

    public void goBack() {
        if (mActivity != null) mActivity.finish();
    }

    /** A swipe from left to right: back. */
    public void left2Right() {
        goBack();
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

    /** A swipe from right to left: nothing by default. */
    public void right2Left() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    public void showToast(String msg) {
        CustomToast.showToast(mContext, msg);
    }

    public void showToast(String msg, int duration) {
        CustomToast.showToast(mContext, msg);
    }

    public void showToast(int resId, int duration) {
        if (mContext != null) CustomToast.showToast(mContext, mContext.getString(resId));
    }

    public void showProgressView(boolean anim, View content) {
        BaseSimpleActivity.showOnly(mRequestLayout, content, mRequestLayout, mLoadingFailureLayout);
    }

    public void showLoadingFailureContainer(boolean anim, View content) {
        BaseSimpleActivity.showOnly(mLoadingFailureLayout, content, mRequestLayout, mLoadingFailureLayout);
    }

    public void showContentView(boolean anim, View content) {
        BaseSimpleActivity.showOnly(content, content, mRequestLayout, mLoadingFailureLayout);
    }

    @Override
    public void onDestroy() {
        EventUtil.getInstance().unregister(this);
        if (mDataRequestUtil != null) mDataRequestUtil.cancel(mContext);
        super.onDestroy();
    }
}
