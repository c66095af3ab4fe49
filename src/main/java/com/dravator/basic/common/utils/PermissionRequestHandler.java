/*
 * Intercepts XXPermissions requests to explain them to the user and to handle the outcome.
 * launchPermissionRequest either shows an explanation dialog whose positive button starts the
 * system request, or starts the request at once and posts a popup at the top of the window 300 ms
 * later; finishPermissionRequest clears the requesting flag and removes that popup. On denial it
 * shows toasts or, when the system will no longer ask, a dialog that opens the settings page with
 * a SettingsReturnCallback, which reopens that dialog while permissions stay denied. The instance
 * keeps requesting, message and the popup between calls, so a filled message is reused by later
 * requests.
 */
package com.dravator.basic.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravator.basic.common.R;

import java.util.ArrayList;
import java.util.List;

import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import kotlin.jvm.functions.Function0;

public final class PermissionRequestHandler implements IPermissionInterceptor {

    /**
     * Static handler on the main looper, used to post the delayed popup so that it is shown on the
     * UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否是请求中
     */
    public boolean requesting;

    /**
     * 权限申请的消息内容
     */
    public String message;

    /**
     * 弹窗
     */
    public PopupWindow settingsPopup;

    /**
     * 取消回调
     */
    public Function0 cancelCallback;

    public PermissionRequestHandler() {
    }

