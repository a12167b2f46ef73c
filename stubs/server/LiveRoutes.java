package server;

import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: live rooms as records (title, state, viewers, gifts, chat
 * blocks); the streams themselves are not served. Status "1" live, "2" ended (as the room screen
 * reads it). The chat room of a live is its id.
 */
final class LiveRoutes {
    private LiveRoutes() {
    }

    /** Givers of gifts to the host's rooms (one room, or all in the last week), most coins first. */
    static List<JsonObject> rank(Store st, String liveId, String hostId) {
        long weekAgo = st.now() - 7 * 86400;
        Map<String, Long> coins = new LinkedHashMap<>();
        for (JsonObject g : st.table("gift_sends")) {
            JsonObject l = st.get("lives", s(g, "liveshow_id"));
            if (l == null || !(liveId.isEmpty() ? s(l, "user_id").equals(hostId) && n(g, "create_time") > weekAgo : s(l, "id").equals(liveId)))
                continue;
            JsonObject goods = st.get("goods", s(g, "goods_id"));
            coins.merge(s(g, "user_id"), n(goods, "vprice") * Math.max(1, n(g, "num")), Long::sum);
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(coins.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : sorted) {
            JsonObject u = st.get("users", e.getKey());
            out.add(Json.o("user_info", Json.o("id", e.getKey(), "nickname", s(u, "nickname"), "avatar", st.url(s(u, "avatar")),
                    "tutor_id", s(u, "tutor_id"), "desc", s(u, "desc"), "follow_status", 0),
                    "gift", String.valueOf(e.getValue())));
        }
        return out;
    }

    static JsonObject rankModel(Req q, String liveId, String hostId) {
        List<JsonObject> rows = rank(q.store, liveId, hostId);
        for (JsonObject row : rows) {
            JsonObject u = row.getAsJsonObject("user_info");
            u.addProperty("follow_status", Integer.parseInt(Views.followStatus(q.store, q.uid(), s(u, "id"))));
        }
        return Json.o("list", rows);
    }

    static JsonObject mine(Req q, String id) {
        JsonObject l = q.store.need("lives", id);
        if (!s(l, "user_id").equals(q.meId()))
            throw new ApiException(ApiException.NOT_ALLOWED, "不是你的直播间");
        return l;
    }

    /** Ends a live and tells the viewers in its chat room, as the room listens for it (a "StopLive" text). */
    static void end(Store st, JsonObject l) {
        if (s(l, "status").equals("1")) {
            l.addProperty("status", "2");
            l.addProperty("end_time", st.now());
            RongIMClient.publishToChatRoom(s(l, "user_id"), s(l, "id"), "RC:TxtMsg", Json.o("content", "", "extra", "StopLive").toString());
        }
    }

    static void register(Router r) {
        r.get("live", q -> {
            List<JsonObject> live = q.store.where("lives", "status", "1");
            List<JsonObject> page = q.page(live, 10);
            return Json.o("live", Views.list(page, l -> Views.live(q.store, l, q.uid())));
        });
        r.get("live/{id}", q -> {
            JsonObject l = q.store.need("lives", q.p("id"));
            if (q.store.marked("block_" + s(l, "id"), s(l, "user_id"), q.uid()))
                throw new ApiException(ApiException.NOT_ALLOWED, "你已被主播禁止进入");
            if (!q.uid().isEmpty())
                q.store.setMark("watch_live", q.uid(), s(l, "id"), true);
            return Views.live(q.store, l, q.uid());
        });
        r.post("live", q -> {
            JsonObject me = q.me();
            if (!s(me, "can_liveshow").equals("1"))
                throw new ApiException(ApiException.NOT_ALLOWED, "暂未开通直播权限");
            for (JsonObject old : q.store.where("lives", l -> s(l, "user_id").equals(s(me, "id"))))
                end(q.store, old);
            JsonObject l = Json.o("user_id", s(me, "id"), "title", q.need("title"), "status", "1", "coin", 0, "cover", s(me, "avatar"));
            q.store.insert("lives", l);
            // The app joins the chat room under the live id (LiveRoomActivity's key_room_id).
            l.addProperty("chatroom_id", s(l, "id"));
            l.addProperty("push_stream_url", "rtmp://127.0.0.1/live/" + s(l, "id"));
            l.addProperty("pull_stream_url", "rtmp://127.0.0.1/live/" + s(l, "id"));
            l.addProperty("pull_stream_flv_url", "live/" + s(l, "id") + ".flv");
            return Json.o("id", s(l, "id"), "chatroom_id", s(l, "chatroom_id"), "push_stream_url", s(l, "push_stream_url"));
        });
        r.get("live/finish/{id}", q -> {
            JsonObject l = q.store.need("lives", q.p("id"));
            return Views.live(q.store, l, q.uid());
        });
        r.post("live/close", q -> {
            end(q.store, mine(q, q.need("liveId")));
            return null;
        });
        // The host's screen asks, on coming back or pushing again, whether its live has ended ("1").
        r.get("live/end/{id}", q -> {
            JsonObject l = mine(q, q.p("id"));
            return Json.o("status", s(l, "status").equals("2") ? "1" : "0", "liveTime", s(Views.live(q.store, l, q.uid()), "liveTime"));
        });
        r.post("live/middle", q -> {
            for (JsonObject l : q.store.where("lives", l -> s(l, "user_id").equals(q.meId()) && s(l, "status").equals("1")))
                return Views.live(q.store, l, q.uid());
            return null;
        });
        r.post("live/sendChatRoomComment", q -> {
            q.store.insert("live_chats", Json.o("user_id", q.meId(), "chatroom_id", q.need("chatroomId"), "to_user_id", q.p("userId")));
            // The room asks it on joining and leaving (getLiveGuysMessage): its chat room is told how many are in it.
            RongIMClient.publishToChatRoom(q.meId(), q.p("chatroomId"), "SY:live_guys",
                    Json.o("online_num", String.valueOf(RongIMClient.chatRoomUserCount(q.p("chatroomId")))).toString());
            return null;
        });
        r.get("live/rank/weekly", q -> rankModel(q, "", q.need("user_id")));
        r.get("live/rank/scene", q -> rankModel(q, q.need("live_id"), q.p("user_id")));
        r.get("live/user/detail", q -> {
            JsonObject l = q.store.need("lives", q.need("live_id"));
            String uid = q.need("user_id");
            long gift = 0;
            for (JsonObject row : rank(q.store, s(l, "id"), s(l, "user_id")))
                if (s(row.getAsJsonObject("user_info"), "id").equals(uid))
                    gift = n(row, "gift");
            boolean blocked = q.store.marked("block_" + s(l, "id"), s(l, "user_id"), uid);
            return Json.o("data", Json.o("chat_status", blocked ? "0" : "1", "gift", String.valueOf(gift), "user_info", Views.user(q.store, uid, q.uid())));
        });
        r.post("live/user/block", q -> Json.o("result", q.store.setMark("block_" + s(mine(q, q.need("live_id")), "id"), q.meId(), q.need("user_id"), true)));
        r.post("live/user/unblock", q -> Json.o("result", q.store.setMark("block_" + s(mine(q, q.need("live_id")), "id"), q.meId(), q.need("user_id"), false)));
    }
}
