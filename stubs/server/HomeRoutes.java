package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: the home screen (navigation, home page sections, feeds,
 * lists and ranks), tags, search, and the counters the main screen shows.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    /** A feed card: the table a row is from, and the row. */
    static final class Card extends SimpleEntry<String, JsonObject> {
        Card(String table, JsonObject row) {
            super(table, row);
        }

        String id() {
            return getKey().charAt(0) + s(getValue(), "id");
        }
    }

    static List<Card> cards(Store st, String table, Predicate<JsonObject> test) {
        List<Card> out = new ArrayList<>();
        for (JsonObject r : st.where(table, test))
            out.add(new Card(table, r));
        return out;
    }

    static Predicate<JsonObject> online() {
        return w -> s(w, "online").equals("1") && s(w, "status").equals("1");
    }

    /** A topic listed on the home screen: shown, and public (at once when made, a bonus topic once its bonus is paid). */
    static Predicate<JsonObject> listedTopic() {
        return t -> s(t, "is_show").equals("1") && n(t, "status") == 1;
    }

    /** FeedModel data: one page of the cards, newest first. */
    static JsonObject feed(Req q, List<Card> cards) {
        cards.sort(Comparator.comparingLong((Card c) -> n(c.getValue(), "create_time")).reversed());
        String viewer = q.uid();
        JsonArray list = Views.list(q.page(cards, Card::id, 10), c -> Views.feedItem(q.store, c.getKey(), c.getValue(), viewer));
        return Json.o("list", list, "total", String.valueOf(cards.size()), "new_count", "0", "live", new JsonArray(), "live_type", "");
    }

    static String scheme(String name, Object... kv) {
        try {
            return "talbebex://" + name + ".x?params=" + URLEncoder.encode(Json.o(kv).toString(), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(Router r) {
        r.get("feed/navigation", q -> {
            // position "1" is the discover page; none (or "0") the home page.
            String position = q.p("position").isEmpty() ? "0" : q.p("position");
            List<JsonObject> nav = new ArrayList<>(q.store.where("navigation", n -> (s(n, "position").isEmpty() ? "0" : s(n, "position")).equals(position)));
            nav.sort(Comparator.comparingLong(n -> -n(n, "weight")));
            return Json.o("list", Views.list(nav, n -> Json.o("value", s(n, "value"), "type", n(n, "type"), "scheme", s(n, "scheme"),
                    "weight", n(n, "weight"), "update_time", n(n, "create_time"))));
        });
        r.get("homepage", HomeRoutes::homepage);
        // FeedModel lists.
        r.get("feed/recommend", q -> {
            List<Card> c = cards(q.store, "works", online());
            c.addAll(cards(q.store, "questions", x -> n(x, "status") == 1 && n(x, "is_open") == 1));
            c.addAll(cards(q.store, "topics", listedTopic()));
            return feed(q, c);
        });
        r.get("feed/user_event", q -> {
            List<Card> c = cards(q.store, "events", e -> true);
            c.addAll(cards(q.store, "reposts", e -> true));
            return feed(q, c);
        });
        r.get("feed/follow", q -> {
            List<String> follows = q.store.targets("follow", q.uid());
            Predicate<JsonObject> by = x -> follows.contains(s(x, "user_id"));
            List<Card> c = cards(q.store, "works", online().and(by));
            c.addAll(cards(q.store, "events", by));
            c.addAll(cards(q.store, "reposts", by));
            return feed(q, c);
        });
        r.get("feed/profile", q -> {
            String uid = q.need("user_id");
            Predicate<JsonObject> by = x -> s(x, "user_id").equals(uid);
            List<Card> c = cards(q.store, "works", by.and(online().or(w -> uid.equals(q.uid()))));
            c.addAll(cards(q.store, "events", by));
            c.addAll(cards(q.store, "reposts", by));
            // The questions this user answered in public (the profile lists play them, paid or free).
            c.addAll(cards(q.store, "questions", x -> s(x, "answerer_id").equals(uid) && n(x, "status") == 1 && n(x, "is_open") == 1));
            return feed(q, c);
        });
        r.get("feed/hash", q -> {
            String tag = q.need("tag");
            List<Card> c = cards(q.store, "works", online().and(w -> w.has("hashtags") && w.getAsJsonArray("hashtags").contains(new JsonPrimitive(tag))));
            // The hashtag page's "hot" tab asks for order=play_num, its "new" tab for create_time.
            if (q.p("order").equals("play_num")) {
                c.sort(Comparator.comparingLong((Card x) -> -n(x.getValue(), "play_num")));
                String viewer = q.uid();
                return Json.o("list", Views.list(q.page(c, Card::id, 10), x -> Views.feedItem(q.store, "works", x.getValue(), viewer)),
                        "total", String.valueOf(c.size()), "new_count", "0", "live", new JsonArray(), "live_type", "");
            }
            return feed(q, c);
        });
        r.get("feed/topic_detail", q -> {
            JsonObject topic = q.store.need("topics", q.p("topic_id"));
            List<Card> c = cards(q.store, "works", online().and(w -> s(w, "topic_id").equals(s(topic, "id"))));
            // The posts that mark the topic, as its page's join button hands "#title#" to the post screen.
            c.addAll(cards(q.store, "events", e -> s(e, "content").contains("#" + s(topic, "title") + "#")));
            return feed(q, c);
        });
        r.get("feed/video", q -> feed(q, cards(q.store, "works", online().and(w -> n(w, "type") == 2))));
        r.get("feed2/home", HomeRoutes::feed2);
        r.get("feed2/works", q -> {
            List<Card> c = cards(q.store, "works", online());
            String viewer = q.uid();
            // Pages by page alone: the last_id the 精选 feed sends is its live cards' cursor.
            int limit = Math.max(1, q.i("limit", 20)), from = Math.min(c.size(), (Math.max(1, q.i("page", 1)) - 1) * limit);
            return Json.o("list", Views.list(c.subList(from, Math.min(c.size(), from + limit)), x -> feed2Item(q.store, x.getValue(), viewer)),
                    "total", String.valueOf(c.size()), "new_count", "0", "live", new JsonArray(), "live_type", "");
        });
        r.get("feed/star", q -> {
            List<JsonObject> stars = q.store.where("users", u -> !s(u, "tutor_id").isEmpty());
            return Json.o("data", Views.list(q.page(stars, 10), u -> {
                JsonObject o = Views.user(q.store, u, q.uid());
                o.add("style", Json.o("width", "300", "height", "400"));
                return o;
            }));
        });
        r.get("feed/latest", q -> Json.o("list", Views.list(q.page(q.store.where("works", online()), 10), w -> {
            JsonObject wv = Views.work(q.store, w, q.uid());
            return Json.o("id", s(w, "id"), "type", "0", "user_id", s(w, "user_id"), "cover_url", s(wv, "cover_photo"), "width", "300",
                    "height", "300", "share_url", s(wv, "share_url"), "create_time", s(wv, "create_time"), "user_info", wv.get("user_info"),
                    "works", wv);
        })));
        r.get("feed/rank", q -> {
            List<JsonObject> sections = new ArrayList<>();
            String[][] ranks = {{"play_num", "热度榜"}, {"create_time", "新作榜"}};
            for (String[] rk : ranks) {
                List<JsonObject> works = q.store.where("works", online());
                works.sort(Comparator.comparingLong(w -> -n(w, rk[0])));
                JsonArray items = Views.list(works.subList(0, Math.min(3, works.size())), w -> {
                    JsonObject wv = Views.work(q.store, w, q.uid());
                    return Json.o("id", s(w, "id"), "user_id", s(w, "user_id"), "type", "0", "user_info", wv.get("user_info"), "works", wv,
                            "create_time", s(wv, "create_time"));
                });
                // "more" is the rank's web page, which the list opens in the web view.
                sections.add(Json.o("more", Views.share(q.store, "rank", rk[0]), "icon", rk[1], "data", items));
            }
            return Json.o("list", q.page(sections, 10));
        });
        r.get("feed/rank_hot", q -> rankWorks(q, "play_num"));
        r.get("feed/rank_origin", q -> rankWorks(q, "create_time"));
        r.get("feed/score_rank", q -> {
            List<JsonObject> users = new ArrayList<>(q.store.table("users"));
            users.sort(Comparator.comparingLong(u -> -n(u, "score")));
            return Json.o("time_range", range(q.store), "share_url", Views.share(q.store, "rank", "score"),
                    "list", Views.list(q.page(users, 20), u -> {
                        JsonObject v = Views.user(q.store, u, q.uid());
                        List<JsonObject> works = q.store.where("works", "user_id", s(u, "id"));
                        v.addProperty("num", s(u, "score"));
                        v.addProperty("works_count", String.valueOf(works.size()));
                        v.addProperty("works_play_count", String.valueOf(works.stream().mapToLong(w -> n(w, "play_num")).sum()));
                        return v;
                    }));
        });
        r.get("specialtopic", q -> {
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            for (JsonObject a : q.page(q.store.table("specials"), 3)) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(n(a, "create_time") * 1000));
                byDate.computeIfAbsent(date, d -> new JsonArray()).add(Json.o("id", s(a, "id"), "title", s(a, "title"),
                        "cover_photo", q.store.url(s(a, "cover_photo")), "read_count", String.valueOf(n(a, "read_count")), "link", s(a, "link"),
                        "create_time", String.valueOf(n(a, "create_time")), "user", Views.user(q.store, s(a, "user_id"), q.uid())));
            }
            JsonArray out = new JsonArray();
            byDate.forEach((d, items) -> out.add(Json.o("date", d, "items", items)));
            return Json.o("aticles", out);
        });
        r.get("catetag", q -> {
            List<String> mine = q.store.targets("catetag", q.uid());
            return Json.o("tags", Views.list(q.store.where("catetags", t -> !s(t, "pid").equals("0")), t -> Json.o("id", s(t, "id"),
                    "pid", s(t, "pid"), "value", s(t, "value"), "selected", mine.contains(s(t, "id")) ? "1" : "0")));
        });
        r.post("catetag/set", q -> {
            String me = q.meId();
            for (String id : q.store.targets("catetag", me))
                q.store.setMark("catetag", me, id, false);
            for (String id : q.p("catetags").split(","))
                if (q.store.get("catetags", id.trim()) != null)
                    q.store.setMark("catetag", me, id.trim(), true);
            return Json.o("data", true);
        });
        r.get("catetag/top", q -> Json.o("tags", Views.list(q.store.where("catetags", "pid", "0"), t -> Json.o("name", s(t, "name"),
                "title", s(t, "value"), "value", s(t, "id"), "items", Views.list(q.store.where("catetags", "pid", s(t, "id")),
                        c -> Json.pick(c, "id", "value", "pid"))))));
        // ChangeFeedModel: the next page of a changeable home section (type 4 channels, 6 topics).
        r.get("homepage/change", q -> {
            int type = q.i("type", 0);
            if (type != 4 && type != 6)
                throw new ApiException(ApiException.BAD_PARAM, "不支持换一换");
            Store st = q.store;
            String viewer = q.uid();
            return Json.o("items", Views.list(changePage(q, type, q.i("page", 1)), x -> type == 4 ? channelCard(st, x, viewer) : topicCard(st, x, viewer)));
        });
        // FeedMoreModel: a home section's works as a grid (type 3 the most played, 5 the newest).
        r.get("homepage/more", q -> {
            List<JsonObject> works = q.store.where("works", online());
            if (q.i("type", 5) == 3)
                works.sort(Comparator.comparingLong(w -> -n(w, "play_num")));
            return Json.o("items", Views.list(q.page(works, 12), w -> {
                JsonObject wv = Views.work(q.store, w, q.uid());
                return Json.o("id", s(w, "id"), "title", s(w, "title"), "cover_photo", s(wv, "cover_photo"), "type", String.valueOf(n(w, "type")),
                        "author", s(wv.getAsJsonObject("user_info"), "nickname"), "tag_text", s(w, "category"));
            }));
        });
        r.get("feed/topic", q -> feed(q, cards(q.store, "topics", t -> s(t, "is_show").equals("1") && n(t, "status") == 1)));
        r.get("hashtags/hot", q -> hashtags(q, true));
        r.get("hashtags/recommend", q -> hashtags(q, false));
        r.get("hot_search", q -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject w : q.store.table("hot_words"))
                counts.put(s(w, "word"), (int) n(w, "count"));
            for (JsonObject w : q.store.table("searches"))
                counts.merge(s(w, "word"), 1, Integer::sum);
            List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
            list.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : list.subList(0, Math.min(10, list.size())))
                out.add(Json.o("word", e.getKey(), "set_to_top", 0, "top_order", out.size(), "search_count", e.getValue()));
            return Json.o("key_word_list", out);
        });
        r.get("search", HomeRoutes::search);
        r.get("tutors", q -> tutors(q, u -> !s(u, "id").equals(q.p("user_id"))));
        r.get("search_user_plus_v", q -> tutors(q, u -> s(u, "nickname").contains(q.p("word"))));
        r.get("message/unread", q -> {
            String me = q.meId();
            int[] byCategory = new int[3];
            for (JsonObject m : q.store.where("messages", m -> s(m, "user_id").equals(me) && n(m, "read") == 0))
                byCategory[(int) Math.min(2, n(m, "category"))]++;
            int groups = CircleRoutes.unread(q.store, me);
            int channel = (int) ChannelRoutes.unseenWorks(q.store, me);
            return Json.o("nums", byCategory[0] + byCategory[1] + byCategory[2], "comment", byCategory[2], "group", String.valueOf(groups),
                    "channel", channel, "channel_update_works", channel, "details", Json.a(Arrays.asList(byCategory[0], byCategory[1], byCategory[2])));
        });
    }

    /** MainDataModel: banner, icons, picked works, channels, newest works, topics. */
    private static Object homepage(Req q) {
        Store st = q.store;
        String viewer = q.uid();
        List<JsonObject> sections = new ArrayList<>();
        sections.add(Json.o("type", 1, "title", "", "items", Views.list(st.table("banners"), b -> Json.o("id", s(b, "id"),
                "image", st.url(s(b, "image")), "thumb_img", st.url(s(b, "image")), "title", s(b, "title"), "scheme", s(b, "scheme"), "url", s(b, "scheme")))));
        // Icons open the navigation's plain feeds (types 1, 6, 7, 8 answer FeedModel).
        List<JsonObject> feeds = st.where("navigation", n -> Arrays.asList(1L, 6L, 7L, 8L).contains(n(n, "type")));
        sections.add(Json.o("type", 2, "title", "", "items", Views.list(feeds, n -> Json.o("id", s(n, "id"),
                "name", s(n, "value"), "title", s(n, "value"), "icon", st.url(s(n, "icon")), "scheme", scheme("feed", "scheme", s(n, "scheme"), "title", s(n, "value"))))));
        List<JsonObject> works = st.where("works", online());
        List<JsonObject> hot = new ArrayList<>(works);
        hot.sort(Comparator.comparingLong(w -> -n(w, "play_num")));
        sections.add(section(3, "精选", more("1", "精选", 3), hot.subList(0, Math.min(6, hot.size())), w -> workCard(st, w, viewer)));
        sections.add(section(4, "频道", change(scheme("my_channel_list")), changePage(q, 4, 1), c -> channelCard(st, c, viewer)));
        sections.add(section(5, "最新", more("2", "最新", 5), works.subList(0, Math.min(6, works.size())), w -> workCard(st, w, viewer)));
        sections.add(section(6, "话题", change(scheme("feed", "scheme", "feed/topic", "title", "话题")), changePage(q, 6, 1),
                t -> topicCard(st, t, viewer)));
        sections.removeIf(x -> x.getAsJsonArray("items").size() == 0);
        return Json.o("list", sections);
    }

    private static JsonObject section(int type, String title, JsonObject nav, List<JsonObject> rows, Function<JsonObject, JsonObject> item) {
        return Json.o("type", type, "title", title, "nav", nav, "items", Views.list(rows, item::apply));
    }

    /** A "more" button (nav type 0) that opens the section's works as a grid, paged by homepage/more. */
    private static JsonObject more(String style, String title, int type) {
        return Json.o("type", "0", "text", "更多", "scheme", scheme("works_grid", "style", style, "title", title, "scheme", "homepage/more?type=" + type));
    }

    /** A "change" button (nav type 1, answered by homepage/change); the scheme is the section's "check all". */
    private static JsonObject change(String checkAll) {
        return Json.o("type", "1", "text", "换一换", "scheme", checkAll);
    }

    /** Rows a changeable section shows on one page; page n+1 after the last comes back to the first. */
    private static final int CHANGE_SIZE = 3;

    private static List<JsonObject> changePage(Req q, int type, int page) {
        List<JsonObject> rows = type == 4 ? q.store.where("channels", c -> s(c, "status").equals("2"))
                : q.store.where("topics", listedTopic());
        if (rows.isEmpty())
            return rows;
        int pages = (rows.size() + CHANGE_SIZE - 1) / CHANGE_SIZE;
        int from = ((Math.max(1, page) - 1) % pages) * CHANGE_SIZE;
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + CHANGE_SIZE)));
    }

    private static JsonObject channelCard(Store st, JsonObject c, String viewer) {
        JsonObject cv = Views.channel(st, c, viewer);
        return Json.o("id", s(c, "id"), "type", "4", "name", s(c, "name"), "title", s(c, "name"), "desc", s(c, "desc"), "intro", s(c, "intro"),
                "image", s(cv, "image"), "price_text", s(cv, "price_text"), "works_count", s(cv, "update_works_num"), "user_info", cv.get("user_info"),
                "scheme", scheme("channel_introduce", "channel_id", s(c, "id")));
    }

    private static JsonObject topicCard(Store st, JsonObject t, String viewer) {
        JsonObject tv = Views.topic(st, t, viewer);
        return Json.o("id", s(t, "id"), "title", s(t, "title"), "desc", s(t, "desc"), "image", st.url(s(t, "cover_photo")),
                "cover_photo", st.url(s(t, "cover_photo")), "play_num", s(tv, "play_num"), "works_count", s(tv, "works_count"),
                "scheme", scheme("topic_detail", "topic_id", s(t, "id")));
    }

    private static JsonObject workCard(Store st, JsonObject w, String viewer) {
        JsonObject wv = Views.work(st, w, viewer);
        return Json.o("id", s(w, "id"), "title", s(w, "title"), "cover_photo", s(wv, "cover_photo"), "image", s(wv, "cover_photo"),
                "play_num", s(wv, "play_num"), "type", String.valueOf(n(w, "type")), "user_id", s(w, "user_id"), "user_info", wv.get("user_info"),
                "author", s(wv.getAsJsonObject("user_info"), "nickname"), "scheme", scheme("work_detail", "works_id", s(w, "id")));
    }

    /**
     * Feed2Model: a banner, the lives on air, short videos (type 12 cards, which play in the feed),
     * tiny videos (component "5"), the most played works (component "3": the app draws its items
     * as a ranking when its api is the latest it has seen) and the works, paged by the last api.
     */
    private static Object feed2(Req q) {
        Store st = q.store;
        String viewer = q.uid();
        JsonArray banner = Views.list(st.table("banners"), b -> Json.o("thumb_img", st.url(s(b, "image")), "url", s(b, "scheme")));
        JsonObject bannerItem = Json.o("type", 4, "id", "banner", "banner", banner);
        // The first page, in the page size (20) that the feed's load-more goes on with.
        List<JsonObject> works = q.page(st.where("works", online()), 20);
        List<JsonObject> hot = st.where("works", online());
        hot.sort(Comparator.comparingLong(w -> -n(w, "play_num")));
        Function<Predicate<JsonObject>, JsonArray> videos = kind -> Views.list(st.where("works", online().and(w -> n(w, "type") == 2).and(kind)),
                w -> feed2Item(st, w, viewer));
        // Live rooms on air, as live cards (type 11) that name their host's user id.
        JsonArray lives = Views.list(st.where("lives", l -> s(l, "status").equals("1")), l -> Json.o("type", 11, "id", s(l, "id"),
                "user_id", s(l, "user_id"), "liveshow", Views.live(st, l, viewer)));
        return Json.o("title", "精选", "font_color", "#333333", "components", Json.a(Arrays.asList(
                Json.o("type", "4", "id", "1", "title", "", "showtitle", "0", "has_head", "0", "items", Json.a(Collections.singletonList(bannerItem))),
                Json.o("type", "6", "id", "3", "title", "直播", "showtitle", "1", "has_head", "0", "items", lives),
                Json.o("type", "4", "id", "4", "title", "短视频", "showtitle", "1", "has_head", "0", "items", videos.apply(w -> !s(w, "kind").equals("2"))),
                Json.o("type", "5", "id", "5", "title", "小视频", "showtitle", "1", "has_head", "0", "items", videos.apply(w -> s(w, "kind").equals("2"))),
                Json.o("type", "3", "id", "6", "title", "热门榜", "showtitle", "1", "has_head", "0", "api", "feed/rank_hot", "scheme",
                        scheme("rank_detial", "type", "0"), "items", Views.list(hot.subList(0, Math.min(3, hot.size())), w -> feed2Item(st, w, viewer))),
                // Its title opens the same works as a feed page (FeedFragment draws cards of types 0 to 5, not feed2/works' cards).
                Json.o("type", "1", "id", "2", "title", "精选作品", "showtitle", "1", "has_head", "0", "api", "feed2/works", "scheme",
                        scheme("feed", "scheme", "feed/latest", "title", "精选作品"), "items", Views.list(works, w -> feed2Item(st, w, viewer))))));
    }

    /** A Feed2 card of a work: 12 a short video, 13 a tiny one (kind 2), 14 any other work. */
    static JsonObject feed2Item(Store st, JsonObject w, String viewer) {
        JsonObject card = Views.feedItem(st, "works", w, viewer);
        card.addProperty("type", n(w, "type") != 2 ? 14 : s(w, "kind").equals("2") ? 13 : 12);
        card.addProperty("user_id", s(w, "user_id"));
        return card;
    }

    private static Object rankWorks(Req q, String key) {
        List<JsonObject> works = q.store.where("works", online());
        works.sort(Comparator.comparingLong(w -> -n(w, key)));
        return Json.o("time_range", range(q.store), "share_url", Views.share(q.store, "rank", key), "list", Views.list(q.page(works, 20), w -> {
            JsonObject wv = Views.work(q.store, w, q.uid());
            return Json.o("id", s(w, "id"), "type", "0", "user_id", s(w, "user_id"), "user_info", wv.get("user_info"), "works", wv,
                    "cover_url", s(wv, "cover_photo"), "num", s(wv, "play_num"), "create_time", s(wv, "create_time"), "share_url", s(wv, "share_url"));
        }));
    }

    /** The rank's week as the rank page shows it ("start-end"), in the app's dotted dates. */
    private static JsonObject range(Store st) {
        long now = st.now();
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        return Json.o("start", day.format(new Date((now - 7 * 86400) * 1000)), "end", day.format(new Date(now * 1000)));
    }

    private static Object hashtags(Req q, boolean hot) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject w : q.store.where("works", online()))
            if (w.has("hashtags"))
                w.getAsJsonArray("hashtags").forEach(t -> counts.merge(t.getAsString(), hot ? (int) n(w, "play_num") + 1 : 1, Integer::sum));
        List<String> tags = new ArrayList<>(counts.keySet());
        tags.sort((a, b) -> counts.get(b) - counts.get(a));
        List<String> topics = new ArrayList<>();
        for (JsonObject t : q.store.where("topics", listedTopic()))
            topics.add(s(t, "title"));
        return Json.o("hashtag", tags.subList(0, Math.min(10, tags.size())), "topic", topics);
    }

    private static Object tutors(Req q, Predicate<JsonObject> test) {
        List<JsonObject> tutors = q.store.where("users", test.and(u -> !s(u, "tutor_id").isEmpty()));
        return Json.o("data", Views.list(q.page(tutors, 10), u -> Json.o("id", s(u, "id"), "tutor_id", s(u, "tutor_id"), "nickname", s(u, "nickname"),
                "avatar", q.store.url(s(u, "avatar")), "identity_tag", s(u, "identity_tag"), "question_price", s(u, "question_price"))));
    }

    /** SearchModel: works, people, circles, albums (channels) and live rooms whose names hold the word; the content tab's type "work" lists the albums and live rooms with the works. */
    private static Object search(Req q) {
        Store st = q.store;
        String word = q.need("word").toLowerCase(), type = q.p("type"), viewer = q.uid();
        st.insert("searches", Json.o("word", word, "user_id", viewer));
        Predicate<String> hit = t -> t.toLowerCase().contains(word);
        JsonObject out = Json.o("work_list", new JsonArray(), "artist_list", new JsonArray(), "group_list", new JsonArray(),
                "album_list", new JsonArray(), "live_show_list", new JsonArray());
        if (type.isEmpty() || type.equals("work"))
            out.add("work_list", Views.list(q.page(st.where("works", online().and(w -> hit.test(s(w, "title")) || hit.test(s(w, "words")))), 10),
                    w -> workHit(st, w, viewer)));
        if (type.isEmpty() || type.equals("artist"))
            out.add("artist_list", Views.list(q.page(st.where("users", u -> hit.test(s(u, "nickname"))), 10), u -> Json.o("artist_id", s(u, "id"),
                    "artist_name", s(u, "nickname"), "avatar", st.url(s(u, "avatar")), "identity_tag", s(u, "identity_tag"), "tutor_id", s(u, "tutor_id"),
                    "follow_status", Views.followStatus(st, viewer, s(u, "id")), "artist_tag", s(u, "identity_tag"), "gender", s(u, "gender"))));
        if (type.isEmpty() || type.equals("group"))
            out.add("group_list", Views.list(q.page(st.where("groups", g -> hit.test(s(g, "title"))), 10), g -> Views.group(st, g, viewer)));
        if (type.isEmpty() || type.equals("work"))
            out.add("album_list", Views.list(q.page(st.where("channels", c -> hit.test(s(c, "name"))), 10), c -> Json.o("id", s(c, "id"),
                    "cover", st.url(s(c, "image")), "title", s(c, "name"), "user_info", Views.user(st, s(c, "user_id"), viewer),
                    "related_star", new JsonArray(), "works_list", Views.list(st.where("works", online().and(w -> s(w, "channel_id").equals(s(c, "id")))),
                            w -> workHit(st, w, viewer)))));
        if (type.isEmpty() || type.equals("work"))
            out.add("live_show_list", Views.list(q.page(st.where("lives", l -> s(l, "status").equals("1") && hit.test(s(l, "title"))), 10),
                    l -> Json.o("live_id", s(l, "id"), "user_id", s(l, "user_id"), "artist_name", s(st.get("users", s(l, "user_id")), "nickname"),
                            "user_info", Views.user(st, s(l, "user_id"), viewer))));
        return out;
    }

    private static JsonObject workHit(Store st, JsonObject w, String viewer) {
        JsonObject wv = Views.work(st, w, viewer);
        return Json.o("work_id", n(w, "id"), "id", s(w, "id"), "work_title", s(w, "title"), "title", s(w, "title"), "work_kind", s(w, "kind"),
                "kind", s(w, "kind"), "cover_photo", s(wv, "cover_photo"), "upload_person", s(wv.getAsJsonObject("user_info"), "nickname"),
                "file_long", s(wv, "file_long"), "work_tag", s(w, "category"), "album_id", s(w, "channel_id"), "period_title", s(w, "period_title"));
    }
}
