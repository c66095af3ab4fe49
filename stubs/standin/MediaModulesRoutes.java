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
 * (api/vod13|vod19|vod20/..., api/live/..., api/mix/..., api/moments/..., api/bbs/...), from
 * data/factory/*.json. Lists are filtered by what the request names and paged by offset and count
 * (or page and count); what a user posts is kept and read back while the server runs.
 */
final class MediaModulesRoutes {
    private final JsonObject vod = StandInServer.data("factory/vod.json").getAsJsonObject();
    private final JsonObject live = StandInServer.data("factory/live.json").getAsJsonObject();

    private MediaModulesRoutes() {
    }

    static void register(StandInServer s) {
        MediaModulesRoutes m = new MediaModulesRoutes();
        m.vodRoutes(s);
        m.liveRoutes(s);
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
