package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: follows, people to follow, the user's contacts, and the
 * messages a user receives (notices and comments) with their read state.
 */
final class SocialRoutes {
    private SocialRoutes() {
    }

    static JsonObject followItem(Store st, JsonObject u, String viewer) {
        return Json.o("id", s(u, "id"), "nickname", s(u, "nickname"), "tutor_id", s(u, "tutor_id"), "gender", s(u, "gender"),
                "avatar", st.url(s(u, "avatar")), "identity_tag", s(u, "identity_tag"), "sy_num", n(u, "sy_num"),
                "follow_status", Views.followStatus(st, viewer, s(u, "id")));
    }

    static String follow(Req q, String userId, boolean on) {
        String me = q.meId();
        JsonObject u = q.store.need("users", userId);
        if (userId.equals(me))
            throw new ApiException(ApiException.NOT_ALLOWED, "不能关注自己");
        if (q.store.setMark("follow", me, userId, on) && on)
            Views.notify(q.store, userId, me, "0", "follow", "关注", "关注了你", Views.link("profile", "user_id", me), null);
        return Views.followStatus(q.store, me, s(u, "id"));
    }

    /**
     * A user's comment notices (CommentData), newest first, from what the store holds: comments
     * others left on the user's things (category 0) and replies to the user's comments (1), typed
     * as WorkRoutes.COMMENT_TYPES with the comment as extra; likes of the user's things and
     * comments (2), typed as the like call's type (a comment's: its kind's reply type), with the
     * id of the liked thing, or of what the liked comment is on, as extra.id.
     */
    static List<JsonObject> commentNotices(Store st, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("comments", c -> !s(c, "user_id").equals(me))) {
            JsonObject origin = st.get("comments", s(c, "origin_id"));
            boolean onMine = me.equals(WorkRoutes.ownerOf(st, c));
            if (!onMine && !s(origin, "user_id").equals(me))
                continue;
            JsonObject extra = WorkRoutes.commentExtra(c);
            if (!s(c, "origin_id").isEmpty())
                extra.add("origin_comment", Json.o("id", s(c, "origin_id"), "user_id", s(origin, "user_id"), "words", s(origin, "words"),
                        "create_time", String.valueOf(n(origin, "create_time")), "status", origin == null ? "1" : "0"));
            String[] types = WorkRoutes.commentType(s(c, "kind"));
            out.add(Json.o("category", onMine ? "0" : "1", "type", onMine ? types[1] : types[2], "time", String.valueOf(n(c, "create_time")),
                    "from_user", Views.user(st, s(c, "user_id"), me), "extra", extra));
        }
        for (JsonObject m : st.where("marks", m -> s(m, "kind").startsWith("like_") && !s(m, "kind").equals("like_works") && !s(m, "user_id").equals(me))) {
            String kind = s(m, "kind").substring("like_".length());
            JsonObject liked = st.get(WorkRoutes.likeTable(s(m, "kind")), s(m, "target"));
            boolean comment = kind.equals("comment");
            if (liked == null || !me.equals(comment ? s(liked, "user_id") : WorkRoutes.ownerOf(st, Json.o("kind", kind, "target", s(liked, "id")))))
                continue;
            String type = comment ? WorkRoutes.commentType(s(liked, "kind"))[2] : "";
            for (String t : new String[]{"1", "2", "3", "4", "11"})
                type = WorkRoutes.likeKind(t).equals(s(m, "kind")) ? t : type;
            JsonObject extra = Json.o("id", s(liked, comment ? "target" : "id"), "user_id", me, "status", "0");
            if (comment) {
                extra.addProperty("words", s(liked, "words"));
                extra.addProperty(Views.targetKey(s(liked, "kind")), s(liked, "target"));
            }
            out.add(Json.o("category", "2", "type", type, "time", String.valueOf(n(m, "create_time")),
                    "from_user", Views.user(st, s(m, "user_id"), me), "extra", extra));
        }
        out.sort((a, b) -> Long.compare(n(b, "time"), n(a, "time")));
        return out;
    }

    static void register(Router r) {
        r.post("user/follow", q -> Json.o("result", follow(q, q.need("user_id"), true)));
        r.post("user/unfollow", q -> Json.o("result", follow(q, q.need("user_id"), false)));
        r.post("user/follow/batch", q -> {
            for (String id : q.p("follow_users").split("[^0-9]+"))
                if (!id.isEmpty() && q.store.get("users", id) != null && !id.equals(q.meId()))
                    follow(q, id, true);
            for (String id : q.p("unfollow_users").split("[^0-9]+"))
                if (!id.isEmpty() && q.store.get("users", id) != null && !id.equals(q.meId()))
                    follow(q, id, false);
            return null;
        });
        r.get("user/following", q -> {
            String uid = q.p("user_id").isEmpty() ? q.meId() : q.p("user_id");
            List<String> ids = q.store.targets("follow", uid);
            return Json.o("total", ids.size(), "following", Views.list(q.page(ids, x -> x, 20), id -> followItem(q.store, q.store.get("users", id), q.uid())));
        });
        r.get("user/followers", q -> {
            String uid = q.p("user_id").isEmpty() ? q.meId() : q.p("user_id");
            List<String> ids = q.store.markers("follow", uid);
            if (uid.equals(q.uid()))
                for (JsonObject m : q.store.where("messages", m -> s(m, "user_id").equals(uid) && s(m, "type").equals("follow")))
                    m.addProperty("read", 1);
            return Json.o("total", ids.size(), "followers", Views.list(q.page(ids, x -> x, 20), id -> followItem(q.store, q.store.get("users", id), q.uid())));
        });
        r.get("follow/discover", q -> {
            String me = q.uid();
            List<JsonObject> users = q.store.where("users", u -> !s(u, "id").equals(me) && !q.store.marked("follow", me, s(u, "id"))
                    && !s(u, "nickname").isEmpty());
            return Json.o("total", users.size(), "discover", Views.list(q.page(users, 20), u -> followItem(q.store, u, me)));
        });
        r.get("follow/suggest", q -> {
            String me = q.uid();
            List<JsonObject> users = q.store.where("users", u -> !s(u, "id").equals(me) && !q.store.marked("follow", me, s(u, "id"))
                    && !s(u, "tutor_id").isEmpty());
            return Json.o("sugest_user", Views.list(users, u -> {
                List<JsonObject> works = q.store.where("works", "user_id", s(u, "id"));
                return Json.o("id", s(u, "id"), "avatar", q.store.url(s(u, "avatar")), "gender", s(u, "gender"), "identity", s(u, "identity"),
                        "nickname", s(u, "nickname"), "tutor_id", s(u, "tutor_id"), "works_count", String.valueOf(works.size()),
                        "works_play_count", String.valueOf(works.stream().mapToLong(w -> n(w, "play_num")).sum()),
                        "follow_status", Views.followStatus(q.store, me, s(u, "id")));
            }));
        });
        r.get("user/snsfriends/status", q -> {
            JsonObject me = q.me();
            return Json.o("is_bind_weibo", !s(me, "weibo_uid").isEmpty(), "is_bind_phone", !s(me, "phone").isEmpty(),
                    "is_upload_contact", !q.store.where("contacts", "user_id", s(me, "id")).isEmpty(), "share_url", q.store.base + "share/app");
        });
        r.post("user/snsfriends/phone", q -> {
            String me = q.meId();
            if (q.body == null || !q.body.isJsonArray())
                throw new ApiException(ApiException.BAD_PARAM, "通讯录为空");
            for (JsonObject old : q.store.where("contacts", "user_id", me))
                q.store.remove("contacts", old);
            for (JsonElement c : q.body.getAsJsonArray()) {
                JsonObject contact = c.getAsJsonObject();
                q.store.insert("contacts", Json.o("user_id", me, "name", s(contact, "name"),
                        "phone", contact.has("phone") ? contact.get("phone") : new JsonArray()));
            }
            return null;
        });
        r.get("user/snsfriends/phone", q -> {
            String me = q.meId();
            JsonArray list = new JsonArray();
            for (JsonObject c : q.store.where("contacts", "user_id", me)) {
                JsonArray detail = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("phone")) {
                    String phone = p.getAsString().replaceAll("[^0-9+]", "");
                    List<JsonObject> users = q.store.where("users", u -> !s(u, "phone").isEmpty() && phone.endsWith(s(u, "phone")));
                    JsonObject u = users.isEmpty() ? null : users.get(0);
                    detail.add(Json.o("phone", phone, "user_id", u == null ? "" : s(u, "id"), "nickname", u == null ? "" : s(u, "nickname"),
                            "relation", u == null ? "-1" : Views.followStatus(q.store, me, s(u, "id"))));
                }
                list.add(Json.o("name", s(c, "name"), "detail", detail));
            }
            return Json.o("list", list, "invite_msg", "来一起玩吧 " + q.store.base + "share/app");
        });
        // The app's users among the Weibo friends of the user's bound Weibo account (pairs of Weibo
        // uids in weibo_friends, either way round), named as on Weibo where the store knows that name
        // (a Weibo bound through the app brings none: its nickname here then).
        r.get("user/snsfriends/weibo", q -> {
            String me = q.meId(), uid = s(q.me(), "weibo_uid");
            JsonArray list = new JsonArray();
            for (JsonObject f : q.store.where("weibo_friends", f -> !uid.isEmpty() && (s(f, "uid").equals(uid) || s(f, "friend_uid").equals(uid))))
                for (JsonObject u : q.store.where("users", "weibo_uid", s(f, "uid").equals(uid) ? s(f, "friend_uid") : s(f, "uid"))) {
                    JsonObject item = Views.user(q.store, u, me);
                    if (!s(u, "weibo_name").isEmpty())
                        item.addProperty("name", s(u, "weibo_name"));
                    list.add(item);
                }
            return Json.o("list", list, "invite_msg", "来一起玩吧 " + q.store.base + "share/app");
        });
        r.get("message/list/{type}", q -> {
            String me = q.meId();
            List<JsonObject> msgs = q.store.where("messages", m -> s(m, "user_id").equals(me) && s(m, "category").equals(q.p("type")));
            List<JsonObject> page = q.page(msgs, 20);
            JsonArray out = Views.list(page, m -> {
                JsonObject x = m.has("extra") ? m.getAsJsonObject("extra") : new JsonObject();
                return Json.o("user_info", Views.user(q.store, s(m, "from_user_id"), me), "type", s(m, "type"), "content", s(m, "content"),
                        "words", s(m, "label"), "scheme", s(m, "scheme"), "works_id", n(x, "works_id"), "question_id", n(x, "question_id"),
                        "create_time", String.valueOf(n(m, "create_time")));
            });
            page.forEach(m -> m.addProperty("read", 1));
            return Json.o("result", out);
        });
        r.get("message/comment", q -> {
            String me = q.meId();
            for (JsonObject m : q.store.where("messages", m -> s(m, "user_id").equals(me) && s(m, "category").equals("2")))
                m.addProperty("read", 1);
            List<JsonObject> page = q.page(commentNotices(q.store, me), 20);
            // "result": the same notices as the older list (message/fragment/CommentMessageFragment) reads them, a like as type "1"
            return Json.o("data", Views.list(page, x -> x), "result", Views.list(page, x -> {
                JsonObject e = x.getAsJsonObject("extra");
                return Json.o("id", s(e, "id"), "type", s(x, "category").equals("2") ? "1" : "0", "status", s(e, "status"), "words", s(e, "words"),
                        "create_time", s(x, "time"), "user", x.get("from_user"), "origin_comment", e.get("origin_comment"));
            }));
        });
    }
}
