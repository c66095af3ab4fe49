/*
 * Abstract base for the app's screens, parameterised by presenter type. onCreate either relaunches
 * the app from its launcher intent, when AppStatusManager reports -1, or registers the activity
 * with BaseApplication, styles the status bar, inflates getLayoutResId(), registers with EventBus,
 * builds the presenter by reflection and calls initView. It also provides show/hide fragment
 * switching, a runtime-permission wrapper with onGranted/onDenied hooks, and font-scale control in
 * attachBaseContext. A floating window is posted 100 ms after resume and closed on pause. An
 * app-start statistic is reported when the last activity resumes after more than 30 seconds away,
 * tracked through a static timestamp that all instances share. onDestroy undoes the registrations
 * and destroys the presenter.
 */
package com.dravator.basic.core.base;

import app.channel.StatusBarUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.ApiUrls;

import backpress.BackPressUtils;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.AppStatusManager;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.common.utils.ConfigManager;
import com.dravator.basic.common.utils.DialogUtils;
import com.dravator.basic.dao.utils.LogUtils;
import com.dravator.basic.common.utils.ResourceReleaser;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.ReflectUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.FloatWindowManager;

public abstract class BaseActivity<T extends BasePresenter> extends BaseActivityKt implements Application.ActivityLifecycleCallbacks {

    public Context context;
    public Activity activity;
    public T presenter;

    public FloatWindowManager floatWindow;
    /**
     * Shared by every instance. onStop of the last activity stamps it, onDestroy of any instance
     * clears it to 0, and onResume reads it to decide whether to report an app start.
     */
    public static long lastActivityTime;

    public View floatView;

    /**
     * Paging defaults: the first page is 1 and the page size is 10. Nothing in this class reads or
     * changes them.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public long enterTime;

    /**
     * Holds the activity only weakly, so a pending postDelayed does not keep a destroyed activity
     * reachable; run() does nothing once the activity has been collected.
     */
    public final Runnable floatWindowRunnable = new WeakActivityRunnable(this);
    public Fragment currentFragment;

    /**
     * 启动Presenter
     */
    @Keep
    private void startPresenter() {
        try {
            // ReflectUtils supplies a constructor, which is then invoked with (context, this); the
            // presenter class needs a constructor matching those two arguments. If the lookup
            // returns null or any exception is thrown, presenter stays null and the screen
            // continues without it. This must run after context is assigned in onCreate.
            Constructor c = ReflectUtils.reflectConstructor(getClass());
            if (c == null) {
                LogUtils.logInfo("BaseActivity reflect constructor error");
                return;
            }
            presenter = (T) c.newInstance(context, this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弱引用持有Activity，用于延迟显示悬浮窗
     */
    public static class WeakActivityRunnable implements Runnable {

        public final WeakReference<BaseActivity<?>> activityRef;

        public WeakActivityRunnable(BaseActivity<?> activity) {
            this.activityRef = new WeakReference<BaseActivity<?>>(activity);
        }

        @Override
        public void run() {
            final BaseActivity<?> activity = this.activityRef.get();
            if (activity != null) {
                activity.showFloatWindow();
            }
        }
    }

    /**
     * Switches the visible fragment without destroying the others. The current fragment is hidden,
     * and the target is shown if already added or added to fragmentId if not. currentFragment is
     * updated before the commit. commitAllowingStateLoss lets this run after state is saved, but
     * such a change may not be restored. Errors are logged, not thrown.
     */
    public void replaceFragment(int fragmentId, Fragment targetFragment) {
        try {
            if (targetFragment == null || isFinishing()) {
                return;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (targetFragment.isAdded()) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment).show(targetFragment);
                } else {
                    transaction.show(targetFragment);
                }
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment).add(fragmentId, targetFragment);
                } else {
                    transaction.add(fragmentId, targetFragment);
                }
            }
            currentFragment = targetFragment;
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }


