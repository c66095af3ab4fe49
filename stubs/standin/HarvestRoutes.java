// Stand-in server routes of the factory's harvest module (configure.json "harvest" api): the
// subscription sites ranked by their subscribers, and subscribing, which the ranks then count.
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
    /** The sites each user (access_token) subscribed to. */
    private final Map<String, Set<String>> subscribed = new HashMap<>();

    static void register(StandInServer s) {
        HarvestRoutes h = new HarvestRoutes();
        for (JsonElement e : StandInServer.data("factory/harvest.json").getAsJsonObject().getAsJsonArray("sites")) {
            h.sites.add(e.getAsJsonObject());
        }
        s.route("api/harvest/subscribe_ranking", r -> {
            Set<String> mine = h.subscribed(r);
            List<JsonObject> ranked = new ArrayList<>(h.sites);
            ranked.sort(Comparator.comparingInt((JsonObject o) -> StandInServer.i(o, "num")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject site : ranked) {
                JsonObject row = site.deepCopy();
                row.addProperty("isSubscribe", mine.contains(StandInServer.s(site, "siteId")) ? "1" : "0");
                rows.add(row);
            }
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

    private Set<String> subscribed(StandInServer.Req r) {
        return subscribed.computeIfAbsent(r.get("access_token"), k -> new HashSet<>());
    }
}
