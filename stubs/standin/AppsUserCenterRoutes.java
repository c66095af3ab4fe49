// Stand-in server routes of the factory's apps and user centre modules (configure.json "apps",
// "usercenter"): the apps grid's groups of modules; the settings' logout, account cancellation (a
// cancelled token is refused by both) and the latest version. Data in data/factory/apps_usercenter.json.
package standin;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class AppsUserCenterRoutes {
    private final JsonObject data = StandInServer.data("factory/apps_usercenter.json").getAsJsonObject();
    /** The tokens of cancelled accounts. */
    private final Set<String> cancelled = new HashSet<>();

    private AppsUserCenterRoutes() {
    }

    static void register(StandInServer s) {
        AppsUserCenterRoutes m = new AppsUserCenterRoutes();
        // the groups of modules that the apps grid shows
        s.route("api/apps/module_list", r -> m.data.getAsJsonArray("apps"));
        s.route("api/member/logout", r -> m.signedIn(r) ? message("已退出登录") : FactoryRoutes.error("NO_LOGIN", "请先登录"));
        s.route("api/member/cancel", r -> {
            if (!m.signedIn(r)) return FactoryRoutes.error("NO_LOGIN", "请先登录");
            m.cancelled.add(r.get("access_token"));
            return message("账号已注销");
        });
        s.route("api/usercenter/version", r -> m.data.getAsJsonObject("version"));
    }

    private boolean signedIn(StandInServer.Req r) {
        return !r.get("access_token").isEmpty() && !cancelled.contains(r.get("access_token"));
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", text);
        return answer;
    }
}
