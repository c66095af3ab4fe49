package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static standin.MediaModulesRoutes.filter;
import static standin.MediaModulesRoutes.page;
import static standin.MediaModulesRoutes.str;

/**
 * The mix media module's paths (api/mix/...), from data/factory/mix.json: the TV columns, a
 * column's programmes (column_id), the slow lives and the VR lives, each paged by offset and count,
 * and the reminders of VR lives that a member books or cancels (kept while the server runs; each
 * VR live tells the member's isOrderd).
 */
final class MixMediaRoutes {
    private final JsonObject mix = StandInServer.data("factory/mix.json").getAsJsonObject();
    /** The VR lives each member booked, by member id. */
    private final Map<String, Set<String>> reminders = new HashMap<>();

    private MixMediaRoutes() {
    }

    static void register(StandInServer s) {
        new MixMediaRoutes().routes(s);
    }

    private void routes(StandInServer s) {
        s.route("api/mix/tv_list", r -> page(filter(mix.getAsJsonArray("columns"), o -> true), r));
        s.route("api/mix/vod", r -> page(filter(mix.getAsJsonArray("programmes"), o -> r.get("column_id").equals(str(o, "column_id"))), r));
        s.route("api/mix/spot_live", r -> page(filter(mix.getAsJsonArray("spot_lives"), o -> true), r));
        s.route("api/mix/vr_live", r -> {
            Set<String> mine = reminders.getOrDefault(CommunityRoutes.member(r), new HashSet<>());
            List<JsonObject> lives = filter(mix.getAsJsonArray("vr_lives"), o -> true).stream().map(o -> {
                JsonObject live = o.deepCopy();
                live.addProperty("isOrderd", mine.contains(str(o, "id")) ? "1" : "0");
                return live;
            }).collect(Collectors.toList());
            return page(lives, r);
        });
        s.route("api/mix/vr_remind", r -> {
            String member = CommunityRoutes.member(r);
            if (member.isEmpty()) return FactoryRoutes.error("NO_LOGIN", "请先登录");
            if (filter(mix.getAsJsonArray("vr_lives"), o -> r.get("id").equals(str(o, "id"))).isEmpty()) {
                return FactoryRoutes.error("NO_LIVE", "直播不存在");
            }
            Set<String> mine = reminders.computeIfAbsent(member, k -> new HashSet<>());
            boolean open = !"close".equals(r.get("op"));
            if (open) mine.add(r.get("id"));
            else mine.remove(r.get("id"));
            return FactoryRoutes.error("0", open ? "预约成功" : "已取消预约"); // ErrorCode "0": done
        });
    }
}
