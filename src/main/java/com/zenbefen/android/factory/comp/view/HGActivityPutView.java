/*
 * Base class of the put views. It stores the context, calls the subclass's inflate() during
 * construction, and routes image clicks and close clicks to a replaceable ClickAction. The
 * action's result type T matches the callback the subclass creates.
 */
package com.zenbefen.android.factory.comp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.comp.interfaces.ClickAction;
import com.zenbefen.android.factory.comp.interfaces.ClickResultCallback;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;

/**
 * 活动投放视图，实现为悬浮窗和弹窗两种样式
 * @param <T> 点击结果返回时的类型，为后来做扩展留出的范型。
 */
public abstract class HGActivityPutView<T> extends LinearLayout {
    protected Context mContext;
    protected String sign;

    /**
     * Null until a subclass or setItemClickAction assigns it; until then itemClick and closeClick
     * do nothing.
     */
    protected ClickAction<T> itemClickAction;
    public HGActivityPutView(Context context) {
        this(context, null);
    }

    public HGActivityPutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HGActivityPutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // inflate() runs before any subclass constructor body, so it can use mContext but not sign
        // or itemClickAction, which subclasses set afterwards.
        inflate();
    }

    /**
     * 创建视图
     */
    public abstract void inflate();

    /**
     * 展示详细内容
     * @param activityPutInfo 数据集
     */
    public abstract void showContent(ActivityPutInfo activityPutInfo);

    /**
     * 活动投放视图的在父容器中的位置定位
     */
    public abstract void setLocation();

    /**
     * 获取活动投放视图在父容器中的layoutParam，父容器一般是relativeLayout
     * @return
     */
    public abstract RelativeLayout.LayoutParams getPutLayoutParams();

    /**
     * 活动投放视图点击结果返回回调
     * @return ClickResultCallback
     */
    public abstract ClickResultCallback<T> createResultCallback();

    /**
     * 点击处理，将数据集传递给action
     * @param activityPutInfo 数据集
     */
    public void itemClick(ActivityPutInfo activityPutInfo) {
        if (itemClickAction == null) {
            return ;
        }
        // A fresh callback is obtained from the subclass on every click; with no action set,
        // clicks are ignored.
        itemClickAction.itemClick(activityPutInfo, createResultCallback());
    }

    /**
     * 关闭点击
     * @param childView 活动投放视图
     * @param parentView 父容器
     */
    public void closeClick(View childView, ViewGroup parentView) {
        if (itemClickAction == null) {
            return ;
        }
        // Closing is delegated to the action as well, so replacing it through setItemClickAction
        // changes both click and close behaviour.
        itemClickAction.onClose(childView, parentView);
    }

    public void setItemClickAction(ClickAction<T> itemClickAction) {
        this.itemClickAction = itemClickAction;
    }
}
