package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ModXingXiuPushVideoViewHor;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;

/**
 * The anchor's live page ("ModXingXiuLivePush", opened by XXApiUtil.checkPermissionAndPublish):
 * the publish form (title, cover, landscape; a notice's "notice_details" fills it) over the
 * camera's preview in the push view; starting hides the form and the live begins. Opened by its link
 * with no live user, the member signs in first and the live right opens the page again.
 */
public class ModXingXiuLivePushActivity extends BaseSimpleActivity implements ModXingXiuPublishHelper.OnPublishListener {
    private ModXingXiuPublishHelper publishHelper;
    private ModXingXiuPushVideoViewHor pushView;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setVisibility(View.GONE);
        if (Util.isEmpty(Variable.MOD_XX_USER_ID)) {
            signInFirst();
            return;
        }
        setContentView(R.layout.mod_xx_live_push_activity);
        initPushVideoView();
        publishHelper = new ModXingXiuPublishHelper(this, sign, findViewById(R.id.view_publish),
                (XXNoticesBean) bundle.getSerializable("notice_details"), false);
        publishHelper.setOnPublishListener(this);
    }

    private void signInFirst() {
        XXUtil.loginAction(this, sign, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XXApiUtil.getInstance(getApplicationContext()).checkPermissionAndPublish(sign, (XXNoticesBean) bundle.getSerializable("notice_details"));
                finish();
            }

            @Override
            public void onError(String error) {
                finish();
            }
        });
    }

    /** The push view with the camera's preview, under the form (again after a new cover). */
    public void initPushVideoView() {
        if (pushView == null) {
            pushView = new ModXingXiuPushVideoViewHor(this);
            ((FrameLayout) findViewById(R.id.push_container)).addView(pushView, 0);
        }
        pushView.setPushVideoView(sign, "", publishHelper == null ? "" : publishHelper.getCover());
    }

    @Override
    public void onStartLive(String title, String room_id, String push_url, String screenMode) {
        started = true;
        pushView.setPushVideoView(sign, title, publishHelper.getCover());
        pushView.startLive(title, room_id, push_url, screenMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        publishHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (started) pushView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (started) pushView.onStop();
    }

    @Override
    protected void onDestroy() {
        if (started) pushView.onDestroy();
        else if (publishHelper != null) publishHelper.giveUpRoom();
        super.onDestroy();
    }
}
