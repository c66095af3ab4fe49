// Stand-in for the news client's HTTP backend (README "The news client's API"): serves every path of
// the app's API interfaces from the data files in standin/data, keeping praise, collect, follow,
// comments, counts and statistics in memory for as long as it runs; and the plain web pages that the
// app's links name (standin/data/pages).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The stand-in server: one route per path (a regular expression; its first group, if any, is the
 * request's "pathId"), each answering from the data files. Query and form fields are the request's
 * params; the user is the one whose token the "token" header or param names, else the "userId" param.
 */
public class StandInServer {

    /** An answer to a request: a JSON tree (or any object Gson writes), or null for an empty object. */
    public interface Route {
        Object answer(Req r);
    }

    /** A request: its path (without the leading slash), params, user and raw body. */
    public static final class Req {
        public final String path;
        public final Map<String, String> params;
        public final String user;
        public final String body;

        Req(String path, Map<String, String> params, String user, String body) {
            this.path = path;
            this.params = params;
            this.user = user;
            this.body = body;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        public int num(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    protected final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<Pattern, Route> routes = new LinkedHashMap<>();

    // The data files; items and comments change as users act on them.
    protected final JsonObject site = data("site.json").getAsJsonObject();
    protected final JsonArray channels = data("channels.json").getAsJsonArray();
    protected final JsonArray news = data("news.json").getAsJsonArray();
    protected final JsonArray comments = data("comments.json").getAsJsonArray();
    protected final JsonArray media = data("media.json").getAsJsonArray();
    protected final JsonObject rft = data("rft.json").getAsJsonObject();
    protected final JsonArray leaders = data("leaders.json").getAsJsonArray();
    protected final JsonArray users = data("users.json").getAsJsonArray();
    protected final JsonObject extras = data("extras.json").getAsJsonObject();

    /** Per user ("" when unknown) and kind: the ids acted on (praise, collect, follow, commentPraise). */
    private final Map<String, Set<String>> marks = new HashMap<>();
    /** Requests answered by path, and integral tasks done by user and day; statistics are read back from here. */
    private final Map<String, Integer> counts = new HashMap<>();
    /** Device ids in the order they were first reported; the index + 1 is the device's number. */
    private final List<String> devices = new ArrayList<>();
    private int nextCommentId = 1;

    protected StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        for (JsonElement card : news) {
            JsonObject styleCard = card.getAsJsonObject().getAsJsonObject("styleCardBean");
            if (styleCard != null) {
                JsonArray members = new JsonArray();
                String id = s(styleCard, "id");
                items(o -> ids(s(o, "cardId")).contains(id)).stream().limit(6).forEach(members::add);
                styleCard.add("contentList", members);
            }
        }
        newsRoutes();
        mediaRoutes();
        rftRoutes();
        userRoutes();
        RftRoutes.register(this);
        FactoryRoutes.register(this);
        ExtrasRoutes.register(this);
    }

    /** Starts a server on the port (0 picks a free one). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port).open();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: port " + port, e);
        }
    }

    /** Starts answering; a subclass's own start calls it once its constructor has added its routes. */
    protected final StandInServer open() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** How many requests the path has had (statistics and reports are only counted). */
    public synchronized int count(String path) {
        return counts.getOrDefault(path, 0);
    }

    public static void main(String[] args) {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on 127.0.0.1:" + standIn.port()
                + " (run the app with -Dapp.http.redirect=127.0.0.1:" + standIn.port() + ")");
    }

    /** Adds or replaces the route of a path pattern. */
    protected final void route(String pathPattern, Route route) {
        routes.put(Pattern.compile(pathPattern), route);
    }

    // ---- channels, news, topics, leaders, comments

