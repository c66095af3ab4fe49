package standin;

/**
 * The module factory's paths on the stand-in server (host factory.example, reached through
 * app.http.redirect; a route matches the path without its leading slash, e.g. "api/member/login").
 * Each area's routes stand in a class of their own, {@code <Area>Routes.register(s)}, called below
 * by one line each; the paths common to the factory (member, configuration, statistics) are here.
 */
final class FactoryRoutes {

    private FactoryRoutes() {
    }

    static void register(StandInServer s) {
        // the areas' routes, one line each
        XingXiuRoutes.register(s);
        common(s);
    }

    private static void common(StandInServer s) {
    }
}
