/*
 * Builds the user center's settings screen. onCreate reads the intent flag, the module's solidify
 * key list and its button color, inflates the layout, and then assignViews binds the rows and
 * shows or hides each one. Those choices come from config flags, solidify keys, the login token
 * and global Variable values. initView fills in the values (cache size, font, night mode, push
 * switch, version) through one shared UserSettingUtil, and setListener wires each row to that
 * helper, to navigation and to a report call. onResume keeps the quit button in step with the
 * token, and onActivityResult resumes an APK install once the install permission has been granted.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.UserCenterReportUtil;
import com.zenbefen.android.factory.util.UserLoginCancleUtil;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 我的--》设置
 * */

public class SettingForCZActivity extends BaseSimpleActivity {

	private LinearLayout setting_font_ll;
	private RadioGroup font_radiogroup;
	private TextView setting_clear_cache_size,setting_carestyle_text,setting_current_version,setting_quit;
	private LinearLayout  setting_clear_cache_ll, setting_introduce, setting_support,setting_about_ll;
	/**
	 * Copied from Variable.HAS_INVITATIONCODE in onCreate and not read again in this class.
	 */
	protected boolean show_invitationCode;
	/**
	 * Intent extra key; a missing extra leaves isFromWx false because of the default passed to
	 * getBooleanExtra.
	 */
	public static final String IS_FROM_MINEFORWX="IS_FROM_MINEFORWX";
	private boolean isFromWx=false;
	private RadioButton font_small_rb, font_normal_rb,
			font_big_rb,font_bigest_rb;
	private CheckBox setting_notify,setting_neight,setting_theme;
	private LinearLayout info_recommend_btn,setting_carestyle;
	private View setting_carestyle_line;
	private String isShowIntroduce,aboutUsLink;
	private int buttonColor;
	private UserSettingUtil settingUtil;
	private View support_view,setting_font_ll_line_top,setting_font_ll_line_down;
	private boolean hideNight;
	private boolean hideFontSize;
	private LinearLayout setting_night_ll;
    private View setting_night_ll_line;
    private LinearLayout setting_update_ll,setting_logout_ll,setting_theme_ll;
    private View info_logout_line;
    private View info_recommend_btn_line;
    /**
     * Static, so every instance shares the list and each onCreate overwrites it; isHasSolidify
     * reads it, so it must be filled before assignViews runs.
     */
    private static List<String> solidify;
    /**
     * Passed to goLoginOut so the quit action knows whether the request_loginoutApi config switch
     * is on.
     */
    private boolean isLoginoutNet = false;
    /**
     * Chooses what the account cancellation row does: true opens the UserLoginCancle page, false
     * cancels directly through UserLoginCancleUtil.
     */
    private boolean loginCancleStyle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawable(null);
		if(getIntent() != null) {
			isFromWx=getIntent().getBooleanExtra(IS_FROM_MINEFORWX,false);
		}
		// Read before assignViews because the support, logout, recommend and update rows are shown
		// or hidden by membership in this list.
		solidify = ConfigureUtils.readModuleSolidify(module_data);
		show_invitationCode= Variable.HAS_INVITATIONCODE;
		buttonColor= ModuleData.getButtonBgColor(module_data);
		setContentView(R.layout.usercenter0_set_cz_activity);
		assignViews();
		// Clearing first leaves this activity as the only entry in the shared cancel list, so
		// later cancel handling sees just this screen.
		LoginConstant.cancle_activities.clear();
		LoginConstant.cancle_activities.add(this);
		initView();
	}

	@Override
	protected void getModuleData() {
		super.getModuleData();
		// A row is hidden only when its value differs from "1"; the default "1" keeps it visible.
		// For example, openNightMode "0" gives hideNight true, and assignViews removes the night
		// row and its divider.
		hideNight = !ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				"attrs/openNightMode", "1").equals("1");
		hideFontSize = !ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				"attrs/openTextFont", "1").equals("1");
		// aboutUsLink defaults to an empty string when the module sets no link.
		aboutUsLink=ConfigureUtils.getMultiValue(module_data,"attrs/aboutUsLink","");
		// Both switches default to "0" when the config key is absent.
		isLoginoutNet = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/request_loginoutApi", "0"));
		loginCancleStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/loginCancleStyle", "0"));
	}

	private void assignViews() {
		setting_font_ll = (LinearLayout) findViewById(R.id.setting_font_ll);
		font_radiogroup = (RadioGroup) findViewById(R.id.font_radiogroup);
		font_small_rb = (RadioButton) findViewById(R.id.font_small_rb);
		font_normal_rb = (RadioButton) findViewById(R.id.font_normal_rb);
		font_big_rb = (RadioButton) findViewById(R.id.font_big_rb);
		font_bigest_rb = (RadioButton) findViewById(R.id.font_big_rb);
		setting_night_ll = (LinearLayout) findViewById(R.id.setting_night_ll);
		setting_night_ll_line = findViewById(R.id.setting_night_ll_line);
		setting_font_ll_line_top = findViewById(R.id.setting_font_ll_line_top);
		setting_font_ll_line_down = findViewById(R.id.setting_font_ll_line_down);
		setting_neight = (CheckBox) findViewById(R.id.setting_neight);
		setting_notify = (CheckBox) findViewById(R.id.setting_notify);
		setting_clear_cache_ll = (LinearLayout) findViewById(R.id.setting_clear_cache_ll);
		setting_clear_cache_size = (TextView) findViewById(R.id.setting_clear_cache_size);
		setting_introduce = (LinearLayout) findViewById(R.id.setting_introduce);
		setting_support = (LinearLayout) findViewById(R.id.setting_support);
		support_view = findViewById(R.id.support_view);
		setting_current_version = (TextView) findViewById(R.id.setting_current_version);
		setting_about_ll = (LinearLayout) findViewById(R.id.setting_about_ll);
		setting_carestyle_line = findViewById(R.id.setting_carestyle_line);
		setting_carestyle_text = (TextView) findViewById(R.id.setting_carestyle_text);
		setting_carestyle = (LinearLayout) findViewById(R.id.setting_carestyle);
		setting_quit = (TextView) findViewById(R.id.setting_quit);
		info_recommend_btn = (LinearLayout) findViewById(R.id.info_recommend_btn);
		info_recommend_btn_line = findViewById(R.id.info_recommend_btn_line);
		setting_update_ll = (LinearLayout) findViewById(R.id.setting_update_ll);
		info_logout_line = findViewById(R.id.info_logout_line);
		setting_logout_ll = (LinearLayout) findViewById(R.id.setting_logout_ll);
		setting_theme_ll = (LinearLayout) findViewById(R.id.setting_theme_ll);
		setting_theme = (CheckBox) findViewById(R.id.setting_theme);
		// Each feature row and its divider are toggled together, so no orphan separator line is
		// left behind when a row is gone.
		if(isHasSolidify(SolidifyData.pingfen)) {
			setting_support.setVisibility(View.VISIBLE);
			support_view.setVisibility(View.VISIBLE);
		}else {
			setting_support.setVisibility(View.GONE);
			support_view.setVisibility(View.GONE);
		}
		// The cancellation row needs two things: a non-empty user token and the Cancellation key.
		// If either one is missing, the row and its line are hidden.
		if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || !isHasSolidify(SolidifyData.Cancellation)){
			info_logout_line.setVisibility(View.GONE);
			setting_logout_ll.setVisibility(View.GONE);
		}else {
			info_logout_line.setVisibility(View.VISIBLE);
			setting_logout_ll.setVisibility(View.VISIBLE);
		}
		if(isHasSolidify(SolidifyData.tuijian)) {
			info_recommend_btn.setVisibility(View.VISIBLE);
			info_recommend_btn_line.setVisibility(View.VISIBLE);
		}else {
			info_recommend_btn.setVisibility(View.GONE);
			info_recommend_btn_line.setVisibility(View.GONE);
		}
		// hideNight and hideFontSize come from getModuleData, so that method must have run before
		// this point for the config to take effect.
		if (hideNight) {
			Util.setVisibility(setting_night_ll, View.GONE);
			Util.setVisibility(setting_night_ll_line, View.GONE);
		} else {
			Util.setVisibility(setting_night_ll, View.VISIBLE);
			Util.setVisibility(setting_night_ll_line, View.VISIBLE);
		}
		if (hideFontSize) {
			Util.setVisibility(setting_font_ll, View.GONE);
			Util.setVisibility(setting_font_ll_line_top, View.GONE);
			Util.setVisibility(setting_font_ll_line_down, View.GONE);
		} else {
			Util.setVisibility(setting_font_ll, View.VISIBLE);
			Util.setVisibility(setting_font_ll_line_top, View.VISIBLE);
			Util.setVisibility(setting_font_ll_line_down, View.VISIBLE);
		}
		// This check comes after the flag blocks, so on the "app-master" package platform the font
		// and night rows stay hidden even when their config flags say to show them.
		String platform = "app-master";
		if (platform.equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "package_platform", ""))) {
			setting_font_ll.setVisibility(View.GONE);
			setting_night_ll.setVisibility(View.GONE);
		}

		if(isHasSolidify(SolidifyData.versionUpdate)) {
			setting_update_ll.setVisibility(View.VISIBLE);
		}else {
			setting_update_ll.setVisibility(View.GONE);
		}
		setting_carestyle_text.setText(Variable.APP_CARE_CARENAME);
		// The care style row and its line appear only for a positive APP_CARE_STYLE; zero or a
		// negative value hides both.
		setting_carestyle_line.setVisibility(Variable.APP_CARE_STYLE > 0 ? View.VISIBLE : View.GONE);
		setting_carestyle.setVisibility(Variable.APP_CARE_STYLE > 0 ? View.VISIBLE : View.GONE);

		// The theme row appears only when a theme URL is set, which matches the early return in
		// the theme checkbox listener.
		setting_theme_ll.setVisibility(TextUtils.isEmpty(Variable.APP_THEME_URL) ? View.GONE : View.VISIBLE);
		String theme = SharedPreferenceService.getInstance(mContext).get(Constants.APP_THEME_SETTINGS, "");
		// The box is checked when a theme is stored. Because this runs before setListener attaches
		// the change listener, restoring the state does not trigger a theme download.
		setting_theme.setChecked(!TextUtils.isEmpty(theme));
	}

    /**
     * Exact string match against the static solidify list read in onCreate.
     */
    protected boolean isHasSolidify(String key) {
        return solidify.contains(key);
    }

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(ResourceUtils.getString(R.string.setting));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume, so the quit button appears after the user logs in elsewhere
		// and returns, and disappears once the token is empty.
		if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
			Util.setVisibility(setting_quit, View.GONE);
		}else{
			Util.setVisibility(setting_quit, View.VISIBLE);
		}
	}

	private void initView() {
		isShowIntroduce = ConfigureUtils.getMultiValue(module_data,
				"attrs/introduce", "0");
		// The row is hidden unless attrs/introduce is exactly "1" (default "0"). There is no
		// branch that shows it, so otherwise it keeps the layout's own visibility.
		if (!TextUtils.equals("1", isShowIntroduce)) {
			setting_introduce.setVisibility(View.GONE);
		}
		// The quit button is painted with the module's button color, read in onCreate.
		setting_quit.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(8, buttonColor, 0, buttonColor));
		// One helper instance is reused by the initial fill below and by every click handler in
		// setListener.
		settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign );
		settingUtil.getCacheSize(setting_clear_cache_size);
		settingUtil.setNewsDetailFont(font_radiogroup, null);
		settingUtil.setNewsDetailNeight(setting_neight);
		// The checkbox shows the stored notify flag before it is handed to setPushSwitcher2.
		setting_notify.setChecked(Variable.IS_RECEIVE_NOTIFY);
		settingUtil.setPushSwitcher2(setting_notify);
		// Prefixes the version name; for example, "2.3.1" is shown as " V 2.3.1".
		setting_current_version.setText(" V "+Util.getVersionName(mContext));
		setListener();
	}

	private void setListener() {
		// Opens the About page with type "4" and the about_kan URL taken from the API map.
		setting_introduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("ABOUT_TYPE", "4");
				bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/about_kan"));
				Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.user_new_function));
			}
		});
		// Each handler performs its action and then reports the menu name; the report is sent on
		// the click itself, not when the action finishes.
		setting_quit.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				// The extra action stops the P2P service, re-runs onResume so the quit button
				// matches the new token state, and then closes the screen.
				settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {
					@Override
					public void loginOutExtraAction() {
						stopIBGP2P();
						onResume();
						finish();
					}
				}, api_data, isLoginoutNet);
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.exit_login));
			}
		});
		setting_clear_cache_ll.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				settingUtil.clearCacheSize(setting_clear_cache_size);
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_clear));
			}
		});

		setting_carestyle.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.startDetailActivity(mContext, sign, "CareMode", null, null);
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_carestyle));
			}
		});


		setting_about_ll.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				settingUtil.goAboutUs();
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_about));
			}
		});
		setting_support.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				settingUtil.goScoreAction();
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.user_go_score));
			}
		});
		info_recommend_btn.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				settingUtil.goRecommendbyShare();
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_recommend));
			}
		});
		setting_update_ll.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				settingUtil.goCheckUpdate();
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_update));
			}
		});
		setting_logout_ll.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
			    // In cancel style the flow is handed to a separate page. Otherwise the
			    // cancellation request is sent here, and only on success is the user logged out
			    // locally and the screen finished.
			    if(loginCancleStyle)
				Go2Util.startDetailActivity(mContext, sign, "UserLoginCancle", null, null);
			    else
                    UserLoginCancleUtil.loginCancle(mContext, api_data, new UserLoginCancleUtil.LoginCancleListense() {
                        @Override
                        public void succsee() {
                            // The false flag is passed as is to LoginBaseUtil.loginOut; the screen
                            // closes only from its success callback.
                            LoginBaseUtil.loginOut(mContext, false, new LoginOutListener() {
                                @Override
                                public void loginOutSuccess() {
                                    finish();
                                }
                            });
                        }
                    });
				// This runs in both branches, whether or not the cancellation later succeeds.
				UserCenterReportUtil.reportSettingMenu(mContext, getString(R.string.setting_loginout));
			}
		});

		setting_theme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Without a theme URL the toggle does nothing, so the stored theme and the current
				// theme stay as they are.
				if (TextUtils.isEmpty(Variable.APP_THEME_URL)) {
					return;
				}
				// The app id is appended as a query parameter; this assumes APP_THEME_URL already
				// contains a "?".
				String url = Variable.APP_THEME_URL + "&app_id=" + Variable.APP_ID;
				if (isChecked) {
					ThemeUtil.getSettingsTheme(mContext, url, new HGLNet.SuccessResponseListener() {
						@Override
						public void successResponse(String response) {
							// The raw response is made active at once through THEME_DATA and
							// checkTheme, before the stored copy is changed below.
							Variable.THEME_DATA = response;
							ThemeUtil.checkTheme(mContext);
							// The stored copy gets need_download set to 0; for example,
							// {"color":"red"} is saved as {"color":"red","need_download":0}. If
							// parsing fails, the unchanged response is saved instead.
							try {
								JSONObject jsonObject = new JSONObject(response);
								jsonObject.put("need_download", 0);
								response = jsonObject.toString();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A non-empty stored value is what makes assignViews show the box as
							// checked on the next visit.
							mSharedPreferenceService.put(Constants.APP_THEME_SETTINGS, response);
						}
					});
				} else {
					// Clearing the stored value, the in-memory theme and the applied theme
					// together keeps all three consistent.
					mSharedPreferenceService.put(Constants.APP_THEME_SETTINGS, "");
					Variable.THEME_DATA = "";
					ThemeUtil.restoreDefaultTheme(mContext);

				}
			}
		});
	}

	private void stopIBGP2P() {
		// Calls the static stopP2PService(Context) method on the named class by reflection, so
		// this screen needs no compile-time link to that class.
		ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SDKUtils", "stopP2PService", new Class[]{Context.class}, new Object[]{mContext});
	}

	//安装权限
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the request made with the install permission code
		// continues the install; any other result is passed to the base class alone.
		if(resultCode == RESULT_OK && requestCode == UpDateInfoUtil.INSTALL_PERMISS_CODE){
			String fileUrl = UpDateInfoUtil.getFileApkPath();
			// The install is retried only when a downloaded APK path was recorded.
			if(!TextUtils.isEmpty(fileUrl)){
				Util.checkIsAndroidO(mContext,fileUrl);
			}
		}
	}
}