    private void newsRoutes() {
        route("json/config/site\\.sitejson", r -> site);
        route("json/config/splash\\.json", r -> extras.getAsJsonObject("splashAd"));
        route("channel/list", r -> {
            JsonObject parent = channel(!r.get("pid").isEmpty() ? r.get("pid") : !r.get("code").isEmpty() ? r.get("code") : r.get("longCode"));
            String pid = parent == null ? r.get("pid") : s(parent, "id");
            JsonObject result = ok(new JsonObject());
            result.addProperty("id", pid);
            if (parent != null) {
                result.addProperty("alias", s(parent, "alias"));
                result.addProperty("isShowSub", i(parent, "isShowSub"));
            }
            result.add("list", array(children(pid)));
            return result;
        });
        route("channel/detail", r -> channel(r.get("code")));
        route("channel/info", r -> {
            JsonObject channel = channel(r.get("id"));
            JsonObject result = ok(new JsonObject());
            result.addProperty("jsonPath", channel == null ? "" : s(channel, "jsonPath"));
            result.add("list", array(items(inChannel(r.get("id")).and(o -> i(o, "isTop") > 0))));
            return result;
        });
        route("json/channel/([^/]+)/list\\.json", r -> page(items(inChannel(r.get("pathId"))), r));
        route("news/list", r -> page(items(inChannel(r.get("channelId"))), r));
        route("news/site", r -> page(items(inChannel(r.get("channelCode"))), r));
        route("news/banner", r -> page(items(inChannel(!r.get("channelId").isEmpty() ? r.get("channelId") : r.get("channelCode")).and(o -> !s(o, "carouselImg").isEmpty())), r));
        route("channel/contents", r -> {
            String channelId = !r.get("channelId").isEmpty() ? r.get("channelId") : r.get("channelCode");
            Predicate<JsonObject> filter = channelId.isEmpty() ? o -> true : inChannel(channelId);
            return page(items(filter.and(matches(r.get("keyword"), r.num("searchType", 0) == 1))), r);
        });
        route("news/search/type", r -> page(items(o -> (r.get("type").isEmpty() || r.get("type").equals(s(o, "contentType")))
                && matches(r.get("keyword"), false).test(o)), r));
        route("stylecard/contents", r -> page(items(o -> ids(s(o, "cardId")).contains(r.get("styleCardId"))), r));
        route("json/notice/data\\.json", r -> list(items(o -> i(o, "contentType") >= 8 && i(o, "contentType") <= 10)));
        route("news/detail", r -> {
            JsonObject item = item(r.get("id"));
            if (item == null) return status(404, "no such news");
            item.addProperty("visitCount", i(item, "visitCount") + 1);
            JsonObject detail = new JsonObject();
            for (String key : Arrays.asList("id", "title", "url", "mCoverImg_s", "channelId", "channelName", "publishTime",
                    "contentType", "praiseCount", "commentCount", "shareCount", "isComment", "isShield")) {
                if (item.has(key)) detail.add(key, item.get(key));
            }
            JsonObject article = item.getAsJsonObject("articleBean");
            detail.addProperty("linkType", article == null ? 0 : i(article, "linkType"));
            detail.addProperty("isPraise", marked("praise", r.user, s(item, "id")) ? 1 : 0);
            detail.addProperty("isCollect", marked("collect", r.user, s(item, "id")) ? 1 : 0);
            detail.addProperty("openPraise", 1);
            detail.addProperty("footShow", 1);
            JsonObject result = ok(new JsonObject());
            result.add("articleDetailResult", detail);
            return result;
        });
        route("json/content/[^/]+/([^/]+)\\.detailjson", r -> {
            JsonObject item = item(r.get("pathId"));
            return item == null ? status(404, "no such news") : item.getAsJsonObject("articleBean");
        });
        route("news/txt", r -> {
            JsonArray list = new JsonArray();
            for (String id : ids(r.get("ids"))) {
                // the app asks by "contentId_contentType"
                JsonObject item = item(id.contains("_") ? id.substring(0, id.lastIndexOf('_')) : id);
                if (item == null) continue;
                JsonObject txt = new JsonObject();
                txt.addProperty("title", s(item, "title"));
                txt.addProperty("txt", s(item, "txt"));
                list.add(txt);
            }
            return ok(withList(list));
        });
        route("news/ids", r -> {
            JsonObject map = new JsonObject();
            for (String id : ids(r.get("ids"))) {
                JsonObject item = item(id);
                if (item != null) map.addProperty(id, String.valueOf(i(item, "praiseCount")));
            }
            return map;
        });
        route("(?:news|media)/properties", r -> properties(r.get("id"), r.user));
        route("news/properties/(?:list|basic)", r -> {
            JsonArray list = new JsonArray();
            boolean attend = false;
            for (String id : ids(r.get("contentIds"))) {
                JsonObject item = item(id);
                if (item == null) continue;
                JsonObject properties = properties(id, r.user);
                properties.addProperty("id", id);
                list.add(properties);
                attend |= marked("follow", r.user, mediaId(item));
            }
            JsonObject result = ok(withList(list));
            result.addProperty("isAttend", attend ? 1 : 0);
            return result;
        });
        route("news/praise/(add|cancel)", r -> idAnswer(praise(r.get("id"), r.user, r.get("pathId").equals("add"))));
        route("news/collect/add", r -> idAnswer(collect(r.get("contentId"), r.user, true)));
        route("news/collect/cancel", r -> {
            String last = null;
            for (String id : ids(r.get("contentIds"))) last = collect(id, r.user, false);
            return idAnswer(last);
        });
        route("news/share/add", r -> {
            JsonObject item = item(r.get("contentId"));
            if (item == null) return status(404, "no such news");
            item.addProperty("shareCount", i(item, "shareCount") + 1);
            return status(200, "ok");
        });
        route("topic/detail", r -> {
            List<JsonObject> found = !r.get("id").isEmpty()
                    ? items(o -> r.get("id").equals(s(o, "topicId")))
                    : items(o -> i(o, "contentType") == 6 && matches(r.get("keyword"), true).test(o));
            JsonObject result = page(found, r);
            result.add("contentList", result.remove("list"));
            return result;
        });
        route("leader/list", r -> page(filter(leaders, o -> r.get("type").matches("0?") || r.get("type").equals(s(o, "type"))), r));
        route("leader/card", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : leaders) {
                JsonObject leader = e.getAsJsonObject(), card = new JsonObject();
                card.addProperty("id", s(leader, "channelCode"));
                card.addProperty("title", s(leader, "leaderName"));
                card.addProperty("mCoverImg_s", s(leader, "coverImg"));
                card.add("leaderCardBeans", array(items(inChannel(s(leader, "channelCode"))).stream().limit(3).collect(Collectors.toList())));
                list.add(card);
            }
            JsonObject result = ok(withList(list));
            result.addProperty("position", extras.get("leaderCardPosition").getAsInt());
            return result;
        });
        route("comment/list", r -> page(filter(comments, o -> r.get("id").equals(s(o, "contentId")) && s(o, "firstCommentId").isEmpty())
                .stream().map(c -> comment(c, r.user, true)).collect(Collectors.toList()), r));
        route("comment/child/list", r -> page(replies(r.get("firstCommentId")).stream().map(c -> comment(c, r.user, false))
                .collect(Collectors.toList()), r));
        route("comment/add", this::addComment);
        route("comment/delete", r -> {
            JsonObject comment = find(comments, "id", r.get("commentId"));
            if (comment == null || !s(comment, "userId").equals(r.user) || r.user.isEmpty()) return status(403, "not your comment");
            List<JsonObject> gone = new ArrayList<>(replies(s(comment, "id")));
            gone.add(comment);
            gone.forEach(comments::remove);
            JsonObject item = item(s(comment, "contentId"));
            if (item != null) item.addProperty("commentCount", Math.max(0, i(item, "commentCount") - gone.size()));
            return status(200, "deleted");
        });
        route("comment/praise/(add|cancel)", r -> {
            JsonObject comment = find(comments, "id", r.get("commentId"));
            if (comment == null) return status(404, "no such comment");
            if (mark("commentPraise", r.user, s(comment, "id"), r.get("pathId").equals("add"))) {
                comment.addProperty("praiseNum", i(comment, "praiseNum") + (r.get("pathId").equals("add") ? 1 : -1));
            }
            return ok(comment(comment, r.user, false));
        });
    }

    // ---- media accounts (subscriptions)

    private void mediaRoutes() {
        route("media/news", r -> page(items(o -> mediaId(o) != null
                && (r.get("mediaCode").isEmpty() || r.get("mediaCode").equals(mediaId(o)))), r));
        route("media/attention/news", r -> page(items(o -> mediaId(o) != null && marked("follow", r.user, mediaId(o))
                && (r.get("mediaCode").isEmpty() || r.get("mediaCode").equals(mediaId(o)))), r));
        route("media/hot", r -> {
            List<JsonObject> hot = items(o -> mediaId(o) != null && matches(r.get("keyword"), false).test(o));
            hot.sort(Comparator.comparingInt((JsonObject o) -> i(o, "praiseCount")).reversed());
            return page(hot, r);
        });
        route("media/search", r -> page(items(o -> mediaId(o) != null && matches(r.get("keyword"), false).test(o)), r));
        route("media/follow/list", r -> page(filter(media, o -> marked("follow", r.user, s(o, "id")))
                .stream().map(o -> account(o, r.user)).collect(Collectors.toList()), r));
        route("media/recommend", r -> ok(withList(array(filter(media, o -> i(o, "recommend") == 1)
                .stream().map(o -> account(o, r.user)).collect(Collectors.toList())))));
        route("media/keyword", r -> ok(withList(array(filter(media, o -> contains(s(o, "mediaName") + s(o, "description"), r.get("keyword")))
                .stream().map(o -> account(o, r.user)).collect(Collectors.toList())))));
        route("media/contents/type", r -> {
            List<String> types = ids(r.get("contentTypes"));
            return page(items(o -> r.get("mediaId").equals(mediaId(o)) && (types.isEmpty() || types.contains(s(o, "contentType")))), r);
        });
        route("media/contents/category", r -> page(items(o -> (r.get("mediaId").isEmpty() || r.get("mediaId").equals(mediaId(o)))
                && r.get("categoryId").equals(s(o, "categoryId"))), r));
        route("media/contents/relative", r -> {
            JsonObject account = find(media, "id", r.get("mediaId"));
            String category = account == null ? "" : s(account, "categoryId");
            return page(items(o -> {
                JsonObject owner = find(media, "id", mediaId(o));
                return owner != null && !s(owner, "id").equals(r.get("mediaId")) && category.equals(s(owner, "categoryId"));
            }), r);
        });
        route("media/follow/(add|cancel)", r -> {
            if (find(media, "id", r.get("mediaId")) == null) return status(404, "no such media");
            mark("follow", r.user, r.get("mediaId"), r.get("pathId").equals("add"));
            return status(200, "ok");
        });
        route("media/collect/(add|cancel)", r -> idAnswer(collect(r.get("contentId"), r.user, r.get("pathId").equals("add"))));
        route("media/praise/(add|cancel)", r -> {
            String id = praise(r.get("contentId"), r.user, r.get("pathId").equals("add"));
            JsonObject item = item(r.get("contentId"));
            JsonObject result = status(id == null ? 404 : 200, id == null ? "no such content" : "ok");
            result.addProperty("isAttend", item != null && marked("follow", r.user, mediaId(item)) ? 1 : 0);
            return result;
        });
    }

    // ---- radio and television, lives

    private void rftRoutes() {
        JsonArray lives = rft.getAsJsonArray("lives"), programmes = rft.getAsJsonArray("programmes");
        JsonArray vods = rft.getAsJsonArray("vods");
        route("rft/live/list", r -> ok(withList(array(filter(lives, o -> r.get("type").isEmpty() || r.get("type").equals(s(o, "type")))))));
        route("rft/live/info", r -> {
            JsonObject live = find(lives, "id", r.get("channelId"));
            return live == null ? status(404, "no such live") : ok(live.deepCopy());
        });
        route("rft/epg", r -> {
            String day = r.get("dateTime").isEmpty() ? new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()) : r.get("dateTime");
            JsonArray list = new JsonArray();
            for (JsonObject slot : filter(rft.getAsJsonArray("epg"), o -> r.get("channelId").equals(s(o, "channelId")))) {
                JsonObject epg = slot.deepCopy();
                epg.addProperty("startTime", millis(day, s(slot, "start")));
                epg.addProperty("endTime", millis(day, s(slot, "end")));
                list.add(epg);
            }
            JsonObject result = ok(withList(list));
            result.addProperty("dateTime", day);
            return result;
        });
        route("live/program", r -> {
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis();
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(now));
            for (String id : ids(r.get("channelIds"))) {
                for (JsonObject slot : filter(rft.getAsJsonArray("epg"), o -> id.equals(s(o, "channelId")))) {
                    if (millis(day, s(slot, "start")) <= now && now < millis(day, s(slot, "end"))) {
                        JsonObject onAir = new JsonObject();
                        onAir.addProperty("channelId", id);
                        onAir.addProperty("liveProgramName", s(slot, "title"));
                        onAir.addProperty("jsonPath", s(slot, "playUrl"));
                        list.add(onAir);
                    }
                }
            }
            return ok(withList(list));
        });
        route("rft/choice/list", r -> page(filter(programmes, o -> (r.get("channelId").isEmpty() || r.get("channelId").equals(s(o, "channelId")))
                && (r.num("type", 0) == 0 || r.get("type").equals(s(o, "type")))), r));
        route("rft/program/info", r -> {
            JsonObject programme = find(programmes, "id", r.get("programId"));
            if (programme == null) return status(404, "no such programme");
            JsonObject result = ok(programme.deepCopy());
            result.add("list", array(filter(vods, o -> r.get("programId").equals(s(o, "programId")))));
            return result;
        });
        route("rft/vod/list", r -> {
            JsonObject result = page(filter(vods, o -> (r.get("programId").isEmpty() || r.get("programId").equals(s(o, "programId")))
                    && (r.num("type", 0) == 0 || r.get("type").equals(s(o, "type"))) && contains(s(o, "title") + s(o, "summary"), r.get("keyword"))), r);
            result.addProperty("noMoreData", result.get("pageNum").getAsInt() >= result.get("pages").getAsInt());
            return result;
        });
        route("rft/vod/play", r -> {
            JsonObject vod = find(vods, "id", r.get("vodId"));
            if (vod == null) return status(404, "no such programme");
            vod.addProperty("playCount", i(vod, "playCount") + 1);
            return status(200, "ok");
        });
        route("rft/activity/list", r -> page(filter(rft.getAsJsonArray("activities"), o -> r.get("channelId").equals(s(o, "channelId"))), r));
        route("rft/im/addr", r -> {
            JsonObject result = ok(new JsonObject());
            result.addProperty("addr", "ws://127.0.0.1:" + port() + "/im/" + r.get("channelId"));
            return result;
        });
        route("rft/im/usersig", r -> {
            JsonObject result = ok(new JsonObject());
            result.addProperty("userId", r.user);
            result.addProperty("userSig", Integer.toHexString((r.user + "@" + r.get("channelId")).hashCode()));
            return result;
        });
        route("live/column/list", r -> page(filter(rft.getAsJsonArray("columnLives"), o -> r.get("columnCode").equals(s(o, "columnCode"))), r));
    }

    // ---- users, services, weather, integral and statistics

    private void userRoutes() {
        route("user/info", r -> {
            JsonObject user = find(users, "id", r.get("userId").isEmpty() ? r.user : r.get("userId"));
            if (user == null) return status(404, "no such user");
            JsonObject info = ok(account(user));
            if (!s(user, "id").equals(r.user)) info.remove("token"); // only the user's own token
            return info;
        });
        route("o2o/login/exchange", r -> {
            JsonObject user = find(users, "id", r.user), result = new JsonObject();
            result.addProperty("success", user != null);
            if (user != null) {
                JsonObject msg = new JsonObject();
                msg.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
                msg.addProperty("params", "uid=" + s(user, "id") + "&nickname=" + s(user, "us") + "&application=" + r.get("application")
                        + "&redirect=" + r.get("ryredirect"));
                result.add("msg", msg);
            }
            return result;
        });
        route("user/logout", r -> r.user.isEmpty() ? status(401, "not logged in") : status(200, "ok"));
        route("user/translation/msg", r -> {
            JsonObject user = find(users, "id", r.user);
            return ok(withList(user != null && user.has("messages") ? user.getAsJsonArray("messages") : new JsonArray()));
        });
        route("rank/modular", r -> {
            JsonObject user = find(users, "id", r.user);
            return user != null && user.has("rankModular") ? ok(user.getAsJsonObject("rankModular").deepCopy()) : status(404, "not bound");
        });
        route("ali/token", r -> {
            JsonObject result = status(200, "ok"), credentials = new JsonObject();
            credentials.addProperty("accessKeyId", "stand-in");
            credentials.addProperty("accessKeySecret", "stand-in");
            credentials.addProperty("securityToken", Long.toHexString(System.nanoTime()));
            result.add("credentials", credentials);
            return result;
        });
        route("app/services", r -> ok(withList(extras.getAsJsonArray("services"))));
        route("weather/now", r -> {
            JsonObject area = area(r.get("location"));
            JsonObject result = new JsonObject();
            result.addProperty("code", area == null ? 404 : 200);
            if (area != null) {
                result.addProperty("fxLink", s(area, "name"));
                result.add("now", area.get("now"));
            }
            return result;
        });
        route("weather/area", r -> {
            JsonObject area = area(r.get("areacode"));
            JsonObject result = new JsonObject();
            result.addProperty("code", area == null ? 1 : 0);
            if (area != null) result.add("data", area.get("forecast"));
            return result;
        });
        route("json/integral/rule\\.json", r -> withList(extras.getAsJsonArray("integralTasks")));
        route("integral/add", r -> {
            JsonObject task = find(extras.getAsJsonArray("integralTasks"), "code", r.get("code"));
            if (task == null || r.user.isEmpty()) return status(404, "no such task or user");
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            int done = bump("integral:" + r.user + ":" + day + ":" + r.get("code"));
            JsonObject result = ok(new JsonObject());
            result.addProperty("power", done < i(task, "limitValue") ? 1 : 0);
            result.addProperty("time", day);
            return result;
        });
        route("device/report", r -> {
            if (!r.get("deviceId").isEmpty() && !devices.contains(r.get("deviceId"))) devices.add(r.get("deviceId"));
            return status(200, "ok");
        });
        route("statistic/auxiliary", r -> {
            // An install that names no device asks once for a new number and keeps it.
            String device = r.get("deviceId").isEmpty() ? "install-" + (devices.size() + 1) : r.get("deviceId");
            if (!devices.contains(device)) devices.add(device);
            JsonObject result = ok(new JsonObject());
            result.addProperty("id", devices.indexOf(device) + 1);
            return result;
        });
        // The e-card: whether the user (appUserId) has bound one, and its data.
        route("api/index/isBind\\.html", r -> {
            JsonObject user = find(users, "id", r.get("appUserId")), result = new JsonObject();
            result.addProperty("success", user != null);
            result.addProperty("data", user != null && user.has("ecard"));
            return result;
        });
        route("Service_Operation/GetUserEcardInfo", r -> {
            JsonObject user = find(users, "id", r.get("appUserId")), result = new JsonObject();
            result.addProperty("success", user != null && user.has("ecard"));
            if (user != null && user.has("ecard")) result.add("data", user.get("ecard"));
            return result;
        });
        route("json/yw-template\\.json", r -> extras.get("bindRankConfig"));
        // The recommendation switch is posted to the site's root; it is only counted.
        route("", r -> r.user.isEmpty() ? status(401, "not logged in") : status(200, "ok"));
        route("statistic/(?:daily|service|open|resource|events)|app/use/add", r -> status(200, "counted"));
    }

    // ---- the data

    private JsonObject channel(String idOrCode) {
        for (JsonElement e : channels) {
            JsonObject o = e.getAsJsonObject();
            if (!idOrCode.isEmpty() && (idOrCode.equals(s(o, "id")) || idOrCode.equals(s(o, "alias")) || idOrCode.equals(s(o, "longCode")))) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> children(String pid) {
        List<JsonObject> list = filter(channels, o -> pid.equals(s(o, "pid")));
        list.sort(Comparator.comparingInt(o -> i(o, "index")));
        return list;
    }

    /** Items of the channel (by id or code) and of its child channels; none for an unknown channel. */
    private Predicate<JsonObject> inChannel(String idOrCode) {
        Set<String> ids = new HashSet<>();
        JsonObject channel = channel(idOrCode);
        List<JsonObject> open = new ArrayList<>();
        if (channel != null) open.add(channel);
        while (!open.isEmpty()) {
            String id = s(open.remove(0), "id");
            if (ids.add(id)) open.addAll(children(id));
        }
        return o -> ids.contains(s(o, "channelId"));
    }

    /** The news items that pass, on-top ones first, then the newest first. */
    private List<JsonObject> items(Predicate<JsonObject> filter) {
        List<JsonObject> list = filter(news, filter);
        list.sort(Comparator.comparingInt((JsonObject o) -> i(o, "isTop")).reversed()
                .thenComparing(Comparator.comparing((JsonObject o) -> s(o, "publishTime")).reversed()));
        return list;
    }

    private JsonObject item(String id) {
        return find(news, "id", id);
    }

    /** The media account that published the item, null for an item of no media. */
    private static String mediaId(JsonObject item) {
        JsonObject bean = item.getAsJsonObject("mediaBean");
        return bean == null ? null : s(bean, "mediaId");
    }

    /** Title only, or title, text, source and media name, hold the keyword (any item for none). */
    private static Predicate<JsonObject> matches(String keyword, boolean titleOnly) {
        return o -> contains(titleOnly ? s(o, "title") : s(o, "title") + "\n" + s(o, "txt") + "\n" + s(o, "sourceName") + "\n"
                + (o.has("mediaBean") ? s(o.getAsJsonObject("mediaBean"), "mediaName") : ""), keyword);
    }

    private static boolean contains(String text, String keyword) {
        return keyword.isEmpty() || text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private JsonObject properties(String id, String user) {
        JsonObject item = item(id), result = ok(new JsonObject());
        if (item == null) return status(404, "no such news");
        result.addProperty("readCount", i(item, "visitCount"));
        result.addProperty("praiseCount", i(item, "praiseCount"));
        result.addProperty("collectCount", i(item, "collectCount"));
        result.addProperty("commentCount", i(item, "commentCount"));
        result.addProperty("praise", marked("praise", user, id));
        result.addProperty("collected", marked("collect", user, id));
        return result;
    }

    /** Praises or takes back the user's praise of the item; the item's id, or null for none. */
    private String praise(String id, String user, boolean add) {
        JsonObject item = item(id);
        if (item == null) return null;
        if (mark("praise", user, id, add)) {
            int count = i(item, "praiseCount") + (add ? 1 : -1);
            item.addProperty("praiseCount", count);
            if (item.has("mediaBean")) item.getAsJsonObject("mediaBean").addProperty("praiseCount", count);
        }
        return id;
    }

    private String collect(String id, String user, boolean add) {
        JsonObject item = item(id);
        if (item == null) return null;
        if (mark("collect", user, id, add)) item.addProperty("collectCount", i(item, "collectCount") + (add ? 1 : -1));
        return id;
    }

    /** A media account as a list item for the user: its mediaBean and subscribeBean. */
    private JsonObject account(JsonObject account, String user) {
        JsonObject item = new JsonObject(), mediaBean = new JsonObject(), subscribe = new JsonObject();
        boolean followed = marked("follow", user, s(account, "id"));
        item.addProperty("id", s(account, "id"));
        item.addProperty("contentType", 11);
        item.addProperty("title", s(account, "mediaName"));
        item.addProperty("mediaName", s(account, "mediaName"));
        item.addProperty("txt", s(account, "description"));
        item.addProperty("mCoverImg_s", s(account, "mediaHeadImg"));
        mediaBean.addProperty("mediaId", s(account, "id"));
        mediaBean.addProperty("mediaName", s(account, "mediaName"));
        mediaBean.addProperty("mediaHeadImg", s(account, "mediaHeadImg"));
        mediaBean.addProperty("isSubScribe", followed ? 1 : 0);
        subscribe.addProperty("id", s(account, "id"));
        subscribe.addProperty("isSubscribe", followed ? 1 : 0);
        item.add("mediaBean", mediaBean);
        item.add("subscribeBean", subscribe);
        item.addProperty("isSubscribe", followed ? 1 : 0);
        return item;
    }

    /** A user without the stored extras (messages, bindings). */
    private static JsonObject account(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("messages");
        copy.remove("rankModular");
        copy.remove("ecard");
        return copy;
    }

    private List<JsonObject> replies(String firstCommentId) {
        return filter(comments, o -> !firstCommentId.isEmpty() && firstCommentId.equals(s(o, "firstCommentId")));
    }

    /** A comment as the user sees it: isPraise, and for a top-level one its reply count and first replies. */
    private JsonObject comment(JsonObject stored, String user, boolean withReplies) {
        JsonObject comment = stored.deepCopy();
        comment.addProperty("isPraise", marked("commentPraise", user, s(stored, "id")) ? 1 : 0);
        comment.addProperty("content", s(stored, "txt"));
        if (withReplies) {
            List<JsonObject> replies = replies(s(stored, "id"));
            comment.addProperty("childNum", replies.size());
            comment.add("list", array(replies.stream().limit(2).map(c -> comment(c, user, false)).collect(Collectors.toList())));
        }
        return comment;
    }

    private Object addComment(Req r) {
        JsonObject user = find(users, "id", r.user), item = item(r.get("contentId"));
        if (user == null) return status(401, "log in to comment");
        if (item == null) return status(404, "no such news");
        if (i(item, "isComment") != 1) return status(403, "comments are closed");
        if (r.get("txt").isEmpty()) return status(400, "empty comment");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "new-" + nextCommentId++);
        comment.addProperty("contentId", s(item, "id"));
        comment.addProperty("firstCommentId", r.get("firstCommentId"));
        comment.addProperty("replyId", r.get("replyId"));
        comment.addProperty("userId", s(user, "id"));
        comment.addProperty("username", s(user, "us"));
        comment.addProperty("headimg", s(user, "headimg"));
        comment.addProperty("txt", r.get("txt"));
        comment.addProperty("praiseNum", 0);
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        comments.add(comment);
        // Newest first: the file lists comments newest first, so the new one goes to the front.
        for (int k = comments.size() - 1; k > 0; k--) comments.set(k, comments.get(k - 1));
        comments.set(0, comment);
        item.addProperty("commentCount", i(item, "commentCount") + 1);
        return ok(comment(comment, r.user, true));
    }

    private JsonObject area(String nameOrCode) {
        for (JsonElement e : extras.getAsJsonArray("weather")) {
            JsonObject area = e.getAsJsonObject();
            if (!nameOrCode.isEmpty() && (nameOrCode.equals(s(area, "code")) || nameOrCode.equals(s(area, "name")))) return area;
        }
        return null;
    }

    // ---- state

    private Set<String> marks(String kind, String user) {
        return marks.computeIfAbsent(kind + ":" + user, k -> new HashSet<>());
    }

    private boolean marked(String kind, String user, String id) {
        return id != null && marks(kind, user).contains(id);
    }

    /** Sets or clears the mark; true when that changed it. */
    private boolean mark(String kind, String user, String id, boolean on) {
        return on ? marks(kind, user).add(id) : marks(kind, user).remove(id);
    }

    private int bump(String key) {
        int count = counts.getOrDefault(key, 0);
        counts.put(key, count + 1);
        return count;
    }

    // ---- answers

    private static JsonObject ok(JsonObject answer) {
        if (!answer.has("status")) answer.addProperty("status", 200);
        if (!answer.has("code")) answer.addProperty("code", 200);
        if (!answer.has("msg")) answer.addProperty("msg", "ok");
        return answer;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("code", status);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject idAnswer(String id) {
        JsonObject answer = id == null ? status(404, "no such content") : status(200, "ok");
        if (id != null) answer.addProperty("id", id);
        return answer;
    }

    private static JsonObject withList(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private static JsonObject list(List<JsonObject> list) {
        return ok(withList(array(list)));
    }

    /**
     * The page that pageNum (from 1) and pageSize (20 by default) ask for, with total and pages; a
     * media item tells whether the user praised it and follows its media.
     */
    private JsonObject page(List<JsonObject> all, Req r) {
        int size = Math.max(1, r.num("pageSize", 20)), num = Math.max(1, r.num("pageNum", 1));
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        JsonObject answer = list(all.subList(from, to));
        for (JsonElement e : answer.getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject(), mediaBean = item.getAsJsonObject("mediaBean");
            if (mediaBean != null && item.has("contentId")) {
                mediaBean.addProperty("isPraise", marked("praise", r.user, s(item, "id")) ? 1 : 0);
                mediaBean.addProperty("isSubScribe", marked("follow", r.user, s(mediaBean, "mediaId")) ? 1 : 0);
            }
        }
        answer.addProperty("total", all.size());
        answer.addProperty("pages", (all.size() + size - 1) / size);
        answer.addProperty("pageNum", num);
        answer.addProperty("pageSize", size);
        return answer;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(o -> array.add(o.deepCopy()));
        return array;
    }

    private static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        List<JsonObject> found = filter(array, o -> value != null && !value.isEmpty() && value.equals(s(o, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<String> ids(String commaSeparated) {
        return Arrays.stream(commaSeparated.split(",")).map(String::trim).filter(id -> !id.isEmpty()).collect(Collectors.toList());
    }

    private static long millis(String day, String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(day + " " + time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    protected static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    protected static int i(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String json;
        String answerType = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body, params);
            if (type != null && type.startsWith("application/json") && body.trim().startsWith("{")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().stream().filter(e -> e.getValue().isJsonPrimitive())
                        .forEach(e -> params.putIfAbsent(e.getKey(), e.getValue().getAsString()));
            }
            String xxUser = exchange.getRequestHeaders().getFirst("X-XX-User-Id");
            if (xxUser != null && !xxUser.isEmpty()) params.putIfAbsent("xxUserId", xxUser);
            String token = exchange.getRequestHeaders().getFirst("token");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (token == null && auth != null) token = auth.replaceFirst("^Bearer\\s+", "");
            if (token == null) token = params.get("token");
            json = answer(path, params, token, body);
            if (json == null && (json = page(path)) != null) {
                answerType = "text/html; charset=utf-8";
            } else if (json == null) {
                code = 404;
                json = gson.toJson(status(404, "no route for " + path));
            }
        } catch (RuntimeException e) {
            code = 500;
            json = gson.toJson(status(500, String.valueOf(e)));
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answerType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer of the path, or null when no route has it. */
    private synchronized String answer(String path, Map<String, String> params, String token, String body) {
        for (Map.Entry<Pattern, Route> entry : routes.entrySet()) {
            Matcher matcher = entry.getKey().matcher(path);
            if (!matcher.matches()) continue;
            if (matcher.groupCount() > 0 && matcher.group(1) != null) params.put("pathId", matcher.group(1));
            JsonObject user = token == null || token.isEmpty() ? null : find(users, "token", token);
            String userId = user != null ? s(user, "id") : params.getOrDefault("userId", "");
            bump(path);
            Object answer = entry.getValue().answer(new Req(path, params, userId, body));
            return gson.toJson(answer == null ? new JsonObject() : answer);
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The web page (data/pages, by the path's last segment) of a path ending in .html, or null when there is none. */
    private static String page(String path) throws IOException {
        if (!path.endsWith(".html")) return null;
        String name = "pages/" + path.substring(path.lastIndexOf('/') + 1);
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data/" + name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path file = Paths.get(System.getProperty("standin.data", "stubs/standin/data"), name);
        return Files.exists(file) ? Files.readString(file) : null;
    }

    /** A data file, from the class path (standin/data) or else from stubs/standin/data under the working directory. */
    protected static JsonElement data(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data/" + name)) {
            if (in != null) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + name, e);
        }
        Path file = Paths.get(System.getProperty("standin.data", "stubs/standin/data"), name);
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + file.toAbsolutePath(), e);
        }
    }
}
