package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static standin.MediaModulesRoutes.array;
import static standin.MediaModulesRoutes.filter;
import static standin.MediaModulesRoutes.page;
import static standin.MediaModulesRoutes.str;

/**
 * The mix media module's paths (api/mix/...), from data/factory/mix.json: the TV columns (id one), a
 * column's sub-columns (fid), a column's or sub-column's programmes (column_id), the slow lives and
 * the VR lives, each paged by offset and count, and the reminders of VR lives that a member books or
 * cancels (kept while the server runs; each VR live tells the member's isOrderd), and the channels'
 * chat rooms.
 */
final class MixMediaRoutes {
    private final JsonObject mix = StandInServer.data("factory/mix.json").getAsJsonObject();
    /** The VR lives each member booked, by member id. */
    private final Map<String, Set<String>> reminders = new HashMap<>();
    /** The chat rooms' messages, by room. */
    private final Map<String, List<JsonObject>> rooms = new HashMap<>();
    private int lastMessageId = 1000;

    private MixMediaRoutes() {
    }

    static void register(StandInServer s) {
        new MixMediaRoutes().routes(s);
    }

    private void routes(StandInServer s) {
        s.route("api/mix/tv_list", r -> page(filter(mix.getAsJsonArray("columns"), o -> r.get("id").isEmpty() || r.get("id").equals(str(o, "id"))), r));
        s.route("api/mix/sub_column", r -> page(filter(mix.getAsJsonArray("sub_columns"), o -> str(o, "fid").equals(r.get("fid"))), r));
        s.route("api/mix/vod", r -> page(filter(mix.getAsJsonArray("programmes"), o -> inColumn(str(o, "column_id"), r.get("column_id"))), r));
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
        chatRoutes(s);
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

    /**
     * A channel's chat room ("room-" and the channel's id): its messages, the newest count of them
     * or those after last_message_id; a member's message is kept and read back.
     */
    private void chatRoutes(StandInServer s) {
        s.route("api/mix/chatroom", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("chatroom_id", "room-" + r.get("channel_id"));
            JsonObject answer = new JsonObject();
            answer.add("info", info);
            return answer;
        });
        s.route("api/mix/chat_messages", r -> {
            List<JsonObject> room = room(r.get("chatroom_id"));
            if (!r.get("last_message_id").isEmpty()) {
                int last = Integer.parseInt(r.get("last_message_id"));
                return array(room.stream().filter(m -> Integer.parseInt(str(m, "id")) > last).collect(Collectors.toList()));
            }
            int count = Math.max(r.num("count", 20), 20);
            return array(room.subList(Math.max(0, room.size() - count), room.size()));
        });
        s.route("api/mix/chat_send", r -> {
            JsonObject member = CommunityRoutes.memberOf(r);
            if (member == null) return FactoryRoutes.error("NO_LOGIN", "请先登录");
            if (r.get("message").trim().isEmpty()) return FactoryRoutes.error("NO_MESSAGE", "内容为空");
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(++lastMessageId));
            message.addProperty("message", r.get("message"));
            message.addProperty("send_uid", str(member, "id"));
            message.addProperty("send_uname", str(member, "nick_name"));
            message.addProperty("send_uavatar", str(member, "avatar"));
            message.addProperty("status", "1");
            room(r.get("chatroom_id")).add(message);
            JsonObject answer = new JsonObject();
            answer.add("message", message);
            return answer;
        });
    }

    /** Whether a programme's column is the column or one of its sub-columns. */
    private boolean inColumn(String own, String column) {
        return own.equals(column) || !filter(mix.getAsJsonArray("sub_columns"), o -> own.equals(str(o, "id")) && column.equals(str(o, "fid"))).isEmpty();
    }

    /** The room's messages, oldest first (the data file's first). */
    private List<JsonObject> room(String id) {
        return rooms.computeIfAbsent(id, k -> {
            List<JsonObject> seeded = new ArrayList<>(filter(mix.getAsJsonArray("messages"), o -> k.equals(str(o, "chatroom_id"))));
            for (JsonObject m : seeded) lastMessageId = Math.max(lastMessageId, Integer.parseInt(str(m, "id")));
            return seeded;
        });
    }
}
