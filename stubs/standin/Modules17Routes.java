// Stand-in server routes of the factory's smaller modules of issue 17 (configure.json "apps" and
// others): the apps grid's groups of modules. Data in data/factory/modules17.json.
package standin;

import com.google.gson.JsonObject;

final class Modules17Routes {
    private final JsonObject data = StandInServer.data("factory/modules17.json").getAsJsonObject();

    private Modules17Routes() {
    }

    static void register(StandInServer s) {
        Modules17Routes m = new Modules17Routes();
        // the groups of modules that the apps grid shows
        s.route("api/apps/module_list", r -> m.data.getAsJsonArray("apps"));
    }
}
