package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: works. Detail, comments and danmaku, gifts shown on a work,
 * likes and votes, scores, tutors' voice reviews, copyright claims, and the user's own works
 * (submit, edit, take offline, drafts, picture gallery).
 */
final class WorkRoutes {
    private WorkRoutes() {
    }

    /** A comment kind, its type in the comment messages (and the like call), and a reply's type there. */
    static final String[][] COMMENT_TYPES = {{"works", "0", "0"}, {"question", "1", "5"}, {"recommend", "2", "6"}, {"event", "3", "7"},
            {"repost", "4", "8"}, {"topic", "9", "10"}, {"article", "11", "12"}};

    /** The COMMENT_TYPES row of a comment kind (works for an unknown one). */
    static String[] commentType(String kind) {
        for (String[] t : COMMENT_TYPES)
            if (t[0].equals(kind))
                return t;
        return COMMENT_TYPES[0];
    }

    /** like type -> mark kind. */
    static String likeKind(String type) {
        switch (type) {
            case "1":
                return "like_question";
            case "2":
                return "like_recommend";
            case "3":
                return "like_event";
            case "4":
                return "like_repost";
            case "11":
                return "like_article";
            default:
                return "like_comment";
        }
    }

    /** The table a liked thing is in, by its like kind. */
    static String likeTable(String kind) {
        switch (kind) {
            case "like_question":
                return "questions";
            case "like_recommend":
                return "recommends";
            case "like_event":
                return "events";
            case "like_repost":
                return "reposts";
            case "like_article":
                return "articles";
            default:
                return "comments";
        }
    }

    /**
     * Stores a comment (or reply, with origin_id) by the caller on a thing and tells the thing's
     * owner and the replied-to author.
     */
    static JsonObject addComment(Req q, String kind, String target, String owner) {
        String me = q.meId();
        String words = q.need("words").trim();
        if (words.isEmpty())
            throw new ApiException(ApiException.BAD_PARAM, "内容不能为空");
        JsonObject c = Json.o("kind", kind, "target", target, "user_id", me, "words", words, "status", "1");
        JsonObject origin = null;
        if (!q.p("origin_id").isEmpty()) {
            origin = q.store.need("comments", q.p("origin_id"));
            c.addProperty("origin_id", s(origin, "id"));
        }
        q.store.insert("comments", c);
        String[] types = commentType(kind);
        JsonObject extra = commentExtra(c);
        Views.notify(q.store, owner, me, "2", types[1], "评论", words, "", extra);
        if (origin != null && !s(origin, "user_id").equals(owner))
            Views.notify(q.store, s(origin, "user_id"), me, "2", types[2], "回复", words, "", extra);
        return c;
    }

    /** A comment as a comment notice's extra: its id, words, writer, origin and what it is on. */
    static JsonObject commentExtra(JsonObject c) {
        return Json.o("id", s(c, "id"), "words", s(c, "words"), "user_id", s(c, "user_id"), "origin_id", s(c, "origin_id"), "status", "0",
                Views.targetKey(s(c, "kind")), s(c, "target"), "create_time", String.valueOf(n(c, "create_time")));
    }

    /** Deletes the caller's comment (or one on the caller's thing). */
    static void deleteComment(Req q, String id) {
        String me = q.meId();
        JsonObject c = q.store.need("comments", id);
        if (!s(c, "user_id").equals(me) && !me.equals(ownerOf(q.store, c)))
            throw new ApiException(ApiException.NOT_ALLOWED, "只能删除自己的评论");
        q.store.remove("comments", c);
    }

    static String ownerOf(Store st, JsonObject comment) {
        String table;
        switch (s(comment, "kind")) {
            case "works":
                table = "works";
                break;
            case "event":
                table = "events";
                break;
            case "repost":
                table = "reposts";
                break;
            case "article":
                table = "articles";
                break;
            case "recommend":
                table = "recommends";
                break;
            case "topic":
                table = "topics";
                break;
            default:
                table = "questions";
        }
        JsonObject t = st.get(table, s(comment, "target"));
        return t == null ? "" : s(t, table.equals("questions") ? "answerer_id" : "user_id");
    }

