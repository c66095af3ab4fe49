package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static standin.MediaModulesRoutes.array;
import static standin.MediaModulesRoutes.filter;
import static standin.MediaModulesRoutes.page;
import static standin.MediaModulesRoutes.str;

/**
 * The community module's paths (api/bbs/...), from data/factory/community.json: the index (the
 * forums and the first newest and hot posts), the newest posts (by create_time) and the hot ones (by
 * praises and comments), each filterable by forum_id and paged by offset and count, the forums with
 * whether the member follows each, and following or leaving a forum (kept while the server runs).
 * The member is the one whose access_token the request carries (data/factory/members.json).
 */
final class CommunityRoutes {
    private static final int INDEX_COUNT = 15;
    private final JsonObject community = StandInServer.data("factory/community.json").getAsJsonObject();
    private static final JsonArray MEMBERS = StandInServer.data("factory/members.json").getAsJsonArray();
    /** The forums each member follows, by member id. */
    private final Map<String, Set<String>> follows = new HashMap<>();

    private CommunityRoutes() {
    }

    static void register(StandInServer s) {
        new CommunityRoutes().routes(s);
    }

    private void routes(StandInServer s) {
        JsonArray forums = community.getAsJsonArray("forums");
        s.route("api/bbs/index", r -> {
            JsonObject index = new JsonObject();
            index.add("gridList", array(forums(member(r))));
            index.add("goodPostList", array(head(posts(r, newest()))));
            index.add("hotPostList", array(head(posts(r, hottest()))));
            return index;
        });
        s.route("api/bbs/good_post", r -> page(posts(r, newest()), r));
        s.route("api/bbs/hot_post", r -> page(posts(r, hottest()), r));
        s.route("api/bbs/forum_index", r -> page(forums(member(r)), r));
        s.route("api/bbs/forum_attention", r -> {
            String member = member(r);
            if (member.isEmpty()) return FactoryRoutes.error("NO_LOGIN", "请先登录");
            List<JsonObject> found = filter(forums, o -> r.get("id").equals(str(o, "id")));
            if (found.isEmpty()) return FactoryRoutes.error("NO_FORUM", "圈子不存在");
            Set<String> mine = follows.computeIfAbsent(member, k -> new HashSet<>());
            if ("cancel".equals(r.get("action"))) mine.remove(r.get("id"));
            else mine.add(r.get("id"));
            return forum(found.get(0), member);
        });
    }

    /** The posts (of the forum_id asked for, else all) in the order given, each with its forum's title. */
    private List<JsonObject> posts(StandInServer.Req r, Comparator<JsonObject> order) {
        return filter(community.getAsJsonArray("posts"), o -> r.get("forum_id").isEmpty() || r.get("forum_id").equals(str(o, "forum_id")))
                .stream().sorted(order).map(this::post).collect(Collectors.toList());
    }

    private JsonObject post(JsonObject data) {
        JsonObject post = data.deepCopy();
        List<JsonObject> forum = filter(community.getAsJsonArray("forums"), o -> str(o, "id").equals(str(data, "forum_id")));
        if (!forum.isEmpty()) post.addProperty("forum_title", str(forum.get(0), "title"));
        return post;
    }

    /** The forums, each with whether the member follows it. */
    private List<JsonObject> forums(String member) {
        return filter(community.getAsJsonArray("forums"), o -> true).stream().map(f -> forum(f, member)).collect(Collectors.toList());
    }

    private JsonObject forum(JsonObject data, String member) {
        JsonObject forum = data.deepCopy();
        forum.addProperty("is_my_care", follows.getOrDefault(member, new HashSet<>()).contains(str(data, "id")) ? "1" : "0");
        return forum;
    }

    private static Comparator<JsonObject> newest() {
        return Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "create_time"))).reversed();
    }

    private static Comparator<JsonObject> hottest() {
        return Comparator.comparingInt((JsonObject o) -> o.get("praise_num").getAsInt() + o.get("comment_num").getAsInt()).reversed();
    }

    private static List<JsonObject> head(List<JsonObject> list) {
        return new ArrayList<>(list.subList(0, Math.min(INDEX_COUNT, list.size())));
    }

    /** The id of the factory member whose access_token the request carries, or "". */
    static String member(StandInServer.Req r) {
        JsonObject member = memberOf(r);
        return member == null ? "" : str(member, "id");
    }

    /** The factory member whose access_token the request carries, or null. */
    static JsonObject memberOf(StandInServer.Req r) {
        List<JsonObject> found = filter(MEMBERS, o -> !r.get("access_token").isEmpty() && r.get("access_token").equals(str(o, "access_token")));
        return found.isEmpty() ? null : found.get(0);
    }
}
