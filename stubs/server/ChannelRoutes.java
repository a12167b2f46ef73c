package server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: channels (a creator's series of works, subscribed free or
 * for coins through a type 8 order) and their subscriptions. Status as the app reads it: "0" in
 * review, "1" rejected, "2" approved (listed); a new channel is approved at once.
 */
final class ChannelRoutes {
    private ChannelRoutes() {
    }

    /** New works in the user's subscribed channels since the subscription list was last opened. */
    static long unseenWorks(Store st, String userId) {
        long seen = n(st.get("users", userId), "seen_channel_time");
        List<String> subs = st.targets("subscribe", userId);
        return st.where("works", w -> subs.contains(s(w, "channel_id")) && n(w, "create_time") > seen).size();
    }

    static JsonObject channel(Req q) {
        return q.store.need("channels", q.need("channel_id"));
    }

    static Object channels(Req q, List<JsonObject> list) {
        return Json.o("channels", Views.list(q.page(list, 15), c -> Views.channel(q.store, c, q.uid())));
    }

    static void register(Router r) {
        r.get("channel/option", q -> Json.o("price", Views.list(q.store.table("channel_prices"), p -> Json.o("duration", s(p, "duration"),
                "price", s(p, "price"), "text", s(p, "text"), "selected", Json.is(p, "selected")))));
        r.post("channel", q -> {
            String me = q.meId();
            String price = q.p("price").isEmpty() ? "0" : q.p("price");
            if (!price.matches("\\d+"))
                throw new ApiException(ApiException.BAD_PARAM, "价格格式不正确");
            JsonObject c = Json.o("user_id", me, "name", q.need("name"), "status", "2", "is_finish", "0", "price", price);
            Json.put(c, q.params, "desc", "intro", "duration");
            c.addProperty("image", q.store.key(q.p("image")));
            q.store.insert("channels", c);
            if (!price.equals("0")) {
                JsonObject g = q.store.insert("goods", Json.o("type", "8", "name", "订阅" + s(c, "name"), "vprice", Integer.parseInt(price),
                        "channel_id", s(c, "id")));
                c.addProperty("goods_id", s(g, "id"));
            }
            return Json.o("channel", Views.channel(q.store, c, me));
        });
        r.get("channel/my", q -> channels(q, q.store.where("channels", "user_id", q.meId())));
        r.get("channel/subscribe", q -> {
            JsonObject me = q.me();
            long seen = n(me, "seen_channel_time");
            if (q.i("page", 1) <= 1)
                me.addProperty("seen_channel_time", q.store.now());
            List<String> subs = q.store.targets("subscribe", s(me, "id"));
            // Each row's update_works_num is its works new since the list was last opened.
            return Json.o("channels", Views.list(q.page(q.store.where("channels", c -> subs.contains(s(c, "id"))), 15), c -> {
                JsonObject v = Views.channel(q.store, c, q.uid());
                v.addProperty("update_works_num", String.valueOf(q.store.where("works",
                        w -> s(w, "channel_id").equals(s(c, "id")) && s(w, "online").equals("1") && n(w, "create_time") > seen).size()));
                return v;
            }));
        });
        r.get("feed/channel/all", q -> Json.o("list", Views.list(q.page(q.store.where("channels", "status", "2"), 15),
                c -> Json.o("id", s(c, "id"), "type", "channel", "channel", Views.channel(q.store, c, q.uid())))));
        r.get("channel/detail", q -> Json.o("channel", Views.channel(q.store, channel(q), q.uid())));
        r.get("channel/works_free", q -> Json.o("works", Views.list(q.store.where("works", HomeRoutes.online()
                .and(w -> s(w, "channel_id").equals(q.p("channel_id")) && n(w, "price") <= 0)), w -> Views.work(q.store, w, q.uid()))));
        r.post("channel/free_subscribe", q -> {
            JsonObject c = channel(q);
            if (n(c, "price") > 0)
                throw new ApiException(ApiException.NOT_BOUGHT, "该频道需要付费订阅");
            q.store.setMark("subscribe", q.meId(), s(c, "id"), true);
            return Json.o("channels", Views.list(Collections.singletonList(c), x -> Views.channel(q.store, x, q.uid())));
        });
        r.post("channel/cancel_subscribe", q -> Json.o("result", q.store.setMark("subscribe", q.meId(), s(channel(q), "id"), false)));
        r.get("feed/channel/profile", q -> {
            List<JsonObject> list = q.store.where("channels", c -> s(c, "user_id").equals(q.need("user_id")) && s(c, "status").equals("2"));
            return Json.o("list", Views.list(q.page(list, 10), c -> Json.o("id", s(c, "id"), "card_id", "c" + s(c, "id"), "type", 6,
                    "title", s(c, "name"), "channel", Views.channel(q.store, c, q.uid()))), "total", String.valueOf(list.size()), "new_count", "0");
        });
    }
}
