/*
 * Handles special outlink strings that the general router leaves alone. Most boolean handlers
 * first test the link for their own prefix, marker or exact value, return false at once when it is
 * absent so the caller can try the next handler, and otherwise act on the link and return true.
 * The actions include switching app configuration, launching other apps, dialing, opening mini
 * programs, native or Flutter pages, sharing and reporting statistics. The void helpers swap
 * placeholders in a link or gate a page behind login, then hand off to Go2Util.goTo or start an
 * activity. User token, mobile, location and config maps are read from static fields on Variable
 * and ConfigureUtils, and pages from optional modules are found by class name through reflection,
 * so a missing module is only detected at run time.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsInitDateUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.library.baidumap.util.XLocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.runtime.Permission;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录一些不在go2Util中处理的特殊跳转
 */
public class SpecialGo2Util {

    /**
     * Log tag passed to LogUtil by goAlipayMiniProgram and checkGlobalAvatarLinkAndGo.
     */
    private static final String TAG = "SpecialGo2Util";

    /**
     * 应用切换
     *
     * @param mContext
     * @param outlink
     * @return
     */
    public static boolean appSwitch(Context mContext, String outlink) {
        // The prefix test comes first, so any other link returns false and nothing else runs; a
        // null outlink would throw here rather than return false.
        if (!outlink.startsWith("app/appSwitch")) {
            return false;
        }
        // Removing the fixed prefix leaves only the uuid, e.g. "app/appSwitch?uuid=abc" becomes
        // "abc"; a link that starts with "app/appSwitch" but lacks "?uuid=" is passed through
        // unchanged as the uuid.
        String uuid = outlink.replace("app/appSwitch?uuid=", "");
        // The flag is cleared before the configuration is loaded, which marks the app as running a
        // switched-to app rather than the main module; exitAppSwitch sets it back to true.
        MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
        MultiAppsConfigureUtil.getAppConfigures(mContext, uuid);

        // The switched-to app id is saved only when the "attrs/recordSwitchApp" setting converts
        // to true; with the "0" default and a missing setting, the switch is not remembered.
        String multiValue = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/recordSwitchApp", "0");
        if (ConvertUtils.toBoolean(multiValue, false)) {
            ConfigureUtils.saveCurrentAppId(mContext, uuid);
        }
        return true;
    }

    /**
     * 具有相同功能的应用切换，输入参数以应用的uuid表示
     *
     * @param mContext
     * @param uuid
     * @return
     */
    public static boolean appSwitchByUuid(Context mContext, String uuid) {
        // An empty uuid is refused here because appSwitch would otherwise run with an empty id.
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        // Rebuilds the link in exactly the form appSwitch expects, so its prefix test passes and
        // its prefix removal yields the same uuid.
        return appSwitch(mContext, "app/appSwitch?uuid=" + uuid);
    }


    /**
     * 退出应用切换
     *
     * @param mContext
     * @param outlink
     * @return
     */
    public static boolean exitAppSwitch(Context mContext, String outlink) {
        // Returns false for any link not starting with "app/exitAppSwitch"; past this point the
        // method always returns true.
        if (!outlink.startsWith("app/exitAppSwitch")) {
            return false;
        }
        // Mirrors appSwitch in reverse: marks the main module as active again and restores the
        // entry app configuration.
        MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
        MultiAppsInitDateUtil.resetAppConfig(mContext);
        String multiValue = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/recordSwitchApp", "0");
        if (ConvertUtils.toBoolean(multiValue, false)) {
            // Saving an empty id clears the switched app that appSwitch recorded under the same
            // setting, so the entry app is restored next time.
            ConfigureUtils.saveCurrentAppId(mContext, "");
        }
        return true;
    }

    public static boolean openWXLaunchMiniProgram(Context mContext, String outLink) {
        // Only links starting with "goWXMini/" are handled; the rest of the link carries the mini
        // program user name and path as query parameters.
        if (!outLink.startsWith("goWXMini/")) {
            return false;
        }
        // Strips the fixed "goWXMini/goWXMini?" head so parseParams sees only the query, e.g.
        // "userName=abc&path=pages%2Findex".
        outLink = outLink.replace("goWXMini/goWXMini?", "");
        Map<String, String> map = Go2Util.parseParams(outLink);
        if (map != null) {
            String userName = map.get("userName");
            // The path arrives percent-encoded inside the query, so Uri.decode turns
            // "pages%2Findex" into "pages/index" before it is sent.
            String path = Uri.decode(map.get("path"));
            // The API object is created with the app id from ThirdPlatVariable; the request is
            // sent through it and the method returns true without waiting for any result.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, ThirdPlatVariable.WEIXIN_APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // Always asks for the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
            return true;
        } else {
            // A null map from parseParams means the link is reported as not handled even though it
            // had the right prefix.
            return false;
        }
    }

    public static boolean needDealWithZlsLink(String outlink) {
        // Empty or null links never need the mobile number placeholder.
        if (TextUtils.isEmpty(outlink)) {
            return false;
        }
        if (outlink.contains("_znmh_mobile_num_")) {
            return true;
        }
        return false;
    }

    /**
     * 替换链接中的手机号占位符后跳转
     *
     * @param mContext
     * @param outlink
     */
    public static void dealWithZlsOutLink(Context mContext, String outlink) {
        // A null context ends the call silently, with no navigation.
        if (mContext == null) return;

        String newLink = outlink;
        // Only links holding the placeholder are rewritten; others are forwarded unchanged to
        // Go2Util.goTo.
        if (needDealWithZlsLink(outlink)) {
            // Every occurrence of the placeholder is replaced with the signed-in user's mobile
            // number held in Variable.
            newLink = outlink.replace("_znmh_mobile_num_", Variable.SETTING_USER_MOBILE);
        }

        // Navigation goes through the general router with empty sign and title and no bundle, so
        // the rewritten link is treated like any other outlink.
        Go2Util.goTo(mContext, "", newLink, "", null);
    }