    static JsonObject visibleWork(Req q, String id) {
        JsonObject w = q.store.need("works", id);
        if (!s(w, "online").equals("1") && !s(w, "user_id").equals(q.uid()))
            throw new ApiException(ApiException.OFFLINE, "作品已下线");
        return w;
    }

    static void register(Router r) {
        r.get("works/detail/{id}", WorkRoutes::detail);
        r.get("works/details/{id}", WorkRoutes::detail);
        r.get("works/comment/general/{id}", q -> Json.o("general_comment_arr",
                Views.list(q.page(Views.comments(q.store, "works", q.p("id")), 10), c -> Views.comment(q.store, c, q.uid()))));
        r.post("works/comment/general", q -> {
            JsonObject w = visibleWork(q, q.need("works_id"));
            return Views.comment(q.store, addComment(q, "works", s(w, "id"), s(w, "user_id")), q.uid());
        });
        r.post("works/comment/del/{id}", q -> {
            deleteComment(q, q.p("id"));
            return null;
        });
        r.get("works/comment/danmaku/{id}", q -> Json.o("danmaku_arr", Views.list(
                q.store.where("comments", c -> s(c, "kind").equals("works") && s(c, "target").equals(q.p("id")) && c.has("play_time")),
                c -> danmaku(q.store, c, q.uid()))));
        r.post("works/comment/danmaku", WorkRoutes::postDanmaku);
        r.get("works/gift/danmaku/{id}", q -> Json.o("paid_gift_arr", Views.list(q.store.where("gift_sends", "works_id", q.p("id")), g -> {
            JsonObject goods = q.store.get("goods", s(g, "goods_id"));
            return Json.o("user", Views.user(q.store, s(g, "user_id"), q.uid()), "num", String.valueOf(n(g, "num")),
                    "gift", Json.o("name", s(goods, "name"), "cover_photo", q.store.url(s(goods, "cover_photo")), "play_photo", q.store.url(s(goods, "play_photo"))));
        })));
        r.get("goods/danmaku", q -> Json.o("danmaku_list", Views.list(q.store.where("goods", "type", "5"), g -> Json.o("id", s(g, "id"),
                "type", 1, "danmaku", Json.o("id", s(g, "id"), "name", s(g, "name"), "icon", q.store.url(s(g, "cover_photo")), "words", s(g, "words"),
                        "font_size", n(g, "font_size"), "font_color", s(g, "font_color"), "speed", n(g, "speed"), "play_time", 0, "vprice", n(g, "vprice"))))));
        r.post("works/like", q -> {
            String me = q.meId();
            JsonObject w = visibleWork(q, q.need("works_id"));
            boolean on = !q.store.marked("like_works", me, s(w, "id"));
            q.store.setMark("like_works", me, s(w, "id"), on);
            if (on)
                Views.notify(q.store, s(w, "user_id"), me, "0", "like", "喜欢", "喜欢了你的作品《" + s(w, "title") + "》",
                        Views.link("work_detail", "works_id", s(w, "id")), Json.o("works_id", s(w, "id")));
            return Json.o("like", on);
        });
        r.post("like", q -> {
            String me = q.meId(), kind = likeKind(q.p("type")), id = q.need("id");
            JsonObject liked = q.store.need(likeTable(kind), id);
            // A like is one of the owner's comment notices (SocialRoutes.commentNotices), counted unread until that list is read.
            if (q.store.setMark(kind, me, id, !q.p("act").equals("0")) && !q.p("act").equals("0"))
                Views.notify(q.store, kind.equals("like_comment") ? s(liked, "user_id") : ownerOf(q.store, Json.o("kind", kind.substring(5), "target", id)),
                        me, "2", q.p("type"), "赞", "", "", Json.o("id", id));
            return Json.o("like", Json.o("like_num", String.valueOf(q.store.count(kind, id)), "is_like", q.store.marked(kind, me, id) ? "1" : "0"));
        });
        r.post("comment", q -> {
            String kind = "works";
            for (String[] t : COMMENT_TYPES)
                if (t[1].equals(q.p("type")) || t[2].equals(q.p("type")))
                    kind = t[0];
            String id = q.need("id");
            JsonObject c = addComment(q, kind, id, ownerOf(q.store, Json.o("kind", kind, "target", id)));
            JsonObject v = Views.comment(q.store, c, q.uid());
            v.addProperty("major_type", q.p("type"));
            return v;
        });
        r.post("works/score", q -> {
            String me = q.meId();
            JsonObject w = visibleWork(q, q.need("works_id"));
            double score = Double.parseDouble(q.need("score"));
            // The app sends its half stars doubled, as whole points from 1 to 10.
            if (score < 1 || score > 10)
                throw new ApiException(ApiException.BAD_PARAM, "评分须在1到10之间");
            for (JsonObject old : q.store.where("scores", sc -> s(sc, "works_id").equals(s(w, "id")) && s(sc, "user_id").equals(me)))
                q.store.remove("scores", old);
            q.store.insert("scores", Json.o("works_id", s(w, "id"), "user_id", me, "score", String.valueOf(score)));
            JsonObject data = Views.score(q.store, s(w, "id"));
            data.addProperty("is_scored", "1");
            return Json.o("score_data", data);
        });
        r.get("works/status", q -> {
            JsonObject w = q.store.need("works", q.need("works_id"));
            return Json.o("online", s(w, "online"), "isLike", q.store.marked("like_works", q.uid(), s(w, "id")) ? "1" : "0");
        });
        r.get("works/recommend/{id}", q -> {
            String viewer = q.uid(), id = q.p("id");
            List<JsonObject> items = q.store.where("recommends", "works_id", id);
            items.addAll(q.store.where("questions", x -> s(x, "works_id").equals(id) && n(x, "status") == 1 && n(x, "is_open") == 1));
            items.sort((a, b) -> Long.compare(n(b, "create_time"), n(a, "create_time")));
            return Json.o("total", items.size(), "items", Views.list(q.page(items, r0 -> (r0.has("question") ? "q" : "r") + s(r0, "id"), 5),
                    x -> x.has("question")
                            ? Json.o("type", 2, "question", Views.feedQuestion(q.store, x, viewer), "answer", Views.answer(q.store, x, viewer),
                            "user", Views.user(q.store, s(x, "answerer_id"), viewer), "share_url", Views.share(q.store, "question", s(x, "id")))
                            : Json.o("type", 1, "user", Views.user(q.store, s(x, "user_id"), viewer), "file", Views.recommendFile(q.store, x, viewer),
                            "share_url", Views.share(q.store, "recommend", s(x, "id")))));
        });
        r.post("works/recommend", q -> {
            JsonObject me = q.me();
            JsonObject w = visibleWork(q, q.need("works_id"));
            if (s(me, "tutor_id").isEmpty())
                throw new ApiException(ApiException.NOT_ALLOWED, "认证导师才能点评");
            JsonObject rec = q.store.insert("recommends", Json.o("works_id", s(w, "id"), "user_id", s(me, "id"), "file", q.store.key(q.need("file")),
                    "audio_long", q.i("file_long", 0), "mood", q.p("mood").isEmpty() ? "0" : q.p("mood")));
            Views.notify(q.store, s(w, "user_id"), s(me, "id"), "0", "recommend", "点评", "点评了你的作品《" + s(w, "title") + "》",
                    Views.link("recommend", "recommend_id", s(rec, "id")), Json.o("works_id", s(w, "id")));
            return Json.o("id", n(rec, "id"), "works_id", n(w, "id"), "user_id", n(me, "id"), "audio", q.store.url(s(rec, "file")),
                    "audio_long", n(rec, "audio_long"), "type", 1, "question_id", 0, "words", "", "create_time", String.valueOf(n(rec, "create_time")));
        });
        r.get("recommend/detail", q -> {
            String viewer = q.uid();
            JsonObject rec = q.store.need("recommends", q.need("recommend_id"));
            String id = s(rec, "id");
            return Json.o("works", Views.work(q.store, s(rec, "works_id"), viewer), "recommend", Json.o("id", id,
                    "user_info", Views.user(q.store, s(rec, "user_id"), viewer), "mood", s(rec, "mood"), "audio_long", String.valueOf(n(rec, "audio_long")),
                    "create_time", String.valueOf(n(rec, "create_time")), "is_listened", q.store.marked("listened_recommend", viewer, id) ? 1 : 0,
                    "listen_num", String.valueOf(n(rec, "listen_num")), "is_like", q.store.marked("like_recommend", viewer, id) ? "1" : "0",
                    "likeNum", String.valueOf(q.store.count("like_recommend", id)), "share_url", Views.share(q.store, "recommend", id)));
        });
        r.get("recommend/comment", q -> {
            List<JsonObject> all = Views.comments(q.store, "recommend", q.need("recommend_id"));
            return Json.o("total", String.valueOf(all.size()), "recommend_comment", Views.list(q.page(all, 10), c -> Views.comment(q.store, c, q.uid())));
        });
        r.post("recommend/comment", q -> {
            JsonObject rec = q.store.need("recommends", q.need("recommend_id"));
            JsonObject c = addComment(q, "recommend", s(rec, "id"), s(rec, "user_id"));
            q.msg = "评论成功";
            return Json.o("id", s(c, "id"), "user_id", s(c, "user_id"), "recommend_id", s(rec, "id"), "words", s(c, "words"),
                    "create_time", String.valueOf(n(c, "create_time")), "status", "1");
        });
        r.post("recommend/delcomment", q -> {
            deleteComment(q, q.need("comment_id"));
            return null;
        });
        r.get("works/copyright", q -> {
            JsonObject w = visibleWork(q, q.need("works_id"));
            JsonArray roles = new JsonArray();
            for (JsonObject role : q.store.table("copyright_roles")) {
                JsonObject claim = null;
                for (JsonObject c : q.store.where("copyright_claims", c -> s(c, "works_id").equals(s(w, "id")) && s(c, "role_id").equals(s(role, "id"))))
                    claim = c;
                roles.add(Json.o("role_id", s(role, "id"), "text", s(role, "text"), "user_id", claim == null ? "" : s(claim, "user_id"),
                        "status", claim == null ? "-1" : s(claim, "status")));
            }
            return Json.o("works", Views.work(q.store, w, q.uid()), "copyright", roles, "user", Views.user(q.store, s(w, "user_id"), q.uid()),
                    "share_url", Views.share(q.store, "works", s(w, "id")));
        });
        r.post("works/copyright/claim", q -> {
            String me = q.meId();
            JsonObject w = visibleWork(q, q.need("works_id"));
            q.need("name");
            q.need("id_photo_front");
            q.need("id_photo_back");
            JsonArray ok = new JsonArray();
            for (String role : q.need("role_id").split(",")) {
                boolean taken = !q.store.where("copyright_claims", c -> s(c, "works_id").equals(s(w, "id")) && s(c, "role_id").equals(role.trim())).isEmpty();
                if (taken || q.store.get("copyright_roles", role.trim()) == null)
                    continue;
                JsonObject claim = Json.o("works_id", s(w, "id"), "role_id", role.trim(), "user_id", me, "status", "0");
                Json.put(claim, q.params, "name", "mobile", "id_photo_front", "id_photo_back", "documents", "referee");
                q.store.insert("copyright_claims", claim);
                ok.add(role.trim());
            }
            if (ok.size() == 0)
                throw new ApiException(ApiException.NOT_ALLOWED, "所选角色已被申领");
            return Json.o("success_role", ok);
        });
        r.get("works", q -> myWorks(q, q.store.where("works", "user_id", q.meId())));
        r.get("user/like", q -> {
            String me = q.meId();
            return myWorks(q, q.store.where("works", w -> q.store.marked("like_works", me, s(w, "id"))));
        });
        r.get("user/buy", q -> {
            String me = q.meId();
            return myWorks(q, q.store.where("works", w -> q.store.marked("bought_works", me, s(w, "id"))));
        });
        r.post("works/submit", WorkRoutes::submit);
        r.get("works/editable", q -> {
            JsonObject w = own(q, q.need("works_id"));
            return Json.o("session_id", q.store.randomHex(), "draft_id", "", "draft_info", draftInfo(q.store, w));
        });
        // The first part may be empty ("draft//5"), which arrives as "draft/5".
        r.get("draft/{draft_id}", WorkRoutes::draft);
        r.get("draft/{works_id}/{draft_id}", WorkRoutes::draft);
        r.post("works/edit", q -> {
            JsonObject w = own(q, q.need("works_id"));
            w.addProperty("words", q.p("words"));
            // the tags its new words mark, as a submitted work's
            w.add("hashtags", hashtags(q.p("words")));
            return Json.o("result", "1");
        });
        r.post("works/offline", q -> {
            own(q, q.need("works_id")).addProperty("online", "0");
            return Json.o("result", 1);
        });
        r.post("works/reject/del", q -> {
            JsonObject w = own(q, q.need("works_id"));
            // status 1 in review, 2 passed, 3 rejected; the app offers deletion for rejected and offline works
            if (!s(w, "status").equals("3") && !s(w, "online").equals("0"))
                throw new ApiException(ApiException.NOT_ALLOWED, "只能删除未通过审核或已下线的作品");
            q.store.remove("works", w);
            return Json.o("result", 1);
        });
        r.get("photogallery", q -> Json.o("data", Views.list(q.page(q.store.where("gallery", g -> q.p("type").isEmpty()
                || s(g, "type").equals(q.p("type"))), 20), g -> Json.o("thumbnail", q.store.url(s(g, "file")), "origin", q.store.url(s(g, "file"))))));
    }

