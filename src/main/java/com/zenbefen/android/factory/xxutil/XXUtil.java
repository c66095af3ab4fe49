/*
 * Static helpers for a live-streaming module: login checks, user records, an upload manager,
 * cached server settings, view and keyboard tweaks, thumbnails, time text and screen launches.
 * Module user state is shared through static fields of Variable, which saveXXUserInfo fills and
 * which loginAction and the currency helpers read. Server settings are cached in shared
 * preferences under fixed keys. The getters for them return the cached copy at once and start a
 * refresh through XXApiUtil with no callback; only when the cache is empty is the caller's
 * callback passed on, and the getter returns null, "", a default or true instead. The upload
 * manager is a lazily built singleton whose token-fetching upload step is installed on first use.
 */
package com.zenbefen.android.factory.xxutil;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXExtraRuleBean;
import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXGlobalScoreBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.compqiniustorages.QiniuStorageManager;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadImpl;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadListener;
import com.zenbefen.android.factory.compqiniustorages.rs.PutExtra;
import com.zenbefen.android.factory.constants.ModXXConstant;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.dialog.XXSendGiftNoMoneyDialog;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and state, so every caller shares the same preference handle, upload
 * manager and upload implementation.
 */
public class XXUtil {


    /**
     * JSON keys that saveUserInfo writes when storing a chat user's id, name and portrait.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PORTRAIT = "portrait";
    /**
     * Replaced on every preference read or write; it holds whatever instance
     * SharedPreferenceService returned for the most recent context.
     */
    private static SharedPreferenceService sp;
    /**
     * Request code for the recharge screen, so the calling Activity can pick out that result in
     * onActivityResult.
     */
    private static final int REQCODE_BALANCE_RECHARGE = 4133;

    /**
     * Created once, on the first getQiniuStorageManager call, and reused after that.
     */
    private static QiniuStorageManager qiniuStorageManager;
    /**
     * The implementation most recently read from the manager; it stays null until one has been
     * installed.
     */
    private static QiNiuUploadImpl impl;