    /**
     * 判断是否为需替换openid的链接
     *
     * @param outlink
     * @return
     */
    public static boolean checkZYHLink(String outlink) {
        // Both markers must be present: the link must contain "zyh" and also "openid=1".
        if (TextUtils.isEmpty(outlink)) {
            return false;
        }
        if (outlink.contains("zyh") && outlink.contains("openid=1")) {
            return true;
        }
        return false;
    }

    /**
     * 替换链接中的openid后跳转
     *
     * @param mContext
     * @param outlink
     */
    public static void goZYH(Context mContext, String outlink) {
        // A null context ends the call silently.
        if (mContext == null) return;

        String newLink = outlink;
        // The same test as checkZYHLink decides whether the literal "openid=1" is swapped for
        // "openid=" plus the device token, e.g. "openid=1" becomes "openid=" followed by
        // Variable.DEVICE_TOKEN.
        if (checkZYHLink(outlink)) {
            newLink = outlink.replace("openid=1", "openid=" + Variable.DEVICE_TOKEN);
        }

        Go2Util.goTo(mContext, "", newLink, "", null);
    }

    public static boolean checkCZSLink(String outlink) {
        // Empty or null links never carry the phone number marker.
        if (TextUtils.isEmpty(outlink)) {
            return false;
        }
        if (outlink.contains("needReplacePhoneNumber")) {
            return true;
        }
        return false;
    }

    /**
     * 替换链接中的手机号后跳转
     *
     * @param mContext
     * @param outlink
     */
    public static void goCZS(Context mContext, String outlink) {
        // A null context ends the call silently.
        if (mContext == null) return;

        String newLink = outlink;
        // The literal marker text is replaced in place by the stored user mobile; links without it
        // go through unchanged.
        if (checkCZSLink(outlink)) {
            String mobile = Variable.SETTING_USER_MOBILE;
            newLink = outlink.replace("needReplacePhoneNumber", mobile);
        }
        Go2Util.goTo(mContext, "", newLink, "", null);
    }

