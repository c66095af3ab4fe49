package navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;

import org.json.JSONObject;

import java.util.List;
import java.util.function.Consumer;

import app.channel.NewsJumpHelper;
import user.UserManager;

/**
 * The web pages' jumps: the points mall, a page loaded as the signed-in user, a column of the main screen.
 */
public class NavigationHelper {

    /** The points mall (DuiBa): the page that the call's parameters name ({"parameters":{"url":..}}). */
    public static void openDuiba(Context context, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            JSONObject parameters = json.optJSONObject("parameters");
            String url = parameters != null ? parameters.optString("url") : json.optString("url");
            NewsJumpHelper.openUrl(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Loads url as the signed-in user: his id and token go along as query parameters. */
    public static void handleRedirect(Context context, String url, Consumer<String> loader) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UserManager user = UserManager.getInstance();
        if (user.isLogin() && !TextUtils.isEmpty(user.getToken())) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("userId", user.getUserId())
                    .appendQueryParameter("token", user.getToken())
                    .build().toString();
        }
        loader.accept(url);
    }

    /** The main screen at the column of the tool type (the first column when the site has none). */
    public static void openTool(Context context, AppTheme.ToolType toolType) {
        int position = 0;
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        List<FootListBean> footList = theme == null ? null : theme.getFootList();
        if (footList != null) {
            for (int i = 0; i < footList.size(); i++) {
                if (toolType.name().equalsIgnoreCase(footList.get(i).getToolType())) {
                    position = i;
                    break;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("first_navigation_position", position);
        ARouter.getInstance().build("/main/main").with(bundle).navigation(context);
    }
}