    static JsonObject own(Req q, String worksId) {
        JsonObject w = q.store.need("works", worksId);
        if (!s(w, "user_id").equals(q.meId()))
            throw new ApiException(ApiException.NOT_ALLOWED, "不是你的作品");
        return w;
    }

    private static Object myWorks(Req q, List<JsonObject> works) {
        String viewer = q.uid();
        return Json.o("data", Views.list(q.page(works, 10), w -> {
            JsonObject o = Views.work(q.store, w, viewer);
            o.addProperty("type", String.valueOf(n(w, "type")));
            o.addProperty("status", s(w, "status"));
            o.addProperty("reason", s(w, "reason"));
            o.addProperty("channel_id", s(w, "channel_id"));
            o.addProperty("audit_time", String.valueOf(n(w, "create_time")));
            JsonObject c = q.store.get("channels", s(w, "channel_id"));
            if (c != null)
                o.add("channel", Views.channel(q.store, c, viewer));
            return o;
        }));
    }

    private static Object draft(Req q) {
        JsonObject d = q.store.need("drafts", q.p("draft_id"));
        if (!s(d, "user_id").equals(q.meId()))
            throw new ApiException(ApiException.NOT_ALLOWED, "不是你的草稿");
        JsonObject info = draftInfo(q.store, d);
        // The editor submits info.id as works_id: a draft becomes a new work unless it edits one.
        info.addProperty("id", s(d, "works_id"));
        return Json.o("session_id", q.store.randomHex(), "draft_id", s(d, "id"), "draft_info", info);
    }

