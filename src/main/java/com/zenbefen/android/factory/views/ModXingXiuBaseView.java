package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The live room's parts: each inflates its layout into itself on init() and then sets itself up,
 * in this order: initFirst, initView, initData, initListener, initOther. Taps on views that take
 * this view as their listener come to onClick.
 */
public abstract class ModXingXiuBaseView extends RelativeLayout implements View.OnClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected View root_view;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public ModXingXiuBaseView(Context context) {
        super(context);
        setContext(context);
    }

    public ModXingXiuBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public ModXingXiuBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        mContext = context;
        if (context instanceof Activity) mActivity = (Activity) context;
    }

    protected void init() {
        root_view = LayoutInflater.from(mContext).inflate(setContentView(), this, true);
        initFirst();
        initView();
        initData();
        initListener();
        initOther();
    }

    /** The layout of this part. */
    protected abstract int setContentView();

    protected abstract void initFirst();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initOther();

    @Override
    public void onClick(View v) {
    }
}
