// Stand-in server routes of the news client's home extras: the substations (a user's bound street and
// its channels, listed by channel/list like the others) and the e-card's payment check, a billing
// service that is not rebuilt, so it answers every known user's card unpaid.
package standin;

import com.google.gson.JsonObject;

final class ExtrasRoutes {

    static void register(StandInServer s) {
        s.channels.addAll(StandInServer.data("substations.json").getAsJsonArray());
        // success: the user (appUserId) is known; data: payment is open, never here.
        s.route("api/index/checkPayStatus\\.html", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("success", StandInServer.find(s.users, "id", r.get("appUserId")) != null);
            result.addProperty("data", false);
            return result;
        });
    }
}
