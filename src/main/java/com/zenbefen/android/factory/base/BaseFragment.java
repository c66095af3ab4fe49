package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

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
 * A module's fragment: its sign comes in the arguments ("sign") and its module data from the
 * configuration; the data request helper, the cache database, the loading and failure views (where
 * the page has them) and the factory's events. The page makes its own view.
 */
public class BaseFragment extends Fragment {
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
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    /** Whether a swipe from left to right may go back (a page in landscape turns it off). */
    protected boolean mCanL2R = true;

    /** A view of the page's content. */
    protected View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        mLayoutInflater = LayoutInflater.from(context);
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

    /** Reads the module's data by the sign in the arguments; a page that handed its fragment the data instead keeps it. */
    protected void getModuleData() {
        bundle = getArguments();
        if (bundle == null && module_data != null) {
            sign = module_data.get("sign");
        } else {
            sign = bundle != null ? bundle.getString("sign") : "";
            module_data = ConfigureUtils.getModuleData(sign);
        }
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    public void goBack() {
        if (mActivity != null) mActivity.finish();
    }

    /** A swipe from left to right (the host activity hands it on): back, where the page allows it. */
    public void left2Right() {
        if (mCanL2R) goBack();
    }

    /** A swipe from right to left. */
    public void right2Left() {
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

    /** Adds the loading and the failure view over the page's content where it is a RelativeLayout (showProgressView ...). */
    protected void initBaseViews() {
        if (!(mContentView instanceof android.widget.RelativeLayout) || mRequestLayout != null) return;
        mRequestLayout = BaseSimpleActivity.stateView(mContext, (android.widget.RelativeLayout) mContentView, View.NO_ID, true);
        mLoadingFailureLayout = BaseSimpleActivity.stateView(mContext, (android.widget.RelativeLayout) mContentView, View.NO_ID, false);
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
