package app.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/** A bottom tab that is a tool (livelihood, wishes) opens the tool's screen by its path. */
public final class ToolRouter {

    public static final ToolRouter instance = new ToolRouter();

    private ToolRouter() {
    }

    public void openTool(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) return;
        ARouter.getInstance().build(path).navigation(activity);
    }
}
