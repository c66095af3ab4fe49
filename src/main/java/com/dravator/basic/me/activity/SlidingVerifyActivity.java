/*
 * Shows a sliding verification web page inside an embedded UrlFragment and reports its outcome to
 * the caller through the activity result. An EventBus SlidingVerifyEvent with a non-empty id
 * finishes with RESULT_OK and the id under "slidingVerifyId". Pressing back finishes with
 * RESULT_CANCELED.
 */
package com.dravator.basic.me.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.dao.model.events.SlidingVerifyEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.me.R;

/**
 * <p>Description  : 滑动验证码.</p>
 */
@Route(path = "/me/activity/SlidingVerifyActivity")
public class SlidingVerifyActivity extends BaseActivity {
    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_dialog_sliding_verify;
    }

    @Override
    public void initView() {
        // Builds the UrlFragment through ARouter with a type-21 WebBean that points at the
        // configured verification URL, and places it in fl_content.
        WebBean webBean = new WebBean(21, "", AppFeatureConfig.getSlidingVerifyUrl());
        BaseFragment2 urlFragment = (BaseFragment2) ARouter.getInstance().build("/main/UrlFragment")
                .withParcelable("web_bean", webBean)
                .navigation();
        this.replaceFragment(R.id.fl_content, urlFragment);
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so the caller
        // sees a cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSlidingVerifySuc(SlidingVerifyEvent verifyEvent) {
        // A null event or an empty id is ignored, so the screen stays open until a usable id
        // arrives or back is pressed.
        if (verifyEvent != null && !TextUtils.isEmpty(verifyEvent.getId())) {
            Intent data = new Intent();
            data.putExtra("slidingVerifyId", verifyEvent.getId());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
