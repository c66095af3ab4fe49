package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The factory's vod, live, mix media, moments and community paths on the stand-in server
 * (api/vod13|vod19|vod20/..., api/live/..., api/mix/..., api/moments/..., api/bbs/..., api/comment/...), from
 * data/factory/*.json. Lists are filtered by what the request names and paged by offset and count
 * (or page and count); what a user posts is kept and read back while the server runs.
 */
final class MediaModulesRoutes {
    private final JsonObject vod = StandInServer.data("factory/vod.json").getAsJsonObject();
    private final JsonObject live = StandInServer.data("factory/live.json").getAsJsonObject();
    private final JsonArray moments = StandInServer.data("factory/moments.json").getAsJsonObject().getAsJsonArray("moments");
    private final JsonArray members = StandInServer.data("factory/members.json").getAsJsonArray();
    private final JsonArray comments = StandInServer.data("factory/comments.json").getAsJsonArray();
    private int nextId = 1;

    private MediaModulesRoutes() {
    }

    static void register(StandInServer s) {
        MediaModulesRoutes m = new MediaModulesRoutes();
        m.vodRoutes(s);
        m.liveRoutes(s);
        m.momentsRoutes(s);
        m.commentRoutes(s);
    }

    // ---- vod: columns, their programmes, a programme, the related programmes

    private void vodRoutes(StandInServer s) {
        JsonArray columns = vod.getAsJsonArray("columns");
        JsonArray programmes = vod.getAsJsonArray("programmes");
        s.route("api/vod\\d+/c?column", r -> array(filter(columns, o -> r.get("id").isEmpty() || r.get("id").equals(str(o, "id")))));
        s.route("api/vod\\d+/(?:programmes|video_list)", r -> page(filter(programmes,
                o -> r.get("column_id").isEmpty() || r.get("column_id").equals(str(o, "column_id"))), r));
        s.route("api/vod\\d+/detail", r -> array(filter(programmes, o -> r.get("id").equals(str(o, "id")))));
        s.route("api/vod\\d+/related", r -> page(filter(programmes, o -> r.get("column_id").equals(str(o, "column_id"))
                && !r.get("exclude_id").equals(str(o, "id"))), r));
    }

    // ---- live: the column nodes, channels (with the programme on now and next), a channel, a day's guide

    private void liveRoutes(StandInServer s) {
        JsonArray channels = live.getAsJsonArray("channels");
        s.route("api/live/channel_node", r -> live.getAsJsonArray("nodes"));
        s.route("api/live/channel", r -> page(filter(channels, o -> r.get("node_id").isEmpty() || r.get("node_id").equals(str(o, "node_id")))
                .stream().map(this::channel).collect(Collectors.toList()), r));
        s.route("api/live/channel_detail", r -> array(filter(channels, o -> r.get("channel_id").equals(str(o, "id")))
                .stream().map(this::channel).collect(Collectors.toList())));
        s.route("api/live/program", r -> {
            List<JsonObject> found = filter(channels, o -> r.get("channel_id").equals(str(o, "id")));
            return found.isEmpty() ? new JsonArray() : array(guide(found.get(0), r.num("zone", 0)));
        });
    }

    /** A channel as the api gives it: logos as images, its stream, and the programmes on now and next. */
    private JsonObject channel(JsonObject data) {
        JsonObject channel = data.deepCopy();
        JsonObject logo = new JsonObject();
        logo.add("rectangle", image(str(data, "logo")));
        logo.add("square", image(str(data, "logo")));
        channel.add("logo", logo);
        channel.add("snap", image(str(data, "logo")));
        JsonArray streams = new JsonArray();
        JsonObject stream = new JsonObject();
        stream.addProperty("name", "高清");
        stream.addProperty("m3u8", str(data, "m3u8"));
        stream.addProperty("is_main", 1);
        streams.add(stream);
        channel.add("channel_stream", streams);
        List<JsonObject> today = guide(data, 0);
        for (int i = 0; i < today.size(); i++) {
            if (!"1".equals(str(today.get(i), "zhi_play"))) continue;
            channel.add("cur_program", programme(today.get(i)));
            if (i + 1 < today.size()) channel.add("next_program", programme(today.get(i + 1)));
        }
        return channel;
    }

    private static JsonObject programme(JsonObject guideItem) {
        JsonObject p = new JsonObject();
        p.addProperty("program", str(guideItem, "theme"));
        p.addProperty("start_time", str(guideItem, "start"));
        return p;
    }

