package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The factory's vod, live, mix media, moments and community paths on the stand-in server
 * (api/vod13|vod19|vod20/..., api/live/..., api/mix/..., api/moments/..., api/bbs/...), from
 * data/factory/*.json. Lists are filtered by what the request names and paged by offset and count
 * (or page and count); what a user posts is kept and read back while the server runs.
 */
final class MediaModulesRoutes {
    private final JsonObject vod = StandInServer.data("factory/vod.json").getAsJsonObject();

    private MediaModulesRoutes() {
    }

    static void register(StandInServer s) {
        MediaModulesRoutes m = new MediaModulesRoutes();
        m.vodRoutes(s);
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
