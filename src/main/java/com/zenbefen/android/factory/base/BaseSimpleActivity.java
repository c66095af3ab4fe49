package com.zenbefen.android.factory.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A module's page: the title bar and the module's data of HogeActionBarActivity (read by the sign in
 * the intent), the data request helper and cache database, the loading and failure views in place
 * of the content, and the factory's events (onEventMainThread).
 */
public class BaseSimpleActivity extends HogeActionBarActivity {
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    /** Shown while the page's data loads, and on failure (tap to retry: the page sets its listener). */
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    /** Whether a swipe to the right may close the page (not while a video is full screen). */
    protected boolean mCanL2R = true;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        super.onCreate(savedInstanceState);
        mRequestLayout = stateView(this, layout_4, ACTIONBAR_ID, true);
        mLoadingFailureLayout = stateView(this, layout_4, ACTIONBAR_ID, false);
        EventUtil.getInstance().register(this);
    }

    /** The loading (a spinner) or failure (a text) view, hidden, over the root's content under the view belowId (the title bar). */
    static View stateView(Context context, RelativeLayout root, int belowId, boolean loading) {
        View view;
        if (loading) {
            view = new ProgressBar(context);
        } else {
            TextView text = new TextView(context);
            text.setText("加载失败，点击重试");
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        view.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                loading ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, belowId);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(view, params);
        return view;
    }

    /** Keeps the loading and failure views over the content that the page adds. */
    protected void initBaseViews() {
        mRequestLayout.bringToFront();
        mLoadingFailureLayout.bringToFront();
    }

    protected void initBaseViews(View content) {
        initBaseViews();
    }

    /** Shows one of the content, the loading and the failure view and hides the others. */
    static void showOnly(View shown, View content, View request, View failure) {
        for (View v : new View[]{content, request, failure}) Util.setVisibility(v, v == shown ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    @Override
    public void onMenuClick(int index, View view) {
        if (index == HogeActionBar.BACK) goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void goBack() {
        finish();
        left2Right();
    }

    /** The page leaves to the right. */
    protected void left2Right() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** The next page comes in from the right. */
    public void right2Left() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void showToast(String msg) {
        CustomToast.showToast(this, msg);
    }

    public void showToast(String msg, int duration) {
        CustomToast.showToast(this, msg);
    }

    public void showToast(int resId, int duration) {
        CustomToast.showToast(this, getString(resId));
    }

    /** The loading view in place of the content. */
    public void showProgressView(boolean anim, View content) {
        showOnly(mRequestLayout, content, mRequestLayout, mLoadingFailureLayout);
    }

    /** The failure view in place of the content. */
    public void showLoadingFailureContainer(boolean anim, View content) {
        showOnly(mLoadingFailureLayout, content, mRequestLayout, mLoadingFailureLayout);
    }

    public void showContentView(boolean anim, View content) {
        showOnly(content, content, mRequestLayout, mLoadingFailureLayout);
    }

    @Override
    protected void onDestroy() {
        EventUtil.getInstance().unregister(this);
        mDataRequestUtil.cancel(this);
        super.onDestroy();
    }
}
