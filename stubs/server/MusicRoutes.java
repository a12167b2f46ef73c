package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: playlists (a user's own lists, plus the built-in liked,
 * bought and recently played lists) and their works.
 */
final class MusicRoutes {
    private MusicRoutes() {
    }

    /**
     * The built-in lists' ids, which the app reads (1 liked, 2 bought, 3 recently played) and
     * which a user's own lists therefore never take, and their methods.
     */
    static final String[][] BUILT_IN = {{"1", "like"}, {"2", "buy"}, {"3", "recent"}};

    /** The marks of a list's works (kind "pl_ID" for an own list), newest first. */
    static List<JsonObject> entries(Req q, String method) {
        String uid = method.equals("list") ? "" : q.p("user_id").isEmpty() ? q.meId() : q.p("user_id");
        String kind;
        switch (method) {
            case "like":
                kind = "like_works";
                break;
            case "buy":
                kind = "bought_works";
                break;
            case "recent":
                kind = "listened_works";
                break;
            default: {
                // The built-in lists also open by their ids (see BUILT_IN) as playlist_id.
                for (String[] b : BUILT_IN)
                    if (b[0].equals(q.need("playlist_id")))
                        return entries(q, b[1]);
                JsonObject pl = q.store.need("playlists", q.need("playlist_id"));
                if (!s(pl, "user_id").equals(q.uid()) && !s(pl, "is_public").equals("1"))
                    throw new ApiException(ApiException.NOT_ALLOWED, "该歌单未公开");
                kind = "pl_" + s(pl, "id");
                uid = s(pl, "user_id");
            }
        }
        String owner = uid;
        return q.store.where("marks", m -> s(m, "kind").equals(kind) && s(m, "user_id").equals(owner) && q.store.get("works", s(m, "target")) != null);
    }

    static Object works(Req q, String method) {
        List<JsonObject> marks = entries(q, method);
        return Json.o("data", Views.list(q.page(marks, 20), m -> {
            JsonObject w = Views.work(q.store, s(m, "target"), q.uid());
            w.addProperty("page_id", s(m, "id"));
            w.addProperty("kind", s(w, "kind"));
            w.addProperty("type", String.valueOf(n(w, "type")));
            w.addProperty("channel_id", String.valueOf(n(w, "channel_id")));
            return w;
        }));
    }

    static JsonObject own(Req q) {
        JsonObject pl = q.store.need("playlists", q.need("playlist_id"));
        if (!s(pl, "user_id").equals(q.meId()))
            throw new ApiException(ApiException.NOT_ALLOWED, "不是你的歌单");
        return pl;
    }

    static JsonObject listView(Req q, JsonObject pl, String kind, String ownerId) {
        List<String> ids = q.store.targets(kind, ownerId);
        JsonObject first = ids.isEmpty() ? null : q.store.get("works", ids.get(0));
        return Json.o("id", s(pl, "id"), "title", s(pl, "title"), "type", s(pl, "type"), "is_public", s(pl, "is_public"),
                "create_time", String.valueOf(n(pl, "create_time")), "count", String.valueOf(ids.size()),
                "cover", first == null ? "" : q.store.url(s(first, "cover_photo")));
    }

    static void register(Router r) {
        r.get("playlist", q -> {
            String uid = q.p("user_id").isEmpty() ? q.meId() : q.p("user_id");
            boolean own = uid.equals(q.uid());
            List<JsonObject> defaults = new ArrayList<>();
            defaults.add(listView(q, Json.o("id", "1", "title", "我喜欢的", "type", "like", "is_public", "1"), "like_works", uid));
            if (own) {
                defaults.add(listView(q, Json.o("id", "2", "title", "已购", "type", "buy", "is_public", "0"), "bought_works", uid));
                defaults.add(listView(q, Json.o("id", "3", "title", "最近播放", "type", "recent", "is_public", "0"), "listened_works", uid));
            }
            List<JsonObject> lists = q.store.where("playlists", p -> s(p, "user_id").equals(uid) && (own || s(p, "is_public").equals("1")));
            return Json.o("default", defaults, "list", Views.list(lists, p -> listView(q, p, "pl_" + s(p, "id"), uid)));
        });
        r.post("playlist", q -> {
            String me = q.meId();
            String title = q.need("title").trim();
            JsonObject pl;
            if (q.p("id").isEmpty()) {
                pl = q.store.insert("playlists", Json.o("user_id", me, "title", title, "type", "list"));
            } else {
                q.params.put("playlist_id", q.p("id"));
                pl = own(q);
                pl.addProperty("title", title);
            }
            pl.addProperty("is_public", q.p("is_public").equals("1") ? "1" : "0");
            JsonObject v = listView(q, pl, "pl_" + s(pl, "id"), me);
            return Json.o("playlist", Json.o("id", s(pl, "id"), "title", title, "cover_photo", s(v, "cover"), "create_time", s(v, "create_time")));
        });
        r.post("playlist/del", q -> {
            JsonObject pl = own(q);
            q.store.remove("playlists", pl);
            for (JsonObject m : q.store.where("marks", "kind", "pl_" + s(pl, "id")))
                q.store.remove("marks", m);
            return Json.o("result", true);
        });
        r.post("playlist/works", q -> {
            JsonObject pl = own(q);
            JsonObject w = WorkRoutes.visibleWork(q, q.need("works_id"));
            if (!q.store.setMark("pl_" + s(pl, "id"), q.meId(), s(w, "id"), true))
                throw new ApiException(ApiException.BAD_PARAM, "已在歌单中");
            JsonObject m = q.store.mark("pl_" + s(pl, "id"), q.meId(), s(w, "id"));
            return Json.o("result", Json.o("id", n(m, "id"), "playlist_id", n(pl, "id"), "works_id", n(w, "id"), "create_time", String.valueOf(n(m, "create_time"))));
        });
        r.post("playlist/works/del", q -> {
            q.store.setMark("pl_" + s(own(q), "id"), q.meId(), q.need("works_id"), false);
            return null;
        });
        r.get("playlist/works", q -> works(q, "list"));
        r.get("playlist/works/like", q -> works(q, "like"));
        r.get("playlist/works/buy", q -> works(q, "buy"));
        r.get("playlist/works/recent", q -> works(q, "recent"));
    }
}
