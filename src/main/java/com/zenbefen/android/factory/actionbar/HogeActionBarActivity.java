/*
 * Builds a screen whose root is a RelativeLayout holding a configurable top action bar, and places
 * each subclass's content inside that root, either below the bar or starting at the top. onCreate
 * creates the root, reads the module configuration for the sign passed in the intent's "extra"
 * bundle, then adds and styles the bar. Content set later through setContentView is inserted at
 * index 0, so the bar is drawn over it. On notch screens, content that does not sit below the bar
 * can be pushed down by a black spacer whose height follows notchAuto() and resetNotch(). Menu
 * index -2 closes the screen, and a long press on index -2 clears other module screens and posts
 * an event.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class HogeActionBarActivity extends BaseFragmentActivity implements HogeActionBar.OnMenuClickListener, HogeActionBar.OnBackLongClickListener {

    /**
     * Fixed view id of the action bar; setContentView and initActionBarProgressBar use it as the
     * RelativeLayout.BELOW anchor.
     */
    protected final int ACTIONBAR_ID = 1;
    protected HogeActionBar actionBar;// 顶部ActionBar
    /**
     * Status bar height in pixels from ScreenUtil, also used as the notch spacer's height when the
     * spacer is shown.
     */
    protected int barHeight;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected SystemBarTintManager tintManager = null;
    /**
     * Root view of the screen, created in onCreate, so every method that adds views to it must run
     * after onCreate.
     */
    protected RelativeLayout layout_4 = null;
    /**
     * Set per module with the global config as fallback; onResume picks dark or light status bar
     * mode from it.
     */
    protected boolean moduleBatteryBar;
    public String sign = null;

    /**
     * Id of the notch spacer, so content can be anchored below it.
     */
    private final int NOTCH_AUTO_ID = 2;
    private View notchAutoView = null;
    /**
     * Whether the spacer currently takes barHeight; read again when the orientation returns to
     * portrait.
     */
    private boolean showNotchSpace = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout_4 = new RelativeLayout(this);
        // super is called so the root goes through the parent's setContentView rather than this
        // class's overloads, which would try to add it into layout_4 itself.
        super.setContentView(layout_4);
        // Module data must be loaded before initActionBar, whose colors read module_data.
        getModuleData();
        actionBar = new HogeActionBar(mContext, null);
        actionBar.setMenuClickListener(this);
        actionBar.setOnBackLongClickListener(this);
        actionBar.setId(ACTIONBAR_ID);
        layout_4.addView(actionBar);

        barHeight = ScreenUtil.getStatusBarHeight(mActivity);
        initActionBar();
    }

    protected void initActionBarProgressBar() {
        ProgressBar progressbar = actionBar.initActionBarProgressBar();
        // The cast expects RelativeLayout params from the bar; when the progress bar has no params
        // it is not added at all.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressbar.getLayoutParams();
        if (params != null) {
            params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            progressbar.setLayoutParams(params);
            layout_4.addView(progressbar);
        }
    }

    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        initActionBarColor();
        float naviTitleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        // A size of 0, the default when the key is missing, leaves the bar's own title size in
        // place.
        if (naviTitleSize != 0) {
            actionBar.setTitleTextSize(naviTitleSize);
        }

        tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data, actionBar);
    }

    protected void initActionBarColor() {

        String navbarbackgroundimg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "");

        Drawable navBarDrawable = ThemeUtil.getDrawable(navbarbackgroundimg);
        // A background image named in the config takes precedence; the color applies only when
        // ThemeUtil resolves no drawable.
        if (null != navBarDrawable) {
            actionBar.setBackground(navBarDrawable);
        } else {
            // Each color is looked up in the module's data first, then in the global config, then
            // a literal default; a module without navBarBackground under a config that also lacks
            // it gets #ffffff.
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff")));

        }
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navbarDividerColor", "#333333")));
    }

    @Override
    protected void getModuleData() {
        bundle = getIntent().getBundleExtra("extra");
        // Without the bundle the sign is the empty string, and module_data is whatever
        // ConfigureUtils returns for it.
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign); // 获取moduleData数据
        // api_data stays null when there is no module data; otherwise it is the module's "api"
        // entry turned into a map.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // Same fallback chain as the colors, with "1" as the last default.
        String moduleBatteryBar_str = ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1"));
        moduleBatteryBar = ConvertUtils.toBoolean(moduleBatteryBar_str);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivity != null) {
            // Applied on every resume, so the status bar mode is set again each time the screen
            // returns.
            if (moduleBatteryBar) {
                SystemBarTintUtil.StatusBarDarkMode(mActivity);
            } else {
                SystemBarTintUtil.StatusBarLightMode(mActivity);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Plain setContentView calls place the content below the action bar.
        setContentView(layoutResID, true);
    }

    public void setContentView(int layoutResID, boolean below_actionbar) {
        // Inflated with a null parent, so the layout's root params are replaced by the ones built
        // in the View overload.
        setContentView(mLayoutInflater.inflate(layoutResID, null), below_actionbar);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    public void setContentView(View view, boolean below_actionbar) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (below_actionbar) {
            params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
        } else {
            // Without a BELOW rule the content starts at the top of the root, behind the bar. On
            // screens that need notch handling, a zero-height black spacer is added first and the
            // content is anchored below it.
            if (NotchScreenUtil.needShowNotch(mContext)) {
                notchAutoView = new View(mContext);
                notchAutoView.setId(NOTCH_AUTO_ID);
                notchAutoView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
                notchAutoView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
                layout_4.addView(notchAutoView);
                params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);
            }

            // notchAuto() returns false here, so the spacer keeps height 0 unless a subclass
            // overrides it or calls resetNotch.
            showNotchSpace = notchAuto();
            if (showNotchSpace && notchAutoView != null && notchAutoView.getLayoutParams() != null) {
                notchAutoView.getLayoutParams().height = barHeight;
            }
        }
        // Index 0 puts the content first among the children, so the bar and spacer added earlier
        // are drawn on top of it.
        layout_4.addView(view, 0, params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when a spacer exists. Landscape hides the navigation bar and the spacer;
        // portrait shows the navigation bar and brings the spacer back only if it is meant to show
        // and Variable.showStatusBarInVideo is set.
        if (notchAutoView != null && NotchScreenUtil.needShowNotch(mContext)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ScreenUtil.hideBottomUIMenu(mContext);
                notchAutoView.setVisibility(View.GONE);
            } else {
                ScreenUtil.showBottomUIMenu(mContext);
                if (showNotchSpace && Variable.showStatusBarInVideo) {
                    notchAutoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void resetNotch(boolean showNotchSpace) {
        // Checks hasNotch, a different call from the needShowNotch used when the spacer is
        // created; with no spacer the flag is left unchanged.
        if (!NotchScreenUtil.hasNotch(mContext)) return;
        if (notchAutoView != null) {
            this.showNotchSpace = showNotchSpace;
            if (showNotchSpace) {
                notchAutoView.getLayoutParams().height = barHeight;
            } else {
                notchAutoView.getLayoutParams().height = 0;
            }
        }
    }

    /**
     * Subclasses return true to give the spacer the status bar height when content is placed
     * without the bar.
     */
    protected boolean notchAuto() {
        return false;
    }

    /**
     * No BELOW rule is added: the view fills the root from the top and, at index 0, lies beneath
     * the action bar.
     */
    public void setContentViewOfBelowActionBar(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_4.addView(view, 0, params);
    }

    @Override
    public void onMenuClick(int index, View view) {
        // Only index -2 is handled, by closing the screen; other indices do nothing unless a
        // subclass overrides this method.
        if (index == -2) {
            finish();
        }
    }

    /**
     * 是否显示顶部ActionBar
     */
    public void enabledActionBar(boolean hide) {
        // The parameter works inverted to its name: true shows the bar, false hides it and also
        // sets the bar's hide flag.
        if (!hide) {
            actionBar.setHide_actionBar(true);
        }
        actionBar.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bar's progress indicator as the screen goes away.
        actionBar.hideProgress();
    }

    @Override
    public void OnBackLongClickListener(int index, View view) {
        // For index -2, closes all second-level and module activities through Go2Util, then posts
        // back_long_click_action under back_long_click_sign with an empty payload.
        if (-2 == index) {
            Go2Util.clearAllSecondActivity(mContext);
            Go2Util.clearAllModuleActivity(mContext);
            EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");
        }
    }
}