    private static JsonObject draftInfo(Store st, JsonObject d) {
        return Json.o("id", s(d, "id"), "type", n(d, "type"), "title", s(d, "title"), "words", s(d, "words"), "file", s(d, "file"),
                "cover_photo", st.url(s(d, "cover_photo")), "persistent_id", s(d, "persistent_id"), "file_long", String.valueOf(n(d, "file_long")),
                "price", n(d, "price"), "create_time", n(d, "create_time"), "demo_seek_start", s(d, "demo_seek_start"),
                "hashtags", d.has("hashtags") ? d.get("hashtags") : new JsonArray());
    }

    /** Creates a work (or updates the caller's own, by works_id); it shows once its file arrives. */
    private static Object submit(Req q) {
        String me = q.meId();
        String title = q.need("title").trim();
        JsonObject w = q.p("works_id").isEmpty() ? null : own(q, q.p("works_id"));
        boolean created = w == null;
        if (created)
            w = Json.o("user_id", me, "status", "0", "online", "1", "play_num", 0, "kind", "1");
        w.addProperty("title", title);
        w.addProperty("type", q.p("type").equals("2") ? 2 : 1);
        Json.put(w, q.params, "words", "category", "role", "demo_seek_start", "school", "language", "content_category");
        if (q.params.containsKey("cover_photo") && (created || !q.p("cover_modify").equals("0")))
            w.addProperty("cover_photo", q.store.key(q.p("cover_photo")));
        if (!q.p("channel_id").isEmpty()) {
            JsonObject c = q.store.need("channels", q.p("channel_id"));
            if (!s(c, "user_id").equals(me))
                throw new ApiException(ApiException.NOT_ALLOWED, "不是你的频道");
            w.addProperty("channel_id", s(c, "id"));
        }
        JsonArray tags = hashtags(q.p("words"));
        w.add("hashtags", tags);
        // A work joins a live topic through its "#title#" tag (the publish hub opened for a topic writes it).
        for (JsonObject t : q.store.where("topics", x -> n(x, "status") == 1 && tags.contains(new JsonPrimitive(s(x, "title")))))
            if (s(w, "topic_id").isEmpty())
                w.addProperty("topic_id", s(t, "id"));
        String price = q.p("price").isEmpty() ? "0" : q.p("price");
        if (!price.matches("\\d+(\\.\\d{1,2})?"))
            throw new ApiException(ApiException.BAD_PARAM, "价格格式不正确");
        w.addProperty("price", price);
        if (!q.p("draft_id").isEmpty()) {
            JsonObject d = q.store.need("drafts", q.p("draft_id"));
            if (!s(d, "user_id").equals(me))
                throw new ApiException(ApiException.NOT_ALLOWED, "不是你的草稿");
            w.addProperty("file", s(d, "file"));
            w.addProperty("file_long", n(d, "file_long"));
            w.addProperty("status", "1");
            q.store.remove("drafts", d);
        }
        if (created)
            q.store.insert("works", w);
        if (Double.parseDouble(price) > 0 && s(w, "goods_id").isEmpty()) {
            JsonObject g = q.store.insert("goods", Json.o("type", "1", "name", title, "price", price, "works_id", s(w, "id")));
            w.addProperty("goods_id", s(g, "id"));
        }
        JsonObject c = q.store.get("channels", s(w, "channel_id"));
        return Json.o("id", s(w, "id"), "title", title, "cover_photo", q.store.url(s(w, "cover_photo")), "create_time", String.valueOf(n(w, "create_time")),
                "extend", Json.o("channel_id", s(w, "channel_id"), "channel_name", c == null ? "" : s(c, "name")));
    }

