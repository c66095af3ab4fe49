package com.dravator.basic.main.guide;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.main.R;
import com.google.gson.Gson;

import api.SiteApi;
import app.fragment.SplashAdFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's first screen (/main/SplashActivity): it asks for the site info, shows the site's advert
 * (the SplashADBean at its adJsonPath) in a SplashAdFragment with a skip count, then opens the main
 * screen. "KEY_SKIP_ADVERT" (a restart after the safe-mode switch changed) opens it at once.
 */
public class SplashActivity extends BaseActivity implements SplashAdFragment.SplashAdListener {

    /** Seconds an image advert stays; a video's stay is its length. */
    public static final int AD_SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvSkip;
    private int secondsLeft;
    private boolean mainOpened;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        tvSkip = findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(v -> openMain());
        if (getIntent().getBooleanExtra("KEY_SKIP_ADVERT", false)) {
            openMain();
            return;
        }
        SiteConfigHelper.loadSiteInfo(this, info -> {
            loadAd(info == null ? null : info.getAdJsonPath());
            return null;
        });
    }

    /** The advert at the path, or the main screen when there is none or it cannot be read. */
    public void loadAd(String adJsonPath) {
        if (TextUtils.isEmpty(adJsonPath)) {
            openMain();
            return;
        }
        RetrofitManager.getInstance().getRetrofit().create(SiteApi.class).getSiteConfig(adJsonPath)
                .subscribeOn(Schedulers.io())
                .map(response -> new Gson().fromJson(response.body().string(), SplashADBean.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAd, e -> openMain());
    }

    private void showAd(SplashADBean adBean) {
        if (mainOpened || isFinishing() || adBean == null || TextUtils.isEmpty(adBean.getPath())) {
            openMain();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_ad, SplashAdFragment.newInstance(adBean))
                .commitAllowingStateLoss();
        countDown(AD_SECONDS);
    }

    private void countDown(int seconds) {
        handler.removeCallbacksAndMessages(null);
        secondsLeft = seconds;
        tick();
    }

    private void tick() {
        if (secondsLeft <= 0) {
            openMain();
            return;
        }
        tvSkip.setText(getString(R.string.splash_skip, secondsLeft--));
        tvSkip.setVisibility(View.VISIBLE);
        handler.postDelayed(this::tick, 1000);
    }

    /** Once only: the main screen, and this one closes; nothing once the user has left this one. */
    public void openMain() {
        if (mainOpened || isFinishing()) {
            return;
        }
        mainOpened = true;
        handler.removeCallbacksAndMessages(null);
        ARouter.getInstance().build("/main/main").navigation(this);
        finish();
    }

    @Override
    public void onOnPrepared(long duration) {
        countDown((int) Math.max(1, (duration + 999) / 1000));
    }

    @Override
    public void onAdClicked(SplashADBean adBean) {
        openMain();
    }

    @Override
    public void onAdVideoPlayError() {
        openMain();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
