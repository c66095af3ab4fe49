// Stand-in server routes of the factory's shake module (configure.json "shake" api): the channel
// groups, a channel's background, and a shake's result, which goes through the channel's results in
// turn for each user.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class ShakeRoutes {

    static void register(StandInServer s) {
        JsonObject data = StandInServer.data("factory/shake.json").getAsJsonObject();
        // shakes so far per user and channel
        Map<String, Integer> shakes = new HashMap<>();
        s.route("api/shake/channels", r -> data.getAsJsonArray("groups"));
        s.route("api/shake/background", r -> ofChannel(data.getAsJsonArray("backgrounds"), r.get("sort_id")));
        s.route("api/shake/result", r -> {
            String token = r.get("access_token");
            if (token.isEmpty()) {
                JsonObject error = new JsonObject();
                error.addProperty("ErrorCode", "0x0001");
                error.addProperty("ErrorText", "请先登录");
                return error;
            }
            JsonArray results = ofChannel(data.getAsJsonArray("results"), r.get("sort_id"));
            JsonArray answer = new JsonArray();
            if (results.size() > 0) {
                synchronized (shakes) {
                    int n = shakes.merge(token + "/" + r.get("sort_id"), 1, Integer::sum);
                    answer.add(results.get((n - 1) % results.size()));
                }
            }
            return answer;
        });
    }

    private static JsonArray ofChannel(JsonArray all, String sortId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : all) {
            if (StandInServer.s(e.getAsJsonObject(), "sort_id").equals(sortId)) rows.add(e);
        }
        return rows;
    }
}