    /** "#tag#" parts of a text. */
    static JsonArray hashtags(String words) {
        JsonArray out = new JsonArray();
        Matcher m = Pattern.compile("#([^#\\s]+)#").matcher(words == null ? "" : words);
        while (m.find())
            out.add(m.group(1));
        return out;
    }

    private static JsonObject danmaku(Store st, JsonObject c, String viewer) {
        JsonObject style = st.get("goods", s(c, "danmaku_id"));
        return Json.o("id", s(c, "id"), "name", style == null ? "" : s(style, "name"), "icon", style == null ? "" : st.url(s(style, "cover_photo")),
                "user", Views.user(st, s(c, "user_id"), viewer), "words", s(c, "words"), "font_size", style == null ? 0 : n(style, "font_size"),
                "font_color", style == null ? "" : s(style, "font_color"), "speed", style == null ? 0 : n(style, "speed"),
                "play_time", n(c, "play_time"), "vprice", style == null ? 0 : n(style, "vprice"));
    }

    /** A danmaku is a comment with a play time; a special one spends its paid order (type 5). */
    private static Object postDanmaku(Req q) {
        String me = q.meId();
        JsonObject w = visibleWork(q, q.need("works_id"));
        String styleId = "";
        if (!q.p("danmaku_id").isEmpty()) {
            JsonObject o = q.store.order(q.need("order_no"));
            if (o == null || !s(o, "user_id").equals(me) || n(o, "status") != 1 || !s(o, "goods_id").equals(q.p("danmaku_id")) || Json.is(o, "used"))
                throw new ApiException(ApiException.NOT_BOUGHT, "请先购买特效弹幕");
            o.addProperty("used", true);
            styleId = q.p("danmaku_id");
        }
        JsonObject c = addComment(q, "works", s(w, "id"), s(w, "user_id"));
        c.addProperty("play_time", q.i("play_time", 0));
        if (!styleId.isEmpty())
            c.addProperty("danmaku_id", styleId);
        return Views.comment(q.store, c, me);
    }

