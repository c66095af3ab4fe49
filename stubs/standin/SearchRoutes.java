// Stand-in server routes of the factory's search module (configure.json "search" api): results of a
// keyword by type and time, paged; hot words ranked by how often they are searched; the filters and
// the page's note. A keyword with a masked word is refused with the words found.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchRoutes {

    static void register(StandInServer s) {
        JsonObject data = StandInServer.data("factory/search.json").getAsJsonObject();
        Map<String, Integer> searched = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("hot")) {
            searched.put(StandInServer.s(e.getAsJsonObject(), "name"), StandInServer.i(e.getAsJsonObject(), "count"));
        }
        s.route("api/search/about", r -> {
            JsonObject about = new JsonObject();
            about.add("content", data.get("about"));
            return BusTicketRoutes.list(about);
        });
        s.route("api/search/type", r -> {
            JsonObject types = new JsonObject();
            types.add("type", data.get("type"));
            types.add("time", data.get("time"));
            return types;
        });
        s.route("api/search/hot", r -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(searched.entrySet());
            words.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray hot = new JsonArray();
            for (Map.Entry<String, Integer> word : words.subList(0, Math.min(words.size(), r.num("count", 10)))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", word.getKey());
                hot.add(o);
            }
            return hot;
        });
        s.route("api/search/list", r -> {
            String keyword = r.get("search_text");
            JsonArray masked = new JsonArray();
            for (JsonElement w : data.getAsJsonArray("masked")) {
                if (keyword.contains(w.getAsString())) {
                    JsonObject word = new JsonObject();
                    word.addProperty("title", w.getAsString());
                    masked.add(word);
                }
            }
            if (masked.size() > 0) {
                JsonObject refusal = new JsonObject();
                refusal.add("mask_word", masked);
                refusal.addProperty("search_status", "1");
                refusal.addProperty("search_msg", "您提交的内容含敏感词汇！");
                return refusal;
            }
            if (!keyword.isEmpty() && r.num("offset", 0) == 0) searched.merge(keyword, 1, Integer::sum);
            int days = r.num("time", -1);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                boolean matches = !keyword.isEmpty() && (StandInServer.s(item, "title") + StandInServer.s(item, "brief")).contains(keyword);
                boolean ofType = r.get("bundle_id").isEmpty() || r.get("bundle_id").equals(StandInServer.s(item, "bundle_id"));
                boolean inTime = days < 0 || StandInServer.i(item, "days_ago") <= days;
                if (!matches || !ofType || !inTime) continue;
                JsonObject result = item.deepCopy();
                result.addProperty("publish_time", day.format(new Date(System.currentTimeMillis() - StandInServer.i(item, "days_ago") * 86400000L)));
                found.add(result);
            }
            return BusTicketRoutes.page(found, r);
        });
    }
}
