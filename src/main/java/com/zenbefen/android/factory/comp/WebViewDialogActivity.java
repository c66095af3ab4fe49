/*
 * Shows a web page from the intent extra key_alert_link in a full-window activity with a close
 * icon below it. onCreate reads the link first, then builds the web view and hands it the link,
 * and only then binds the close click, since the icon is looked up during view setup. Closing
 * finishes the activity with no exit transition.
 */
package com.zenbefen.android.factory.comp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.factory.views.comp.web.ICompWebCallBack;
import com.zenbefen.android.factory.views.comp.web.ICompWebCallBackSimple;

public class WebViewDialogActivity extends FragmentActivity {

    private RelativeLayout webviewDialogContainer;
    private ImageView ivClose;
    private String linkUrl;
    private CompWebBase webBase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_activity_webview_dialog_layout);
        // Must run before initView, because initView passes linkUrl to the web view.
        getData();
        initView();
        setListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webviewDialogContainer = (RelativeLayout) findViewById(R.id.ll_webview_dialog);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // The web view is created and added only once; showData runs on every call.
        if (webBase == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            int margin = Util.dip2px(20);
            layoutParams.setMargins(margin, margin, margin, margin);
            // Placed above the close icon with 20dp margins, so the icon stays visible below the
            // page.
            layoutParams.addRule(RelativeLayout.ABOVE,ivClose.getId());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            webBase = CompUtil.getX5WebView(this);
            webviewDialogContainer.addView(webBase,layoutParams);
            webBase.setData(linkUrl);
            webBase.setCallBack(callBack);
            webBase.init();
        }
        webBase.showData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Intent intent = getIntent();
        // With no intent, linkUrl stays null and is still passed to the web view.
        if (intent == null) {
            return;
        }
        linkUrl = intent.getStringExtra("key_alert_link");
    }

    /**
     * 设置点击事件
     */
    private void setListener() {
        // Bound after initView because ivClose is found there.
        ivClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
    }

    /**
     * Both overrides only forward to the simple base callback.
     */
    private ICompWebCallBack callBack = new ICompWebCallBackSimple() {
        @Override
        public void onPageStarted(String url) {
            super.onPageStarted(url);
        }

        @Override
        public void onPageFinished(String url) {
            super.onPageFinished(url);
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0,0);
    }
}