    public PermissionRequestHandler(Function0 cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * 请求申请权限弹窗
     */
    @Override
    public void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        // Cleared in finishPermissionRequest. showPopupIfNeeded checks it, so a popup posted below is skipped if the
        // request already ended.
        requesting = true;
        //拒绝权限的名称
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        // The message is only built when none was set, for example through setMessage; a camera
        // request gets its own text, and any other request gets a generic text filled with the
        // denied permission names.
        if (TextUtils.isEmpty(message)) {
            if (denied.contains("android.permission.CAMERA")) {
                message = activity.getString(R.string.common_permission_message_camera);
            } else {
                message = activity.getString(R.string.common_permission_message, PermissionNameConverter.getPermissionString(activity, denied));
            }
        }
        //decorview
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Stays true unless some requested permission is special, not yet granted, and not
        // MANAGE_EXTERNAL_STORAGE below Android R, which is skipped there.
        boolean isAllAppDetailsPermission = true;
        for (String permission : permissions) {
            if (!XXPermissions.isSpecial(permission)) {
                continue;
            }
            if (XXPermissions.isGranted(activity, permission)) {
                continue;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    && TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission)) {
                continue;
            }
            isAllAppDetailsPermission = false;
            break;
        }
        //shouldShowMsgDialog
        boolean shouldShowMsgDialog = !isPortrait || !isAllAppDetailsPermission;
        if (!shouldShowMsgDialog) {
            PermissionFragment.launch(activity, new ArrayList<>(permissions), this, callback);
            mainHandler.postDelayed(() -> showPopupIfNeeded(activity, decorView), 300);
        }else {
            // The dialog cannot be dismissed by back or by an outside tap, so the user must pick:
            // positive starts the request, negative reports the earlier denied list with
            // doNotAskAgain false without asking the system.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.common_permission_description)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_permission_granted,
                            (dialog, which) -> retryAfterDialog(activity, permissions, callback, dialog, which))
                    .setNegativeButton(R.string.common_permission_denied,
                            (dialog, which) -> notifyDenied(callback, denied, dialog, which))
                    .show();
        }
    }

    @Override
    public void finishPermissionRequest(Activity activity, List<String> permissions, boolean doNotAskAgain, OnPermissionCallback callback) {
        requesting = false;
        // Only hides the popup; the PopupWindow object is kept and reused by showPopup.
        dismissPopup();
    }

    /**
     * 权限申请被拒绝
     */
    @Override
    public void deniedPermissionRequest(Activity activity, List<String> permissions, List<String> succeedPermissions, boolean doNotAskAgain, OnPermissionCallback callback) {
        // The caller is told first, and the toasts or dialog below are extra feedback; the list
        // named succeedPermissions is the one passed to onDenied.
        if (callback != null) {
            callback.onDenied(succeedPermissions, doNotAskAgain);
        }
        if (doNotAskAgain) {
            //已经拒绝过了, "不再询问"
            if (succeedPermissions.size() == 1 && "android.permission.ACCESS_MEDIA_LOCATION".equals(succeedPermissions.get(0))) {
                ToastUtils2.showRes(R.string.common_permission_media_location_hint_fail);
                return;
            }
            showManualFailDialog(activity, permissions, succeedPermissions, callback);
        } else {
            if (succeedPermissions.size() == 1) {
                String failedPermission = succeedPermissions.get(0);
                final String backgroundDefaultPermissionOptionLabel;
                // Since Android R the system supplies the label of the background option; below R,
                // or when that label is empty, the string resource is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    backgroundDefaultPermissionOptionLabel = String.valueOf(activity.getPackageManager().getBackgroundPermissionOptionLabel());
                } else {
                    backgroundDefaultPermissionOptionLabel = null;
                }
                String defaultOptionLabel =
                        !TextUtils.isEmpty(backgroundDefaultPermissionOptionLabel) ? backgroundDefaultPermissionOptionLabel : activity.getString(R.string.common_permission_background_default_option_label);
                // Background location and background body sensors each get a hint naming that
                // option, and no generic toast follows.
                if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(failedPermission)) {
                    ToastUtils2.showHint(activity.getString(R.string.common_permission_background_location_fail_hint, defaultOptionLabel));
                    return;
                }
                if ("android.permission.BODY_SENSORS_BACKGROUND".equals(failedPermission)) {
                    ToastUtils2.showHint(activity.getString(R.string.common_permission_background_sensors_fail_hint, defaultOptionLabel));
                    return;
                }
            }
            // Permissions are turned into readable names; if none resolve, the generic failure
            // hint is shown instead of a list.
            List<String> lackedPermissions = PermissionNameConverter.permissionsToNames(activity, succeedPermissions);
            ToastUtils2.showHint(!lackedPermissions.isEmpty() ? activity.getString(R.string.common_permission_fail_assign_hint, PermissionNameConverter.listToString(activity, lackedPermissions)) : activity.getString(R.string.common_permission_fail_hint));
        }
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List<String> permissions, List<String> deniedPermissions, boolean doNotAskAgain, OnPermissionCallback callback) {
        // Only forwards to the caller: the list named deniedPermissions and the flag reach
        // onGranted as given.
        if (callback == null) {
            return;
        }
        callback.onGranted(deniedPermissions, doNotAskAgain);
    }

    /**
     * 隐藏弹窗
     */
    public final void dismissPopup() {
        // Returns early when the popup was never created or is not showing.
        if (settingsPopup == null) {
            return;
        }
        if (!settingsPopup.isShowing()) {
            return;
        }
        settingsPopup.dismiss();
    }

    /**
     * 显示弹窗
     */
    public final void showPopupIfNeeded(Activity activity, ViewGroup decorView) {
        // The 300 ms post can arrive after finishPermissionRequest or after the activity ended.
        if (!requesting) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showPopup(activity, decorView, message);
    }

    /**
     * 关闭对话框并重新申请权限
     */
    public final void retryAfterDialog(Activity activity, List<String> permissions, OnPermissionCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Starts the system request with this handler as interceptor, so the finish, granted and
        // denied hooks of this instance run for it.
        PermissionFragment.launch(activity, new ArrayList<>(permissions), PermissionRequestHandler.this, callback);
    }

    /**
     * 拒绝权限提示
     */
    public static void notifyDenied(OnPermissionCallback callback, List<String> deniedPermissions, DialogInterface dialog, int which) {
        // Uses no instance state; the denied list is the one computed before the dialog was shown
        // and is not checked again.
        dialog.dismiss();
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedPermissions, false);
    }

    /**
     * 取消点击
     */
    public final void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs the optional callback given to the constructor; the permission callback hears
        // nothing from this button.
        if (cancelCallback != null) {
            cancelCallback.invoke();
        }
    }

    /**
     * 跳转设置按钮点击
     */
    public final void onGotoSettingsClicked(Activity activity, List<String> permissions, OnPermissionCallback callback, List<String> fail, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens the settings page for the given permissions, and the fail list goes to
        // SettingsReturnCallback so it can be checked again on return.
        XXPermissions.startPermissionActivity(activity, permissions, new SettingsReturnCallback(this, callback, fail, activity));
    }

    /**
     * 设置消息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 手动授权失败对话框
     */
    public final void showManualFailDialog(Activity activity, List<String> allPermissions, List<String> lackedPermissions, OnPermissionCallback callback) {
        // Skips the dialog when there is no live activity to show it on.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<String> lackedCanRequestPermissions = PermissionNameConverter.permissionsToNames(activity, lackedPermissions);
        String message = !lackedCanRequestPermissions.isEmpty() ? activity.getString(R.string.common_permission_manual_assign_fail_hint, PermissionNameConverter.listToString(activity, lackedCanRequestPermissions)) : activity.getString(R.string.common_permission_manual_fail_hint);
        // The positive button opens settings for the lacked permissions only, but hands the full
        // list to the return callback, which later checks which of them are still denied.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_alert)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.common_permission_denied, (dialog, which) -> onCancelClicked(dialog, which))
                .setPositiveButton(R.string.common_permission_goto_setting_page, (dialog, which) -> onGotoSettingsClicked(activity, lackedPermissions, callback, allPermissions, dialog, which))
                .show();
    }

    /**
     * 显示权限说明弹窗
     */
    public final void showPopup(Activity activity, ViewGroup decorView, String message) {
        // The popup and its inflated layout are built once per handler; later calls only replace
        // the text and show it again.
        if (settingsPopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, decorView, false);
            settingsPopup = new PopupWindow(activity);
            settingsPopup.setContentView(view);
            settingsPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            settingsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            settingsPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            settingsPopup.setBackgroundDrawable(colorDrawable);
            settingsPopup.setTouchable(true);
            // With the background drawable set, an outside touch dismisses the popup, and the
            // transparent color lets the layout draw its own background.
            settingsPopup.setOutsideTouchable(true);
        }
        View contentView = settingsPopup.getContentView();
        TextView messageView = contentView.findViewById(R.id.tv_permission_description_message);
        messageView.setText(message);
        // Placed at the top of the decor view with no offset, spanning the full width.
        settingsPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }

}