    /**
     * The channel's guide of the day zone days from today: the daily schedule on that date; what
     * has begun may be played back (display 1, its stream from its start), what is on now is live
     * (zhi_play 1).
     */
    private List<JsonObject> guide(JsonObject channel, int zone) {
        JsonArray schedule = live.getAsJsonArray("schedule");
        LocalDate day = LocalDate.now().plusDays(zone);
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < schedule.size(); i++) {
            JsonObject slot = schedule.get(i).getAsJsonObject();
            LocalDateTime start = LocalDateTime.of(day, LocalTime.parse(str(slot, "start")));
            LocalDateTime end = i + 1 < schedule.size()
                    ? LocalDateTime.of(day, LocalTime.parse(str(schedule.get(i + 1).getAsJsonObject(), "start")))
                    : LocalDateTime.of(day.plusDays(1), LocalTime.MIDNIGHT);
            long startSeconds = start.atZone(ZoneId.systemDefault()).toEpochSecond();
            JsonObject p = new JsonObject();
            p.addProperty("id", str(channel, "id") + "-" + day + "-" + i);
            p.addProperty("channel_id", str(channel, "id"));
            p.addProperty("theme", str(slot, "theme"));
            p.addProperty("dates", day.toString());
            p.addProperty("start", start.toLocalTime().toString());
            p.addProperty("stime", start.toLocalTime() + ":00");
            p.addProperty("end", end.toLocalTime().toString());
            p.addProperty("start_time", String.valueOf(startSeconds));
            p.addProperty("toff", String.valueOf(java.time.Duration.between(start, end).getSeconds()));
            p.addProperty("display", start.isAfter(now) ? "0" : "1");
            p.addProperty("zhi_play", !start.isAfter(now) && end.isAfter(now) ? "1" : "0");
            p.addProperty("m3u8", str(channel, "m3u8") + "?starttime=" + startSeconds);
            JsonObject logo = new JsonObject();
            logo.add("rectangle", image(str(channel, "logo")));
            p.add("channel_logo", logo);
            list.add(p);
        }
        return list;
    }

    /** An image as the api gives it: {host, dir, filepath, filename}. */
    static JsonObject image(String url) {
        JsonObject image = new JsonObject();
        int slash = url.lastIndexOf('/') + 1;
        image.addProperty("host", url.substring(0, slash));
        image.addProperty("dir", "");
        image.addProperty("filepath", "");
        image.addProperty("filename", url.substring(slash));
        return image;
    }

    // ---- moments: the list (all, a user's own, one), praise, delete, replies, the user's messages

    private void momentsRoutes(StandInServer s) {
        s.route("api/moments/list", r -> {
            String user = user(r);
            List<JsonObject> list = filter(moments, o -> (r.get("post_id").isEmpty() || r.get("post_id").equals(str(o, "id")))
                    && (!"1".equals(r.get("show_my")) || str(o, "user_id").equals(user)));
            return page(list.stream().map(o -> moment(o, user)).collect(Collectors.toList()), r);
        });
        s.route("api/moments/news", r -> {
            int newer = 0;
            for (JsonElement e : moments) {
                if (str(e.getAsJsonObject(), "id").equals(r.get("post_id"))) break;
                newer++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("new_message", newer);
            return answer;
        });
        s.route("api/moments/praise", r -> {
            JsonObject post = post(r.get("post_id"));
            String user = user(r);
            if (post == null || user.isEmpty()) return error("no such moment or no user");
            JsonArray praise = post.getAsJsonArray("praise");
            praise.remove(new com.google.gson.JsonPrimitive(user));
            if (!"del".equals(r.get("op"))) praise.add(user);
            JsonObject answer = new JsonObject();
            answer.addProperty("is_praised", praise.contains(new com.google.gson.JsonPrimitive(user)) ? "1" : "0");
            return answer;
        });
        s.route("api/moments/delete", r -> {
            JsonObject post = post(r.get("post_id"));
            if (post == null || !str(post, "user_id").equals(user(r))) return error("not the user's moment");
            moments.remove(post);
            return ok();
        });
        s.route("api/moments/reply", r -> {
            JsonObject post = post(r.get("post_id"));
            JsonObject user = userObject(user(r));
            if (post == null || user == null || r.get("content").isEmpty()) return error("no moment, user or text");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", "c-new-" + nextId++);
            comment.addProperty("user_id", str(user, "id"));
            comment.addProperty("user_name", str(user, "nick_name"));
            comment.addProperty("content", r.get("content"));
            comment.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            for (JsonElement e : post.getAsJsonArray("comments")) {
                JsonObject to = e.getAsJsonObject();
                if (str(to, "id").equals(r.get("reply_id"))) {
                    comment.addProperty("to_user_id", str(to, "user_id"));
                    comment.addProperty("to_user_name", str(to, "user_name"));
                }
            }
            post.getAsJsonArray("comments").add(comment);
            return comment(comment, post);
        });
        s.route("api/moments/notices", r -> page(notices(user(r)), r));
        s.route("api/moments/circle_num", r -> {
            JsonObject user = userObject(user(r));
            if (user == null) return error("no user");
            List<JsonObject> notices = notices(str(user, "id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("num", String.valueOf(notices.size()));
            answer.addProperty("user_id", notices.isEmpty() ? "" : str(notices.get(notices.size() - 1), "user_id"));
            JsonObject last = notices.isEmpty() ? null : userObject(str(notices.get(notices.size() - 1), "user_id"));
            answer.add("avatar", image(last == null ? "" : str(last, "avatar")));
            return answer;
        });
    }

    /** The comments of others on the user's moments. */
    private List<JsonObject> notices(String user) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject post : filter(moments, o -> str(o, "user_id").equals(user))) {
            for (JsonElement e : post.getAsJsonArray("comments")) {
                if (!str(e.getAsJsonObject(), "user_id").equals(user)) notices.add(comment(e.getAsJsonObject(), post));
            }
        }
        return notices;
    }

    /** A moment as the api gives it to the user: pictures, praise (and whether the user praised), comments. */
    private JsonObject moment(JsonObject data, String user) {
        JsonObject m = data.deepCopy();
        m.remove("praise");
        m.remove("comments");
        m.add("avatar", image(str(data, "avatar")));
        m.addProperty("pics_num", String.valueOf(data.getAsJsonArray("pics").size()));
        m.addProperty("is_have_indexpic", data.getAsJsonArray("pics").size() > 0 ? "1" : "0");
        m.addProperty("is_praised", data.getAsJsonArray("praise").contains(new com.google.gson.JsonPrimitive(user)) ? "1" : "0");
        m.addProperty("my_post", str(data, "user_id").equals(user) ? "1" : "0");
        JsonArray praise = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("praise")) {
            JsonObject u = userObject(id.getAsString());
            if (u == null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("user_id", str(u, "id"));
            p.addProperty("user_name", str(u, "nick_name"));
            p.addProperty("post_id", str(data, "id"));
            p.add("avatar", image(str(u, "avatar")));
            praise.add(p);
        }
        m.add("praise_user", praise);
        JsonArray comments = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("comments")) comments.add(comment(e.getAsJsonObject(), data));
        m.add("comment", comments);
        return m;
    }

    private static JsonObject comment(JsonObject data, JsonObject post) {
        JsonObject c = data.deepCopy();
        c.addProperty("comment_id", str(data, "id"));
        c.addProperty("post_id", str(post, "id"));
        c.addProperty("post_content", str(post, "content"));
        c.addProperty("noticetype", "comment");
        return c;
    }

    private JsonObject post(String id) {
        List<JsonObject> found = filter(moments, o -> id.equals(str(o, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The id of the request's member: the one whose token access_token names (members.json). */
    private String user(StandInServer.Req r) {
        List<JsonObject> found = filter(members, o -> !r.get("access_token").isEmpty() && r.get("access_token").equals(str(o, "access_token")));
        return found.isEmpty() ? "" : str(found.get(0), "id");
    }

    private JsonObject userObject(String id) {
        List<JsonObject> found = filter(members, o -> id.equals(str(o, "id")));
        return found.isEmpty() ? null : found.get(0);
    }

    // ---- comments on a module's content (CommentListActivity): listed newest first, posted by a member

    private void commentRoutes(StandInServer s) {
        s.route("api/comment/list", r -> array(filter(comments, o -> r.get("mod_uniqueid").equals(str(o, "mod_uniqueid"))
                && r.get("content_id").equals(str(o, "content_id"))).stream().map(this::shown).collect(Collectors.toList())));
        s.route("api/comment/create", r -> {
            JsonObject user = userObject(user(r));
            if (user == null || r.get("content_id").isEmpty()) return error("no member or content");
            if (r.get("content").isEmpty()) return error("评论内容不能为空");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", "fc-new-" + nextId++);
            comment.addProperty("mod_uniqueid", r.get("mod_uniqueid"));
            comment.addProperty("content_id", r.get("content_id"));
            comment.addProperty("userid", str(user, "id"));
            comment.addProperty("content", r.get("content"));
            comment.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            comments.asList().add(0, comment);
            return shown(comment);
        });
    }

    /** A comment with its member's name and avatar. */
    private JsonObject shown(JsonObject data) {
        JsonObject c = data.deepCopy();
        JsonObject user = userObject(str(data, "userid"));
        c.addProperty("username", user == null ? "" : str(user, "nick_name"));
        c.addProperty("avatar", user == null ? "" : str(user, "avatar"));
        return c;
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorCode", "0");
        return answer;
    }

    static JsonObject error(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorCode", "1");
        answer.addProperty("ErrorText", text);
        return answer;
    }

    // ---- helpers

    /** The page that offset (or page, from 1) and count (20 by default) name. */
    static JsonArray page(List<JsonObject> list, StandInServer.Req r) {
        int count = r.num("count", 20);
        int offset = r.params.containsKey("offset") ? r.num("offset", 0) : (r.num("page", 1) - 1) * count;
        return array(list.subList(Math.min(Math.max(offset, 0), list.size()), Math.min(Math.max(offset, 0) + count, list.size())));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    static String str(JsonObject o, String key) {
        return StandInServer.s(o, key);
    }
}
