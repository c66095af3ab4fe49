// Stand-in server routes of the factory's bus ticket module (configure.json "busticket" api) and of
// the user's passengers (api "userInfo/m_myData*"): lines between cities by date with seats that a
// booking takes, passengers added, changed and listed, orders listed and read; paying answers unpaid.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class BusTicketRoutes {
    private final JsonObject data = StandInServer.data("factory/busticket.json").getAsJsonObject();
    /** Seats taken by line and day ("date*busCode"). */
    private final Map<String, Integer> taken = new HashMap<>();
    /** Per user (access_token): passengers and orders, newest order first. */
    private final Map<String, List<JsonObject>> passengers = new HashMap<>();
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    private int nextId = 1;

    static void register(StandInServer s) {
        BusTicketRoutes b = new BusTicketRoutes();
        s.route("api/busticket/start_stations", r -> b.data.get("stations"));
        s.route("api/busticket/info", r -> {
            JsonObject about = new JsonObject();
            about.add("about", b.data.get("about"));
            return list(about);
        });
        s.route("api/busticket/city", r -> page(filter(b.data.getAsJsonArray("cities"),
                o -> r.get("key").isEmpty() || StandInServer.s(o, "name").contains(decode(r.get("key")))), r));
        s.route("api/busticket/query", r -> {
            JsonObject answer = new JsonObject();
            answer.add("data", page(b.lines(r.get("rst_name"), r.get("dst_name"), r.get("drive_date")), r));
            return list(answer);
        });
        s.route("api/busticket/ident_type", r -> {
            JsonObject types = new JsonObject();
            types.add("ticket_type", b.data.get("ticket_type"));
            types.add("ident_type", b.data.get("ident_type"));
            return types;
        });
        s.route("api/busticket/coupon_address", r -> {
            JsonObject answer = new JsonObject();
            answer.add("coupon", b.data.get("coupon"));
            JsonArray addresses = new JsonArray();
            for (JsonObject order : b.orders(r)) {
                JsonObject address = order.getAsJsonObject("address");
                if (addresses.size() == 0) addresses.add(address);
            }
            answer.add("address", addresses);
            return answer;
        });
        s.route("api/busticket/submit_order", b::submit);
        s.route("api/busticket/order_detail", r -> {
            JsonObject order = b.order(r);
            return order != null ? order : FactoryRoutes.error("no_order", "订单不存在");
        });
        s.route("api/busticket/order_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : b.orders(r)) {
                JsonObject row = order.getAsJsonObject("order").deepCopy();
                row.add("items", order.get("item"));
                list.add(row);
            }
            return page(list, r);
        });
        // A billing service is not rebuilt: no order is ever paid.
        s.route("api/busticket/order_pay", r -> FactoryRoutes.error("unpaid", "支付未完成"));
        s.route("api/member/m_myDataShow", r -> {
            JsonObject answer = new JsonObject();
            JsonArray all = new JsonArray();
            b.passengers(r).forEach(all::add);
            answer.add("data", page(all, r));
            return list(answer);
        });
        s.route("api/member/m_myData(Create|Update|Delete)", b::passenger);
    }

    private List<JsonObject> passengers(StandInServer.Req r) {
        return passengers.computeIfAbsent(r.get("access_token"), k -> new ArrayList<>());
    }

    private List<JsonObject> orders(StandInServer.Req r) {
        return orders.computeIfAbsent(r.get("access_token"), k -> new ArrayList<>());
    }

    private JsonObject order(StandInServer.Req r) {
        for (JsonObject order : orders(r)) {
            if (StandInServer.s(order.getAsJsonObject("order"), "trade_number").equals(r.get("trade_number"))) return order;
        }
        return null;
    }

    /** The lines from the start city to the end city on the day, with the seats left. */
    private JsonArray lines(String from, String to, String day) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            if (!StandInServer.s(line, "startStation").equals(from) || !StandInServer.s(line, "terminalStation").equals(to)) continue;
            JsonObject copy = line.deepCopy();
            copy.addProperty("departDate", day);
            copy.addProperty("remainTickets", String.valueOf(left(line, day)));
            lines.add(copy);
        }
        return lines;
    }

    private int left(JsonObject line, String day) {
        return Math.max(StandInServer.i(line, "seats") - taken.getOrDefault(day + "*" + StandInServer.s(line, "busCode"), 0), 0);
    }

    /** A booking: id is "date*busCode*terminalStationCode"; full and half price tickets take seats. */
    private Object submit(StandInServer.Req r) {
        String[] id = r.get("id").split("\\*");
        JsonObject line = null;
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            if (id.length == 3 && StandInServer.s(l, "busCode").equals(id[1]) && StandInServer.s(l, "terminalStationCode").equals(id[2])) line = l;
        }
        if (line == null) return FactoryRoutes.error("no_line", "车次不存在");
        if (r.get("access_token").isEmpty()) return FactoryRoutes.error("no_login", "请先登录");
        List<JsonObject> riders = new ArrayList<>();
        for (String mdid : r.get("extend[person]").split(",")) {
            for (JsonObject p : passengers(r)) if (StandInServer.s(p, "mdid").equals(mdid)) riders.add(p);
        }
        if (riders.isEmpty()) return FactoryRoutes.error("no_passenger", "请添加乘客");
        int full = r.num("extend[full_price_num]", 0), half = r.num("extend[half_price_num]", 0);
        if (full + half <= 0) return FactoryRoutes.error("no_ticket", "请选择车票");
        if (full + half > left(line, id[0])) return FactoryRoutes.error("no_seats", "余票不足");
        taken.merge(id[0] + "*" + id[1], full + half, Integer::sum);

        JsonObject info = new JsonObject();
        info.addProperty("start_station", StandInServer.s(line, "startStation"));
        info.addProperty("on_station", StandInServer.s(line, "departStation"));
        info.addProperty("dest", StandInServer.s(line, "arriveStation"));
        info.addProperty("depart_date", id[0]);
        info.addProperty("depart_time", StandInServer.s(line, "departTime"));
        info.addProperty("format_depart_time", id[0] + " " + StandInServer.s(line, "departTime"));
        info.addProperty("train_number", id[1]);
        info.addProperty("full_price", StandInServer.s(line, "fullPrice"));
        double total = full * Double.parseDouble(StandInServer.s(line, "fullPrice")) + half * Double.parseDouble(StandInServer.s(line, "halfPrice"));
        info.addProperty("total_price", String.format("%.2f", total));
        JsonObject order = new JsonObject();
        String number = "BT" + (1000 + nextId++);
        order.addProperty("id", number);
        order.addProperty("trade_number", number);
        order.addProperty("out_trade_number", number);
        order.addProperty("total_fee", String.format("%.2f", total));
        order.addProperty("req_reserved", decode(r.get("req_reserved")));
        order.addProperty("trade_status", "NOT_PAY");
        order.addProperty("trade_status_text", "待支付");
        order.addProperty("pay_type", "");
        order.addProperty("countdown", StandInServer.s(data, "countdown"));
        order.addProperty("countdown_text", StandInServer.s(data, "countdown_text"));
        order.addProperty("trade_create_time", String.valueOf(System.currentTimeMillis() / 1000));
        order.add("out_trade_info", info);
        JsonObject item = new JsonObject();
        item.addProperty("title", StandInServer.s(line, "startStation") + "-" + StandInServer.s(line, "terminalStation") + " " + id[1]);
        item.addProperty("brief", id[0] + " " + StandInServer.s(line, "departTime"));
        JsonArray extend = new JsonArray();
        riders.forEach(extend::add);
        item.add("extend", extend);
        JsonObject address = new JsonObject();
        address.addProperty("contact_name", r.get("receive_address[contact_name]"));
        address.addProperty("mobile", r.get("receive_address[mobile]"));
        JsonObject detail = new JsonObject();
        detail.add("order", order);
        detail.add("item", list(item));
        detail.add("address", address);
        detail.add("pay_type", data.get("pay_type"));
        orders(r).add(0, detail);
        return detail;
    }

    /** Adds, changes or deletes a passenger of the user; the answer is [{status, copywriting}]. */
    private Object passenger(StandInServer.Req r) {
        List<JsonObject> list = passengers(r);
        JsonObject status = new JsonObject();
        String action = r.get("pathId");
        JsonObject found = null;
        for (JsonObject p : list) if (StandInServer.s(p, "mdid").equals(r.get("mdid"))) found = p;
        if (action.equals("Delete")) {
            if (found != null) list.remove(found);
        } else {
            String name = decode(r.get("mydata[realname]")), idnum = r.get("mydata[idnum]");
            if (name.isEmpty() || idnum.isEmpty()) {
                status.addProperty("status", "0");
                status.addProperty("copywriting", "请完善乘客信息");
                return list(status);
            }
            for (JsonObject p : list) {
                if (p != found && StandInServer.s(p, "idnum").equals(idnum)) {
                    status.addProperty("status", "0");
                    status.addProperty("copywriting", "该乘客已存在");
                    return list(status);
                }
            }
            JsonObject p = found != null ? found : new JsonObject();
            if (found == null) {
                p.addProperty("mdid", "p" + nextId++);
                list.add(p);
            }
            p.addProperty("realname", name);
            p.addProperty("tickettype", decode(r.get("mydata[tickettype]")));
            p.addProperty("provetype", decode(r.get("mydata[provetype]")));
            p.addProperty("idnum", idnum);
            p.addProperty("mobile", r.get("mydata[mobile]"));
        }
        status.addProperty("status", "1");
        status.addProperty("copywriting", "");
        return list(status);
    }

    /** The app encodes these texts (and req_reserved's busLevel) once more than the URL does. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static JsonArray list(JsonObject one) {
        JsonArray array = new JsonArray();
        array.add(one);
        return array;
    }

    static JsonArray filter(JsonArray array, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** The rows from offset, count of them (20 when not given). */
    static JsonArray page(JsonArray all, StandInServer.Req r) {
        int offset = Math.max(r.num("offset", 0), 0), count = r.num("count", 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + count; i++) out.add(all.get(i));
        return out;
    }
}
