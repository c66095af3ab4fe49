package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The XingXiu live api (host live-platform.example, paths anchorapi/&lt;key&gt;/... and
 * clientapi/&lt;key&gt;/...) from data/factory/xingxiu.json: its users (anchors and fans), follows,
 * lives and recordings, gifts and the gifts given. Answers are {"error_code":0,"result":...}; lists
 * are paged by "api.page" and "api.size". The acting user is the live api's user of the
 * X-XX-User-Id header ("xxUserId"). Follows, gifts, logins and room visits change later answers.
 */
final class XingXiuRoutes {
    private static final String API = "(?:anchor|client)api/[^/]*/";

    private final JsonObject data = StandInServer.data("factory/xingxiu.json").getAsJsonObject();
    private final JsonArray users = data.getAsJsonArray("users");
    private final JsonArray follows = data.getAsJsonArray("follows");
    private final JsonArray contents = data.getAsJsonArray("contents");
    private final JsonArray gifts = data.getAsJsonArray("gifts");
    private final JsonArray presents = data.getAsJsonArray("presents");
    private final JsonObject settings = data.getAsJsonObject("settings");
    /** Who is in each live room (room id to user ids). */
    private final Map<String, List<Integer>> rooms = new LinkedHashMap<>();
    private int visitors;

    private XingXiuRoutes() {
    }

    static void register(StandInServer s) {
        new XingXiuRoutes().routes(s);
    }