    /**
     * 检测权限
     *
     * @param mContext
     * @return
     */
    public static boolean isHavePermission(Context mContext) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return true;
            }
            // This check only runs below API 23. A denied camera permission returns false, and an
            // exception thrown by the check is printed and falls through to true.
            boolean permission = (PackageManager.PERMISSION_GRANTED
                    == mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA));
            if (!permission) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 七牛上传
     *
     * @param mContext
     * @return
     */
    public static QiniuStorageManager getQiniuStorageManager(final Context mContext) {
        // The user id is copied in only when the manager is first built, so a later login does not
        // change the id on the cached manager.
        if (qiniuStorageManager == null) {
            qiniuStorageManager = QiniuStorageManager.get(mContext);
            qiniuStorageManager.setUSER_ID(Variable.MOD_XX_USER_ID);
        }

        impl = qiniuStorageManager.getImpl();
        // The upload step is installed once and then kept; its closure holds the mContext of the
        // call that installed it, and that context is used for every later token request.
        if (impl == null) {
            qiniuStorageManager.setQiNiuUploadImpl(new QiNiuUploadImpl() {
                @Override
                public void putFile(Context context, String url, final String fileName, final Uri localFileUri,
                                    final QiNiuUploadListener listener, final QiniuStorageManager manager) {
                    // Requests an upload token from the module's Qiniu endpoint plus the caller's
                    // path. The reply must be JSON with a "token" field, which then drives a
                    // resumable upload of localFileUri under fileName.
                    String request = ModXingXiuApi.API_QINIU+url ;
                    DataRequestUtil.getInstance(mContext).xxrequest(request, new HGLNet.SuccessResponseListener() {
                                @Override
                                public void successResponse(String result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String mToken = null;
                                        mToken = jsonObject.getString("token");
                                        PutExtra extra = new PutExtra();
                                        manager.doResumableUpload(mToken, fileName, localFileUri, extra, listener);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A reply without a readable token, or a failed request,
                                        // reaches the listener as onError with code -1, so the
                                        // caller always gets a result.
                                        listener.onError(-1, e.getMessage());
                                    }
                                }

                            },
                            new HGLNet.ErrorResponseListener() {
                                @Override
                                public void errorResponse(String error) {
                                    listener.onError(-1,error);
                                }
                            });
                }
            });
        }
        return qiniuStorageManager;
    }

    public static boolean checkPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int c = activity.checkSelfPermission(Manifest.permission.CAMERA);
            int r = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so OR-ing the two results gives
            // 0 only when both are granted. For example, 0 | -1 = -1, which triggers a request for
            // both permissions under request code 100.
            int result = c | r;
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 100);
                return false;
            }
        }
        return true;
    }

    /**
     * 1.判断是否登录主应用
     * 2.判断是否登录直播模块用户
     *
     * @param mContext
     */
    public static void loginAction(final Context mContext, String sign, ResultCallback<String> callback) {
        // Three cases in order: with no host-app user id it sends the user to the host login; with
        // a host user but no module user id it runs the module login; with both it reports
        // "logined" at once.
        if (Util.isEmpty(Variable.SETTING_USER_ID)) {
            XXApiUtil.getInstance(mContext).goToFactoryLogin(sign, callback);
        } else if (Util.isEmpty(Variable.MOD_XX_USER_ID)) {
            XXApiUtil.getInstance(mContext).loginM2o(callback);
        } else {
            if (callback != null) {
                callback.onSuccess("logined");
            }
        }
    }

    /**
     * 记录用户数据
     *
     * @param bean
     */
    public static void saveXXUserInfo(XXUserBean bean) {
        // An id of -1 counts as no user, so every field is cleared and the login flag is set to
        // false. The IM token is still taken from a non-null bean in that case.
        boolean isNull = bean == null || bean.getId() == -1;
        Variable.MOD_XX_USER_ID = isNull ? "" : String.valueOf(bean.getId());
        Variable.MOD_XX_USER_NAME = isNull ? "" : bean.getNick_name();
        Variable.MOD_XX_USER_SEX = isNull ? 0 : bean.getSex();
        Variable.MOD_XX_USER_RECEIVE = isNull ? 0 : bean.getBalance();
        Variable.MOD_XX_USER_MOBILE = isNull ? "" : bean.getMobile();
        Variable.MOD_XX_USER_AVATAR = isNull ? "" : bean.getAvatar();
        Variable.MOD_XX_IM_TOKEN = bean == null ? "" : bean.getIm_token();
        Variable.MOD_XX_IS_LOGIN = !isNull;
        Variable.MOD_XX_SECRET = isNull ? "" : bean.getSecret();
        Variable.MOD_XX_SALT = isNull ? "" : bean.getSalt();
        // The table is emptied before the save, so at most one XXUserBean row is kept, and it is
        // the latest bean passed in.
        if (bean != null) {
            Util.getFinalDb().deleteByWhere(XXUserBean.class, null);
            Util.getFinalDb().save(bean);
        }
    }


    public static boolean saveUserInfo(XXUserInfo user) {

        if (user != null) {
            try {
                // The user's id is joined straight into the where clause; the same clause is used
                // both to look the user up and to save the JSON built from id, name and portrait.
                String whereStr = "xxuserid=" + user.getId();
                JSONObject obj = new JSONObject();
                obj.put(KEY_ID, user.getId());
                obj.put(KEY_NAME, user.getName());
                obj.put(KEY_PORTRAIT, user.getPortrait());

                XXUserInfo xxUserInfo = Util.find(Util.getFinalDb(), XXUserInfo.class, whereStr);
                if (xxUserInfo != null) {
                    Util.save(Util.getFinalDb(), XXUserInfo.class, obj.toString(), whereStr);
                } else {
                    Util.save(Util.getFinalDb(), XXUserInfo.class, obj.toString(), whereStr);
                }
                // Returns true once the save call returns, and false for a null user or when
                // building the JSON fails.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 用户信息一般用于聊天里用户名字、头像的展示
     *
     * @param id
     * @return
     */

    public static XXUserInfo getUserInfoById(String id) {
        // Returns whatever Util.find yields for the row whose xxuserid matches the given id. The
        // id is placed in the clause as given.
        String whereStr = "xxuserid=" + id;
        XXUserInfo userInfo = Util.find(Util.getFinalDb(), XXUserInfo.class, whereStr);
        return userInfo;
    }

    /**
     * 充值弹框
     *
     * @param mContext
     */
    public static void showRechargeDialogForResult(Context mContext, String sign) {
        // mContext must be an Activity, because it is cast before launching. The result comes back
        // under request code 4133.
        Go2Util.startDetailActivityForResult((Activity) mContext, sign, "ModUserCenterRechargeDialog", null, null, REQCODE_BALANCE_RECHARGE);
    }


    public static void setViewLength(View view, int width, int height) {
        ViewGroup.LayoutParams para = view.getLayoutParams();
        // A view that has no layout params yet gets plain ViewGroup.LayoutParams of the requested
        // size. Otherwise the existing params keep their type and only their width and height
        // change.
        if (para == null) {
            para = new ViewGroup.LayoutParams(width, height);
            view.setLayoutParams(para);
        } else {
            para.width = width;
            para.height = height;
            view.setLayoutParams(para);
        }
    }

    public static void setViewMargin(View view, int left, int top) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margins are only set when the view's params support them; any other params leave the
        // view unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = top;
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = left;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void showPlayBg(final Activity mActivity, final ImageView view, String poster) {
        // An empty poster loads nothing and leaves the ImageView as it is.
        if (!Util.isEmpty(poster)) {
            ImageLoaderUtil.loadingImg(mActivity, poster, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    // The blur runs on a pooled worker thread, off the main thread, and only
                    // setImageBitmap goes back to the UI thread through the Activity. A failed
                    // load leaves the ImageView as it was.
                    final Bitmap bitmap = (Bitmap) resource;
                    ThreadPoolUtil.executeCachedThread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 2);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.setImageBitmap(blurBitmap);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onLoadFailed() {


                }
            });
        }
    }

    public static XXSendGiftNoMoneyDialog getXXSendGiftNoMoneyDialog(final Context mContext) {
        final XXSendGiftNoMoneyDialog mXXSendGiftNoMoneyDialog = new XXSendGiftNoMoneyDialog(mContext, R.style.ObjectInformationActivityDialog);
        // The title, message and button handlers are set each time the dialog is shown, not when
        // it is built. Submitting opens recharge with an empty sign, so mContext must be an
        // Activity, as showRechargeDialogForResult requires.
        mXXSendGiftNoMoneyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.xx_live_sendift_nomoeny_title);
                String currencyMeaning = ResourceUtils.getString(mContext, R.string.xx_live_sendift_nomoeny_message);
                mXXSendGiftNoMoneyDialog.initXXSendGiftNoMoneyDialog(title, currencyMeaning, new XXSendGiftNoMoneyDialog.DialogEventClickListener() {
                    @Override
                    public void onSubmit() {
                        showRechargeDialogForResult(mContext, "");
                        mXXSendGiftNoMoneyDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mXXSendGiftNoMoneyDialog.dismiss();
                    }
                });
            }
        });
        return mXXSendGiftNoMoneyDialog;
    }


    public static void putDataIntoSp(Context mContext, String tag, String data) {
        sp = SharedPreferenceService.getInstance(mContext);
        sp.put(tag, data);

    }

    public static String getDataFromSp(Context mContext, String tag) {
        sp = SharedPreferenceService.getInstance(mContext);
        // A key that was never stored reads as "". The cached-setting getters below treat that as
        // a cold cache.
        return sp.get(tag, "");
    }

    public static ArrayList<XXGiftBean> getAllGift(Context mContext, ResultCallback<String> mCallback) {
        String data = getDataFromSp(mContext, "gift_list");
        // With cached data the list comes from that cache, and initGiftList is still called with a
        // null callback to refresh it. With no cache, the caller's callback is handed to the
        // request and null is returned this time.
        if (!Util.isEmpty(data)) {
            XXApiUtil.getInstance(mContext).initGiftList(null);
            return JsonUtil.getJsonList(data, XXGiftBean.class);
        } else {
            XXApiUtil.getInstance(mContext).initGiftList(mCallback);
        }
        return null;
    }

    public static XXGiftBean getGiftById(Context mContext, String gift_id) {
        // Passes no callback, so on a cold cache the list fetch starts and this call returns null
        // whatever the id.
        List<XXGiftBean> xxGiftBeen = getAllGift(mContext, null);
        if (xxGiftBeen != null) {
            for (int i = 0; i < xxGiftBeen.size(); i++) {
                XXGiftBean xxGiftBean = xxGiftBeen.get(i);
                // The numeric id is compared as text, so a gift_id of "7" matches a gift whose id
                // is 7. A null gift_id matches nothing.
                if (TextUtils.equals(String.valueOf(xxGiftBean.getId()), gift_id)) {
                    return xxGiftBean;
                }
            }
        }
        return null;
    }

    public static XXGlobalScoreBean getGlobalScoreBean(Context mContext, ResultCallback<String> mCallback) {
        String data = getDataFromSp(mContext, "global_score");
        // Same cache-then-refresh pattern as getAllGift, for the global score settings stored
        // under "global_score".
        if (!Util.isEmpty(data)) {
            XXApiUtil.getInstance(mContext).initGlobalScore(null);
            return JsonUtil.getJsonBean(data, XXGlobalScoreBean.class);
        } else {
            XXApiUtil.getInstance(mContext).initGlobalScore(mCallback);
        }
        return null;
    }

    public static String getCurrenyType(Context mContext, ResultCallback<String> mCallback) {
        // Stays "" when nothing is cached or the cached JSON has no currency_type field. The
        // cached case still starts a refresh with no callback.
        String type = "";
        String data = getDataFromSp(mContext, "currency_type");
        if (!Util.isEmpty(data)) {
            com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(data);
            if (jsonObj != null) {
                if (jsonObj.containsKey("currency_type")) {
                    type = jsonObj.getString("currency_type");
                }
            }
            XXApiUtil.getInstance(mContext).initCurrenyType(null);
        } else {
            XXApiUtil.getInstance(mContext).initCurrenyType(mCallback);
        }
        return type;
    }

    public static XXExtraRuleBean getExtraSetRule(Context mContext, ResultCallback<String> mCallback) {
        // Starts as an empty bean, so a cold cache returns a new default rule while the fetch runs
        // with the caller's callback.
        XXExtraRuleBean rule = new XXExtraRuleBean();
        String data = getDataFromSp(mContext, "extra_set");
        if (!Util.isEmpty(data)) {
            rule = JsonUtil.getJsonBean(data, XXExtraRuleBean.class);
            XXApiUtil.getInstance(mContext).initExtraSetRule(null);
        } else {
            XXApiUtil.getInstance(mContext).initExtraSetRule(mCallback);
        }
        return rule;
    }

    /**
     * Defaults to true and otherwise returns the inverse of the stored forbid_comment flag. A cached
     * value is never refreshed here; only an empty cache sends a request.
     */
    public static boolean isCommentOpen(Context mContext, ResultCallback<String> mCallback) {
        boolean isSuccess = true;
        String data = getDataFromSp(mContext, "comment_set");
        // Unlike the other getters, no refresh is started when a cached value exists.
        if (!Util.isEmpty(data)) {
            com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(data);
            if (jsonObj != null) {
                if (jsonObj.containsKey("forbid_comment")) {
                    isSuccess = !jsonObj.getBooleanValue("forbid_comment");
                }
            }
        } else {
            XXApiUtil.getInstance(mContext).initCommentSet(mCallback);
        }
        return isSuccess;
    }


    public static String getCurrenyByType(String currency_type) {
        String currency = "";
        // currency_type must be non-null because equals is called on it. "gold" selects the member
        // gold balance, and any other value selects GOLD_OR_JIFEN.
        if (currency_type.equals(ModXXConstant.CURRENCY_TYPE.gold.name())) {
            currency = Variable.MEMBER_GOLD;
        } else {
            currency = Variable.GOLD_OR_JIFEN;
        }
        return currency;
    }

    public static void updateCostByType(String currency_type, int cost) {
        if (currency_type.equals(ModXXConstant.CURRENCY_TYPE.gold.name())) {
            // Deducts the cost from the chosen balance string with no lower bound. For example,
            // "100" with a cost of 30 becomes "70", and a cost of 130 gives "-30".
            Variable.MEMBER_GOLD = String.valueOf(ConvertUtils.toInt(Variable.MEMBER_GOLD) - cost);
        } else {
            Variable.GOLD_OR_JIFEN = String.valueOf(ConvertUtils.toInt(Variable.GOLD_OR_JIFEN) - cost);
        }
    }


    public static String fromISOTimeOne(String isoTime) {
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
        // Both formatters use the default time zone, so the parsed time is shown without a shift.
        // parse only reads the leading pattern, so trailing seconds fractions or a zone suffix are
        // ignored. Text that does not match is returned unchanged.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date1 = df1.parse(isoTime);
            return df2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return isoTime;
        }
    }


    public static String fromISOTimeOne2(String isoTime) {
        // Same as fromISOTimeOne, but the output uses dashes instead of dots in the date.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date1 = df1.parse(isoTime);
            return df2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return isoTime;
        }
    }

    public static String formattedTime(long second) {
        // Hours are not wrapped at 24. For example, 3725 seconds gives h=1, m=2, s=5, shown as
        // "01:02:05", and 90000 seconds gives "25:00:00".
        long h = second / 3600;
        long m = second % 3600 / 60;
        long s = second % 3600 % 60;
        String strHour = h < 10 ? "0" + h : "" + h;
        String strMinute = m < 10 ? "0" + m : "" + m;
        String strSecond = s < 10 ? "0" + s : "" + s;
        return strHour + ":" + strMinute + ":" + strSecond;
    }

    public static String getTimeFormat(Context mContext, String iso_time) {
        String lastTime;
        // Empty input or input that cannot be parsed both show the "recent" text. Otherwise the
        // time, parsed to the minute, is handed to DataConvertUtil.getRefrshTime as epoch
        // milliseconds with an "MM-dd" pattern.
        if (TextUtils.isEmpty(iso_time)) {
            lastTime = mContext.getString(R.string.time_format_recent);
        } else {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                Date date = format.parse(iso_time);
                iso_time = DataConvertUtil.getRefrshTime(Long.valueOf(date.getTime()), "MM-dd");
            } catch (ParseException e) {
                iso_time = mContext.getString(R.string.time_format_recent);
                e.printStackTrace();
            }
            lastTime = iso_time;
        }
        return lastTime;
    }


    /**
     * 展示输入法
     *
     * @param mActivity
     */
    public static void showViewSoftkeyborad(Activity mActivity) {
        if (mActivity == null)
            return;
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // up hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 收起输入法
     *
     * @param mActivity
     */
    public static void hideViewSoftkeyboard(Activity mActivity) {
        if (mActivity == null)
            return;
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a focused view; with nothing focused, the call does
        // nothing.
        View view = mActivity.getCurrentFocus();
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void saveGoAuthorBtnLocation(Context mContext, int left, int top, int width, int height) {

        StringBuffer locations = new StringBuffer();
        // Stored as "left,top,width,height". For example, 10, 20, 30 and 40 are saved as
        // "10,20,30,40".
        locations.append(left).append(",").append(top).append(",").append(width).append(",").append(height);

        putDataIntoSp(mContext, "go_btn_location", locations.toString());
    }

    public static ArrayList<Integer> getGoAuthorBtnLocation(Context mContext) {
        ArrayList<Integer> locations = new ArrayList<Integer>();
        String locationstr = getDataFromSp(mContext, "go_btn_location");
        // Returns an empty list when nothing was saved, otherwise the ints in saved order. A part
        // that is not a number makes Integer.parseInt throw NumberFormatException.
        if (Util.isEmpty(locationstr)) {
            return locations;
        }
        String[] str = locationstr.split(",");
        for (int i = 0; i < str.length; i++) {
            locations.add(Integer.parseInt(str[i]));
        }
        return locations;
    }

    public static Bitmap createVideoThumbnail(String filePath, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The width and height arguments are not used. The frame is whatever
                // getFrameAtTime returns with no time given, and a file that cannot be read gives
                // null.
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                // release is always attempted, even after a failed setDataSource, and any failure
                // while releasing is swallowed.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }
        if (bitmap == null) return null;
        return bitmap;
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        try {
            // Opening the raw resource fills value with the density of the resource file that was
            // picked. Using it as the target density decodes the bitmap at its own density rather
            // than scaling it to the screen.
            resources.openRawResource(id, value).close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }


    /**
     * 进入直播播放页：有预告时直接进入，否则先拉取评论设置再进入
     *
     * @param mContext
     * @param ruleBean
     */
    public static void goToWatchPlay(Context mContext, String sign, String type
            , XXNoticesBean bean, XXContentBean ruleBean, boolean isHost, ResultCallback mCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("live_type", type);
        // When a notice is given, the play screen opens at once with the notice and host flag, and
        // any ruleBean is ignored.
        if (bean != null) {
            bundle.putSerializable("notice_content", bean);
            bundle.putBoolean("notice_host", isHost);
            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLivePlay", null, bundle);
            if (mCallback != null) {
                mCallback.onSuccess("finish");
            }
            return;
        }
        if (ruleBean != null) {
            bundle.putSerializable("live_content", ruleBean);
        }
        // Without a notice, the comment settings are fetched first, and the play screen opens
        // whether that fetch succeeds or fails. Either way mCallback gets "finish" after the
        // launch, as in the notice path.
        XXApiUtil.getInstance(mContext).initCommentSet(new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLivePlay", null, bundle);
                if (mCallback != null) {
                    mCallback.onSuccess("finish");
                }
            }

            @Override
            public void onError(String error) {
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLivePlay", null, bundle);
                if (mCallback != null) {
                    mCallback.onSuccess("finish");
                }
            }
        });
    }


    /**
     * 检测app 是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {

        ActivityManager activityManager =
                (ActivityManager) context.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();

        // With no process list to search, the answer is false.
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            // Only a process whose name equals the package name counts, so separately named
            // processes of the same app never match. That process must also be at foreground
            // importance.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                return true;
            }
        }

        return false;
    }

    public static String getShareUrl(String share_id, String pushKey) {
        // Builds the live page address from the share id, the app key and the MD5 of the push key.
        // For example, share id "5" gives SHOW_LIVE + "5?appid=" + API_KEY + "&push_md5=" + the
        // hash of pushKey.
        String url = ModXingXiuApi.SHOW_LIVE
                + share_id
                + "?appid="
                + Variable.API_KEY
                + "&push_md5=" +
                MD5.getStringMD5(pushKey);
        return url;
    }

    public static String getNoticeTime(String iso_time) {
        String lastTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Date date = format.parse(iso_time);
            long days = 1000;
            // Rounds the start time down to a whole second.
            long time = Long.valueOf(date.getTime() / days * days);
            if(time == 0){
                lastTime = ResourceUtils.getString(R.string.xx_item_status_time_tv0);
            }
            // Gives minutes until the start, truncated toward zero. For example, a start 90
            // minutes ahead gives 90, and 90 / 60 = 1, so the hour text shows "1". Under one
            // minute, or a time already past, gives the tv0 text, and 24 hours or more shows whole
            // days.
            long remains = (time - System.currentTimeMillis()) / days / 60;
            if (remains < 60) {
                if(remains< 1){
                    lastTime = ResourceUtils.getString(R.string.xx_item_status_time_tv0);
                } else {
                    lastTime = remains + ResourceUtils.getString(R.string.xx_item_status_time_tv1);
                }
            } else if (remains / 60 < 24) {
                lastTime = remains / 60 + ResourceUtils.getString(R.string.xx_item_status_time_tv2);
            } else {
                lastTime = (remains / 60 / 24) + ResourceUtils.getString(R.string.xx_item_status_time_tv3);
            }
        } catch (ParseException e) {
            // A time that cannot be parsed is printed and returns "".
            e.printStackTrace();
        }
        return lastTime;
    }
}
