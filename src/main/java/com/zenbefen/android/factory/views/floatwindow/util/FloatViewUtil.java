/*
 * Static helpers and process-wide flags for a floating quick-entry window tied to audio playback.
 * saveMusic2DBTask reads the config switch into OPENSHOWQUICKENTRY and stores the current audio,
 * plus an optional playlist as JSON, as the single AudioHistoryBean row in FinalDb. showFloatView
 * later starts FloatWindowService only when that switch, the flags and a saved row all allow it,
 * and on API 23 and up it may open the overlay permission screen instead. The close methods stop
 * the services and reset the flags, and closeFloatView also wipes the saved rows. The remaining
 * methods guard against fast repeated clicks and check a MIUI float-window app op.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;

import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.lang.reflect.Method;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class FloatViewUtil {
    /**
     * Time of the last click accepted by isFastDoubleClick; it starts at 0.
     */
    private static long lastClickTime;
    public static String ISFromFloatView = "isFromFloatView";
    //是否能走快捷入口
    public static boolean OPENSHOWQUICKENTRY = false;
    /**
     * showFloatView does nothing while ISAUDIO is false. OPENSHOWQUICKENTRY, declared above, is
     * reloaded from config by saveMusic2DBTask and cleared when the window closes.
     */
    public static boolean ISAUDIO = true;
    //是否是下载音频
    public static boolean ISAUDIODOWNLOAD = false;
    //true 为显示眼睛快捷入口
    public static boolean IS_SHOW_FLOATWINDOWS_EYES = true;

    /**
     * Set once the overlay permission screen has been opened, so repeated showFloatView calls open
     * it only once; saveMusic2DBTask clears it again.
     */
    public static boolean isShowPermision = false;
    public static boolean openMediaFloat = false;

    public static void showFloatView(Context mContext, String cid_type) {
        if (mContext == null) {
            return;
        }
        // A finishing or destroyed activity returns early, so nothing starts.
        if (mContext instanceof Activity) {
            Activity actvity = (Activity) mContext;
            if (actvity.isFinishing()) {
                return;
            }
            if (actvity.isDestroyed()) {
                return;
            }
        }

        // Both the config switch and OPENSHOWQUICKENTRY must be true, and after that a saved
        // AudioHistoryBean must exist.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/canShowQuickEntry", "0")) && OPENSHOWQUICKENTRY) {
            if (!ISAUDIO) {
                return;
            }
            if (getSavedBean() == null) {
                return;
            }
            openMediaFloat = false;
            //Android6.0后加入了权限检测
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatPermissionUtil.checkPermission(mContext)) {
                if (!isShowPermision) {
                    isShowPermision = true;
                    FloatPermissionUtil.applyPermission(mContext);
                }
            } else {
                OPENSHOWQUICKENTRY = true;
                Intent intent_ = new Intent(mContext, FloatWindowService.class);
                mContext.startService(intent_);
            }
        }
    }

    public static void closeFloatView(Context mContext) {
        if (mContext == null) {
            return;
        }
        // The running state is looked up by the service's fully qualified class name, so this
        // string has to match FloatWindowService's actual name.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            OPENSHOWQUICKENTRY = false;
            IS_SHOW_FLOATWINDOWS_EYES = true;
            Intent intent_ = new Intent(mContext, FloatWindowService.class);
            mContext.stopService(intent_);
            // Closing also deletes the saved channel and audio history, so showFloatView returns
            // early until something is saved again.
            clearCurrentChannle();
        }

    }

    public static void closeFloatViewAndSerivce(Context mContext) {
        if (mContext == null) {
            return;
        }
        // Unlike closeFloatView, the window service is stopped only when the flag is set,
        // AudioService is stopped as well, and the saved rows are kept.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService") && OPENSHOWQUICKENTRY) {
            OPENSHOWQUICKENTRY = false;
            IS_SHOW_FLOATWINDOWS_EYES = true;
            Intent intent_ = new Intent(mContext, FloatWindowService.class);
            mContext.stopService(intent_);
        }
        if (Util.isServiceRunning("com.zenbefen.android.factory.service.AudioService")) {
            Intent intent_ = new Intent(mContext, AudioService.class);
            mContext.stopService(intent_);
        }
    }

    //******************保存当前频道***************************************

    public static void saveCurrentChannleBean(Context cxt, final VodBean item) {
        if (cxt == null || item == null) {
            return;
        }
        final FinalDb fdb = Util.getFinalDb();
        // onPreExecute runs before doInBackground, so the old VodBean rows are deleted before the
        // new item is saved and the table ends up holding just this item. The delete runs on the
        // thread that calls execute.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                fdb.deleteByWhere(VodBean.class, null);
            }

            @Override
            protected Void doInBackground(Void... params) {
                fdb.save(item);
                return null;
            }
        }.execute();
    }

    public static void clearCurrentChannle() {
        FinalDb fdb = Util.getFinalDb();
        // Runs on the caller's thread and removes every VodBean and AudioHistoryBean row.
        fdb.deleteByWhere(VodBean.class, null);
        fdb.deleteByWhere(AudioHistoryBean.class, null);
    }

    public static AudioHistoryBean getSavedBean() {
        FinalDb fdb = Util.getFinalDb();
        List<AudioHistoryBean> audioHistoryBeanList = fdb.findAllByWhere(AudioHistoryBean.class, null);
        // A null or empty result gives null; otherwise the first row is returned, and after
        // saveMusic2DBTask that is the only row.
        if (audioHistoryBeanList != null && audioHistoryBeanList.size() > 0) {
            return audioHistoryBeanList.get(0);
        } else {
            return null;
        }
    }

    /**
     * True when less than 1500 ms have passed since the last accepted click, and rejected clicks
     * do not move lastClickTime; e.g. accepted at 0, a click at 1000 gives true, then one at 1600
     * gives false and becomes the new mark.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //保存历史
    public static void saveMusic2DBTask(Context mContext, final VodBean audioItem, final List<VodBean> listAudio, final String f_indexPic, final boolean isLiveAuio) {
        if (mContext == null || audioItem == null) {
            return;
        }
        // The flag is reloaded from config on every save, which overrides any value a close call
        // left behind.
        OPENSHOWQUICKENTRY = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/canShowQuickEntry", "0"));

        // A save that is not a fast repeat allows the permission prompt to show again; this call
        // also records the click time that other callers of isFastDoubleClick share.
        if (!isFastDoubleClick()) {
            isShowPermision = false;
        }
        if (!OPENSHOWQUICKENTRY) {
            return;
        }
        final FinalDb fdb = Util.getFinalDb();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Old history is removed before the worker thread saves the new record, so one row
                // remains.
                fdb.deleteByWhere(AudioHistoryBean.class, null);
            }

            @Override
            protected Void doInBackground(Void... params) {
                AudioHistoryBean audioHistoryBean = saveSignleAudioBean(audioItem, f_indexPic, isLiveAuio);
                if (listAudio != null && listAudio.size() > 0) {
                    String audio_list = "";
                    // Each list item is converted with the same cover picture and live flag and
                    // serialized to JSON followed by a semicolon, so two items give two JSON
                    // objects, each ending in a semicolon.
                    for (VodBean vodBean : listAudio) {
                        AudioHistoryBean audioHistoryBean1 = saveSignleAudioBean(vodBean, f_indexPic, isLiveAuio);
                        audio_list += JsonUtil.getJsonFromObject(audioHistoryBean1) + ";";
                    }
                    audioHistoryBean.setAudio_list(audio_list);
                }
                fdb.save(audioHistoryBean);
                return null;
            }
        }.execute();
    }

    //主要是保存AudioBean的播放信息用作列表数据和单一数据都可用
    public static AudioHistoryBean saveSignleAudioBean(VodBean audioItem, String f_indexPic, boolean isLiveAudio) {
        AudioHistoryBean audioHistoryBean = new AudioHistoryBean();
        // Both cid and audioid take the VodBean's id. Nothing is written to the database here;
        // callers save or serialize the result.
        audioHistoryBean.setCid(audioItem.getId());
        audioHistoryBean.setAudioid(audioItem.getId());
        audioHistoryBean.setIndexPic(audioItem.getIndexpic());
        audioHistoryBean.setTitle(audioItem.getTitle());
        audioHistoryBean.setUrl(audioItem.getVideo());
        audioHistoryBean.setLiveAudio(isLiveAudio);
        audioHistoryBean.setF_indexPic(f_indexPic);
        audioHistoryBean.setBundle_id(audioItem.getBundle_id());
        audioHistoryBean.setModule_id(audioItem.getModule_id());
        audioHistoryBean.setColumn_id(audioItem.getColumn_id());
        audioHistoryBean.setContent_fromid(audioItem.getContent_fromid());
        audioHistoryBean.setContent_id(audioItem.getContent_id());
        return audioHistoryBean;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        // Devices that are not MIUI always report the op as allowed.
        if (!SystemUtils.isMIUI()) {
            return true;
        }
        // On API 19 and up the op goes through checkOp; below that the check is true only when bit
        // 27 of the application flags is set, since 134217728 equals 1 << 27.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? checkOp(context, 24) : (context.getApplicationInfo().flags & (1 << 27)) == 134217728;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // The hidden checkOp(int, int, String) is looked up by reflection on the manager's
                // runtime class and invoked with the calling UID and this package name.
                Class cls = Class.forName(manager.getClass().getName());
                Method method = cls.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                LogUtil.e("0 invoke " + property);
                // Only MODE_ALLOWED counts; any other mode, any exception from the lookup or call,
                // and any API below 19 give false.
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;

    }
}
