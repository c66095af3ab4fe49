package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The module factory's paths on the stand-in server (host factory.example, reached through
 * app.http.redirect; a route matches the path without its leading slash, e.g. "api/member/login").
 * Each area's routes stand in a class of their own, {@code <Area>Routes.register(s)}, called below
 * by one line each; the paths common to the factory (members, the client's start, statistics) are
 * here. Factory answers are plain JSON objects or lists; a failure is {"ErrorCode", "ErrorText"}.
 */
final class FactoryRoutes {
    /** The members (data/factory/members.json); a login stamps its time and address. */
    private final JsonArray members = StandInServer.data("factory/members.json").getAsJsonArray();
    /** The clients that reported their start, by device token. */
    private final Map<String, JsonObject> clients = new LinkedHashMap<>();

    private FactoryRoutes() {
    }

    static void register(StandInServer s) {
        // the areas' routes, one line each
        BusTicketRoutes.register(s);
        WeiZhangRoutes.register(s);
        HarvestRoutes.register(s);
        ActivityPutRoutes.register(s);
        SearchRoutes.register(s);
        MediaModulesRoutes.register(s);
        CommunityRoutes.register(s);
        MixMediaRoutes.register(s);
        XingXiuRoutes.register(s);
        AppsUserCenterRoutes.register(s);
        ShakeRoutes.register(s);
        new FactoryRoutes().common(s);
    }

    /** A factory error answer. */
    static JsonObject error(String code, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", code);
        error.addProperty("ErrorText", text);
        return error;
    }

    private void common(StandInServer s) {
        // login by name (or mobile) and password, as LoginBaseUtil.loginAESEncrypt gives them (no key set)
        s.route("api/member/login", r -> {
            JsonObject member = member(m -> (r.get("member_name").equals(StandInServer.s(m, "member_name"))
                    || r.get("member_name").equals(StandInServer.s(m, "mobile"))) && r.get("password").equals(StandInServer.s(m, "password")));
            if (member == null || r.get("member_name").isEmpty()) return error("NO_MEMBER", "用户名或密码错误");
            member.addProperty("lastLoginTime", String.valueOf(System.currentTimeMillis() / 1000)); // in seconds
            member.addProperty("ip", r.get("ip").isEmpty() ? "127.0.0.1" : r.get("ip"));
            return withoutPassword(member);
        });
        // the signed-in member by the access_token that every request carries (DataRequestUtil.getHttpParams)
        s.route("api/member/detail", r -> {
            JsonObject member = r.get("access_token").isEmpty() ? null : member(m -> r.get("access_token").equals(StandInServer.s(m, "access_token")));
            return member == null ? error("NO_LOGIN", "登录已失效，请重新登录") : withoutPassword(member);
        });
        // the client's start (InitUtil.initMobile_client): the device is registered, its starts counted
        s.route("api/mobile_client", r -> {
            if (r.get("device_token").isEmpty()) return error("NO_DEVICE", "device_token is missing");
            JsonObject client = clients.computeIfAbsent(r.get("device_token"), token -> {
                JsonObject c = new JsonObject();
                c.addProperty("id", clients.size() + 1);
                return c;
            });
            r.params.forEach((key, value) -> {
                if (!key.equals("id") && !key.equals("starts")) client.addProperty(key, value);
            });
            client.addProperty("starts", StandInServer.i(client, "starts") + 1);
            return client;
        });
        // statistics (Variable.STATCOLLECT_DOMAIN + /log/v1/<kind>/): accepted and counted by the server
        s.route("statcollect/log/v1/(\\w+)/?", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("kind", r.get("pathId"));
            answer.addProperty("count", s.count(r.path));
            return answer;
        });
    }

    private JsonObject member(java.util.function.Predicate<JsonObject> test) {
        for (JsonElement m : members) {
            if (test.test(m.getAsJsonObject())) return m.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject withoutPassword(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("password");
        return copy;
    }
}
