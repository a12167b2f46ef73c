package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: circles (groups), their members and roles, the articles
 * posted in them and their comments.
 */
final class CircleRoutes {
    private CircleRoutes() {
    }

    /** Comments by others on the user's articles since the user last opened the received list. */
    static int unread(Store st, String userId) {
        long seen = n(st.get("users", userId), "seen_group_time");
        return (int) received(st, userId).stream().filter(c -> n(c, "create_time") > seen).count();
    }

    static List<JsonObject> received(Store st, String userId) {
        return st.where("comments", c -> s(c, "kind").equals("article") && !s(c, "user_id").equals(userId)
                && userId.equals(s(st.get("articles", s(c, "target")), "user_id")));
    }

    static JsonObject group(Req q) {
        return q.store.need("groups", q.need("group_id"));
    }

    static Object groups(Req q, List<JsonObject> groups) {
        return Json.o("total", String.valueOf(groups.size()), "list", Views.list(q.page(groups, 10), g -> Views.group(q.store, g, q.uid())));
    }

    static List<JsonObject> byPopularity(Store st, List<JsonObject> groups) {
        List<JsonObject> out = new ArrayList<>(groups);
        out.sort(Comparator.comparingLong(g -> -(st.count("join_group", s(g, "id")) * 10 + n(g, "popularity"))));
        return out;
    }

    static Object articles(Req q, List<JsonObject> articles) {
        return Json.o("list", Views.list(q.page(articles, 10), a -> Views.article(q.store, a, q.uid())));
    }

    static JsonObject article(Req q) {
        return q.store.need("articles", q.need("article_id"));
    }

    static JsonObject commentData(Store st, JsonObject c, String viewer) {
        JsonObject a = st.get("articles", s(c, "target"));
        JsonObject g = a == null ? null : st.get("groups", s(a, "group_id"));
        JsonObject comment = Views.comment(st, c, viewer);
        comment.add("user_info", comment.get("user"));
        return Json.o("category", "article", "group_info", g == null ? null : Json.pick(g, "id", "title"),
                "article_info", a == null ? null : Json.o("id", s(a, "id"), "title", s(a, "title").isEmpty() ? s(a, "content") : s(a, "title"), "status", "1"),
                "comment", comment);
    }