    /** RecommendWorkSubItem: a work in a list of the detail (may like, features). */
    private static JsonObject subItem(Store st, JsonObject x) {
        JsonObject u = st.get("users", s(x, "user_id"));
        return Json.o("id", s(x, "id"), "title", s(x, "title"), "kind", n(x, "kind"), "play_num", n(x, "play_num"), "user_id", n(x, "user_id"),
                "cover_photo", st.url(s(x, "cover_photo")), "file_long", n(x, "file_long"), "user_info", Json.o("nickname", s(u, "nickname")));
    }

    /** A topic's popularity ranking: the authors of its works by the likes their works got, most first. */
    private static JsonArray popularity(Store st, String topicId) {
        java.util.Map<String, Long> likes = new java.util.LinkedHashMap<>();
        for (JsonObject x : st.where("works", HomeRoutes.online().and(x -> s(x, "topic_id").equals(topicId))))
            likes.merge(s(x, "user_id"), (long) st.count("like_works", s(x, "id")), Long::sum);
        List<java.util.Map.Entry<String, Long>> sorted = new java.util.ArrayList<>(likes.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray rank = new JsonArray();
        for (java.util.Map.Entry<String, Long> e : sorted) {
            JsonObject u = st.get("users", e.getKey());
            rank.add(Json.o("id", e.getKey(), "avatar", st.url(s(u, "avatar")), "nickname", s(u, "nickname"), "score", String.valueOf(e.getValue())));
        }
        return rank;
    }

    /** WorkDetailItem. */
    private static Object detail(Req q) {
        Store st = q.store;
        String viewer = q.uid();
        JsonObject w = visibleWork(q, q.p("id"));
        String id = s(w, "id");
        JsonObject o = Json.o("works", Views.work(st, w, viewer), "user", Views.user(st, s(w, "user_id"), viewer), "share_url", Views.share(st, "works", id));
        List<JsonObject> more = st.where("works", HomeRoutes.online().and(x -> !s(x, "id").equals(id) && s(x, "user_id").equals(s(w, "user_id"))));
        more.addAll(st.where("works", HomeRoutes.online().and(x -> !s(x, "id").equals(id) && !s(x, "user_id").equals(s(w, "user_id")))));
        o.add("maylike", Json.o("title", "猜你喜欢", "data", Views.list(more.subList(0, Math.min(6, more.size())), x -> subItem(st, x))));
        // Features: the works given as this one's extras ("titbits_of").
        List<JsonObject> extras = st.where("works", HomeRoutes.online().and(x -> s(x, "titbits_of").equals(id)));
        if (!extras.isEmpty())
            o.add("titbits", Json.o("title", "花絮", "data", Views.list(extras, x -> subItem(st, x))));
        List<JsonObject> recs = st.where("recommends", "works_id", id);
        o.add("recommend", Json.o("title", "导师点评", "key", "recommend", "data", Views.list(recs, x -> Json.o("user", Views.user(st, s(x, "user_id"), viewer),
                "file", Views.recommendFile(st, x, viewer)))));
        List<JsonObject> comments = Views.comments(st, "works", id);
        o.add("comment", Json.o("key", "comment", "title", "评论", "total", comments.size(), "more", comments.size() > 10 ? 1 : 0,
                "data", Views.list(comments.subList(0, Math.min(10, comments.size())), c -> Views.comment(st, c, viewer))));
        JsonObject score = Views.score(st, id);
        score.addProperty("is_scored", st.where("scores", x -> s(x, "works_id").equals(id) && s(x, "user_id").equals(viewer)).isEmpty() ? "0" : "1");
        o.add("works_score", score);
        JsonArray tags = new JsonArray();
        if (w.has("hashtags"))
            w.getAsJsonArray("hashtags").forEach(t -> tags.add(Json.o("tag_id", t.getAsString(), "topic_id", "", "value", t.getAsString())));
        o.add("tags", tags);
        JsonObject t = st.get("topics", s(w, "topic_id"));
        if (t != null) {
            o.add("topic", Json.o("id", s(t, "id"), "bonus", s(t, "bonus"), "like_num", String.valueOf(st.count("like_works", id)),
                    "rank", TopicRoutes.rank(st, w), "is_show", s(t, "is_show"), "end_time", n(t, "end_time")));
            o.add("vote", Json.o("title", "人气榜", "url", Views.share(st, "topic", s(t, "id")),
                    "data", Json.o("title", s(t, "title"), "desc", s(t, "desc"), "rank", popularity(st, s(t, "id")))));
        }
        JsonObject c = st.get("channels", s(w, "channel_id"));
        if (c != null)
            o.add("channel", Json.o("id", s(c, "id"), "name", s(c, "name"), "intro", s(c, "intro"), "image", st.url(s(c, "image")), "price", s(c, "price"),
                    "user_id", s(c, "user_id"), "is_subscribe", Views.subscribed(st, c, viewer) ? "1" : "0",
                    "works_count", String.valueOf(st.where("works", "channel_id", s(c, "id")).size()), "works_is_free", n(w, "price") <= 0 ? "1" : "0"));
        List<JsonObject> qs = st.where("questions", x -> s(x, "works_id").equals(id) && n(x, "status") == 1 && n(x, "is_open") == 1);
        o.add("question", Json.o("title", "问答", "type", "1", "data", Views.list(qs, x -> Json.o("answer", Views.answer(st, x, viewer),
                "question", Views.feedQuestion(st, x, viewer), "share_url", Views.share(st, "question", s(x, "id"))))));
        List<JsonObject> groups = st.where("groups", "create_user_id", s(w, "user_id"));
        o.add("group", Json.o("title", "圈子", "data", Views.list(groups, g -> Json.o("id", s(g, "id"), "title", s(g, "title"),
                "avatar", st.url(s(g, "avatar")), "is_join", Views.isMember(st, g, viewer), "popularity", s(g, "popularity")))));
        return o;
    }
}