    /**
     * 返回
     * 这里单独处理的原因是要涉及多应用切换时，需要了解当前到底是在打开的多应用其实Activity，还是在入口Activity
     *
     * @param context
     * @param outlink
     * @return
     */
    public static boolean goToBack(Context context, String outlink) {
        // Only "app/goToBack" links are handled; once matched the method always returns true,
        // whatever action it takes.
        if (!outlink.startsWith("app/goToBack")) {
            return false;
        }

        // The configured main activity name is compared with the class name of the current
        // activity to decide between resetting the app and closing the page.
        String mainActivityName = ConfigureUtils.getMainActivity().getName();
        // A non-Activity context has no component, so clasName stays null and can only match a
        // null main activity name.
        ComponentName componentName = context instanceof Activity ? ((Activity) context).getComponentName() : null;
        String clasName = componentName != null ? componentName.getClassName() : null;

        // On the main activity nothing is finished; in multi-app mode the configuration is reset
        // to the default entry app instead, because closing the main activity would leave the app.
        if (TextUtils.equals(clasName, mainActivityName)) {
            if (ConfigureUtils.isMultiAppModle()) {//如果是多应用情况下,要恢复成默认的入口应用
                MultiAppsInitDateUtil.resetAppConfig(context);
            }
        } else {
            // Any other activity is closed, unless it is already finishing; a non-Activity context
            // falls through with no action.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    ((Activity) context).finish();
                }
            }
        }
        return true;
    }

    /**
     * 去其它应用
     *
     * @param context
     * @param outlink
     * @return
     */
    public static boolean go2App(Context context, String outlink) {
        // Only "goApp/" links are handled; once matched the method always returns true, whether
        // the app starts, a download prompt appears or a toast is shown.
        if (!outlink.startsWith("goApp/")) {
            return false;
        }
        // After the prefix is removed the link reads
        // "package{_appurl}downloadUrl{_appParams}json", where both markers and their parts are
        // optional.
        outlink = outlink.replace("goApp/", "");
        String appurl = null;
        String appParams = null;
        if (outlink.contains("{_appurl}")) {
            // The -1 limit keeps trailing empty parts, so "com.a.b{_appurl}" splits into "com.a.b"
            // and an empty download url instead of failing on arr[1].
            String[] arr = outlink.split("\\{_appurl\\}", -1);
            outlink = arr[0];
            appurl = arr[1];
            // The params marker is looked for only inside the part after "{_appurl}", so appParams
            // can only be given together with the download url marker.
            if (!TextUtils.isEmpty(appurl) && appurl.contains("{_appParams}")) {
                arr = appurl.split("\\{_appParams\\}", -1);
                appurl = arr[0];
                appParams = arr[1];
            }
        }
        // The package manager gives the package's launcher intent, or null when no such package is
        // installed or it has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(outlink);
        if (intent != null) {
            // The launch intent may be replaced or given extras by handlerParams before the other
            // app is started.
            context.startActivity(handlerParams(intent, appParams, outlink));
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
        } else {
            // With a download url the user is offered a download through the router; with none
            // only a "not installed" toast is shown.
            if (!TextUtils.isEmpty(appurl)) {
                final String finalAppurl = appurl;
                new CustomDialog(context)
                        .setTitle(Util.getString(R.string.no_download_client) + "，\n？" + Util.getString(R.string.download_now_ornot))
                        .addButton(Util.getString(R.string.app_cancel), null)
                        .addButton(Util.getString(R.string.download), new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {
                                // The download url is routed with no sign or bundle, so it can be
                                // any outlink the router understands, such as a web page.
                                Go2Util.goTo(context, null, finalAppurl, null, null);
                            }
                        }).show();

            } else {
                // The trailing numbers are passed through to CustomToast unchanged.
                CustomToast.showToast(context, Util.getString(R.string.app_not_install), 0, 101);
            }
        }
        return true;
    }

    private static Intent handlerParams(Intent intent, String appParams, String packageName) {
        // No params leaves the launcher intent as it is.
        if (TextUtils.isEmpty(appParams)) {
            return intent;
        }
        JSONObject jsonObject;
        try {
            // The params string is parsed as JSON and the value read from its "adrValue" key is
            // parsed again as a JSON object, so the real parameters sit one level down, as JSON
            // inside a string.
            appParams = JsonUtil.parseJsonBykey(new JSONObject(appParams), "adrValue");
            jsonObject = new JSONObject(appParams);
            String mainActivity = jsonObject.optString("mainActivity");
            // When "mainActivity" is given, the launcher intent is replaced by a new explicit
            // intent for that class in the same package, so the launcher intent's action and flags
            // are not kept.
            if (!TextUtils.isEmpty(mainActivity)) {
                ComponentName cn = new ComponentName(packageName, mainActivity);
                intent = new Intent();
                intent.setComponent(cn);
            }
            // Every key of the parameters, including "mainActivity" itself, is copied as a String
            // extra onto whichever intent is in use.
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                intent.putExtra(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the intent is returned with whatever extras were added
            // before the failure.
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * ue://
     *
     * @param context
     * @param outlink
     */
    public static boolean openWithUE(Context context, String outlink) {
        if (outlink.startsWith("ue://")) {
            String url = outlink.replace("ue://", "");
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "http://" + url;
            }
            Intent intent = new Intent();
            // A VIEW intent with the URL as data lets the system choose which app opens it.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
            return true;
        }
        return false;
    }

    /**
     * tel：
     *
     * @param mContext
     * @param outlink
     */
    public static boolean openWithTel(Context mContext, String outlink) {
        // "tel:" links are confirmed with a dialog before anything else happens; the method
        // returns true as soon as the dialog is shown, not after the user answers.
        if (outlink.startsWith("tel:")) {
            // Drops the four characters of "tel:" to get the number shown in the dialog, e.g.
            // "tel:12345" gives "12345".
            final String tel = outlink.substring(4);
            MMAlert.showAlert(mContext, null,
                    Util.getString(R.string.dail_sure) + tel
                            + "?", Util.getString(R.string.dail_sure), ResourceUtils
                            .getString(R.string.app_confirm), ResourceUtils
                            .getString(R.string.cancle), new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String remarkText) {
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user.
                            Intent intent_tel = new Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + tel));
                            mContext.startActivity(intent_tel);
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                            }
                        }

                        // Cancelling only closes the dialog; no other action is taken.
                        @Override
                        public void onCancelListener(EditText remarkV) {

                        }

                        @Override
                        public void onClickPreListener(EditText remarkV) {

                        }
                    }, true);
            return true;
        }
        return false;
    }

    /**
     * 兼容go2module中的内置链接跳转
     *
     * @param context
     * @param sign
     * @param outlink
     * @param bundle
     * @return
     */
    public static boolean goBuiltInLink(Context context, String sign, String outlink, Bundle bundle) {
        // A sign like "news/detail" is cut to its module part "news"; a sign without "/" is
        // replaced by the bundle's "sign" when a bundle is given, and kept as is otherwise.
        if (!TextUtils.isEmpty(sign)) {
            if (sign.contains("/")) {
                sign = sign.split("/")[0];
            } else if (bundle != null) {
                sign = bundle.getString("sign");
            }
        } else if (bundle != null) {
            sign = bundle.getString("sign");
        } else {
            sign = "mine";
        }
        // Covers a bundle whose "sign" is missing or empty, so every branch below gets a non-empty
        // sign, falling back to "mine".
        if (TextUtils.isEmpty(sign)) {
            sign = "mine";
        }

        // Each branch below matches one built-in keyword, usually by exact equality, and returns
        // true once it has acted.
        if (TextUtils.equals("RightSlideList", outlink)) {
            Go2Util.gotoRightSlideList(context);
            return true;
        }

        if (outlink.startsWith("qrScanList") || outlink.contains("my/Scan")) {
            Go2Util.gotoEWM(context);
            return true;
        } else if (TextUtils.equals("duihuan", outlink)) {
            // The credits shop URL comes from the "baseset/creditsshopurl" setting and is sent
            // both as the link and in the bundle with the shop title.
            String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/creditsshopurl");
            Bundle mBundle = new Bundle();
            mBundle.putString("url", url);
            mBundle.putSerializable("title",
                    Util.getString(R.string.score_mall));
            Go2Util.goTo(context, "", url, "", mBundle);
            return true;
        } else if (TextUtils.equals("yijian", outlink)) {
            try {
                // The feedback link is read from the "api" part of the module's data; a missing
                // module or bad data throws and is caught, and the link still counts as handled.
                String result = ConfigureUtils.getModuleData(sign).get("api");
                String feedback_mobile = ConfigureUtils.getMultiValue(ConfigureUtils.toMap(result), "feedback_mobile", "");
                if (!TextUtils.isEmpty(feedback_mobile)) {
                    Go2Util.goTo(context, "", feedback_mobile, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("message", outlink)) {
            Go2Util.startDetailActivity(context, sign, "UserMessage", null, null);
            return true;
        } else if (TextUtils.equals("renwu", outlink)) {
            // Pages that need a signed-in user check the token first; without it, login is opened
            // and the page is started from the success callback with the sign captured before
            // login.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String userSign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(context, userSign, "MyMission", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(context, sign, "MyMission", null, null);
            }
            return true;
        } else if (TextUtils.equals("myComment", outlink)) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String userSign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(context, userSign, "ModUserCenterDefaultMyComment", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(context, sign, "ModUserCenterDefaultMyComment", null, null);
            }
            return true;
        } else if (TextUtils.equals("jifen", outlink)) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String userSign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(context, userSign, "JiFenCenter", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(context, sign, "JiFenCenter", null, null);
            }
            return true;
        } else if (TextUtils.equals("meitu", outlink)) {
            // The "TodayImg" page opens only when a value is stored under "AD_IMG" in shared
            // preferences; otherwise a "no ad" toast is shown.
            if (!TextUtils.isEmpty(SharedPreferenceService.getInstance(context).get("AD_IMG", ""))) {
                Go2Util.goTo(context, Go2Util.join(sign, "TodayImg", null), "", "", null);
            } else {
                Go2Util.showToast(context, context.getResources().getString(
                        R.string.no_ad));
            }
            return true;
        } else if (TextUtils.equals("browseHistory", outlink)) {
            Go2Util.startDetailActivity(context, sign, "BrowseHistory", null, null);
            return true;
        } else if (TextUtils.equals("mycache", outlink)) {
            Go2Util.startDetailActivity(context, sign, "HGVideoCache", null, null);
            return true;
        } else if (TextUtils.equals("collect", outlink)) {
            Go2Util.startDetailActivity(context, sign, "ModUserCenterDefaultFavorite", null, null);
            return true;
        } else if (TextUtils.equals("allinPushWallet", outlink)) {
            // The wallet helper class is loaded by name and its static method invoked by
            // reflection, so the app builds without that module; if it is absent the exception is
            // printed and the link still counts as handled.
            try {
                Class<?> utilClass = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = utilClass.getMethod("openTLWallet", Context.class);
                method.invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("allinPayment", outlink)) {
            try {
                Class<?> utilClass = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                // This overload takes the context and four strings, all passed as empty strings
                // here.
                Method method = utilClass.getMethod("openTLWallet", Context.class, String.class, String.class, String.class, String.class);
                method.invoke(null, context, "", "", "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("allinScanCodeWXPayment", outlink)) {
            try {
                Class<?> utilClass = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = utilClass.getMethod("openQrCode", Context.class, boolean.class);
                // The boolean argument picks the QR code kind: true in this branch and false in
                // the next one, with the same method.
                method.invoke(null, context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("allinScanCodeAliPayment", outlink)) {
            try {
                Class<?> utilClass = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
                Method method = utilClass.getMethod("openQrCode", Context.class, boolean.class);
                method.invoke(null, context, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals("invitationCode", outlink)) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String userSign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.startDetailActivity(context, userSign, "InvitePersonNew", null, null);
                    }
                });
            } else {
                Go2Util.startDetailActivity(context, sign, "InvitePersonNew", null, null);
            }
            return true;
        } else if (TextUtils.equals("bindHarves", outlink)) {
            // Which harvest page opens depends on the authority list: a null or empty list opens
            // the dialog page, any other list opens the validate page, and the caller's bundle is
            // passed to both.
            if (ConfigureUtils.mauthorityList == null || ConfigureUtils.mauthorityList.size() <= 0) {
                Go2Util.startDetailActivity(context, sign, "ModUserCenterHarvestDialog", null, bundle);
            } else {
                Go2Util.startDetailActivity(context, sign, "ModUserCenterHarvestValidate", null, bundle);
            }
            return true;
        } else if (outlink.startsWith("xxlive/xxlive?")) {
            // The part after "?" becomes the page parameters; the module sign is fixed to "xxlive"
            // rather than the resolved sign.
            String[] arr = outlink.split("\\?");
            if (arr.length > 1 && !TextUtils.isEmpty(arr[1])) {
                Map<String, String> map = Go2Util.parseParams(arr[1]);
                Go2Util.startDetailActivity(context, "xxlive", "ModXingXiuEmptyTrans", map, bundle);
                // Only a link with a non-empty query returns here; "xxlive/xxlive?" with nothing
                // after it leaves the chain and reaches the final return false.
                return true;
            }
        } else if (outlink.equals("goBind")) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                final String userSign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // Unlike the other login callbacks, the bind page is started with the
                        // context handed to the callback rather than the outer one.
                        Go2Util.goBindActivity(mContext, userSign);
                    }
                });
            } else {
                Go2Util.goBindActivity(context, sign);
            }
            return true;
        } else if (outlink.equals("goLogin")) {
            // With a token already present nothing happens, but the link still counts as handled.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(context).goLogin(sign, null);
            }
            return true;
        } else if (TextUtils.equals("applyadmission", outlink)) {//申请入驻
            Go2Util.startDetailActivity(context, sign, "ModUserCenterApplyAdmission", null, bundle);
            return true;
        } else if (TextUtils.equals("switchcarefulmode", outlink)) {
            Go2Util.startDetailActivity(context, sign, "CareMode", null, null);
            return true;
        }
        // None of the built-in keywords matched, so the caller keeps routing the link.
        return false;
    }

    /**
     * 右上角按钮的动作处理
     *
     * @param context
     * @param sign
     * @param outlink
     * @return
     */
    public static boolean actionBarRightAction(Context context, String sign, String outlink) {
        // The right-hand action bar button can request check-in or share; any other outlink
        // returns false for the caller to handle.
        if ("goSign".equals(outlink)) {//签到
            ConfigureUtils.checkInBase(context, sign);
            return true;
        } else if ("goShare".equals(outlink)) {//分享
            goRecommendbyShare(context, sign);
            return true;
        }
        return false;
    }

    //分享推荐内容
    public static void goRecommendbyShare(Context context, String sign) {
        // The title and brief come from two config settings; a title holding "&&" overrides both,
        // so "Title&&Brief" gives title "Title" and brief "Brief".
        String recommend_words = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words", "");
        String words_brief = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words_brief", "");
        try {
            if (!Util.isEmpty(recommend_words)) {
                if (recommend_words.contains("&&")) {//以&&分隔设置的标题和内容
                    String[] words = recommend_words.split("&&");
                    // Without the length checks a value like "Title&&" would leave split with a
                    // single element, and words[1] would fail.
                    if (words.length > 0) {
                        recommend_words = words[0];
                    }
                    if (words.length > 1) {
                        words_brief = words[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle b = new Bundle();
        b.putString("title", recommend_words);
        b.putString("content", words_brief);
        // The shared link is always the default share URL in Variable, whatever page the share
        // starts from.
        b.putString("content_url", Variable.SHARE_URL_DEFAULT);
        b.putString("module", sign);
        // Share map parameters are built with a null argument and passed with the bundle to the
        // share page for this sign.
        Map<String, String> params = JsonUtil.getShareMap(null);
        Go2Util.goShareActivity(context, sign, b, params);
    }

    public static void goRCBWeb(final Context mContext) {
        // Without a token, login runs first and the success callback calls this method again with
        // the callback context, so every check below runs from the start after login.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    goRCBWeb(context);
                }
            });
            return;
        }
        // Users with no identification value are sent to the configured real-name link instead of
        // the page, and the method stops there.
        if (TextUtils.isEmpty(Variable.USER_IDENTIFICATION)) {//未实名认证
            String innerURL = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/nameCertificateLink", "");
            Go2Util.goTo(mContext, "", innerURL, "", null);
            return;
        }
        // The location permission check only decides whether coordinates are sent; cancelling
        // still opens the page, without location.
        PermissionBaseUtil.checkPermissionAction(mContext, Permission.Group.LOCATION, new PermissionBaseUtil.PermissionCallbck() {
            @Override
            public void confirm() {
                List<String> needApplyPermission = new ArrayList<>();
                // Collects each location permission not yet granted, so an empty list means the
                // whole group is granted.
                for (int i = 0; i < Permission.Group.LOCATION.length; i++) {
                    if (ActivityCompat.checkSelfPermission(mContext, Permission.Group.LOCATION[i])
                            != PackageManager.PERMISSION_GRANTED) {
                        needApplyPermission.add(Permission.Group.LOCATION[i]);
                    }
                }
                // The list is turned into an array only to read its length, which equals the list
                // size.
                if (needApplyPermission.toArray(new String[needApplyPermission.size()]).length == 0) {
                    // With all permissions granted, a location fetch runs and the page opens
                    // either way; success includes the location fields in the request and failure
                    // leaves them out.
                    XLocationUtil.getLocation(mContext, new CurrentLocationListener() {
                        @Override
                        public void onReceiveLocationSuccess(BDLocation location) {
                            startRCB(mContext, true);
                        }

                        @Override
                        public void onReceiveLocationFail() {
                            startRCB(mContext, false);
                        }
                    });
                } else {
                    // When a permission is missing, the request is made and the method ends; the
                    // page is not opened from this path, so the user must trigger it again.
                    LocationUtil.requestPermission(mContext);
                }
            }

            @Override
            public void cancle() {
                startRCB(mContext, false);
            }
        });
    }

    private static void startRCB(Context mContext, boolean hasGetLocation) {
        // Starts from the shared HTTP params so the location fields are added on top of them.
        Map<String, String> requestParams = DataRequestUtil.getInstance(mContext).getHttpParams();
        if (hasGetLocation) {
            // Latitude and longitude are sent only when present, from the values kept in Variable
            // rather than from the fetched location object.
            if (!TextUtils.isEmpty(Variable.LAT)) {
                requestParams.put("latitude", Variable.LAT);
            }
            if (!TextUtils.isEmpty(Variable.LNG)) {
                requestParams.put("longitude", Variable.LNG);
            }
            // "locating_city" falls back to the selected city when no located city name is stored.
            if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
                requestParams.put("locating_city", Variable.CITY_NAME);
            } else {
                requestParams.put("locating_city", Variable.LOCATION_CITY_NAME);
            }
            requestParams.put("location_city", Variable.MIX8_CITY_NAME);
        }

        // The encrypted page URL is requested from the API built from the
        // "publish/rcb_url_encrypt" entry with these params; the page opens only after the
        // response arrives.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/rcb_url_encrypt", requestParams);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject rsp = new JSONObject(response);
                    // The "data" field of the response is the page URL; an empty value ends the
                    // flow without any message.
                    String url = JsonUtil.parseJsonBykey(rsp, "data");

                    if (!Util.isEmpty(url)) {
                        // The page class lives in an optional module, so it is looked up by name
                        // and a null result shows the "no module" toast.
                        Class<?> className = ReflectUtil.getClass("com.zenbefen.android.factory.ModRCBStyle1Activity");
                        if (className == null) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                            return;
                        }
                        Intent intent = new Intent(mContext, className);
                        Bundle b = new Bundle();
                        b.putString("sign", "rcb");
                        b.putString("url", url);
                        // Sign and URL travel inside one bundle stored under "extra".
                        intent.putExtra("extra", b);

                        // A context that is not an Activity has no task to join, so the intent
                        // needs FLAG_ACTIVITY_NEW_TASK or Android refuses to start it.
                        if (!(mContext instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            mContext.startActivity(intent);
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                            }
                        } catch (Exception e) {
                            // A failed start also shows the "no module" toast, the same as a
                            // missing class.
                            CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    public static void goCCBCWeb(final Context mContext) {
        // Login is required; after login the method runs again with the callback context.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    goCCBCWeb(context);
                }
            });
            return;
        }

        // The user id is added with "&", so the configured API URL is expected to carry a query
        // string already.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/ccb_url_encrypt") + "&NUSERID=" + Variable.SETTING_USER_ID;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject rsp = new JSONObject(response);
                    // Here the page URL is read from the "url" field of the response; empty means
                    // nothing opens.
                    String url = JsonUtil.parseJsonBykey(rsp, "url");

                    if (!Util.isEmpty(url)) {
                        // Tries three page classes in a fixed order and uses the first one found;
                        // only when none exists is the "no module" toast shown.
                        Class<?> className = ReflectUtil.getClass("com.zenbefen.android.factory.ModCCBFaceStyle3Activity");
                        if (className == null) {
                            className = ReflectUtil.getClass("com.zenbefen.android.factory.ModCCBFaceStyle2Activity");
                        }
                        if (className == null) {
                            className = ReflectUtil.getClass("com.zenbefen.android.factory.CCBFaceActivity");
                        }
                        if (className == null) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                            return;
                        }
                        Intent intent = new Intent(mContext, className);
                        Bundle b = new Bundle();
                        b.putString("sign", "ccbc");
                        b.putString("url", url);
                        intent.putExtra("extra", b);

                        if (!(mContext instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            mContext.startActivity(intent);
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                            }
                        } catch (Exception e) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_module));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    public static void goIBG(final Context context, final String outLink, final Bundle data) {
        // Without a token the method re-enters through the login callback with the same link and
        // data once login succeeds.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    goIBG(context, outLink, data);
                }
            });
        } else {
            try {
                Class<?> className = null;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The value sent as "user_id" to these pages is the user's mobile number, not an
                // id field.
                String user_id = Variable.SETTING_USER_MOBILE;
                String user_name = Variable.SETTING_USER_NAME;
                String ibg_video_url = "";
                boolean ibg_is_for_screen = false;
                // Without data the video URL stays empty and the screen flag false; with data, a
                // missing "ibg_video_url" key leaves the URL null.
                if (data != null) {
                    ibg_video_url = data.getString("ibg_video_url");
                    ibg_is_for_screen = ConvertUtils.toBoolean(data.getString("ibg_is_for_screen"));
                }

                LogUtil.d("IBG_GO_USER_ID --> " + user_id);
                LogUtil.d("IBG_GO_USER_NAME --> " + user_name);
                LogUtil.d("IBG_GO_VIDEO_URL --> " + ibg_video_url);
                LogUtil.d("IBG_GO_IS_FOR_SCREEN --> " + ibg_is_for_screen);
                LogUtil.d("IBG_GO_OUT_LINK --> " + outLink);

                // Keywords are tested in order and the first one contained in the link picks the
                // page, so a link holding two of them opens the earlier one.
                if (outLink.contains("IBGScanQRcode")) {
                    className = ReflectUtil.getClass("com.aibugu.camera.IBGScanQRcodeActivity");
                    intent.putExtra("user_id", user_id);
                } else if (outLink.contains("IBGMonitorTowns")) {
                    className = ReflectUtil.getClass("com.aibugu.camera.IBGMonitorTownsActivity");
                    intent.putExtra("user_id", user_id);
                } else if (outLink.contains("IBGMyHome")) {
                    className = ReflectUtil.getClass("com.aibugu.camera.IBGMyHomeActivity");
                    intent.putExtra("user_id", user_id);
                } else if (outLink.contains("IBGCreateConference")) {
                    className = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGCreateConferenceActivity");
                    intent.putExtra("user_id", user_id);
                } else if (outLink.contains("IBGConfereenList")) {
                    className = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGConfereenListActivity");
                    bundle.putString("user_id", user_id);
                    intent.putExtra("data", bundle);
                } else if (outLink.contains("IBGSetOrg")) {
                    className = ReflectUtil.getClass("com.aibugu.video.chat.ui.IBGSetOrgActivity");
                    intent.putExtra("node_id", "0");
                    intent.putExtra("user_id", user_id);
                } else if (outLink.contains("IBGFamilyMain")) {
                    className = ReflectUtil.getClass("com.aibugu.family_talk.ui.IBGFamilyMainActivity");
                    bundle.putString("user_id", user_id);
                    bundle.putString("user_name", user_name);
                    intent.putExtra("data", bundle);
                } else if (outLink.contains("IBGLawersMain")) {
                    className = ReflectUtil.getClass("com.aibugu.law.IBGLawersMainActivtiy");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("user_name", user_name);
                } else if (outLink.contains("IBGVMenJin")) {
                    className = ReflectUtil.getClass("com.tyearlin.ibg.menjin.IBGVMenJinActivity");
                    intent.putExtra("user_id", user_id);
                } else if (outLink.contains("IBGRemoteControl")) {
                    className = ReflectUtil.getClass("com.tyearlin.ibg.control.IBGRemoteControlActivity");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("isLive", false);
                    intent.putExtra("isForScreen", ibg_is_for_screen);
                    intent.putExtra("video_url", ibg_video_url);
                }

                // When no keyword matched, the intent has no target class, and a failed start ends
                // in the toast below.
                if (className != null) {
                    intent.setClass(context, className);
                }

                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                    }
                } catch (Exception e) {
                    CustomToast.showToast(context, Util.getString(R.string.no_module));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 支付宝小程序
     * <p>
     * alipays: / alipay:
     */
    public static boolean goAlipayMiniProgram(Context context, String outlink) {
        // A null context or empty link is not handled, leaving the caller to route it.
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(outlink)) {
            return false;
        }
        // Both the "alipays:" and "alipay:" schemes count as handled, and the result is returned
        // even when the start fails.
        boolean goed = outlink.startsWith("alipays:") || outlink.startsWith("alipay:");
        try {
            if (goed) {
                // The link is opened as is with a VIEW intent, so whichever installed app
                // registered the scheme receives it.
                Uri uri = Uri.parse(outlink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // A failed start, such as no app for the scheme, is only logged as a warning.
            LogUtil.w(TAG, "exception occurred when call goAlipayMiniProgram and error msg is " + e.getMessage());
        }
        return goed;
    }

    /**
     * 跳转列表页面前，解析参数，带走参数值
     *
     * @param mContext
     * @param outlink
     * @return
     */
    public static boolean uniGoCommentList(Context mContext, String outlink) {
        //跳转到评论
        if (outlink.startsWith("goComment?")) {
            // Any error while reading the params is logged together with the link, and the link
            // still counts as handled.
            try {
                outlink = outlink.replace("goComment?", "");
                // The query after "goComment?" is parsed into a map; a null map would throw below
                // and be caught by the handler.
                Map<String, String> params = Go2Util.parseParams(outlink);

                // The "iscreate" value decides whether the comment page may create a comment.
                boolean canCreate = ConvertUtils.toBoolean(params.get("iscreate"));

                Bundle bundle = new Bundle();
                // Keys from the link are renamed for the comment page, e.g. "id" goes to "cmid",
                // "bundle_id" to "app_uniqueid" and "content_fromid" to "content_id".
                bundle.putString("cmid", params.get("id"));
                bundle.putString("site_id", params.get("site_id"));
                bundle.putString("content_title", params.get(Constants.Title));
                bundle.putString("app_uniqueid", params.get("bundle_id"));
                bundle.putString("mod_uniqueid", params.get("module_id"));
                bundle.putString("content_id", params.get("content_fromid"));
                bundle.putString("column_id", params.get("column_id"));
                Map<String, String> shareParams = new HashMap<>();
                shareParams.put("id", params.get("id"));
                // The client url is a router link joined from the link's "bundle_id" with the
                // comment "id" as its only parameter.
                bundle.putString("client_url", Go2Util.join(params.get("bundle_id"), "", shareParams));

                // The statistics bean is added only when the params map is non-empty.
                CloudStatisticsShareBean cloudStatisticsShareBean = getStatisticsBean(params);
                if (cloudStatisticsShareBean != null)
                    bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);

                Go2Util.goToComment(mContext, "uniapp", canCreate, bundle);
            } catch (Exception ex) {
                LogUtil.e(outlink);
                LogUtil.e(ex.getMessage());
            }
            return true;
        } else if (outlink.startsWith("getCommentByUniApp")) {//跳转到创建自定义评论
            // The create-comment page class is looked up by name; when it is missing the link is
            // still reported as handled, and nothing opens.
            Class<?> className = ReflectUtil.getClass(Go2Util.getActivityName("CreateCommentForUniApp"));
            if (className == null) {
                return true;
            }
            Intent intent = new Intent(mContext, className);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            if (mContext instanceof Activity) {
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            return true;
        }
        return false;
    }

    /**
     * 跳转分享页面前，解析参数，带走参数值
     *
     * @param mContext
     * @param outlink
     * @return
     */
    public static boolean uniGoShare(Context mContext, String outlink) {
        //跳转到分享
        if (outlink.startsWith("goShare?")) {
            // Errors are logged with the link, and the link still counts as handled.
            try {
                outlink = outlink.replace("goShare?", "");
                Map<String, String> params = Go2Util.parseParams(outlink);
                String content_url = null;
                String pic_url = null;
                // Each URL is decoded on its own, so a bad or missing value leaves only that URL
                // null while the share still opens.
                try {
                    content_url = URLDecoder.decode(params.get("content_url"));
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    pic_url = URLDecoder.decode(params.get("pic_url"));
                } catch (Exception e) {
                    e.getMessage();
                }

                Bundle bundle = new Bundle();
                bundle.putString("id", params.get("id"));
                bundle.putString("title", params.get(Constants.Title));
                bundle.putString("content", params.get("content"));
                bundle.putString("content_url", content_url);
                // The picture URL is asked for at 200 by 200 before it is passed to the share
                // page.
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, 200, 200));
                CloudStatisticsShareBean cloudStatisticsShareBean = getStatisticsBean(params);
                if (cloudStatisticsShareBean != null)
                    bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);

                // The share page is opened under the fixed "uniapp" sign with no extra share map.
                Go2Util.goShareActivity(mContext, "uniapp", bundle, null);
            } catch (Exception ex) {
                LogUtil.e(outlink);
                LogUtil.e(ex.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * 统计
     *
     * @param mContext
     * @param outlink
     * @return
     */
    public static boolean uniAppStatistics(Context mContext, String outlink) {
        //上报统计
        if (outlink.startsWith("appStatistics?")) {
            try {
                outlink = outlink.replace("appStatistics?", "");
                Map<String, String> params = Go2Util.parseParams(outlink);
                // An empty or null params map sends nothing, yet the link still counts as handled.
                if (params != null && params.size() > 0) {
                    // The bean built from the link and its "op_type" value are turned into report
                    // data and sent.
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, getStatisticsBean(params), params.get("op_type")));
                }
            } catch (Exception ex) {
                LogUtil.e(outlink);
                LogUtil.e(ex.getMessage());
            }
            return true;
        }
        return false;
    }

    private static CloudStatisticsShareBean getStatisticsBean(Map<String, String> params) {
        // A null or empty map gives null, and callers then leave the bean out; missing keys leave
        // the matching fields null.
        if (params != null && params.size() > 0) {
            CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
            bean.setId(params.get("id"));
            bean.setContent_id(params.get("content_id"));
            bean.setSite_id(params.get("site_id"));
            bean.setContent_fromid(params.get("content_fromid"));
            // The title is read from the plain "title" key.
            bean.setTitle(params.get("title"));
            bean.setPublish_time(params.get("publish_time"));
            bean.setColumn_id(params.get("column_id"));
            bean.setColumn_name(params.get("column_name"));
            bean.setBundle_id(params.get("bundle_id"));
            bean.setModule_id(params.get("module_id"));
            return bean;
        }
        return null;
    }


    /**
     * 处理引导式弹窗
     *
     * @param context
     * @param outlink
     * @return
     */
    public static boolean goGuideDialogActivity(Context context, String outlink) {
        // Only links containing "hoge_guide_dialog" are handled, and even these return false when
        // the module or parameters are missing.
        if (!outlink.contains("hoge_guide_dialog")) {
            return false;
        }
        // The module name is the router text before its first "/", e.g.
        // "news/hoge_guide_dialog?{...}" gives "news"; a router without "/" gives no module and
        // the link is not handled.
        String routerStr = getRouterByOutlink(outlink);
        String moduleName = "";
        if (routerStr.contains("/")) {
            // The router is a prefix of the link, so the slash index found in the router is the
            // same in the link.
            moduleName = outlink.substring(0, routerStr.indexOf("/"));
        }

        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }

        // Everything after the first "?" is parsed as JSON, not as key=value pairs, so these links
        // carry a JSON object as their query.
        int i = outlink.indexOf("?");
        Map<String, String> paramsMap = null;
        if (outlink.length() > i) {
            String strParams = outlink.substring(i + 1, outlink.length());
            paramsMap = JsonUtil.jsonToMap(strParams);
        }

        // No parameters means there is nothing to guide with, so the link is left to other
        // handlers.
        if (paramsMap == null || paramsMap.size() == 0) {
            return false;
        }

        // GuideDialog.checkNeedGuide is given the module and parameters and decides whether a
        // guide is shown.
        GuideDialog.checkNeedGuide(context, moduleName, paramsMap);

        return true;
    }


    /**
     * 处理flutter模块
     *
     * @param context
     * @param outlink
     * @param bundle
     * @return
     */
    public static boolean goFlutterModule(Context context, String outlink, Bundle bundle) {
        // The module is the router part before the first "/", or the whole router when it has no
        // "/"; only modules configured as Flutter modules go further.
        String routerStr = getRouterByOutlink(outlink);
        String moduleName = routerStr;
        if (routerStr.contains("/")) {
            moduleName = outlink.substring(0, routerStr.indexOf("/"));
        }
        if (!ConfigureUtils.isFlutterModule(moduleName)) {
            return false;
        }
        // The "native_ui" value of the module names the Flutter page, with "Flutter" swapped for
        // "mod" to form the route head.
        String moudleFlutter = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(moduleName), "native_ui", "");
        try {
            // Every occurrence of the module name in the router is replaced, then the route is
            // lowercased and given the JSON params, e.g. "news/list?id=5" with native_ui
            // "FlutterNews" becomes "modnews/list?" followed by JSON holding sign "news" and id
            // "5".
            routerStr = routerStr.replace(moduleName, moudleFlutter.replace("Flutter", "mod"));
            routerStr = routerStr.toLowerCase() + "?" + getFlutterParams(moduleName, outlink, bundle);
            // The Flutter helper is called by reflection so the app builds without the Flutter
            // module; any failure returns false so the caller can route the link another way.
            Class<?> utilClass = Class.forName("com.zenbefen.android.factory.flutter.FlutterUtil");
            Method method = utilClass.getMethod("goFlutterActivity", Context.class, String.class, String.class);
            method.invoke(null, context, moduleName, routerStr);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getRouterByOutlink(String outlink) {
        // A link without "?" is its own router; otherwise the router is the text before the first
        // "?".
        if (!outlink.contains("?")) {
            return outlink;
        }

        int i = outlink.indexOf("?");
        return outlink.substring(0, i);
    }

    public static String getFlutterParams(String sign, String outlink, Bundle extras) {
        try {
            // Values are merged in order: the sign first, then link params, then bundle extras, so
            // a later source overwrites an earlier one with the same key, including "sign".
            Map<String, String> json = new HashMap<>();
            json.put("sign", sign);
            if (!TextUtils.isEmpty(outlink) && outlink.contains("?")) {
                int i = outlink.indexOf("?");
                if (outlink.length() > i) {
                    String params = outlink.substring(i + 1, outlink.length());
                    Map<String, String> map = Go2Util.parseParams(params);
                    json.putAll(map);
                }
            }
            if (extras != null) {
                Map<String, String> map = setBundleToMap(extras);
                json.putAll(map);
            }
            // The "HIDE_ACTIONBAR" key is renamed to "hideappbar" so the Flutter side receives the
            // name it reads.
            if (json.containsKey("HIDE_ACTIONBAR")) {
                json.put("hideappbar", json.get("HIDE_ACTIONBAR"));
                json.remove("HIDE_ACTIONBAR");
            }

            // Gson writes the map as one flat JSON object of string values; any error gives an
            // empty string.
            return new Gson().toJson(json);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return "";
    }

    private static Map<String, String> setBundleToMap(Bundle extras) {
        Map<String, String> parameters = new HashMap<>();
        // Every value is turned into text with String.valueOf, so a null value becomes "null"; a
        // key whose read throws is skipped.
        for (String key : extras.keySet()) {
            try {
                String value = String.valueOf(extras.get(key));
                parameters.put(key, value);
            } catch (Exception e) {
            }
        }
        return parameters;
    }

    /**
     * O2O全局的点击头像处理逻辑
     *
     * @return
     */
    public static boolean checkGlobalAvatarLinkAndGo(Context context, Map<String, String> paramMap) {
        // Without a configured global avatar link the click is not handled here, leaving the
        // caller's default behaviour.
        String avatarLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/globalAvatarLink", "");
        if (TextUtils.isEmpty(avatarLink)) {
            return false;
        }

        if (context == null) {
            return false;
        }

        String paramStr = "";
        // An empty or null map adds no query, and the configured link is opened as is.
        if (!MapUtils.isEmpty(paramMap)) {
            StringBuilder builder = new StringBuilder();
            // The separator depends on the link: none when it ends with "?", "&" when it already
            // holds a "?", and "?" otherwise.
            if (!avatarLink.endsWith("?")) {
                builder.append(avatarLink.contains("?") ? "&" : "?");
            }
            Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                // Each pair is appended as "key=value&" in the map's iteration order, with no
                // encoding of keys or values.
                builder.append(next.getKey()).append("=").append(next.getValue()).append("&");
            }
            String s = builder.toString();
            // Removes the final "&", e.g. "a/b?x=1" with uid 7 becomes "a/b?x=1&uid=7".
            paramStr = s.substring(0, s.length() - 1);
        }

        LogUtil.i(TAG, "checkGlobalAvatarLinkAndGo final outlink --- " + avatarLink + paramStr);
        // The combined link goes through the general router with no sign, title or bundle.
        Go2Util.goTo(context, "", avatarLink + paramStr, "", null);

        return true;
    }
}
