package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: the stored rows as the app's models read them (field names
 * of their @SerializedName annotations; numbers for int fields, booleans for boolean ones), seen
 * by a viewer (the caller's user id, "" when signed out).
 */
final class Views {
    private Views() {
    }

    static <T> JsonArray list(List<T> rows, Function<T, JsonElement> view) {
        JsonArray a = new JsonArray();
        for (T r : rows) {
            JsonElement e = view.apply(r);
            if (e != null)
                a.add(e);
        }
        return a;
    }

    static String share(Store st, String what, String id) {
        return st.base + "share/" + what + "/" + id;
    }

    /** 0 none, 1 viewer follows, 2 follows the viewer, 3 both. */
    static String followStatus(Store st, String viewer, String userId) {
        if (viewer.isEmpty() || viewer.equals(userId))
            return "0";
        int v = (st.marked("follow", viewer, userId) ? 1 : 0) + (st.marked("follow", userId, viewer) ? 2 : 0);
        return String.valueOf(v);
    }

    static JsonObject user(Store st, String id, String viewer) {
        return user(st, st.get("users", id), viewer);
    }

    /** UserItem and UserInfoItem in one; the private fields only for the user's own view. */
    static JsonObject user(Store st, JsonObject u, String viewer) {
        if (u == null)
            return null;
        String id = s(u, "id");
        JsonObject o = Json.pick(u, "id", "nickname", "gender", "desc", "birthday", "identity", "identity_tag", "identity_detail",
                "tutor_id", "question_price", "goods_id", "score", "sy_num", "can_liveshow", "timezone");
        o.addProperty("name", s(u, "nickname"));
        o.addProperty("avatar", st.url(s(u, "avatar")));
        o.addProperty("origin_avatar", st.url(s(u, "avatar")));
        o.addProperty("profile_bg_img", st.url(s(u, "profile_bg_img")));
        o.addProperty("star_cover", st.url(s(u, "avatar")));
        o.addProperty("followers_count", st.count("follow", id));
        o.addProperty("following_count", st.targets("follow", id).size());
        o.addProperty("follow_status", followStatus(st, viewer, id));
        o.addProperty("relation", followStatus(st, viewer, id));
        o.addProperty("type", 0);
        o.addProperty("hashtags", "");
        o.addProperty("tutor_status", s(u, "tutor_id").isEmpty() ? "0" : "1");
        o.addProperty("answer_num", st.where("questions", q -> s(q, "answerer_id").equals(id) && n(q, "status") == 1).size());
        o.addProperty("listen_num", st.where("works", w -> s(w, "user_id").equals(id)).stream().mapToLong(w -> n(w, "play_num")).sum());
        o.addProperty("share_url", share(st, "user", id));
        if (id.equals(viewer)) {
            o.add("message_setting", u.has("message_setting") ? u.get("message_setting").deepCopy() : Json.o());
            o.addProperty("mobile", s(u, "phone"));
            o.addProperty("vmoney", st.coins(u));
            o.addProperty("new_follower", st.where("messages", m -> s(m, "user_id").equals(id) && s(m, "type").equals("follow")
                    && n(m, "read") == 0).size());
            o.addProperty("chat_token", id + ":chat");
            o.addProperty("is_new", s(u, "nickname").isEmpty());
            o.add("phone", Json.strings(s(u, "phone")));
        }
        for (JsonObject l : st.where("lives", l -> s(l, "user_id").equals(id) && s(l, "status").equals("1")))
            o.add("live", Json.pick(l, "id", "title", "status", "chatroom_id", "pull_stream_url"));
        return o;
    }

    /** Whether the viewer may play the work: free, own, or bought. */
    static boolean canPlay(Store st, JsonObject w, String viewer) {
        return n(w, "price") <= 0 || s(w, "user_id").equals(viewer) || st.marked("bought_works", viewer, s(w, "id"));
    }

    static JsonObject work(Store st, String id, String viewer) {
        return work(st, st.get("works", id), viewer);
    }

    /** WorkItem. */
    static JsonObject work(Store st, JsonObject w, String viewer) {
        if (w == null)
            return null;
        String id = s(w, "id");
        JsonObject o = Json.pick(w, "id", "title", "category", "words", "kind", "user_id", "goods_id", "online", "period_title");
        o.addProperty("type", n(w, "type"));
        o.addProperty("channel_id", n(w, "channel_id"));
        o.addProperty("file_long", n(w, "file_long"));
        o.addProperty("price", s(w, "price").isEmpty() ? "0" : s(w, "price"));
        o.addProperty("is_free", n(w, "price") <= 0 ? "1" : "0");
        o.addProperty("cover_photo", st.url(s(w, "cover_photo")));
        o.addProperty("background_photo", st.url(s(w, "cover_photo")));
        o.addProperty("create_time", n(w, "create_time"));
        o.addProperty("like_num", st.count("like_works", id));
        o.addProperty("is_like", st.marked("like_works", viewer, id) ? 1 : 0);
        o.addProperty("comment_num", st.where("comments", c -> s(c, "kind").equals("works") && s(c, "target").equals(id)).size());
        o.addProperty("recommend_num", st.where("recommends", "works_id", id).size());
        o.addProperty("play_num", n(w, "play_num"));
        o.addProperty("share_num", n(w, "share_num"));
        o.addProperty("score", score(st, id).get("avg_score").getAsString());
        boolean play = canPlay(st, w, viewer);
        o.addProperty("is_paid", play ? 1 : 0);
        o.addProperty("allow_play", play ? 1 : 0);
        o.addProperty("is_listened", st.marked("listened_works", viewer, id) ? 1 : 0);
        o.addProperty("has_demo", false);
        // The app keeps "download" as its own download state (0 none, 1 queued, 3 done).
        o.addProperty("download", 0);
        o.addProperty("allow_copyright_mod", 0);
        if (play && !s(w, "file").isEmpty()) {
            o.addProperty("file", st.url(s(w, "file")));
            o.add("file_address", Json.o("url", st.url(s(w, "file")), "expires", "3600"));
        }
        if (n(w, "type") == 2)
            o.add("video_size", Json.o("width", "640", "height", "360"));
        o.add("hashtags", w.has("hashtags") ? w.get("hashtags").deepCopy() : new JsonArray());
        o.add("user_info", user(st, s(w, "user_id"), viewer));
        o.addProperty("share_url", share(st, "works", id));
        return o;
    }

    /** WorksScoreModel: average of the scores given, with the viewer's own state. */
    static JsonObject score(Store st, String worksId) {
        List<JsonObject> scores = st.where("scores", "works_id", worksId);
        double sum = 0;
        for (JsonObject sc : scores)
            sum += Double.parseDouble(s(sc, "score"));
        String avg = scores.isEmpty() ? "0" : String.format("%.1f", sum / scores.size());
        return Json.o("avg_score", avg, "score_member", String.valueOf(scores.size()), "title", "评分");
    }

    /** The id field a comment's target goes under, by kind. */
    static String targetKey(String kind) {
        switch (kind) {
            case "event":
                return "user_event_id";
            case "recommend":
                return "recommend_id";
            case "topic":
                return "topic_id";
            case "question":
                return "question_id";
            case "repost":
                return "repost_id";
            case "article":
                return "article_id";
            default:
                return "works_id";
        }
    }

    /** CommendItemInfo (also OriginCommentItem and the comment beans of the other lists). */
    static JsonObject comment(Store st, JsonObject c, String viewer) {
        if (c == null)
            return null;
        String id = s(c, "id");
        JsonObject o = Json.pick(c, "id", "user_id", "words", "status", "origin_id", "play_time", "score");
        o.addProperty(targetKey(s(c, "kind")), s(c, "target"));
        o.addProperty("category", s(c, "kind"));
        o.addProperty("type", c.has("play_time") ? "1" : "0");
        o.addProperty("status", s(c, "status").isEmpty() ? "1" : s(c, "status"));
        o.addProperty("create_time", n(c, "create_time"));
        o.add("user", user(st, s(c, "user_id"), viewer));
        o.add("user_info", o.get("user"));
        o.addProperty("like_num", st.count("like_comment", id));
        o.addProperty("is_like", st.marked("like_comment", viewer, id) ? 1 : 0);
        o.addProperty("is_scored", c.has("score") ? "1" : "0");
        JsonObject origin = s(c, "origin_id").isEmpty() ? null : st.get("comments", s(c, "origin_id"));
        if (origin != null) {
            JsonObject oc = comment(st, Json.o("id", s(origin, "id"), "kind", s(origin, "kind"), "target", s(origin, "target"),
                    "user_id", s(origin, "user_id"), "words", s(origin, "words"), "create_time", n(origin, "create_time")), viewer);
            oc.addProperty("create_time", n(origin, "create_time"));
            o.add("origin_comment", oc);
        }
        return o;
    }

    static List<JsonObject> comments(Store st, String kind, String target) {
        return st.where("comments", c -> s(c, "kind").equals(kind) && s(c, "target").equals(target));
    }

    /** FeedDynamicItem (a user's post). */
    static JsonObject event(Store st, JsonObject e, String viewer) {
        if (e == null)
            return null;
        String id = s(e, "id");
        JsonObject o = Json.pick(e, "id", "user_id", "content", "location", "file_type", "file_long");
        o.addProperty("file", st.url(s(e, "file")));
        o.addProperty("video_cover", st.url(s(e, "video_cover")));
        o.addProperty("has_media", !s(e, "file").isEmpty());
        o.addProperty("create_time", n(e, "create_time"));
        o.addProperty("like_num", st.count("like_event", id));
        o.addProperty("is_like", st.marked("like_event", viewer, id) ? "1" : "0");
        o.addProperty("comment_num", comments(st, "event", id).size());
        o.addProperty("play_num", n(e, "play_num"));
        o.addProperty("share_num", n(e, "share_num"));
        o.addProperty("share_url", share(st, "event", id));
        o.add("photos", photos(st, e));
        o.add("tag_info", tagInfo(st, s(e, "content")));
        o.add("user_info", user(st, s(e, "user_id"), viewer));
        return o;
    }

    /**
     * FeedTopicLinkModel of each "#title#" mark of a text (as the app's AutoLinkTextView finds
     * them) that names a live topic; its type is the topic's (0 opens the topic page).
     */
    static JsonArray tagInfo(Store st, String text) {
        JsonArray out = new JsonArray();
        Matcher m = Pattern.compile("#([^#\\n]+)#").matcher(text);
        while (m.find()) {
            String title = m.group(1);
            for (JsonObject t : st.where("topics", t -> s(t, "title").equals(title) && n(t, "status") == 1))
                out.add(Json.o("id", s(t, "id"), "topic_id", s(t, "id"), "value", title, "type", String.valueOf(n(t, "type"))));
        }
        return out;
    }

    /** Photo keys of a row as {thumb, thumbnail, origin, width, height}. */
    static JsonArray photos(Store st, JsonObject row) {
        JsonArray out = new JsonArray();
        if (row.has("photos") && row.get("photos").isJsonArray()) {
            for (JsonElement p : row.getAsJsonArray("photos")) {
                String url = st.url(p.getAsString());
                out.add(Json.o("thumb", url, "thumbnail", url, "origin", url, "width", "64", "height", "64"));
            }
        }
        return out;
    }

    /** RepostItem. */
    static JsonObject repost(Store st, JsonObject r, String viewer) {
        String id = s(r, "id");
        JsonObject o = Json.pick(r, "id", "repost_text", "works_id");
        o.addProperty("create_time", n(r, "create_time"));
        o.addProperty("like_num", st.count("like_repost", id));
        o.addProperty("is_like", st.marked("like_repost", viewer, id) ? "1" : "0");
        o.addProperty("comment_num", comments(st, "repost", id).size());
        o.addProperty("share_num", n(r, "share_num"));
        o.addProperty("share_url", share(st, "repost", id));
        o.add("tag_info", tagInfo(st, s(r, "repost_text")));
        return o;
    }

    /** ArticleItem (a post in a circle). */
    static JsonObject article(Store st, JsonObject a, String viewer) {
        if (a == null)
            return null;
        String id = s(a, "id");
        JsonObject o = Json.pick(a, "id", "title", "content", "group_id", "location", "persistent_id", "file_long");
        // The app reads "type" as the stuck state (1 shows the top mark, the menu offers 取消置顶).
        o.addProperty("type", s(a, "stick").equals("1") ? "1" : "0");
        o.addProperty("status", s(a, "stick").equals("1") ? "1" : "0");
        o.addProperty("media_file", st.url(s(a, "file")));
        o.addProperty("cover_url", st.url(s(a, "video_cover")));
        o.addProperty("video_cover", st.url(s(a, "video_cover")));
        o.addProperty("create_time", n(a, "create_time"));
        o.addProperty("like_num", st.count("like_article", id));
        o.addProperty("is_like", st.marked("like_article", viewer, id) ? "1" : "0");
        o.addProperty("comment_num", comments(st, "article", id).size());
        o.addProperty("play_num", n(a, "play_num"));
        o.addProperty("share_num", n(a, "share_num"));
        o.addProperty("share_url", share(st, "article", id));
        o.addProperty("card_id", id);
        o.add("photos", photos(st, a));
        o.add("coordinates", Json.o("lon", s(a, "lon"), "lat", s(a, "lat")));
        o.add("extend", Json.o("source_file", st.url(s(a, "file"))));
        JsonObject g = st.get("groups", s(a, "group_id"));
        if (g != null)
            o.add("group_info", Json.pick(g, "id", "title"));
        o.add("user_info", user(st, s(a, "user_id"), viewer));
        return o;
    }

    static boolean isMember(Store st, JsonObject g, String viewer) {
        return s(g, "create_user_id").equals(viewer) || st.marked("join_group", viewer, s(g, "id"));
    }

    /** CircleModel. */
    static JsonObject group(Store st, JsonObject g, String viewer) {
        if (g == null)
            return null;
        String id = s(g, "id");
        JsonObject o = Json.pick(g, "id", "create_user_id", "title", "desc", "category_id", "popularity");
        JsonObject cat = st.get("group_categories", s(g, "category_id"));
        o.addProperty("category", cat == null ? "" : s(cat, "value"));
        o.addProperty("avatar", st.url(s(g, "avatar")));
        o.addProperty("cover_photo", st.url(s(g, "cover_photo")));
        o.addProperty("create_time", n(g, "create_time"));
        o.addProperty("is_join", isMember(st, g, viewer));
        int members = st.count("join_group", id) + 1;
        o.addProperty("num", String.valueOf(members));
        o.add("members", Json.o("member", String.valueOf(members), "staff", "1"));
        o.addProperty("card_id", id);
        o.addProperty("share_url", share(st, "group", id));
        o.add("user_info", user(st, s(g, "create_user_id"), viewer));
        return o;
    }

    static boolean subscribed(Store st, JsonObject c, String viewer) {
        return s(c, "user_id").equals(viewer) || st.marked("subscribe", viewer, s(c, "id"));
    }

    /** ChannelBean, with its recent works. */
    static JsonObject channel(Store st, JsonObject c, String viewer) {
        if (c == null)
            return null;
        String id = s(c, "id");
        JsonObject o = Json.pick(c, "id", "name", "desc", "intro", "price", "status", "user_id", "goods_id", "is_finish", "subscribe_notes");
        o.addProperty("channel_id", id);
        o.addProperty("image", st.url(s(c, "image")));
        o.addProperty("is_subscribe", subscribed(st, c, viewer) ? "1" : "0");
        o.addProperty("price_text", n(c, "price") <= 0 ? "免费" : s(c, "price") + "乐币");
        List<JsonObject> works = st.where("works", w -> s(w, "channel_id").equals(id) && s(w, "online").equals("1"));
        o.addProperty("update_works_num", String.valueOf(works.size()));
        // A work's seq_num is its place in the channel, the first one put in it being 1.
        Function<JsonObject, JsonElement> numbered = w -> {
            JsonObject v = work(st, w, viewer);
            v.addProperty("seq_num", String.valueOf(works.size() - works.indexOf(w)));
            return v;
        };
        o.add("recent_works", list(works.subList(0, Math.min(3, works.size())), numbered));
        o.add("works_list", list(works, numbered));
        o.addProperty("share_url", share(st, "channel", id));
        o.add("user_info", user(st, s(c, "user_id"), viewer));
        return o;
    }

    /** TopicModel. */
    static JsonObject topic(Store st, JsonObject t, String viewer) {
        if (t == null)
            return null;
        String id = s(t, "id");
        JsonObject o = Json.pick(t, "id", "user_id", "title", "desc", "is_show", "bonus", "pay_money", "order_no");
        List<JsonObject> works = st.where("works", w -> s(w, "topic_id").equals(id));
        o.addProperty("cover_photo", st.url(s(t, "cover_photo")));
        o.addProperty("start_time", String.valueOf(n(t, "create_time")));
        o.addProperty("end_time", s(t, "end_time"));
        o.addProperty("status", n(t, "status"));
        o.addProperty("type", n(t, "type"));
        o.addProperty("has_works", works.isEmpty() ? "0" : "1");
        o.addProperty("works_count", works.size());
        o.addProperty("join_num", String.valueOf(works.stream().map(w -> s(w, "user_id")).distinct().count()));
        o.addProperty("play_num", works.stream().mapToLong(w -> n(w, "play_num")).sum());
        o.addProperty("total_bonus", n(t, "bonus"));
        o.addProperty("owner_bonus", 0);
        o.addProperty("hashtag_id", n(t, "id"));
        o.addProperty("rank", 0);
        o.addProperty("create_time", String.valueOf(n(t, "create_time")));
        o.addProperty("share_url", share(st, "topic", id));
        o.add("user", user(st, s(t, "user_id"), viewer));
        return o;
    }

    /** LiveModel. */
    static JsonObject live(Store st, JsonObject l, String viewer) {
        if (l == null)
            return null;
        JsonObject o = Json.pick(l, "id", "user_id", "status", "category", "title", "description", "chatroom_id", "push_stream_url",
                "pull_stream_url", "group_id", "works_id");
        o.addProperty("pull_stream_flv_url", st.url(s(l, "pull_stream_flv_url")));
        o.addProperty("card_id", s(l, "id"));
        o.addProperty("cover", st.url(s(l, "cover")));
        o.addProperty("watch_num", String.valueOf(st.count("watch_live", s(l, "id"))));
        o.addProperty("coin", String.valueOf(n(l, "coin")));
        o.addProperty("week_gift", String.valueOf(n(l, "coin")));
        o.addProperty("liveTime", String.valueOf(Math.max(0, (s(l, "status").equals("1") ? st.now() : n(l, "end_time")) - n(l, "create_time"))));
        o.addProperty("share_url", share(st, "live", s(l, "id")));
        o.add("user", user(st, s(l, "user_id"), viewer));
        if (!s(l, "works_id").isEmpty())
            o.add("works", work(st, s(l, "works_id"), viewer));
        o.add("top_list", list(LiveRoutes.rank(st, s(l, "id"), s(l, "user_id")), r -> Json.o("user_info", r.get("user_info"), "gift", r.get("gift"))));
        return o;
    }

    /** Whether the viewer may hear a question's answer. */
    static boolean canHear(Store st, JsonObject q, String viewer) {
        return n(q, "vprice") <= 0 || viewer.equals(s(q, "user_id")) || viewer.equals(s(q, "answerer_id"))
                || st.marked("bought_answer", viewer, s(q, "id"));
    }

    /** FeedAnswerItem: the answer of a question. */
    static JsonObject answer(Store st, JsonObject q, String viewer) {
        String id = s(q, "id");
        JsonObject o = Json.o("id", id, "user_id", s(q, "answerer_id"), "audio", canHear(st, q, viewer) ? st.url(s(q, "answer")) : "",
                "audio_long", n(q, "answer_long"), "vprice", n(q, "vprice"), "is_paid", canHear(st, q, viewer) ? 1 : 0,
                "is_listened", st.marked("listened_answer", viewer, id) ? 1 : 0, "answer_goods_id", s(q, "answer_goods_id"),
                "mood", "0", "create_time", String.valueOf(n(q, "answer_time")));
        o.addProperty("like_num", st.count("like_question", id));
        o.addProperty("is_like", st.marked("like_question", viewer, id) ? "1" : "0");
        o.addProperty("comment_num", comments(st, "question", id).size());
        o.addProperty("play_num", n(q, "play_num"));
        o.addProperty("listen_num", n(q, "play_num"));
        o.addProperty("share_num", "0");
        o.add("user_info", user(st, s(q, "answerer_id"), viewer));
        return o;
    }

    /** FeedQuestion. */
    static JsonObject feedQuestion(Store st, JsonObject q, String viewer) {
        return Json.o("question", s(q, "question"), "like_num", String.valueOf(st.count("like_question", s(q, "id"))),
                "is_like", st.marked("like_question", viewer, s(q, "id")) ? "1" : "0", "create_time", String.valueOf(n(q, "create_time")),
                "user_info", user(st, s(q, "user_id"), viewer));
    }

    /** QuestionItem and the question detail's ResultBean in one. */
    static JsonObject question(Store st, JsonObject q, String viewer) {
        String id = s(q, "id");
        boolean hear = canHear(st, q, viewer);
        JsonObject o = Json.pick(q, "id", "question", "price", "works_id", "type", "vote_up_goods_id", "vote_down_goods_id");
        o.addProperty("answer", hear ? st.url(s(q, "answer")) : "");
        o.addProperty("status", n(q, "status"));
        o.addProperty("is_open", n(q, "is_open"));
        o.addProperty("play_num", n(q, "play_num"));
        o.addProperty("answer_long", n(q, "answer_long"));
        o.addProperty("answer_time", n(q, "answer_time"));
        o.addProperty("create_time", n(q, "create_time"));
        o.addProperty("vprice", String.valueOf(n(q, "vprice")));
        o.addProperty("a_vgoods_id", s(q, "answer_goods_id"));
        o.addProperty("is_paid", hear ? 1 : 0);
        o.addProperty("is_listened", st.marked("listened_answer", viewer, id) ? 1 : 0);
        o.addProperty("likeNum", String.valueOf(st.count("like_question", id)));
        o.addProperty("is_like", st.marked("like_question", viewer, id) ? "1" : "0");
        o.addProperty("buy_num", String.valueOf(st.markers("bought_answer", id).size()));
        o.addProperty("share_url", share(st, "question", id));
        o.add("answerer", user(st, s(q, "answerer_id"), viewer));
        o.add("asker", user(st, s(q, "user_id"), viewer));
        JsonObject w = st.get("works", s(q, "works_id"));
        if (w != null) {
            o.add("works", work(st, w, viewer));
            o.add("work", o.get("works"));
        }
        return o;
    }

    /** RecommendFileItem: a tutor's voice review of a work. */
    static JsonObject recommendFile(Store st, JsonObject rec, String viewer) {
        String id = s(rec, "id");
        return Json.o("id", id, "audio", st.url(s(rec, "file")), "audio_long", n(rec, "audio_long"), "mood", n(rec, "mood"),
                "listen_num", String.valueOf(n(rec, "listen_num")), "like_num", String.valueOf(st.count("like_recommend", id)),
                "is_like", st.marked("like_recommend", viewer, id) ? 1 : 0, "create_time", String.valueOf(n(rec, "create_time")));
    }

    /** FeedItem cards: type 0 work, 2 question and answer, 5 topic, 7 post, 8 repost. */
    static JsonObject feedItem(Store st, String table, JsonObject row, String viewer) {
        JsonObject o = Json.o("id", s(row, "id"), "card_id", table.charAt(0) + s(row, "id"), "create_time", String.valueOf(n(row, "create_time")));
        switch (table) {
            case "works": {
                JsonObject w = work(st, row, viewer);
                o.addProperty("type", 0);
                o.add("works", w);
                o.addProperty("works_id", s(row, "id"));
                o.addProperty("title", s(row, "title"));
                o.addProperty("cover_photo", s(w, "cover_photo"));
                o.addProperty("cover_url", s(w, "cover_photo"));
                o.addProperty("play_num", s(w, "play_num"));
                o.addProperty("file_long", s(w, "file_long"));
                o.addProperty("comment_num", s(w, "comment_num"));
                o.add("hashtags", w.get("hashtags"));
                if (w.has("file_address"))
                    o.add("file", w.get("file_address"));
                o.add("user_info", w.get("user_info"));
                break;
            }
            case "questions":
                o.addProperty("type", 2);
                o.add("answer", answer(st, row, viewer));
                o.add("question", feedQuestion(st, row, viewer));
                o.add("user_info", user(st, s(row, "answerer_id"), viewer));
                if (st.get("works", s(row, "works_id")) != null)
                    o.add("works", work(st, s(row, "works_id"), viewer));
                break;
            case "topics": {
                JsonObject t = topic(st, row, viewer);
                o.addProperty("type", 5);
                o.addProperty("title", s(row, "title"));
                o.add("topic", Json.o("id", s(t, "id"), "title", s(t, "title"), "desc", s(t, "desc"), "cover_photo", s(t, "cover_photo"),
                        "is_show", s(t, "is_show"), "join_num", s(t, "join_num"), "play_num", s(t, "play_num"), "works_count", s(t, "works_count")));
                o.add("user_info", t.get("user"));
                break;
            }
            case "events":
                o.addProperty("type", 7);
                o.add("event", event(st, row, viewer));
                o.add("user_info", user(st, s(row, "user_id"), viewer));
                break;
            default:
                o.addProperty("type", 8);
                o.add("repost", repost(st, row, viewer));
                o.add("works", work(st, s(row, "works_id"), viewer));
                o.add("user_info", user(st, s(row, "user_id"), viewer));
        }
        o.add("user", o.get("user_info"));
        return o;
    }

    /** A message's link: {"scheme": "talbebex://NAME.x?params=JSON"}, as the message list opens it. */
    static String link(String name, Object... kv) {
        return Json.o("scheme", HomeRoutes.scheme(name, kv)).toString();
    }

    /**
     * Leaves a message for a user (not for one's own doing): category 0 about the user, 1 from
     * the system, 2 a comment; label is its kind as shown, content its text.
     */
    static void notify(Store st, String to, String from, String category, String type, String label, String content, String link, JsonObject extra) {
        if (to.isEmpty() || to.equals(from))
            return;
        JsonObject m = Json.o("user_id", to, "from_user_id", from, "category", category, "type", type, "label", label, "content", content,
                "scheme", link, "read", 0);
        if (extra != null)
            m.add("extra", extra);
        st.insert("messages", m);
    }
}