    static void register(Router r) {
        r.get("group/category", q -> Json.o("list", Views.list(q.store.table("group_categories"), c -> Json.o("id", s(c, "id"),
                "value", s(c, "value"), "weight", s(c, "weight"), "isChecked", false))));
        r.get("group/all", q -> groups(q, q.store.where("groups", g -> q.p("category_id").isEmpty() || q.p("category_id").equals("0")
                || s(g, "category_id").equals(q.p("category_id")))));
        r.get("group/rank", q -> groups(q, byPopularity(q.store, q.store.table("groups"))));
        r.get("group/maylike", q -> groups(q, byPopularity(q.store, q.store.where("groups", g -> !Views.isMember(q.store, g, q.uid())))));
        r.get("group/user/group", q -> {
            String uid = q.p("user_id").isEmpty() ? q.meId() : q.p("user_id");
            return groups(q, q.store.where("groups", g -> Views.isMember(q.store, g, uid)));
        });
        r.get("group/discover", q -> Json.o("recommend_group", Views.list(byPopularity(q.store, q.store.where("groups",
                g -> !Views.isMember(q.store, g, q.uid()))), g -> Json.o("id", s(g, "id"), "title", s(g, "title"), "avatar", q.store.url(s(g, "avatar"))))));
        r.get("group", q -> {
            JsonObject g = group(q);
            List<String> members = q.store.markers("join_group", s(g, "id"));
            return Json.o("group_info", Views.group(q.store, g, q.uid()),
                    "group_member", Views.list(members.subList(0, Math.min(8, members.size())), id -> Views.user(q.store, id, q.uid())),
                    "group_staff", Views.list(Collections.singletonList(s(g, "create_user_id")), id -> Views.user(q.store, id, q.uid())));
        });
        r.post("group/join", q -> {
            JsonObject g = group(q);
            q.store.setMark("join_group", q.meId(), s(g, "id"), true);
            return Json.o("result", true);
        });
        r.post("group/quit", q -> {
            JsonObject g = group(q);
            if (s(g, "create_user_id").equals(q.meId()))
                throw new ApiException(ApiException.NOT_ALLOWED, "圈主不能退出圈子");
            q.store.setMark("join_group", q.meId(), s(g, "id"), false);
            return Json.o("result", true);
        });
        r.post("group/role", q -> {
            JsonObject g = group(q);
            boolean owner = s(g, "create_user_id").equals(q.meId());
            return Json.o("is_members", Views.isMember(q.store, g, q.meId()), "is_create_user", owner, "is_staff", owner);
        });
        r.get("group/members", q -> {
            JsonObject g = group(q);
            List<String> ids = new ArrayList<>();
            ids.add(s(g, "create_user_id"));
            ids.addAll(q.store.markers("join_group", s(g, "id")));
            return Json.o("members", Views.list(q.page(ids, x -> x, 20), id -> Views.user(q.store, id, q.uid())));
        });
        r.get("group/article", q -> {
            JsonObject a = article(q);
            a.addProperty("play_num", n(a, "play_num") + 1);
            return Views.article(q.store, a, q.uid());
        });
        r.post("group/article", q -> {
            String me = q.meId();
            JsonObject g = group(q);
            if (!Views.isMember(q.store, g, me))
                throw new ApiException(ApiException.NOT_ALLOWED, "加入圈子后才能发帖");
            if (q.p("content").isEmpty() && q.p("photos").isEmpty() && q.p("file").isEmpty())
                throw new ApiException(ApiException.BAD_PARAM, "内容不能为空");
            JsonObject a = Json.o("user_id", me, "group_id", s(g, "id"), "photos", DynamicRoutes.keys(q.store, q.p("photos")),
                    "file", q.store.key(q.p("file")), "stick", "0");
            a.addProperty("type", DynamicRoutes.fileType(q.store, s(a, "file")).equals("video") ? "2" : s(a, "file").isEmpty() ? "0" : "1");
            if (s(a, "type").equals("2"))
                a.addProperty("file_long", Media.seconds(q.store.file(s(a, "file"))));
            Json.put(a, q.params, "title", "content", "persistent_id", "location", "lat", "lon");
            q.store.insert("articles", a);
            return Views.article(q.store, a, me);
        });
        r.post("group/article/stick", q -> stick(q, "1"));
        r.post("group/article/unstick", q -> stick(q, "0"));
        r.post("group/delarticle", q -> {
            JsonObject a = article(q);
            JsonObject g = q.store.get("groups", s(a, "group_id"));
            if (!s(a, "user_id").equals(q.meId()) && !s(g, "create_user_id").equals(q.meId()))
                throw new ApiException(ApiException.NOT_ALLOWED, "只能删除自己的帖子");
            q.store.remove("articles", a);
            return null;
        });
        r.get("group/article/comment", q -> DynamicRoutes.comments(q, "article", q.need("article_id")));
        r.post("group/article/comment", q -> {
            JsonObject a = article(q);
            return Views.comment(q.store, WorkRoutes.addComment(q, "article", s(a, "id"), s(a, "user_id")), q.uid());
        });
        r.post("group/article/delcomment", q -> {
            WorkRoutes.deleteComment(q, q.need("comment_id"));
            return null;
        });
        r.get("group/message/received", q -> {
            String me = q.meId();
            List<JsonObject> got = received(q.store, me);
            q.me().addProperty("seen_group_time", q.store.now());
            return Json.o("list", Views.list(q.page(got, 10), c -> commentData(q.store, c, me)));
        });
        r.get("group/message/send", q -> {
            String me = q.meId();
            return Json.o("list", Views.list(q.page(q.store.where("comments", c -> s(c, "kind").equals("article") && s(c, "user_id").equals(me)), 10),
                    c -> commentData(q.store, c, me)));
        });
        r.get("message/unread/group", q -> Json.o("group", String.valueOf(unread(q.store, q.meId()))));
        r.get("group/feed/group_article_hot", q -> {
            List<JsonObject> all = new ArrayList<>(q.store.table("articles"));
            all.sort(Comparator.comparingLong(a -> -(q.store.count("like_article", s(a, "id")) * 3
                    + Views.comments(q.store, "article", s(a, "id")).size() * 2 + n(a, "play_num"))));
            return articles(q, all);
        });
        r.get("group/user/article", q -> {
            String uid = q.p("user_id").isEmpty() ? q.meId() : q.p("user_id");
            return articles(q, q.store.where("articles", "user_id", uid));
        });
        r.get("group/feed/normal", q -> articles(q, q.store.where("articles", a -> s(a, "group_id").equals(q.need("group_id")) && !s(a, "stick").equals("1"))));
        r.get("group/feed/stick", q -> articles(q, q.store.where("articles", a -> s(a, "group_id").equals(q.need("group_id")) && s(a, "stick").equals("1"))));
        r.get("group/feed/video", q -> {
            JsonObject g = group(q);
            List<String> members = q.store.markers("join_group", s(g, "id"));
            members.add(s(g, "create_user_id"));
            return HomeRoutes.feed(q, HomeRoutes.cards(q.store, "works", HomeRoutes.online().and(w -> n(w, "type") == 2 && members.contains(s(w, "user_id")))));
        });
    }

    private static Object stick(Req q, String on) {
        JsonObject a = article(q);
        if (!s(q.store.get("groups", s(a, "group_id")), "create_user_id").equals(q.meId()))
            throw new ApiException(ApiException.NOT_ALLOWED, "只有圈主可以置顶");
        a.addProperty("stick", on);
        return null;
    }
}
