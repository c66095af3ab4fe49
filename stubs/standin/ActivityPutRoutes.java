// Stand-in server routes of the factory's activity puts (configure.json api "activity_put"): the
// puts of a scene (and content), and a red packet's lottery, one draw a user, prizes in turn.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class ActivityPutRoutes {

    static void register(StandInServer s) {
        JsonObject data = StandInServer.data("factory/activity_put.json").getAsJsonObject();
        Map<String, String> drawn = new HashMap<>();
        Map<String, Integer> draws = new HashMap<>();
        s.route("api/activity_put/launch", r -> {
            JsonArray puts = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("puts")) {
                if (StandInServer.s(e.getAsJsonObject(), "scene").equals(r.get("scene"))) puts.add(e);
            }
            return puts;
        });
        s.route("api/activity_put/lottery", r -> {
            if (r.get("access_token").isEmpty()) return FactoryRoutes.error("NO_LOGIN", "请先登录");
            JsonArray prizes = data.getAsJsonObject("lotteries").getAsJsonArray(r.get("activity_id"));
            if (prizes == null) return FactoryRoutes.error("NO_ACTIVITY", "活动不存在");
            String key = r.get("activity_id") + "/" + r.get("access_token");
            JsonObject answer = new JsonObject();
            if (drawn.containsKey(key)) {
                answer.addProperty("msg", "您已领取过：" + drawn.get(key));
                return answer;
            }
            int n = draws.merge(r.get("activity_id"), 1, Integer::sum) - 1;
            String prize = prizes.get(n % prizes.size()).getAsString();
            drawn.put(key, prize);
            answer.addProperty("prize", prize);
            answer.addProperty("msg", "恭喜获得" + prize);
            return answer;
        });
    }
}