    private void routes(StandInServer s) {
        s.route(API + "users/(\\d+)/", r -> ok(profile(user(r.num("pathId", 0)), me(r))));
        s.route(API + "users/(\\d+)/intimacies/", r -> {
            int anchor = r.num("pathId", 0);
            String room = r.get("room_user_id").isEmpty() ? null : s(live(anchor), "room_id");
            List<JsonObject> list = new ArrayList<>();
            contributions(anchor, room).forEach((fan, value) -> {
                JsonObject row = profile(user(fan), me(r));
                row.addProperty("value", value);
                list.add(row);
            });
            list.sort(Comparator.comparingInt((JsonObject o) -> o.get("value").getAsInt()).reversed());
            return ok(page(list, r));
        });
        s.route(API + "users/(\\d+)/contents/", r -> {
            List<JsonObject> list = filter(contents, o -> i(o, "user_id") == r.num("pathId", 0) && "live_record".equals(s(o, "type")));
            JsonObject result = new JsonObject();
            result.addProperty("count", list.size());
            result.add("content_data", page(list, r));
            return ok(result);
        });
        s.route(API + "users/(\\d+)/followers/[^/]*/", r -> {
            int anchor = r.num("pathId", 0);
            Map<Integer, Integer> given = contributions(anchor, null);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject follow : filter(follows, o -> i(o, "anchor") == anchor)) {
                JsonObject row = profile(user(i(follow, "fan")), me(r));
                row.addProperty("value", given.getOrDefault(i(follow, "fan"), 0));
                row.addProperty("ago_time", s(follow, "time"));
                list.add(0, row);
            }
            return ok(page(list, r));
        });
        s.route(API + "follow/(\\d+)/", r -> {
            int fan = me(r), anchor = r.num("pathId", 0);
            if (fan <= 0 || user(anchor) == null) return error("not logged in or no such anchor");
            if (!following(fan, anchor)) {
                JsonObject follow = new JsonObject();
                follow.addProperty("fan", fan);
                follow.addProperty("anchor", anchor);
                follow.addProperty("time", java.time.LocalDate.now().toString());
                follows.add(follow);
            }
            return ok(profile(user(anchor), fan));
        });
        s.route(API + "unfollow/(\\d+)/", r -> {
            int fan = me(r), anchor = r.num("pathId", 0);
            follows.asList().removeIf(o -> i(o.getAsJsonObject(), "fan") == fan && i(o.getAsJsonObject(), "anchor") == anchor);
            return ok(profile(user(anchor), fan));
        });
        s.route(API + "m2o_login/", r -> {
            if (r.get("username").isEmpty()) return error("no user");
            JsonObject user = find(users, o -> r.get("username").equals(s(o, "username")));
            if (user == null) {
                user = new JsonObject();
                int id = users.size() + 100;
                user.addProperty("id", id);
                user.addProperty("username", r.get("username"));
                user.addProperty("sex", 0);
                user.addProperty("balance", 1000);
                user.addProperty("live_status", 1);
                user.addProperty("im_token", "xx-" + id);
                users.add(user);
            }
            user.addProperty("nick_name", r.get("nick_name"));
            user.addProperty("avatar", r.get("avatar"));
            return ok(profile(user, 0));
        });
        s.route(API + "users/(\\d+)/im_token/", r -> {
            JsonObject token = new JsonObject();
            JsonObject user = user(r.num("pathId", 0));
            String id = user != null ? s(user, "id") : "visitor-" + (++visitors);
            token.addProperty("id", id);
            token.addProperty("im_token", user != null ? s(user, "im_token") : id);
            return ok(token);
        });
        s.route(API + "users/(\\d+)/live_permission/", r -> {
            JsonObject right = new JsonObject();
            right.addProperty("live_right", !filter(contents, o -> i(o, "user_id") == r.num("pathId", 0)).isEmpty());
            right.addProperty("forbid_living", false);
            return ok(right);
        });
        s.route(API + "live/(\\d+)/push_url/", r -> {
            JsonObject push = new JsonObject();
            String room = String.valueOf(2000 + r.num("pathId", 0));
            push.addProperty("room_id", room);
            push.addProperty("push_url", "rtmp://push.example/xx/" + room);
            return ok(push);
        });
        s.route(API + "live/(\\d+)/create_room/", r -> {
            int anchor = r.num("pathId", 0);
            if (user(anchor) == null || r.get("room_id").isEmpty()) return error("no such anchor or room");
            contents.asList().removeIf(o -> "live".equals(s(o.getAsJsonObject(), "type")) && i(o.getAsJsonObject(), "user_id") == anchor);
            JsonObject live = new JsonObject();
            live.addProperty("id", "l" + r.get("room_id"));
            live.addProperty("type", "live");
            live.addProperty("title", r.get("title"));
            live.addProperty("cover", r.get("cover"));
            live.addProperty("room_id", r.get("room_id"));
            live.addProperty("group_id", r.get("group_id"));
            live.addProperty("live_url", "rtmp://live.example/xx/" + r.get("room_id"));
            live.addProperty("screen_mode", r.get("screen_mode"));
            live.addProperty("audience_num", 0);
            live.addProperty("number", r.get("room_id"));
            live.addProperty("user_id", anchor);
            live.addProperty("started", System.currentTimeMillis());
            contents.add(live);
            user(anchor).addProperty("zhubo_number", r.get("room_id"));
            return content(live);
        });
        s.route(API + "live/(\\d+)/close_room/", r -> {
            JsonObject live = live(r.num("pathId", 0));
            if (live == null) return error("no live");
            contents.remove(live);
            JsonObject closed = new JsonObject();
            closed.addProperty("duration", (System.currentTimeMillis() - live.get("started").getAsLong()) / 1000);
            return ok(closed);
        });
        s.route(API + "live/giveup_room/", r -> ok(new JsonObject()));
        s.route(API + "gifts/", r -> ok(gifts));
        for (String name : new String[]{"score", "currency_type", "extra_set", "comment_set"}) {
            s.route(API + name + "/", r -> ok(settings.get(name)));
        }
        s.route(API + "live/room/", r -> content(find(contents, o -> "live".equals(s(o, "type")) && r.get("zhubo_number").equals(s(o, "number")))));
        s.route(API + "(?:record|news)/contents/", r -> content(find(contents, o -> r.get("content_id").equals(s(o, "id")))));
        s.route(API + "live/enter_room/", r -> room(r, true));
        s.route(API + "live/leave_room/", r -> room(r, false));
        s.route(API + "live/room_members/", r -> {
            JsonArray list = new JsonArray();
            for (int id : rooms.getOrDefault(r.get("room_id"), new ArrayList<>())) list.add(profile(user(id), 0));
            return ok(list);
        });
        s.route(API + "present/(\\d+)/", r -> {
            JsonObject gift = find(gifts, o -> i(o, "id") == r.num("pathId", 0));
            JsonObject user = user(me(r));
            JsonObject live = find(contents, o -> "live".equals(s(o, "type")) && r.get("room_id").equals(s(o, "room_id")));
            if (gift == null || user == null || live == null) return error("no such gift, user or room");
            int amount = Math.max(1, r.num("amount", 1)), cost = i(gift, "value") * amount;
            if (i(user, "balance") < cost) return error("balance too low");
            user.addProperty("balance", i(user, "balance") - cost);
            JsonObject present = new JsonObject();
            present.addProperty("from", i(user, "id"));
            present.addProperty("to", i(live, "user_id"));
            present.addProperty("gift_id", i(gift, "id"));
            present.addProperty("amount", amount);
            present.addProperty("room_id", s(live, "room_id"));
            presents.add(present);
            JsonObject result = new JsonObject();
            result.addProperty("balance", i(user, "balance"));
            return ok(result);
        });
    }

    /** The acting user's id (0 for none). */
    private static int me(StandInServer.Req r) {
        return r.num("xxUserId", 0);
    }

    private JsonObject user(int id) {
        return find(users, o -> i(o, "id") == id);
    }

    /** A user as the api shows it to the viewer: fans, coins received, whether followed, the live. */
    private JsonObject profile(JsonObject user, int viewer) {
        if (user == null) return null;
        JsonObject profile = user.deepCopy();
        int id = i(user, "id");
        profile.addProperty("followers", filter(follows, o -> i(o, "anchor") == id).size());
        profile.addProperty("receive_coin", contributions(id, null).values().stream().mapToInt(Integer::intValue).sum());
        profile.addProperty("following", following(viewer, id));
        profile.addProperty("live_status", live(id) != null ? 0 : 1);
        return profile;
    }

    private boolean following(int fan, int anchor) {
        return find(follows, o -> i(o, "fan") == fan && i(o, "anchor") == anchor) != null;
    }

    private JsonObject live(int anchor) {
        return find(contents, o -> "live".equals(s(o, "type")) && i(o, "user_id") == anchor);
    }

    /** What each fan gave the anchor (gift value times amount), in the room only where one is given. */
    private Map<Integer, Integer> contributions(int anchor, String room) {
        Map<Integer, Integer> given = new LinkedHashMap<>();
        for (JsonObject p : filter(presents, o -> i(o, "to") == anchor && (room == null || room.equals(s(o, "room_id"))))) {
            JsonObject gift = find(gifts, o -> i(o, "id") == i(p, "gift_id"));
            given.merge(i(p, "from"), (gift == null ? 0 : i(gift, "value")) * i(p, "amount"), Integer::sum);
        }
        return given;
    }

    private Object content(JsonObject content) {
        if (content == null) return error("no such content");
        JsonObject result = content.deepCopy();
        result.add("user", profile(user(i(content, "user_id")), 0));
        return ok(result);
    }

    private Object room(StandInServer.Req r, boolean enter) {
        JsonObject live = find(contents, o -> "live".equals(s(o, "type")) && r.get("room_id").equals(s(o, "room_id")));
        if (live == null) return error("no such room");
        List<Integer> members = rooms.computeIfAbsent(s(live, "room_id"), k -> new ArrayList<>());
        Integer id = me(r);
        if (enter && !members.contains(id)) members.add(id);
        if (!enter) members.remove(id);
        live.addProperty("audience_num", Math.max(0, i(live, "audience_num") + (enter ? 1 : -1)));
        return content(live);
    }

    private static JsonArray page(List<JsonObject> list, StandInServer.Req r) {
        int page = Math.max(1, r.num("api.page", 1)), size = Math.max(1, r.num("api.size", 10));
        JsonArray result = new JsonArray();
        list.stream().skip((long) (page - 1) * size).limit(size).forEach(result::add);
        return result;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.add("result", result);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 1);
        answer.addProperty("error_message", message);
        return answer;
    }

    private static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject find(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> list = filter(array, test);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String s(JsonObject o, String key) {
        return o == null ? "" : StandInServer.s(o, key);
    }

    private static int i(JsonObject o, String key) {
        return StandInServer.i(o, key);
    }
}
