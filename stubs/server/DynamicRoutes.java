package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: a user's posts (events) and reposts of works, with their
 * comments.
 */
final class DynamicRoutes {
    private DynamicRoutes() {
    }

    /** Keys (or served addresses) from a comma list, kept as keys. */
    static JsonArray keys(Store st, String list) {
        JsonArray out = new JsonArray();
        for (String p : list.replaceAll("[\\[\\]\"]", "").split(","))
            if (!p.trim().isEmpty())
                out.add(st.key(p.trim()));
        return out;
    }

    static String fileType(Store st, String key) {
        String t = st.fileType(key);
        return t == null ? "" : t.startsWith("video") ? "video" : t.startsWith("audio") ? "audio" : "";
    }

    static Object comments(Req q, String kind, String target) {
        List<JsonObject> all = Views.comments(q.store, kind, target);
        return Json.o("total", String.valueOf(all.size()), "comments", Views.list(q.page(all, 20), c -> Views.comment(q.store, c, q.uid())));
    }

    static void register(Router r) {
        r.post("user/event", q -> {
            String me = q.meId();
            if (q.p("content").isEmpty() && q.p("photos").isEmpty() && q.p("file").isEmpty())
                throw new ApiException(ApiException.BAD_PARAM, "内容不能为空");
            // A post's media type as the app reads it (FeedDynamicItem.fileType): 1 audio, 2 video.
            String media = fileType(q.store, q.store.key(q.p("file")));
            JsonObject e = Json.o("user_id", me, "photos", keys(q.store, q.p("photos")), "file", q.store.key(q.p("file")),
                    "file_type", media.equals("audio") ? "1" : media.equals("video") ? "2" : "");
            Json.put(e, q.params, "content", "persistent_id", "location", "lon", "lat");
            q.store.insert("events", e);
            JsonObject v = Views.event(q.store, e, me);
            JsonArray photos = new JsonArray();
            e.getAsJsonArray("photos").forEach(p -> photos.add(q.store.url(p.getAsString())));
            v.add("photos", photos);
            v.addProperty("status", "1");
            v.addProperty("persistent_id", s(e, "persistent_id"));
            v.add("extend", Json.o("source_file", q.store.url(s(e, "file"))));
            return Json.o("result", v);
        });
        r.post("user/event/del", q -> {
            JsonObject e = q.store.need("events", q.need("user_event_id"));
            if (!s(e, "user_id").equals(q.meId()))
                throw new ApiException(ApiException.NOT_ALLOWED, "只能删除自己的动态");
            q.store.remove("events", e);
            return null;
        });
        r.get("userevent/detail", q -> {
            JsonObject e = q.store.need("events", q.need("user_event_id"));
            e.addProperty("play_num", n(e, "play_num") + 1);
            return Views.event(q.store, e, q.uid());
        });
        r.get("userevent/comment", q -> comments(q, "event", q.need("user_event_id")));
        r.post("userevent/comment", q -> {
            JsonObject e = q.store.need("events", q.need("user_event_id"));
            return Views.comment(q.store, WorkRoutes.addComment(q, "event", s(e, "id"), s(e, "user_id")), q.uid());
        });
        r.post("userevent/delcomment", q -> {
            WorkRoutes.deleteComment(q, q.need("comment_id"));
            return null;
        });
        r.post("works/repost", q -> {
            String me = q.meId();
            JsonObject w = WorkRoutes.visibleWork(q, q.need("works_id"));
            JsonObject rp = q.store.insert("reposts", Json.o("user_id", me, "works_id", s(w, "id"), "repost_text", q.p("repost_text")));
            w.addProperty("share_num", n(w, "share_num") + 1);
            Views.notify(q.store, s(w, "user_id"), me, "0", "repost", "转发", "转发了你的作品《" + s(w, "title") + "》",
                    Views.link("repost_detail", "repost_id", s(rp, "id")), Json.o("works_id", s(w, "id")));
            return Json.o("result", true);
        });
        r.get("works/repost", q -> {
            JsonObject rp = q.store.need("reposts", q.need("repost_id"));
            return Json.o("repost", Views.repost(q.store, rp, q.uid()), "works", Views.work(q.store, s(rp, "works_id"), q.uid()),
                    "user_info", Views.user(q.store, s(rp, "user_id"), q.uid()));
        });
        r.get("works/repost/comment", q -> comments(q, "repost", q.need("repost_id")));
        r.post("works/repost/comment", q -> {
            JsonObject rp = q.store.need("reposts", q.need("repost_id"));
            return Views.comment(q.store, WorkRoutes.addComment(q, "repost", s(rp, "id"), s(rp, "user_id")), q.uid());
        });
        r.post("works/repost/delcomment", q -> {
            WorkRoutes.deleteComment(q, q.need("comment_id"));
            return null;
        });
        r.post("works/repost/del", q -> {
            JsonObject rp = q.store.need("reposts", q.need("repost_id"));
            if (!s(rp, "user_id").equals(q.meId()))
                throw new ApiException(ApiException.NOT_ALLOWED, "只能删除自己的转发");
            q.store.remove("reposts", rp);
            return null;
        });
    }
}
