// Stand-in server routes of the factory's traffic violation module (configure.json "weizhang" api):
// the provinces of the lookup and each province's cities.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WeiZhangRoutes {

    static void register(StandInServer s) {
        JsonObject data = StandInServer.data("factory/weizhang.json").getAsJsonObject();
        s.route("api/weizhang/base", r -> {
            JsonObject base = new JsonObject();
            base.add("province", data.get("province"));
            return result(base);
        });
        s.route("api/weizhang/city", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("city")) {
                JsonObject city = e.getAsJsonObject();
                if (StandInServer.s(city, "province").equals(r.get("province"))) cities.add(city);
            }
            return result(cities);
        });
    }

    private static JsonObject result(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}
