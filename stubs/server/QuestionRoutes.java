package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: questions to tutors (made when their type 6 order is paid),
 * answers, the paid listening to an answer (type 3 goods, in coins), the answers one has listened
 * to ("question/vote"), and question comments.
 * Status 0 waiting, 1 answered, 2 cancelled.
 */
final class QuestionRoutes {
    private QuestionRoutes() {
    }

    /** Coins another listener pays to hear an answer. */
    static final int LISTEN_PRICE = 10;

    /**
     * A list of QuestionItem. The app's lists filter by status "0" waiting and "1" answered, and
     * read an item's status as 1 waiting, 2 answered, 3 cancelled.
     */
    static Object questions(Req q, Predicate<JsonObject> test) {
        List<JsonObject> list = q.store.where("questions", test.and(x -> q.p("status").isEmpty() || s(x, "status").equals(q.p("status"))));
        return Json.o("result", Views.list(q.page(list, 10), x -> {
            JsonObject v = Views.question(q.store, x, q.uid());
            v.addProperty("status", n(x, "status") + 1);
            return v;
        }));
    }

    static JsonObject question(Req q) {
        return q.store.need("questions", q.need("question_id"));
    }

    static void register(Router r) {
        r.get("question/asker", q -> questions(q, x -> s(x, "user_id").equals(q.meId())));
        r.get("question/answerer", q -> questions(q, x -> s(x, "answerer_id").equals(q.meId())));
        r.get("question/vote", q -> questions(q, x -> n(x, "status") == 1 && q.store.marked("listened_answer", q.meId(), s(x, "id"))));
        r.get("question/untreated", q -> Json.o("untreat", q.store.where("questions",
                x -> s(x, "answerer_id").equals(q.meId()) && n(x, "status") == 0).size()));
        r.post("question/cancel", q -> {
            JsonObject x = question(q);
            if (!s(x, "user_id").equals(q.meId()))
                throw new ApiException(ApiException.NOT_ALLOWED, "只能取消自己的提问");
            if (n(x, "status") != 0)
                throw new ApiException(ApiException.NOT_ALLOWED, "问题已回答或已取消");
            x.addProperty("status", 2);
            return null;
        });
        r.post("question/answer", q -> {
            JsonObject x = question(q);
            if (!s(x, "answerer_id").equals(q.meId()))
                throw new ApiException(ApiException.NOT_ALLOWED, "这不是问你的问题");
            if (n(x, "status") != 0)
                throw new ApiException(ApiException.NOT_ALLOWED, "问题已回答或已取消");
            x.addProperty("answer", q.store.key(q.need("answer")));
            x.addProperty("answer_long", q.i("answer_long", 0));
            x.addProperty("answer_time", q.store.now());
            x.addProperty("status", 1);
            x.addProperty("vprice", LISTEN_PRICE);
            JsonObject g = q.store.insert("goods", Json.o("type", "3", "name", "收听回答", "vprice", LISTEN_PRICE, "question_id", s(x, "id")));
            x.addProperty("answer_goods_id", s(g, "id"));
            Views.notify(q.store, s(x, "user_id"), q.meId(), "0", "answer", "回答", "回答了你的问题", Views.link("question_detail", "question_id", s(x, "id")),
                    Json.o("question_id", s(x, "id")));
            return null;
        });
        r.get("question/details/{id}", q -> {
            JsonObject x = q.store.need("questions", q.p("id"));
            JsonObject v = Views.question(q.store, x, q.uid());
            v.addProperty("status", s(x, "status"));
            v.add("recommend_list", Views.list(q.store.where("questions", o -> s(o, "answerer_id").equals(s(x, "answerer_id"))
                    && !s(o, "id").equals(s(x, "id")) && n(o, "status") == 1 && n(o, "is_open") == 1), o -> Views.question(q.store, o, q.uid())));
            return Json.o("result", v);
        });
        r.get("question/comment", q -> {
            List<JsonObject> all = Views.comments(q.store, "question", s(question(q), "id"));
            return Json.o("total", String.valueOf(all.size()), "question_comment", Views.list(q.page(all, 10), c -> Views.comment(q.store, c, q.uid())));
        });
        r.post("question/comment", q -> {
            JsonObject x = question(q);
            JsonObject c = WorkRoutes.addComment(q, "question", s(x, "id"), s(x, "answerer_id"));
            q.msg = "评论成功";
            return Json.o("id", s(c, "id"), "user_id", s(c, "user_id"), "words", s(c, "words"), "create_time", String.valueOf(n(c, "create_time")),
                    "status", "1");
        });
        r.post("question/delcomment", q -> {
            WorkRoutes.deleteComment(q, q.need("comment_id"));
            return null;
        });
    }
}
