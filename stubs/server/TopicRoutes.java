package server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: topics (a challenge works join through a "#title#" tag; one
 * with a bonus waits for its type 7 order to be paid), their works lists and comments.
 */
final class TopicRoutes {
    private TopicRoutes() {
    }

    static JsonObject topic(Req q, String id) {
        JsonObject t = q.store.need("topics", id);
        if (n(t, "status") != 1 && !s(t, "user_id").equals(q.uid()))
            throw new ApiException(ApiException.NOT_FOUND, "话题不存在");
        return t;
    }

    /** The work's place (from 1) among its topic's works by likes, as the topic's rank list orders them. */
    static int rank(Store st, JsonObject work) {
        List<JsonObject> works = st.where("works", HomeRoutes.online().and(w -> s(w, "topic_id").equals(s(work, "topic_id"))));
        works.sort(Comparator.comparingLong(w -> -st.count("like_works", s(w, "id"))));
        return works.indexOf(work) + 1;
    }

    static Object works(Req q, String order) {
        JsonObject t = topic(q, q.need("topic_id"));
        List<JsonObject> works = q.store.where("works", HomeRoutes.online().and(w -> s(w, "topic_id").equals(s(t, "id"))));
        if (!order.isEmpty())
            works.sort(Comparator.comparingLong(w -> -(order.equals("like") ? q.store.count("like_works", s(w, "id")) : n(w, order))));
        JsonObject tv = Views.topic(q.store, t, q.uid());
        return Json.o("list", Views.list(q.page(works, 10), w -> {
            JsonObject wv = Views.work(q.store, w, q.uid()), wt = tv.deepCopy();
            wt.addProperty("rank", rank(q.store, w));
            return Json.o("topic", wt, "works", wv, "user_info", wv.get("user_info"));
        }));
    }

    static void register(Router r) {
        r.get("feed/my_topic", q -> {
            String me = q.meId();
            return Json.o("list", Views.list(q.page(q.store.where("topics", "user_id", me), 10),
                    t -> Json.o("id", s(t, "id"), "type", "topic", "topic", Views.topic(q.store, t, me))));
        });
        r.get("topic/detail/{topic_id}", q -> Json.o("topic", Views.topic(q.store, topic(q, q.p("topic_id")), q.uid())));
        r.post("topic", q -> {
            String me = q.meId();
            String title = q.need("title").trim();
            if (!q.store.where("topics", "title", title).isEmpty())
                throw new ApiException(ApiException.BAD_PARAM, "话题已存在");
            String bonus = q.p("bonus").isEmpty() ? "0" : q.p("bonus");
            if (!bonus.matches("\\d+(\\.\\d{1,2})?"))
                throw new ApiException(ApiException.BAD_PARAM, "奖金格式不正确");
            JsonObject t = Json.o("user_id", me, "title", title, "desc", q.p("desc"), "is_show", q.p("is_show").isEmpty() ? "1" : q.p("is_show"),
                    "end_time", q.p("end_time"), "bonus", bonus, "cover_photo", q.store.key(q.p("cover_photo")), "status", 1, "type", 0);
            q.store.insert("topics", t);
            if (Double.parseDouble(bonus) > 0) {
                JsonObject g = q.store.insert("goods", Json.o("type", "7", "name", "话题奖金", "price", bonus, "topic_id", s(t, "id")));
                JsonObject o = q.store.insert("orders", Json.o("order_no", "NO" + q.store.now() + q.store.randomHex().substring(0, 6), "user_id", me,
                        "goods_id", s(g, "id"), "type", "7", "status", 0, "pay_money", bonus, "vprice", 0, "content", "话题奖金"));
                t.addProperty("status", 0);
                t.addProperty("order_no", s(o, "order_no"));
                t.addProperty("pay_money", bonus);
            }
            return Json.o("topic", Views.topic(q.store, t, me));
        });
        r.get("topic/list/new", q -> works(q, ""));
        r.get("topic/list/hot", q -> works(q, "play_num"));
        r.get("topic/list/rank", q -> works(q, "like"));
        r.get("topic/comment", q -> {
            List<JsonObject> all = q.p("type").equals("2")
                    ? q.store.where("comments", c -> s(c, "origin_id").equals(q.need("topic_id")))
                    : Views.comments(q.store, "topic", s(topic(q, q.need("topic_id")), "id"));
            return Json.o("total", String.valueOf(all.size()), "comments", Views.list(q.page(all, 20), c -> Views.comment(q.store, c, q.uid())));
        });
        r.post("topic/comment", q -> {
            JsonObject t;
            if (q.p("type").equals("2")) {
                JsonObject parent = q.store.need("comments", q.need("topic_id"));
                q.params.put("origin_id", s(parent, "id"));
                t = topic(q, s(parent, "target"));
            } else {
                t = topic(q, q.need("topic_id"));
            }
            return Views.comment(q.store, WorkRoutes.addComment(q, "topic", s(t, "id"), s(t, "user_id")), q.uid());
        });
        r.post("topic/delcomment", q -> {
            WorkRoutes.deleteComment(q, q.need("id"));
            return null;
        });
    }
}
