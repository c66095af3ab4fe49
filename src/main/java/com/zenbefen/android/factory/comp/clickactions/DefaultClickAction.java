/*
 * Carries out the click and close handling for a plain activity put. itemClick picks how to open
 * the put's link from its show type, and onClose hides a put view and detaches it from its
 * container. The callback is never invoked, so its type is Void.
 */
package com.zenbefen.android.factory.comp.clickactions;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.comp.WebViewDialogActivity;
import com.zenbefen.android.factory.comp.interfaces.ClickAction;
import com.zenbefen.android.factory.comp.interfaces.ClickResultCallback;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

/**
 * 默认的活动投放点击类
 */
public class DefaultClickAction implements ClickAction<Void> {
    protected Context mContext;
    protected String sign;

    public DefaultClickAction(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public void itemClick(final ActivityPutInfo activityPutInfo, ClickResultCallback<Void> callback) {
        if (activityPutInfo == null) {
            return ;
        }
        String showType = activityPutInfo.getShowType();
        // A null show type is mapped to the empty string so the switch cannot throw. It then falls
        // to the default branch, which opens the link the same way as "jump".
        switch (showType == null ? "" : showType) {
            case "jump":    //普通活动投放跳转
                Go2Util.goTo(mContext, "", activityPutInfo.getLink(), "", null);
                break;
            case "alert":   //调用webview展示
                // The "alert" case shows the link inside WebViewDialogActivity, which reads it
                // from the "key_alert_link" extra.
                Intent intent = new Intent(mContext, WebViewDialogActivity.class);
                intent.putExtra("key_alert_link", activityPutInfo.getLink());
                mContext.startActivity(intent);
                break;
            default:
                Go2Util.goTo(mContext, "", activityPutInfo.getLink(), "", null);
                break;
        }
    }

    @Override
    public void onClose(View hgActivityPutView, ViewGroup viewGroup) {
        if (hgActivityPutView == null) {
            return ;
        }
        // The view is hidden first, so with a null parent it still disappears even though it is
        // not removed.
        Util.setVisibility(hgActivityPutView, View.GONE);
        if (viewGroup == null) {
            return ;
        }
        viewGroup.removeView(hgActivityPutView);
    }
}
