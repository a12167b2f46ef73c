package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the replacement API server: everything it knows, in memory. Tables of JSON rows seeded
 * from one data file (seed.json), marks that tie a user to a thing (likes, follows, joins,
 * purchases...), sign-in codes and tokens, stored files, and orders and coins. Callers hold the
 * store's lock (ApiServer serves one call at a time against it).
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> nextId = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Blocks of resumable uploads in progress, by ctx. */
    final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private long clock = System.currentTimeMillis() / 1000;
    /** "http://127.0.0.1:PORT/", set by the server once it listens. */
    String base = "http://127.0.0.1/";

    public Store(Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : root.entrySet()) {
            if (t.getKey().equals("files")) {
                for (JsonElement k : t.getValue().getAsJsonArray())
                    putFile(k.getAsString(), Media.make(k.getAsString()), null);
                continue;
            }
            List<JsonObject> rows = table(t.getKey());
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                if (!row.has("create_time"))
                    row.addProperty("create_time", clock - 86400L * (rows.size() + 1));
                rows.add(row);
                nextId.put(t.getKey(), Math.max(nextId.getOrDefault(t.getKey(), 1L), Json.n(row, "id") + 1));
            }
            // Tables are kept newest first, as lists are shown.
            rows.sort((a, b) -> Long.compare(Json.n(b, "create_time"), Json.n(a, "create_time")));
        }
    }

    // ---- rows

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table))
            if (test.test(r))
                out.add(r);
        return out;
    }

    public List<JsonObject> where(String table, String key, String value) {
        return where(table, r -> Json.s(r, key).equals(value));
    }

    public synchronized JsonObject get(String table, String id) {
        for (JsonObject r : table(table))
            if (Json.s(r, "id").equals(id))
                return r;
        return null;
    }

    /** The row, or the call ends with status 31000. */
    public JsonObject need(String table, String id) {
        JsonObject r = get(table, id);
        if (r == null)
            throw new ApiException(ApiException.NOT_FOUND, "内容不存在或已删除");
        return r;
    }

    /** Adds the row at the head of its table with the next id and the current time. */
    public JsonObject insert(String table, JsonObject row) {
        long id = nextId.getOrDefault(table, 1L);
        nextId.put(table, id + 1);
        row.addProperty("id", String.valueOf(id));
        row.addProperty("create_time", now());
        table(table).add(0, row);
        return row;
    }

    public void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    /** Seconds; strictly rising, so rows made in one second still sort. */
    public long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    // ---- marks: (kind, user, target), e.g. ("like_works", "3", "12")

    public boolean marked(String kind, String userId, String target) {
        return mark(kind, userId, target) != null;
    }

    public synchronized JsonObject mark(String kind, String userId, String target) {
        for (JsonObject m : table("marks"))
            if (Json.s(m, "kind").equals(kind) && Json.s(m, "user_id").equals(userId) && Json.s(m, "target").equals(target))
                return m;
        return null;
    }

    /** Sets or clears a mark; true when it changed. */
    public boolean setMark(String kind, String userId, String target, boolean on) {
        if (userId.isEmpty())
            return false;
        JsonObject m = mark(kind, userId, target);
        if (on == (m != null))
            return false;
        if (on)
            insert("marks", Json.o("kind", kind, "user_id", userId, "target", target));
        else
            remove("marks", m);
        return true;
    }

    public int count(String kind, String target) {
        return where("marks", m -> Json.s(m, "kind").equals(kind) && Json.s(m, "target").equals(target)).size();
    }

    /** Targets the user marked, newest first. */
    public List<String> targets(String kind, String userId) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : where("marks", m -> Json.s(m, "kind").equals(kind) && Json.s(m, "user_id").equals(userId)))
            out.add(Json.s(m, "target"));
        return out;
    }

    /** Users who marked the target, newest first. */
    public List<String> markers(String kind, String target) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : where("marks", m -> Json.s(m, "kind").equals(kind) && Json.s(m, "target").equals(target)))
            out.add(Json.s(m, "user_id"));
        return out;
    }

    // ---- sign-in

    /** Makes and keeps a six-digit code for the phone; the stand-in for the text message. */
    public String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, as its owner would read it. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Spends the phone's code; false when it is not the one sent. */
    public boolean checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone)))
            return false;
        codes.remove(phone);
        return true;
    }

    public String issueToken(String userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, userId);
        return token;
    }

    public void dropToken(String token) {
        tokens.remove(token);
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : get("users", tokens.get(token));
    }

    public String randomHex() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ---- files

    public synchronized void putFile(String key, byte[] data, String contentType) {
        files.put(key, data);
        String t = Media.contentType(key);
        if (t == null && (contentType == null || contentType.equals("application/octet-stream")))
            t = Media.sniff(data);
        fileTypes.put(key, t != null ? t : contentType != null ? contentType : "application/octet-stream");
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    public synchronized String fileType(String key) {
        return fileTypes.get(key);
    }

    /** The served address of a stored key; text that already is an address stays as it is. */
    public String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http"))
            return keyOrUrl == null ? "" : keyOrUrl;
        return base + "files/" + keyOrUrl;
    }

    /** The key of a served address (or the key itself). */
    public String key(String keyOrUrl) {
        String prefix = base + "files/";
        return keyOrUrl != null && keyOrUrl.startsWith(prefix) ? keyOrUrl.substring(prefix.length()) : keyOrUrl;
    }

    // ---- coins and orders

    public int coins(JsonObject user) {
        return (int) Json.n(user, "vmoney");
    }

    /** Takes coins from the user; status 36000 (recharge) when the balance is short. */
    public void spend(JsonObject user, int amount) {
        if (coins(user) < amount)
            throw new ApiException(ApiException.RECHARGE, "余额不足，请充值");
        user.addProperty("vmoney", coins(user) - amount);
    }

    public JsonObject order(String orderNo) {
        for (JsonObject o : table("orders"))
            if (Json.s(o, "order_no").equals(orderNo))
                return o;
        return null;
    }
}