    /**
     * Only hides the fragment; it stays added and currentFragment is not changed, so a later
     * replaceFragment will hide it again.
     */
    public void removeFragment(Fragment targetFragment) {
        try {
            if (targetFragment == null || isFinishing()){
                return;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(targetFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * Unlike replaceFragment, this replaces the whole container content, so previously added
     * fragments in fragmentId are removed rather than hidden.
     */
    public void setContentFragment(int fragmentId, Fragment targetFragment) {
        try {
            if (targetFragment == null || isFinishing()) {
                return;
            }
            currentFragment = targetFragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(fragmentId, targetFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * 设置沉浸式
     */
    public void initImmersive() {
        DialogUtils.getInstance().setImmersive(getWindow());
    }


    /**
     * Returning null or an empty string makes onCreate fall back to the colour resource; a
     * non-empty value is parsed with ColorUtils.parseColor.
     */
    public String getStatusBarColor(){
        return null;
    }

    /**
     * 是否让沉浸式透明
     */
    public boolean isTransparentStatusBar(){
        return false;
    }
    /**
     * 设置layout
     *
     * @return
     */
    public abstract int getLayoutResId();

    /**
     * 初始化widget等view
     */
    public abstract void initView();


    public void setWindowStyle() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // enterTime is stamped and setWindowStyle is called before super.onCreate, so window
        // settings made by subclasses apply before the activity's window content is set up.
        enterTime = System.currentTimeMillis();
        setWindowStyle();
        super.onCreate(savedInstanceState);
        // A status of -1 relaunches the app from its launch intent with a cleared task, without
        // transition animations, and returns at once. context, presenter, floatWindow and
        // floatView then stay null, and the activity is never added to BaseApplication.
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        context = this;
        activity = this;
        BaseApplication.instance().addActivity(this);
        // A transparent bar skips colour handling. Otherwise the bar is coloured first, and then
        // light or dark icons are chosen from the colour that was actually applied. The
        // ConfigManager style below is applied in every case.
        if (isTransparentStatusBar()) {
            StatusBarUtils.setTransparent(this);
        } else {
            if (TextUtils.isEmpty(getStatusBarColor())) {
                StatusBarUtils.setColor(this, ContextCompat.getColor(this,R.color.color_bg_ff_1d1d1e));
            } else {
                StatusBarUtils.setColor(this, ColorUtils.parseColor(getStatusBarColor()));
            }
            if (ColorUtils.isLightColor(StatusBarUtils.getColor(this))) {
                StatusBarUtils.setLightMode(this);
            } else {
                StatusBarUtils.setDarkMode(this);
            }
        }
        if (ConfigManager.getInstance().isEnabled()) {
            StatusBarUtils.applyConfiguredStyle(this);
        }else {
            StatusBarUtils.applyDefaultStyle(this);
        }
        if (getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        if (isImmersiveEnabled()) {
            initImmersive();
        }
        if (!isCustomContentView()) {
            // Inflated with no parent and kept as floatView, which also serves as the handler for
            // the delayed floating-window post. If isCustomContentView() returns true, floatView
            // stays null and the floating window is never scheduled.
            floatView = LayoutInflater.from(context).inflate(getLayoutResId(), null);
            setContentView(floatView);
        }
        floatWindow = new FloatWindowManager();
        // EventBus needs a class with at least one @Subscribe method before it can register it.
        // onMessageEvent below provides one for every subclass.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is created and started before initView, so initView can use it (it may be
        // null if reflection failed).
        startPresenter();
        initView();
    }

    /**
     * Convenience form that copies the arguments into a list and delegates to the List version.
     */
    public void checkPermission(String... permissions) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, permissions);
        checkPermission(list);
    }

    public void toggleSoftInput(boolean isOpen){
        // When opening with no focused view, the keyboard is toggled with SHOW_FORCED; with a
        // focused view, it is shown for that view. Closing does nothing unless a view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(isOpen){
            if(getCurrentFocus() == null){
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        }else {
            if(null != getCurrentFocus()){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * True for every build except variant 45, which makes attachBaseContext leave the system font
     * scale unchanged.
     */
    public final boolean isSkipFontScale() {
        return !SiteConfigHelper.isVariant45();
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // Cases: if elder mode is needed, the scale is 1.15 when KEY_AGING_VERSION is true and 1.0
        // otherwise. If it is not needed, non-45 variants keep the system scale, and variant 45
        // pins it to 1.0. For example, a system scale of 1.3 on variant 45 renders at 1.0.
        float mFontScale;
        if (AppFeatureConfig.isElderModeNeeded()) {
            if (SpUtils.getBoolean(newBase,
                    "KEY_AGING_VERSION", false)) {
                mFontScale = 1.15F;
            } else {
                mFontScale = 1.0F;
            }
        } else {
            if (isSkipFontScale()) {
                super.attachBaseContext(newBase);
                return;
            }
            mFontScale = 1.0F;
        }
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.fontScale = mFontScale;
        // The scale takes effect through a new configuration context passed to super, instead of
        // the original base context.
        Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(context);
    }

    /**
     * Null or empty input returns without calling either hook. If every permission is already
     * granted, onGranted runs at once. Otherwise only the denied permissions are requested with
     * request code 1001, and the answer arrives in onRequestPermissionsResult.
     */
    public void checkPermission(List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        int deniedPermissionSize = deniedPermissions.size();
        if (deniedPermissionSize > 0) {
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissionSize]), 1001);
        } else {
            onGranted();
        }
    }

    public void onGranted() {

    }

    public void onDenied(List<String> permissions) {
    }

    public boolean isBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // BackPressUtils gets the event first. Default back handling runs only if it did not
        // consume the event and isBackPressed() returns true, so overriding isBackPressed to
        // return false blocks back.
        if (!BackPressUtils.handleBackPressed(this) && isBackPressed()) {
            super.onBackPressed();
        }
    }

    public boolean hasPermission(String... permissions) {
        // Null or no permissions count as not granted. The check uses the application context and
        // stops at the first denied permission.
        if (permissions == null || permissions.length <= 0) {
            return false;
        }
        boolean hasPermission = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_DENIED) {
                hasPermission = false;
                break;
            }
        }
        return hasPermission;
    }

    public boolean isEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object arg) {

    }

    /**
     * 自定义悬浮窗
     *
     * @return
     */
    public boolean isFloatWindowEnabled() {
        return true;
    }

    public final void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 如果有悬浮窗，保持常亮
     */
    public final void keepScreenOnIfFloating() {
        // floatWindow is created in onCreate, so this assumes onCreate got past the relaunch
        // branch.
        if (floatWindow.getFloatView() == null) {
            return;
        }
        keepScreenOn();
    }

    public void showFloatWindow() {
        floatWindow.show(this);
        keepScreenOnIfFloating();
    }

    public void closeFloatWindow() {
        // Cancels a still-pending delayed show before dismissing, so a show cannot happen after
        // pause.
        if (floatView != null) {
            floatView.removeCallbacks(floatWindowRunnable);
        }
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
    }

    public void showFloatWindowDelay() {
        if (floatView != null && isFloatWindowEnabled()) {
            // The 100 ms post runs on floatView, so nothing is scheduled when there is no content
            // view or the window is disabled.
            floatView.postDelayed(floatWindowRunnable, 100);
        }
    }

    /**
     * 状态栏是否沉浸
     *
     * @return
     */
    public boolean isImmersiveEnabled() {
        return DialogUtils.getInstance().isImmersive();
    }

    /**
     * 子类是否使用自己的contentView
     *
     * @return
     */
    public boolean isCustomContentView() {
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: unregister from EventBus, close the floating window, clear
        // ApiUrls.currentPage, release resources, remove from BaseApplication, reset
        // lastActivityTime, and destroy the presenter. Setting lastActivityTime to 0 means the
        // next resume of the last activity reports an app start only when isAlwaysCountResume() is
        // true.
        super.onDestroy();
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeFloatWindow();
        ApiUrls.currentPage = "";
        ResourceReleaser.release();
        BaseApplication.instance().removeActivity(this);
        lastActivityTime = 0L;
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of any request code are handled here. Each permission is paired with
        // grantResults at the same index. An empty result array, as when the request is
        // interrupted, calls neither onGranted nor onDenied.
        final int grantResultCount = grantResults.length;
        if (grantResultCount > 0) {
            final List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResultCount; i++) {
                final int grantResult = grantResults[i];
                final String grantPermission = permissions[i];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                } else {
                    deniedPermissions.add(grantPermission);
                }
            }

            if (deniedPermissions.isEmpty()) {
                onGranted();
            } else {
                onDenied(deniedPermissions);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep-screen-on and the floating window are cleared only when the floating window is
        // enabled; the two steps undo what showFloatWindow set.
        if (isFloatWindowEnabled()) {
            clearKeepScreenOn();
            closeFloatWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showFloatWindowDelay();
        // Counting applies only when this is BaseApplication's last activity. Example: onStop
        // stamps T; resuming at T+45 s gives 45000 > 30000, so it reports and restamps, while
        // resuming at T+10 s reports nothing and keeps T. With a stamp of 0, the default mode
        // skips reporting, while isAlwaysCountResume() reports.
        if (BaseApplication.instance().getActivityLast() == this) {
            if (isAlwaysCountResume()) {
                if (lastActivityTime == 0 || System.currentTimeMillis() - lastActivityTime > 30 * 1000) {
                    lastActivityTime = System.currentTimeMillis();
                    AppStatisticUtils.getInstance().reportAppStart();
                }
            } else {
                if (lastActivityTime != 0 && System.currentTimeMillis() - lastActivityTime > 30 * 1000) {
                    lastActivityTime = System.currentTimeMillis();
                    AppStatisticUtils.getInstance().reportAppStart();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Only the last activity stamps the leave time, and any exception from the lookup is
            // ignored, so onStop never fails here.
            if (BaseApplication.instance().getActivityLast() == this) {
                lastActivityTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
        }
    }

    public void showShareButton(boolean show){}

    public void showStopBackDialog(String shareUrl,String shareTitle,String image) {
    }
    public void updateShareData(ShareInfo shareInfo){

    }

    public boolean isAlwaysCountResume() {
        return false;
    }

    /**
     * Reads the top activity of the first running task and compares its class with this class
     * through the hashCode of the two Class objects. A class name that cannot be loaded gives
     * false.
     */
    public boolean isTopActivity(){
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String topActivityClassName =cn.getClassName();

        boolean isTopActivity=false;
        try {
            if(Class.forName(topActivityClassName).hashCode()==getClass().hashCode()){
                isTopActivity=true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return isTopActivity;
    }
}
