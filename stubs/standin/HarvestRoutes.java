// Stand-in server routes of the factory's harvest module (configure.json "harvest" api): the
// subscription sites ranked by their subscribers, and subscribing, which the ranks then count; the
// home (slides, categories, top sites, hot and latest contents), the categories and areas, and the
// sites of one.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HarvestRoutes {
    private final List<JsonObject> sites = new ArrayList<>();
    private JsonObject data;
    /** The sites each user (access_token) subscribed to. */
    private final Map<String, Set<String>> subscribed = new HashMap<>();

    static void register(StandInServer s) {
        HarvestRoutes h = new HarvestRoutes();
        h.data = StandInServer.data("factory/harvest.json").getAsJsonObject();
        for (JsonElement e : h.data.getAsJsonArray("sites")) {
            h.sites.add(e.getAsJsonObject());
        }
        s.route("api/harvest/home", r -> {
            JsonObject home = new JsonObject();
            JsonArray slides = new JsonArray();
            for (JsonObject c : h.contents(Comparator.comparing(c -> StandInServer.s(c, "id")))) {
                if (c.has("slide")) slides.add(c);
            }
            home.add("slideList", slides);
            home.add("sortList", h.data.getAsJsonArray("sorts"));
            JsonArray top = new JsonArray();
            for (JsonObject site : h.ranked(r)) {
                if (top.size() < 3) top.add(site);
            }
            home.add("hotSubscribeList", top);
            JsonArray hot = new JsonArray();
            for (JsonObject c : h.contents(Comparator.comparingInt((JsonObject c) -> StandInServer.i(c, "clickNum")).reversed())) {
                if (hot.size() < 8) hot.add(c);
            }
            home.add("hotContentList", hot);
            home.add("contentList", h.latest(r));
            return home;
        });
        // the latest contents after the first page (offset)
        s.route("api/harvest/hot_content", h::latest);
        s.route("api/harvest/sort_list", r -> dataOf(h.data.getAsJsonArray("sorts")));
        s.route("api/harvest/area_list", r -> dataOf(h.data.getAsJsonArray("areas")));
        // the sites of a category (sort_id) or an area (area_id), as the category page reads them
        s.route("api/harvest/subscribe_list", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject site : h.ranked(r)) {
                boolean byArea = !r.get("area_id").isEmpty();
                if (!StandInServer.s(site, byArea ? "areaId" : "sortId").equals(r.get(byArea ? "area_id" : "sort_id"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("site_id", StandInServer.s(site, "siteId"));
                row.addProperty("sort_id", StandInServer.s(site, "sortId"));
                row.addProperty("name", StandInServer.s(site, "name"));
                row.addProperty("brief", StandInServer.s(site, "brief"));
                row.addProperty("num", StandInServer.i(site, "num"));
                row.addProperty("is_subscribe", StandInServer.s(site, "isSubscribe"));
                row.add("indexpic", site.get("indexpic"));
                rows.add(row);
            }
            return dataOf(BusTicketRoutes.page(rows, r));
        });
        s.route("api/harvest/subscribe_ranking", r -> {
            JsonArray rows = new JsonArray();
            h.ranked(r).forEach(rows::add);
            return BusTicketRoutes.page(rows, r);
        });
        s.route("api/harvest/subscribe", r -> {
            if (r.get("access_token").isEmpty()) return FactoryRoutes.error("NO_LOGIN", "请先登录");
            for (JsonObject site : h.sites) {
                if (!StandInServer.s(site, "siteId").equals(r.get("id"))) continue;
                boolean on = r.get("action").equals("subscribe");
                boolean changed = on ? h.subscribed(r).add(r.get("id")) : h.subscribed(r).remove(r.get("id"));
                if (changed) site.addProperty("num", StandInServer.i(site, "num") + (on ? 1 : -1));
                JsonObject answer = new JsonObject();
                answer.addProperty("msg", on ? "订阅成功" : "已取消订阅");
                return answer;
            }
            return FactoryRoutes.error("NO_SITE", "订阅号不存在");
        });
    }

    /** The sites by their subscribers, each with the user's isSubscribe. */
    private List<JsonObject> ranked(StandInServer.Req r) {
        Set<String> mine = subscribed(r);
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject site : sites) {
            JsonObject row = site.deepCopy();
            row.addProperty("isSubscribe", mine.contains(StandInServer.s(site, "siteId")) ? "1" : "0");
            ranked.add(row);
        }
        ranked.sort(Comparator.comparingInt((JsonObject o) -> StandInServer.i(o, "num")).reversed());
        return ranked;
    }

    private List<JsonObject> contents(Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("contents")) list.add(e.getAsJsonObject());
        list.sort(order);
        return list;
    }

    /** The contents, latest first, paged by offset and count (10). */
    private JsonArray latest(StandInServer.Req r) {
        JsonArray all = new JsonArray();
        contents(Comparator.comparing((JsonObject c) -> StandInServer.s(c, "publishTime")).reversed()).forEach(all::add);
        JsonArray out = new JsonArray();
        int offset = Math.max(r.num("offset", 0), 0), count = r.num("count", 10);
        for (int i = offset; i < all.size() && i < offset + count; i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject dataOf(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    private Set<String> subscribed(StandInServer.Req r) {
        return subscribed.computeIfAbsent(r.get("access_token"), k -> new HashSet<>());
    }
}
