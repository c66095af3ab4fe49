/*
 * Base fragment that inflates its layout once and keeps the view for reuse when the fragment's
 * view is created again. The view is wrapped in an empty/loading layout whose retry calls
 * onClickEmptyLayout. The Bundle from getArguments() is passed to initBundle during onCreate, and
 * the fragment is registered with EventBus from onCreate until onDestroy. initWidget and initData
 * run only on the first inflation, not on later view recreations.
 */
package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import emptyload.LoadServiceBuilder;

import handler.BackPressHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends BaseFragment2 implements BackPressHandler {

    public Context context;
    public View rootView;

    public LoadServiceBuilder emptyLoadService;
    /** When the page was created, for the time-on-page statistics. */
    public long enterTime;

    public BaseFragment() {
        // Starting with an empty Bundle means initBundle receives a non-null Bundle unless a
        // caller replaces the arguments.
        this.setArguments(new Bundle());
    }

    /**
     * 设置layout
     *
     * @return
     */
    public abstract int getLayoutResId();

    /**
     * 初始化参数
     *
     * @param bundle
     */
    public void initBundle(Bundle bundle) {
    }

    /**
     * 初始化widget等view操作
     */
    public void initWidget(Bundle savedInstanceState) {

    }

    /**
     * 初始化数据操作
     */
    public void initData(Bundle savedInstanceState) {

    }

    public <T extends View> T findViewById(int viewId) {
        // Searches from rootView, so it works only after onCreateView. It also covers the load
        // layout when that has replaced rootView.
        return rootView.findViewById(viewId);
    }

    public LoadServiceBuilder getEmptyLoadX() {
        // Each call builds a new wrapper around the current rootView; a reload tap calls
        // onClickEmptyLayout.
        return LoadServiceBuilder.newBuilder().setTarget(rootView).
                setOnReloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onClickEmptyLayout();
                    }
                })
                .build();
    }

    /**
     * 点击数据重试 按钮
     */
    public void onClickEmptyLayout() {

    }

    /**
     * 按返回键事件  Fragment中使用
     */
    @Override
    public boolean onBackPressed() {

        return false;
    }

    public boolean isEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object arg) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // context is held only while attached and is cleared in onDetach.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterTime = System.currentTimeMillis();
        initBundle(getArguments());
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // A reused view may still be attached to its old container, and a view can have only
            // one parent, so it is detached before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            emptyLoadService = getEmptyLoadX();
            // When the builder has placed the inflated view as the first child of its load layout,
            // the load layout becomes rootView, so the wrapper is what gets attached.
            if (emptyLoadService.getLoadLayout().getChildAt(0) == rootView) {
                rootView = emptyLoadService.getLoadLayout();
            }
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        }
        return rootView;
    }

    public void onRestartInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onRestartInstance is called only when saved state exists, after the view is created.
        if (savedInstanceState != null) {
            onRestartInstance(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
