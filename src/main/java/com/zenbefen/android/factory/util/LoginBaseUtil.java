/*
 * Static helpers for the login module. Logout stops uploads, deletes stored user and YouZan rows,
 * resets preference counters and the global session fields in Variable, and then may open the
 * login page. The password check maps input to one of three levels and paints a ProgressBar and
 * label, caching the last drawn level and bar in static fields shared by every call. The reporting
 * helpers send login success or failure to HGLNewsReport. Account and password params are built
 * either plain or AES-encrypted, depending on a configured 16-character key.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

/**
 * 登录注册通用工具类
 */

public class LoginBaseUtil {

    /**
     * 退出当前登录
     */
    public static void loginOut(final Context mContext, boolean showToast, final LoginOutListener loginOutListener){
        // Any running single-file upload is stopped before the user's data is cleared.
        SingleFileUploadService.stopUpload(mContext);
        FinalDb finalDb = Util.getFinalDb();
            // A null condition adds no filter, so every stored UserBean row is removed.
            finalDb.deleteByWhere(UserBean.class,null);
            SharedPreferenceService sph=SharedPreferenceService.getInstance(mContext);
            sph.put("MSGNUM",0);
            sph.put("MSGCHECKED",true);
            sph.put("ISFIRSTIN",true);
            sph.put("READALL",true);
            sph.put("usercenter11_my_comment_num",0);
            sph.put("usercenter11_my_contribute_num",0);
            sph.put("usercenter11_my_publish_num",0);
            sph.put(Constants.SP_USER_COOKIE_CLEAR,true);
            if(!TextUtils.isEmpty(Variable.SETTING_USER_TYPE)){
                if("sina".equals(Variable.SETTING_USER_TYPE)){
                }
            }
            // This check has to run before SETTING_USER_TYPE is reset to an empty string further
            // down, or the QQ session would never be logged out.
            if("qq".equals(Variable.SETTING_USER_TYPE)){
                HGQQLogin.logout(mContext, ThirdPlatVariable.TENCENT_ZONE_APP_ID);
            }

            // The YouZan logout is found by reflection and posted to the handler, so it runs later
            // rather than inline. If the class or method can't be found, the exception is caught
            // and printed, and the rest of the logout still goes ahead.
            Util.getHandler(mContext).post(new Runnable() {
                @Override
                public void run() {
                    try {
                            Method m = Class.forName("com.zenbefen.android.factory.youzan.CompYouZanUtil")
                                            .getMethod("userLogout", Context.class);
                            m.invoke(null, mContext);
                    } catch (Exception e) {
                            e.printStackTrace();
                    }
                }
            });

            finalDb.deleteByWhere(YouZanBean.class,null);
            Variable.YOUZAN_ACCESS_TOKEN = "";
            Variable.YOUZAN_COOKIE_KEY = "";
            Variable.YOUZAN_COOKIE_VALUE = "";
            // Each in-memory session field is reset to an empty string, zero or false, so later
            // checks read the user as logged out.
            Variable.SETTING_USER_NAME="";
            Variable.SETTING_USER_TOKEN="";
            Variable.SETTING_USER_ID="";
            Variable.SETTING_AUTH_ID = "";
            Variable.SETTING_USER_MOBILE="";
            Variable.SETTING_USER_AVATAR="";
            Variable.SETTING_USER_TYPE="";
            Variable.IS_EXIST_PASSWORD="";
            Variable.MOD_XX_USER_NAME = "";
            Variable.MOD_XX_USER_ID = "";
            Variable.MOD_XX_USER_AVATAR = "";
            Variable.MOD_XX_USER_MOBILE = "";
            Variable.MOD_XX_IM_TOKEN = "";
            Variable.MOD_XX_USER_SEX = 0;
            Variable.MOD_XX_USER_RECEIVE = 0;
            Variable.MOD_XX_IS_LOGIN = false;
            Variable.MOD_XX_SECRET = "";
            Variable.MOD_XX_SALT = "";

            // With the config key missing, the default "0" converts to false, so the float list is
            // cleared. The authority list below is cleared in every case.
            if(!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"))){
                ConfigureUtils.mAppFloatList.clear();
            }
            ConfigureUtils.mauthorityList.clear();

            if (showToast){
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_exit_success));
            }

            // When this config value is "1", the app wants login first, so the login page opens at
            // once after logout.
            String startAppLoginFirst = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
            Variable.user_name = "";
            Variable.pwd = "";
            SubscribeActionUtil.clear();
            // An AUTHORITY_PRMS_FAIL event with empty arguments tells subscribers that the user's
            // permissions are gone.
            EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", "");

            //开启全局登陆
            if (TextUtils.equals("1", startAppLoginFirst)){
                goLogin(mContext);
            }

            // The listener is told only after all session state has been reset, so it sees the
            // logged-out values.
            if (loginOutListener != null){
                loginOutListener.loginOutSuccess();
            }
            DataRequestUtil.getInstance(mContext).addCommonConfigers();
            // The harvest token is cleared both in memory and in the preferences stored under the
            // application instance.
            Variable.NEW_HARVEST_TOKEN = "";
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put(Constants.SP_NEW_HARVEST_TOKEN, "");
    }

    /**
     * 跳转到登录页面
     */
    public static void goLogin(Context mContext){
        // On success the app returns home only if the callback's context implements HomeEvent. A
        // cancel does nothing.
        LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
            @Override
            public void onLoginSuccess(Context mContext) {
                if (mContext instanceof HomeEvent){
                    ((HomeEvent) mContext).toHome();
                }
            }

            @Override
            public void onLoginCancel(Context mContext) {
            }
        });
    }


    /**
     * 设置窗口的方式。是否可以截屏
     *
     * @param window  窗口对象
     * @param secure true:禁止截屏
     */
    public static void setWindowSecure(Window window, boolean secure) {
        // A null window is ignored. The flag checks below skip the add or clear call when the
        // window is already in the state that was asked for.
        if (window == null) {
            return;
        }
        if (secure) {
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return;
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                return;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }


    /**
     * 上报用户info信息
     */
    public static void sendStatisticsUserInfo(UserBean userBean, String loginType, String loginInputUserName){
        // A null user sends nothing, not even the success event.
        if (userBean == null){
            return;
        }
        String lastLoginTime = userBean.getLastLoginTime();
        String format = "";
        if (!TextUtils.isEmpty(lastLoginTime)){
            // The stored time is in seconds and is multiplied by 1000 to get milliseconds, so "60"
            // becomes 60000. An empty value leaves format as an empty string.
            format = DataConvertUtil.timestampToString(ConvertUtils.toLong(lastLoginTime) * 1000, "yyyy-MM-dd HH:mm:ss");
        }
        HashMap<String, Object> yiChunUserInfoParams = NewsReportExtraUtil.getYiChunUserInfoParams(userBean.getSite_id(), userBean.getId(), Util.getDeviceToken(ContextUtils.getApplicationContext()), userBean.getSex(),
                userBean.getBirthday(), userBean.getIp(), userBean.getIp(), userBean.getMobile(), "android", "", userBean.getAddress(),
                format, "", "");
        // Extra user fields are set only when the builder returns a non-empty map. The success
        // event below is sent either way.
        if (yiChunUserInfoParams != null && yiChunUserInfoParams.size() > 0){
            HGLNewsReport.setExtraDatas(yiChunUserInfoParams);
        }

        // "success" takes the same slot that sendStatisticsLoginFail fills with the failure
        // reason.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLoginParams(loginType, loginInputUserName, "success"));
    }


    /**
     * 上报登录失败
     */
    public static void sendStatisticsLoginFail(String loginType, String loginInputUserName, String failReason){
        // The same param builder is used as on success, with the reason in the status slot.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLoginParams(loginType, loginInputUserName, failReason));
    }

    /**
     * Shared by every call, so the progress drawable is rebuilt only when the level or the
     * ProgressBar changes from the last one shown.
     */
    private static int lastPswLevel = -1;
    /**
     * The bar is held weakly so the cache does not keep the view from being collected. A different
     * bar, or one that has been collected, forces a rebuild.
     */
    private static WeakReference<ProgressBar> lastPswProgress;
    /**
     * Levels returned by checkPswLevel, used in checkPswSecurity for the progress amount, the
     * color and the label.
     */
    private static final int PSW_SECURITY_LEVEL_LOW = 1;
    private static final int PSW_SECURITY_LEVEL_MID = 2;
    private static final int PSW_SECURITY_LEVEL_HIGH = 3;

    /**
     * 检测密码安全系数
     */
    public static void checkPswSecurity(Context mContext, String input, ProgressBar mPswProgress, TextView mPswText) {
        // Empty input leaves the bar and label showing whatever they showed before.
        if (TextUtils.isEmpty(input)){
            return;
        }
        int level = checkPswLevel(input);
        // The defaults equal the low level's values.
        int progress = 30;
        int color = ContextCompat.getColor(mContext, R.color.login_psw_level_low);
        if (level == PSW_SECURITY_LEVEL_LOW){
            progress = 30;
            color = ContextCompat.getColor(mContext, R.color.login_psw_level_low);
        }else if (level == PSW_SECURITY_LEVEL_MID){
            progress = 60;
            color = ContextCompat.getColor(mContext, R.color.login_psw_level_mid);
        }else if (level == PSW_SECURITY_LEVEL_HIGH){
            progress = 90;
            color = ContextCompat.getColor(mContext, R.color.login_psw_level_high);
        }
        if (mPswProgress != null){
            // Progress is set only when the drawable is rebuilt. Because progress depends only on
            // the level, the same level on the same bar already shows the right amount.
            if (level != lastPswLevel || lastPswProgress == null || lastPswProgress.get() != mPswProgress){
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(15f);
                int bgColor = ContextCompat.getColor(mContext, R.color.login_psw_progress_bg);
                background.setColor(bgColor);

                GradientDrawable foreground = new GradientDrawable();
                foreground.setCornerRadius(15f);
                foreground.setColor(color);
                // ProgressBar sets this clip's level from progress/max, so only that share of the
                // colored layer is drawn, starting from the start edge.
                ClipDrawable progressLevel = new ClipDrawable(foreground, Gravity.START, ClipDrawable.HORIZONTAL);

                Drawable[] layers = new Drawable[]{background, progressLevel};
                LayerDrawable layerDrawable = new LayerDrawable(layers);

                // 指定每层的 id（必须：background 和 progress）
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.progress);

                // 应用到 ProgressBar
                mPswProgress.setProgressDrawable(layerDrawable);
                mPswProgress.setProgress(progress);
                lastPswLevel = level;
                lastPswProgress = new WeakReference<>(mPswProgress);
            }
        }
        if (mPswText != null){
            // There is no default branch, so any other level leaves the label unchanged.
            switch (level){
                case PSW_SECURITY_LEVEL_LOW:
                    mPswText.setText("弱");
                    break;
                case PSW_SECURITY_LEVEL_MID:
                    mPswText.setText("中");
                    break;
                case PSW_SECURITY_LEVEL_HIGH:
                    mPswText.setText("强");
                    break;
            }
        }
    }

    /**
     * 检测密码强度等级
     * @param password 当前密码
     * @return 1-低、2-中、3-高
     */
    public static int checkPswLevel(String password) {
        int level;
        // 判断是否全是数字
        if (password.matches("\\d*")) {
            level = PSW_SECURITY_LEVEL_LOW;
        }else if (password.matches("[a-zA-Z]+")) {
            level = PSW_SECURITY_LEVEL_LOW;
        }else if (password.matches("\\W+$")) {
            level = PSW_SECURITY_LEVEL_LOW;
        }else if (password.matches("\\D*")) {
            level = PSW_SECURITY_LEVEL_MID;
        }else if (password.matches("[\\d\\W]*")) {
            level = PSW_SECURITY_LEVEL_MID;
        }else if (password.matches("\\w*")) {
            level = PSW_SECURITY_LEVEL_MID;
        }else if (password.matches("[\\w\\W]*")) {
            level = PSW_SECURITY_LEVEL_HIGH;
        }else{
            level = PSW_SECURITY_LEVEL_LOW;
        }
        return level;
    }

    /**
     * 手机号脱敏
     */
    public static String telNumFormat(String phone){
        // Input that fails the phone check comes back unchanged.
        if (!CheckUtil.checkPHONE(phone)){
            return phone;
        }
        // Digits 4 to 7 are masked, so "13800001111" becomes "138****1111".
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
    }

    /**
     * 账号密码 AES加密 登录转密文直接上传
     */
    public static HashMap<String, Object> loginAESEncrypt(String name, String psw){
        // This differs from registerAESEncrypt only in the config key the AES key is read from.
        String aesPrivateKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/aes_private_key", "");
        return aesEncrypt(aesPrivateKey, name, psw);
    }

    /**
     * 账号密码 AES加密 注册转密文直接上传
     */
    public static HashMap<String, Object> registerAESEncrypt(String name, String psw){
        String aesPrivateKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/register_aes_private_key", "");
        return aesEncrypt(aesPrivateKey, name, psw);
    }


    private static HashMap<String,Object> aesEncrypt(String aesPrivateKey, String name, String psw){
        HashMap<String,Object> params = new HashMap<>();
        //非空 判断一下长度
        if (TextUtils.isEmpty(aesPrivateKey) || aesPrivateKey.length() != 16){ //密钥只能是16位
            params.put("member_name",name);
            if (!TextUtils.isEmpty(psw)){
                params.put("password", psw);
            }
        }else {
            params.put("member_name", AESUtils.encrypt(name, aesPrivateKey));
            if (!TextUtils.isEmpty(psw)) {
                params.put("password", AESUtils.encrypt(psw, aesPrivateKey));
            }
            // This tells the receiver which fields carry AES ciphertext.
            params.put("encrypt_field", "member_name,password");
        }
        return params;
    }
}
