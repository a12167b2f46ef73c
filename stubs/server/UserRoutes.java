package server;

import com.google.gson.JsonObject;

import java.util.List;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: sign-in (phone code, WeChat, QQ, Weibo, token) and binding,
 * the user's own record and settings, start-up calls (config, splash, hotfix, token check),
 * sharing, reports, and the analytics events.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static final String[] SETTINGS = {"received_message", "direct_message_notice", "text_comment_notice", "voice_comment_notice", "ask_for_me"};

    static void register(Router r) {
        r.post("passport/msgcode", q -> {
            String phone = q.need("phone");
            if (!phone.matches("\\+?\\d{5,15}"))
                throw new ApiException(ApiException.BAD_PARAM, "请输入正确的手机号");
            q.store.issueCode(phone);
            return Json.o();
        });
        r.post("passport/auth", q -> {
            String phone = q.need("phone");
            checkCode(q, phone);
            return signIn(q, "phone", phone);
        });
        // Third-party sign-in and binding by the account's id there. WeChat's code can't be swapped
        // with WeChat for the user's id here: the code (the same for one WeChat user and app each
        // time) stands as that id. QQ's and Weibo's tokens can't be checked with them either.
        r.post("passport/weixin", q -> signIn(q, "weixin_unionid", q.need("code")));
        r.post("passport/qq", q -> {
            q.need("access_token");
            return signIn(q, "qq_openid", q.need("openid"));
        });
        r.post("passport/weibo", q -> {
            q.need("access_token");
            return signIn(q, "weibo_uid", q.need("uid"));
        });
        r.post("passport/bind/wiexin", q -> bind(q, "weixin_unionid", q.need("code")));
        r.post("passport/bind/weibo", q -> {
            q.need("access_token");
            return bind(q, "weibo_uid", q.need("uid"));
        });
        r.post("passport/bind/phone", q -> {
            JsonObject me = q.me();
            String phone = q.need("phone");
            checkCode(q, phone);
            for (JsonObject other : q.store.where("users", "phone", phone))
                if (other != me)
                    throw new ApiException(ApiException.BIND_FAIL, "该手机号已绑定其他账号");
            me.addProperty("phone", phone);
            return Json.o("result", "1");
        });
        // Certification: the Weibo account the user authorized (its token as the app got it) is kept,
        // and its row id is the key the application names; the Weibo name is not known here.
        r.post("user/authentication/v2/weibo", q -> {
            JsonObject auth = Json.o("user_id", q.meId());
            Json.put(auth, q.params, "access_token", "expires_in", "uid", "refresh_token");
            q.need("access_token");
            q.store.insert("weibo_auths", auth);
            return Json.o("weibo_user_key", s(auth, "id"), "nickname", "");
        });
        r.post("user/authentication/v2/verify", q -> {
            String me = q.meId();
            String phone = q.need("phone");
            checkCode(q, phone);
            // The verified number is the contact of the user's latest application (rows are newest first).
            List<JsonObject> apps = q.store.where("authentications", "user_id", me);
            if (!apps.isEmpty())
                apps.get(0).addProperty("phone", phone);
            return Json.o("result", "1");
        });
        r.post("passport/logout", q -> {
            q.me();
            q.store.dropToken(q.token);
            return null;
        });
        r.post("token/check", q -> Json.o("is_valid", q.store.userByToken(q.p("token")) != null ? 1 : 0));
        r.get("user", q -> Views.user(q.store, q.me(), q.meId()));
        r.get("user/{id}", q -> Views.user(q.store, q.store.need("users", q.p("id")), q.uid()));
        r.post("user/update", q -> {
            JsonObject me = q.me();
            if (q.params.containsKey("nickname")) {
                String name = q.need("nickname").trim();
                for (JsonObject other : q.store.where("users", "nickname", name))
                    if (other != me)
                        throw new ApiException(ApiException.BAD_PARAM, "昵称已被使用");
            }
            if (q.params.containsKey("question_price") && !q.p("question_price").matches("\\d+(\\.\\d{1,2})?"))
                throw new ApiException(ApiException.BAD_PARAM, "价格格式不正确");
            Json.put(me, q.params, "nickname", "gender", "desc", "avatar", "profile_bg_img", "identity_tag", "identity_detail",
                    "question_price", "birthday");
            return Json.o("user", s(me, "id"));
        });
        r.get("user/account", q -> Json.o("vmoney", String.valueOf(q.store.coins(q.me()))));
        r.get("message/setting", q -> settingsOf(q.me()));
        r.post("message/setting", q -> {
            JsonObject set = settingsOf(q.me());
            for (String k : SETTINGS)
                if (!q.p(k).isEmpty())
                    set.addProperty(k, q.p(k).equals("1") || q.p(k).equalsIgnoreCase("true"));
            q.me().add("message_setting", set);
            return set;
        });
        // The IM client takes the chat user from the token up to its ':': the chat user is the app user.
        r.get("chat/token", q -> Json.o("token", q.meId() + ":chat"));
        r.post("chat/check", q -> {
            String me = q.meId();
            JsonObject to = q.store.need("users", q.need("to_user_id"));
            JsonObject set = settingsOf(to);
            boolean open = set.get("received_message").getAsBoolean() || q.store.marked("follow", s(to, "id"), me);
            return Json.o("publish_message", open, "direct_message_notice", set.get("direct_message_notice").getAsBoolean());
        });
        r.get("user/authentication", q -> Json.o("auth_list", Views.list(q.store.table("identities"), i -> Json.o("id", s(i, "id"),
                "value", s(i, "value"), "create_time", String.valueOf(n(i, "create_time")), "selected", false))));
        r.post("user/authentication/v2/submit", q -> {
            String me = q.meId();
            JsonObject app = Json.o("user_id", me, "status", "0");
            Json.put(app, q.params, "weibo_user_key", "other_platform_photo", "copyright_photo", "nickname", "realname", "idnumber",
                    "identity_category", "identity", "identity_detail", "question_price");
            q.store.insert("authentications", app);
            return Json.o();
        });
        r.get("config", q -> q.store.table("config").isEmpty() ? Json.o() : q.store.table("config").get(0));
        r.get("config/splash", q -> {
            for (JsonObject sp : q.store.table("splash"))
                return Json.o("timestamp", String.valueOf(q.store.now()), "expire", s(sp, "expire"), "image_url", q.store.url(s(sp, "image")),
                        "scheme", s(sp, "scheme"));
            return Json.o();
        });
        r.get("hotfix", q -> {
            for (JsonObject p : q.store.table("patches"))
                return Json.o("patch", Json.o("id", s(p, "id"), "file", q.store.url(s(p, "file"))));
            return Json.o();
        });
        r.post("share", UserRoutes::share);
        r.post("cheer", q -> {
            JsonObject me = q.me();
            me.addProperty("score", n(me, "score") + 1);
            return Json.o("score", n(me, "score"), "user_id", s(me, "id"));
        });
        r.post("report", q -> {
            JsonObject rep = Json.o("user_id", q.uid(), "target_id", q.need("id"));
            Json.put(rep, q.params, "type", "report_reason", "report_detail", "concat");
            q.need("report_reason");
            q.store.insert("reports", rep);
            return null;
        });
        r.post("user_behavior", q -> {
            JsonObject ev = new JsonObject();
            for (String k : q.params.keySet())
                ev.addProperty(k, q.params.get(k));
            q.store.insert("tracking", ev);
            return null;
        });
    }

    /**
     * Signs in the user whose key (phone, weixin_unionid, qq_openid, weibo_uid) is id, made on first
     * use without a nickname: is_new then sends the app to its completion screen.
     */
    private static JsonObject signIn(Req q, String key, String id) {
        List<JsonObject> found = q.store.where("users", key, id);
        JsonObject u = found.isEmpty() ? q.store.insert("users", Json.o(key, id, "nickname", "", "gender", "1", "vmoney", 0,
                "message_setting", settings(true))) : found.get(0);
        return Json.o("token", q.store.issueToken(s(u, "id")), "user_info", Views.user(q.store, u, s(u, "id")));
    }

    /** Stores the third-party id on the signed-in user; 20003 when another account has it. */
    private static JsonObject bind(Req q, String key, String id) {
        JsonObject me = q.me();
        for (JsonObject other : q.store.where("users", key, id))
            if (other != me)
                throw new ApiException(ApiException.BIND_FAIL, "该账号已绑定其他用户");
        me.addProperty(key, id);
        return Json.o("result", "1");
    }

    private static void checkCode(Req q, String phone) {
        if (!q.store.checkCode(phone, q.need("code")))
            throw new ApiException(20002, "验证码错误");
    }

    static JsonObject settings(boolean on) {
        JsonObject o = new JsonObject();
        for (String k : SETTINGS)
            o.addProperty(k, on);
        o.addProperty("like_notice", on);
        return o;
    }

    static JsonObject settingsOf(JsonObject u) {
        JsonObject set = settings(true);
        if (u.has("message_setting"))
            for (String k : u.getAsJsonObject("message_setting").keySet())
                set.add(k, u.getAsJsonObject("message_setting").get(k));
        return set;
    }

    /** Share mode -> table, title field, text field, picture field, owner field. */
    private static final String[][] SHARED = {{"0", "works", "title", "words", "cover_photo", "user_id"},
            {"1", "questions", "question", "question", "", "answerer_id"}, {"2", "recommends", "", "", "", "user_id"},
            {"3", "users", "nickname", "desc", "avatar", "id"}, {"6", "topics", "title", "desc", "cover_photo", "user_id"},
            {"7", "channels", "name", "desc", "image", "user_id"}, {"9", "events", "content", "content", "", "user_id"},
            {"10", "reposts", "repost_text", "repost_text", "", "user_id"}, {"12", "groups", "title", "desc", "avatar", "create_user_id"},
            {"13", "articles", "title", "content", "", "user_id"}, {"14", "lives", "title", "description", "cover", "user_id"}};

    /**
     * ShareContentItem for the thing of that share mode (the dialog's mode: 0 a work, 1 a question,
     * 3 a user, 6 a topic ...); other modes (web pages, lists) share the id as the address.
     */
    private static Object share(Req q) {
        Store st = q.store;
        String id = q.p("id");
        for (String[] m : SHARED) {
            if (!m[0].equals(q.p("type")))
                continue;
            JsonObject row = st.need(m[1], id);
            row.addProperty("share_num", n(row, "share_num") + 1);
            boolean work = m[1].equals("works");
            String file = work && Views.canPlay(st, row, q.uid()) ? st.url(s(row, "file")) : "";
            String url = Views.share(st, m[1], id), title = m[2].isEmpty() ? "推荐" : s(row, m[2]);
            JsonObject owner = st.get("users", s(row, m[5]));
            return Json.o("title", title, "content", m[3].isEmpty() ? "" : s(row, m[3]), "image", m[4].isEmpty() ? "" : st.url(s(row, m[4])),
                    "share_url", url, "share", Json.o("nickname", owner == null ? "" : s(owner, "nickname"),
                            "type", !work ? "web" : n(row, "type") == 2 ? "video" : "audio", "file_url", file, "title", title,
                            "is_free", !work || n(row, "price") <= 0, "weibo_url", url));
        }
        String url = id.startsWith("http") ? id : st.base + "share/app";
        return Json.o("title", "分享", "content", "", "image", "", "share_url", url,
                "share", Json.o("nickname", "", "type", "web", "file_url", "", "title", "分享", "is_free", true, "weibo_url", url));
    }
}
