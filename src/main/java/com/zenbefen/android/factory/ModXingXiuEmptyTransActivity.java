/*
 * Opens no screen of its own: it reads the ids from the launch bundle, fetches the matching
 * content, logs in, then hands off to a notice or playback screen and finishes. The chain runs
 * parseBundle, then innerLinkPlay, then loginM2o, then changeToPlayView, each step started from
 * the callback of the one before. The fetch callbacks store liveContent and liveType, and
 * changeToPlayView reads them to choose the target. Every failure shows a toast or nothing and
 * calls goBack, which closes this activity.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Field;

/**
 * @Desc 播放视频的空页面跳转
 */
public class ModXingXiuEmptyTransActivity extends BaseSimpleActivity {

    /**
     * Selects the fetch route in innerLinkPlay: empty for news or video, "live_record" for a
     * replay, "live" for a live room, or "notice".
     */
    private String type;
    /**
     * Only the "live" route uses this id; the other routes key on content_id.
     */
    private String zhubo_number;
    private String content_id;
    /**
     * Copied from liveContent.getType(), or set to "notice" without a fetch; changeToPlayView
     * branches on it.
     */
    private String liveType;
    /**
     * Parsed response from whichever fetch ran; it stays null on the notice route, which is the
     * only route where changeToPlayView accepts a null value.
     */
    private XXContentBean liveContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        // The action bar is hidden because this activity only redirects and never sets a layout of
        // its own.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        if (tintManager != null) {
            // 设置状态栏透明
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
        }
        parseBundle();
    }

    /**
     * On API 24 and above this uses reflection to overwrite the internal DecorView
     * semi-transparent status bar color with transparent. If the class or field is not there, the
     * exception is swallowed and the default color stays.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // android 7以上版本
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void goBack() {
        // Several callbacks can end here, so the guard skips finish once the activity is already
        // finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    private void parseBundle() {
        // A missing bundle leaves nothing to play, so the activity closes at once.
        if (bundle == null) {
            goBack();
            return;
        }
        if (bundle.containsKey("type")) {
            type = bundle.getString("type");
        }
        if (bundle.containsKey("zhubo_number")) {
            zhubo_number = bundle.getString("zhubo_number");
        }
        if (bundle.containsKey("content_id")) {
            content_id = bundle.getString("content_id");
        }

        LogUtil.e("content_id = " + content_id + ",type = " + type + ", zhubo_number = " + zhubo_number);

        // At least one id is required. A bundle with type "live" and only content_id passes this
        // check, but it then falls into the error branch of innerLinkPlay.
        if (Util.isEmpty(content_id) && Util.isEmpty(zhubo_number)) {
            goBack();
            return;
        }

        innerLinkPlay();

    }


    /**
     * An empty SETTING_USER_TOKEN leads to a visitor login; otherwise a token login runs. Both
     * paths continue to changeToPlayView on success, and on error they toast and finish.
     */
    public void loginM2o() {
        //登录M2o
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            XXApiUtil.getInstance(mContext).visitorLoginM2o(new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    changeToPlayView();
                }

                @Override
                public void onError(String data) {
                    showToast("接口异常，请稍后再试", 0);
                    goBack();
                }
            });
        } else {
            XXApiUtil.getInstance(mContext).loginM2o(new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    changeToPlayView();
                }

                @Override
                public void onError(String data) {
                    showToast("接口异常，请稍后再试", 0);
                    goBack();
                }
            });
        }

    }

    private void innerLinkPlay() {
        // Branches are tested in order. With type null and content_id "12", getNewsContents("12")
        // runs.
        if (Util.isEmpty(type) && !Util.isEmpty(content_id)) {
            //站内新闻，视频
            XXApiUtil.getInstance(mContext).getNewsContents(content_id, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // On this route, invalid data finishes the activity without a toast of its
                    // own.
                    if (!ValidateHelper.isHogeValidData(mContext, data)) {
                        goBack();
                        return;
                    }
                    // A null bean means the response could not be parsed into XXContentBean.
                    liveContent = JsonUtil.getJsonBean(data, XXContentBean.class);
                    if (liveContent == null) {
                        showToast("视频播放数据异常", 0);
                        goBack();
                        return;
                    }
                    liveType = liveContent.getType();
                    loginM2o();
                }

                @Override
                public void onError(String data) {
                    showToast("视频播放数据异常", 0);
                    goBack();
                }
            });
        } else if ("live_record".equals(type) && !Util.isEmpty(content_id)) {
            //直播回放
            XXApiUtil.getInstance(mContext).getRecordContentById(content_id, new ResultCallback<String>() {
                // The replay route validates and parses the same way as the news route, but it
                // toasts on invalid data.
                @Override
                public void onSuccess(String data) {
                    if (!ValidateHelper.isHogeValidData(mContext, data)) {
                        showToast("视频播放数据异常", 0);
                        goBack();
                        return;
                    }
                    liveContent = JsonUtil.getJsonBean(data, XXContentBean.class);
                    if (liveContent == null) {
                        showToast("视频播放数据异常", 0);
                        goBack();
                        return;
                    }
                    liveType = liveContent.getType();
                    loginM2o();
                }

                @Override
                public void onError(String data) {
                    showToast("视频播放数据异常", 0);
                    goBack();
                }
            });
        } else if ("live".equals(type) && !Util.isEmpty(zhubo_number)) {
            //直播
            XXApiUtil.getInstance(mContext).getLiveContentById(zhubo_number, new ResultCallback<String>() {
                // The live route looks content up by zhubo_number instead of content_id.
                @Override
                public void onSuccess(String data) {
                    if (!ValidateHelper.isHogeValidData(mContext, data)) {
                        showToast("视频播放数据异常", 0);
                        goBack();
                        return;
                    }
                    liveContent = JsonUtil.getJsonBean(data, XXContentBean.class);
                    if (liveContent == null) {
                        showToast("视频播放数据异常", 0);
                        goBack();
                        return;
                    }
                    liveType = liveContent.getType();
                    loginM2o();
                }

                @Override
                public void onError(String data) {
                    showToast("视频播放数据异常", 0);
                    goBack();
                }
            });
        } else if (TextUtils.equals(type, "notice") && !Util.isEmpty(content_id)) {
            liveType = "notice";
            loginM2o();
        } else {
            // Reached by any other combination, such as type "live" with an empty zhubo_number or
            // an unknown type.
            showToast("跳转参数异常，无法启动播放", 0);
            goBack();
        }
    }

    private void changeToPlayView() {
        if (TextUtils.equals(liveType, "notice")) {
            //预约港点
            Bundle bundle = new Bundle();
            // The content_id is passed as notice_id, with notice_host false.
            bundle.putString("notice_id", content_id);
            bundle.putBoolean("notice_host", false);
            // The detail screen is started and this activity finishes immediately, without waiting
            // for a result.
            Go2Util.startDetailActivity(mContext, "xxlive", "ModXingXiuNoticeDetails", null, bundle);
            goBack();
        } else if (!Util.isEmpty(liveType) && liveContent != null) {
            // Here this activity finishes only from the callback, so it stays open until XXUtil
            // reports success or error.
            XXUtil.goToWatchPlay(mContext, sign, liveType, null, liveContent, false, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    goBack();
                }

                @Override
                public void onError(Object data) {
                    showToast("视频播放数据异常", 0);
                    goBack();
                }
            });
        } else {
            // Reached when the fetched content had an empty type, leaving liveType empty.
            showToast("视频播放数据异常", 0);
            goBack();
        }
    }

}
