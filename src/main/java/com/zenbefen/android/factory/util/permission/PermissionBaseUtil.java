/*
 * Shows a dialog that explains a permission before it is requested, at most once per app version
 * for each action key, and reports the user's choice through PermissionCallbck.
 * checkPermissionAction matches the requested permission array against known groups. For a match
 * it passes showPermissionPrivacy a configured HTML text, a dialog height and an action key, and
 * for any other array it confirms at once. showPermissionPrivacy asks isFirstShowPermission
 * whether this action was already accepted for the current version, and if not builds the dialog
 * on the UI thread in the static dialog field. interceptHyperLink and setTextLinkOpenByWebView
 * rewrite the links in the text so that taps route through Go2Util or BaseCustomUrlSpan.
 */
package com.zenbefen.android.factory.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.Arrays;

public class PermissionBaseUtil {

    /**
     * One dialog shared by every call. The isShowing guard in showPermissionPrivacy reads it, and
     * the button listeners dismiss through it.
     */
    private static AlertDialog dialog;

    //权限调用
    public static void checkPermissionAction(Context context, String[] permission, PermissionCallbck callbck) {
        // Arrays.equals needs the same length and the same order, so a reordered array matches a
        // branch only if that exact order is listed here.
        if (Arrays.equals(permission, PermissionUtil.getStoragePermission())) {
            // The text is the configured per-action text with R.string.url_privacy appended. 3.4f
            // is the dialog height in tenths of the screen. Several branches share the "storage"
            // or "camera" key, so accepting one of them also covers the others for the same app
            // version.
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/storage", "") + context.getString(R.string.url_privacy), 3.4f, "storage", callbck);
        } else if (Arrays.equals(permission, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/storage", "") + context.getString(R.string.url_privacy), 3.4f, "storage", callbck);
        } else if (Arrays.equals(permission, PermissionUtil.getCameraPermission())) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/camera", "") + context.getString(R.string.url_privacy), 3.6f, "camera", callbck);
        } else if (Arrays.equals(permission, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/camera", "") + context.getString(R.string.url_privacy), 3.6f, "camera", callbck);
        } else if (Arrays.equals(permission, new String[]{android.Manifest.permission.CAMERA})) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/camera", "") + context.getString(R.string.url_privacy), 3.6f, "camera", callbck);
        } else if (Arrays.equals(permission, PermissionUtil.getAudioPermission())) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/audio", "") + context.getString(R.string.url_privacy), 3.4f, "audio", callbck);
        } else if (Arrays.equals(permission, PermissionUtil.getCameraAudioPermission())) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "api/globalprivacy/camera_audio", "") + context.getString(R.string.url_privacy), 3.6f, "camera_audio", callbck);
        } else if (Arrays.equals(permission, new String[]{android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR})) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "api/globalprivacy/calendar", "") + context.getString(R.string.url_privacy), 3.4f, "calendar", callbck);
        } else if (Arrays.equals(permission, new String[]{android.Manifest.permission.READ_PHONE_STATE})) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "api/globalprivacy/phone", "") + context.getString(R.string.url_privacy), 3.4f, "phone", callbck);
        }else if (Arrays.equals(permission, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT"})) {
            showPermissionPrivacy(context, ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                    "api/globalprivacy/short_cut", "") + context.getString(R.string.url_privacy), 3.4f, "short_cut", callbck);
        } else {
            // An unknown group skips the dialog and confirms straight away, and no version is
            // stored for it.
            if (callbck != null)
                callbck.confirm();
        }
    }

    /**
     * Uses a fixed Chinese title for the dialog.
     */
    public static void showPermissionPrivacy(Context context, String privacycontent, float height_percent, String action, PermissionCallbck permissionCallbck) {
        showPermissionPrivacy(context, "权限申请", privacycontent, height_percent, action, permissionCallbck);
    }

    public static void showPermissionPrivacy(final Context mContext, final String titleStr, final String privacycontent, final float height_percent, final String action, final PermissionCallbck permissionCallbck) {

        // The action was already accepted for this version, so the caller continues without seeing
        // a dialog.
        if (!isFirstShowPermission(mContext, action)) {
            if (permissionCallbck != null)
                permissionCallbck.confirm();
            return;
        }

        // While a dialog is showing, this call returns without invoking either callback.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        Activity activity = null;
        try {
            // A Context that is not an Activity throws ClassCastException here. The exception is
            // swallowed, activity stays null, and the method returns without calling either
            // callback.
            activity = (Activity) mContext;
        } catch (Exception e) {
        }

        if (activity == null) {
            return;
        }

        // Inflating and showing the dialog happen on the UI thread, so callers may invoke this
        // from any thread that holds an Activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_base_policy, null, false);
                // Because the dialog cannot be cancelled and ignores outside touches, the back key
                // and outside taps cannot close it; the two buttons are the way out.
                dialog = new AlertDialog.Builder(mContext, R.style.privacy_dialog_style)
                        .setCancelable(false)
                        .setView(contentView)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    int orientation = mContext.getResources().getConfiguration().orientation;
                    //横屏
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Integer division happens before the float multiply. For example, with a
                        // portrait screen height of 2340 and height_percent 3.4, 2340 / 10 = 234,
                        // and 234 × 3.4 = 795.6, truncated to 795 px. The width is 1080 / 10 × 8 =
                        // 864 px. In landscape the branch above uses the screen width for the
                        // height instead.
                        lp.height = (int) (ScreenUtil.getScreenWidth(BaseApplication.getInstance()) / 10 * height_percent);
                        lp.width = ScreenUtil.getScreenHeight(BaseApplication.getInstance()) / 10 * 8;
                    } else {
                        lp.height = (int) (ScreenUtil.getScreenHeight(BaseApplication.getInstance()) / 10 * height_percent);
                        lp.width = ScreenUtil.getScreenWidth(BaseApplication.getInstance()) / 10 * 8;
                    }
                    window.setAttributes(lp);
                }

                int themeColor = ModuleData.getMainColor();
                TextView title = contentView.findViewById(R.id.privacy_title);
                TextView content = contentView.findViewById(R.id.privacy_content);
                TextView txt_cancel = contentView.findViewById(R.id.privacy_txt_cancel);
                TextView txt_commit = contentView.findViewById(R.id.privacy_txt_commit);
                txt_commit.setTextColor(themeColor);
                title.setText(titleStr);
                txt_cancel.setText("取消");
                // Html.fromHtml turns anchor tags into URLSpans. interceptHyperLink reads those
                // spans from the TextView and then replaces the text.
                content.setText(Html.fromHtml(privacycontent));
                content.setMovementMethod(LinkMovementMethod.getInstance());
                interceptHyperLink(mContext, content, privacycontent);
                txt_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (permissionCallbck != null)
                            permissionCallbck.confirm();
                        // The current version name is stored under a key made from the SP prefix
                        // and the action. This makes isFirstShowPermission return false for this
                        // action until the version name changes.
                        SharedPreferenceService.getInstance(mContext).put(Constants.SP_VERSION_FOR_PRIVACY + action, Util.getVersionName(mContext));
                        dialog.dismiss();
                    }
                });

                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel stores nothing, so the next request for this action shows the
                        // dialog again.
                        if (permissionCallbck != null)
                            permissionCallbck.cancle();
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Returns true when nothing is stored for the action or when the stored name differs from the
     * current one. For example, a stored "2.1" with a current "2.2" gives true, and a stored "2.2"
     * gives false.
     */
    private static boolean isFirstShowPermission(Context mContext, String action) {
        //版本更新后，下次进入应用需要提示隐私政策
        String versionInAppPrivacy = SharedPreferenceService.getInstance(mContext).get(Constants.SP_VERSION_FOR_PRIVACY + action, "");
        String curVersionName = Util.getVersionName(mContext);
        return TextUtils.isEmpty(versionInAppPrivacy) || !TextUtils.equals(curVersionName, versionInAppPrivacy);
    }

    /**
     * Reads the URLSpans that Html.fromHtml put into the TextView. If there are none, the text is
     * left as it is. Otherwise the text is swapped for a rebuilt copy whose links open in-app or
     * through BaseCustomUrlSpan.
     */
    private static void interceptHyperLink(Context mContext, TextView textView, String privacyContent) {
        // 让Service Agreement内容中的超链接生效
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }

            // 循环遍历所有的链接，得到链接内容通过webview打开
            SpannableStringBuilder spannableStringBuilder = setTextLinkOpenByWebView(mContext, privacyContent);
            int themeColor = ModuleData.getMainColor();
            for (URLSpan span : urlSpans) {
                String urlPath = span.getURL();
                // Only absolute http or https links get a BaseCustomUrlSpan and the theme color.
                // Other links keep only the ClickableSpan added in setTextLinkOpenByWebView.
                if (urlPath.indexOf("http://") == 0 || urlPath.indexOf("https://") == 0) {
                    spannableStringBuilder.setSpan(new BaseCustomUrlSpan(mContext, urlPath), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(themeColor), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * 设置Html文本View的链接点击事件
     */
    private static SpannableStringBuilder setTextLinkOpenByWebView(Context mContext, String sourceText) {
        // Parses the HTML again and swaps each URLSpan for a ClickableSpan over the same range.
        // The span's onClick compares its URL with the configured user agreement and privacy URLs.
        if (!TextUtils.isEmpty(sourceText)) {
            Spanned spanned = Html.fromHtml(sourceText);
            if (spanned instanceof SpannableStringBuilder) {
                SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;
                URLSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
                if (spans != null && spans.length != 0) {
                    for (final Object obj : spans) {
                        int start = spannableStringBuilder.getSpanStart(obj);
                        int end = spannableStringBuilder.getSpanEnd(obj);
                        if (obj instanceof android.text.style.URLSpan) {
                            final String url = ((URLSpan) obj).getURL();
                            // The URLSpan is removed so the ClickableSpan added next is the span
                            // this method leaves on that range.
                            spannableStringBuilder.removeSpan(obj);
                            spannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // Spaces are stripped from the configured URLs before
                                    // comparing, and a link must then equal one of them exactly to
                                    // open the About page with that title.
                                    String about_plant = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant").replaceAll(" ", "");
                                    String about_plant_privacy = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy").replaceAll(" ", "");
                                    Bundle bundle = new Bundle();
                                    if (TextUtils.equals(about_plant, url)) {
                                        bundle.putString("ABOUT_TYPE", "0");
                                        bundle.putString("about_title", "用户协议");
                                        bundle.putString("url", about_plant);
                                        Go2Util.goTo(mContext, Go2Util.join("sign", "About", null), "", "", bundle);
                                    } else if (TextUtils.equals(about_plant_privacy, url)) {
                                        bundle.putString("ABOUT_TYPE", "0");
                                        bundle.putString("about_title", "隐私政策");
                                        bundle.putString("url", about_plant_privacy);
                                        Go2Util.goTo(mContext, Go2Util.join("sign", "About", null), "", "", bundle);
                                    } else {
                                        // Any other link is handed to Go2Util as a plain URL.
                                        Go2Util.goTo(mContext, "", "", url, null);
                                    }
                                }
                            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return spannableStringBuilder;
            }
        }
        // Empty input, or a parse result that is not a SpannableStringBuilder, yields a builder of
        // the raw source with no clickable spans.
        return new SpannableStringBuilder(sourceText);

    }

    /**
     * confirm is called after the user accepts or when no dialog is needed. cancle is called from
     * the cancel button.
     */
    public interface PermissionCallbck {
        void confirm();

        void cancle();
    }

}
