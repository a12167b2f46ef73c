/*
 * Serves upload tokens, Qiniu-style form and resumable uploads, download addresses and Range-aware
 * downloads of files kept in the Store; the upload steps check less than Qiniu itself does, as the
 * comments below say.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Part of the replacement API server: files. Upload tokens in Qiniu's form (ak:sign:base64 policy),
 * Qiniu's form upload (POST /) and resumable upload (mkblk, bput, mkfile) storing the bytes under
 * their key, the addresses of stored files (resource/downloadUrl, draft/downloadUrl) and the files
 * themselves (GET /files/KEY, with Range).
 */
final class FileRoutes {
    private FileRoutes() {
    }

    static void register(Router r) {
        r.get("resource/uploadToken", q -> {
            String uid = q.meId();
            String policy = Json.o("scope", "talbebex:" + q.p("type"), "deadline", q.store.now() + 3600).toString();
            // The middle part is random hex here, not the HMAC-SHA1 of the encoded policy that a
            // Qiniu token carries, so the token is accepted only because the row inserted next
            // records it.
            String token = "ak" + q.store.randomHex() + ":" + q.store.randomHex() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            q.store.insert("uptokens", Json.o("token", token, "user_id", uid, "type", q.p("type"), "category", q.p("category")));
            return Json.o("token", token, "domain", q.store.base + "files/");
        });
        r.post("resource/downloadUrl", FileRoutes::downloadUrl);
        r.post("draft/downloadUrl", q -> {
            String key = q.store.key(q.need("file"));
            if (q.store.file(key) == null)
                throw new ApiException(ApiException.NOT_FOUND, "文件不存在");
            return Json.o("url", q.store.url(key), "file_size", q.store.file(key).length, "expires", 3600);
        });
    }

    /**
     * type 0 a work's file, 1 a paid answer's audio, 2 a recommendation's audio, 3 a post's audio or
     * video, 4 a circle article's video. A priced work or answer the caller has not bought answers 37000.
     */
    private static Object downloadUrl(Req q) {
        String type = q.p("type"), id = q.need("id"), uid = q.uid();
        String file;
        if (type.equals("1")) {
            JsonObject a = q.store.need("questions", id);
            boolean own = uid.equals(Json.s(a, "user_id")) || uid.equals(Json.s(a, "answerer_id"));
            if (Json.n(a, "vprice") > 0 && !own && !q.store.marked("bought_answer", uid, id))
                throw new ApiException(ApiException.BUY, "收听需要支付");
            q.store.setMark("listened_answer", uid, id, true);
            a.addProperty("play_num", Json.n(a, "play_num") + 1);
            file = Json.s(a, "answer");
        } else if (type.equals("2")) {
            JsonObject rec = q.store.need("recommends", id);
            rec.addProperty("listen_num", Json.n(rec, "listen_num") + 1);
            file = Json.s(rec, "file");
        } else if (type.equals("3")) {
            file = Json.s(q.store.need("events", id), "file");
        } else if (type.equals("4")) {
            file = Json.s(q.store.need("articles", id), "file");
        } else {
            JsonObject w = q.store.need("works", id);
            if (!Json.s(w, "online").equals("1") && !uid.equals(Json.s(w, "user_id")))
                throw new ApiException(ApiException.OFFLINE, "作品已下线");
            if (!Views.canPlay(q.store, w, uid))
                throw new ApiException(ApiException.BUY, "该作品需要购买");
            w.addProperty("play_num", Json.n(w, "play_num") + 1);
            q.store.setMark("listened_works", uid, id, false);
            q.store.setMark("listened_works", uid, id, true);
            file = Json.s(w, "file");
        }
        String key = q.store.key(file);
        if (key.isEmpty() || q.store.file(key) == null)
            throw new ApiException(ApiException.NOT_FOUND, "文件不存在");
        return Json.o("url", q.store.url(key), "is_demo", false, "file_size", q.store.file(key).length, "expires", 3600);
    }

    /** GET /files/KEY; "Range: bytes=a-b" answers 206 with those bytes. */
    static void serveFile(Store store, HttpExchange ex, String key) throws IOException {
        byte[] data = store.file(key);
        if (data == null) {
            ApiServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.matches() && data.length > 0) {
            long from, to;
            if (m.group(1).isEmpty()) {
                from = Math.max(0, data.length - Long.parseLong(m.group(2)));
                to = data.length - 1;
            } else {
                from = Long.parseLong(m.group(1));
                to = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(m.group(2)));
            }
            if (from > to || from >= data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ApiServer.send(ex, 416, store.fileType(key), new byte[0]);
                return;
            }
            byte[] part = new byte[(int) (to - from + 1)];
            System.arraycopy(data, (int) from, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            ApiServer.send(ex, 206, store.fileType(key), part);
            return;
        }
        ApiServer.send(ex, 200, store.fileType(key), data);
    }

    // ---- Qiniu upload

    static void qiniu(Store store, HttpExchange ex, String path, byte[] body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", store.randomHex());
        try {
            JsonObject reply;
            if (path.isEmpty()) {
                Map<String, String> fields = new HashMap<>();
                Map<String, String> types = new HashMap<>();
                byte[] file = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body, fields, types);
                JsonObject tok = upToken(store, fields.get("token"));
                if (file == null)
                    throw new QiniuError(400, "file is empty");
                if (fields.containsKey("crc32") && Long.parseLong(fields.get("crc32")) != crc(file, 0, file.length))
                    throw new QiniuError(406, "crc32 not match");
                reply = save(store, tok, fields.get("key"), fields.get("file.name"), types.get("file"), file, fields);
            } else {
                String[] p = path.split("/");
                JsonObject tok = upToken(store, bearer(ex.getRequestHeaders().getFirst("Authorization")));
                // The block size that Qiniu's mkblk path carries in p[1] is never read here, so
                // the body is kept as the block's first chunk whatever size the path declares.
                if (p[0].equals("mkblk")) {
                    String ctx = "c" + store.randomHex();
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    b.write(body);
                    store.blocks.put(ctx, b);
                    reply = blockReply(store, ctx, body, b.size());
                } else if (p[0].equals("bput")) {
                    ByteArrayOutputStream b = store.blocks.get(p[1]);
                    if (b == null || b.size() != Long.parseLong(p[2]))
                        throw new QiniuError(701, "invalid ctx or offset");
                    b.write(body);
                    reply = blockReply(store, p[1], body, b.size());
                } else {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                        ByteArrayOutputStream b = store.blocks.remove(ctx.trim());
                        if (b == null)
                            throw new QiniuError(701, "invalid ctx");
                        b.writeTo(all);
                    }
                    if (all.size() != Long.parseLong(p[1]))
                        throw new QiniuError(400, "size mismatch");
                    Map<String, String> fields = new HashMap<>();
                    for (int i = 2; i + 1 < p.length; i += 2)
                        fields.put(p[i], new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8));
                    reply = save(store, tok, fields.get("key"), fields.get("fname"), fields.get("mimeType"), all.toByteArray(), fields);
                }
            }
            ApiServer.send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (QiniuError e) {
            ApiServer.send(ex, e.code, "application/json", Json.o("error", e.getMessage()).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class QiniuError extends Exception {
        final int code;

        QiniuError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static String bearer(String auth) {
        return auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
    }

    /**
     * Checks only that the token was handed out by resource/uploadToken; the policy's deadline and
     * scope are never read, whereas Qiniu rejects a token past its deadline.
     */
    private static JsonObject upToken(Store store, String token) throws QiniuError {
        for (JsonObject t : store.table("uptokens"))
            if (Json.s(t, "token").equals(token))
                return t;
        throw new QiniuError(401, "bad token");
    }

    private static long crc(byte[] b, int off, int len) {
        CRC32 c = new CRC32();
        c.update(b, off, len);
        return c.getValue();
    }

    private static JsonObject blockReply(Store store, String ctx, byte[] chunk, int offset) {
        return Json.o("ctx", ctx, "checksum", store.randomHex(), "crc32", crc(chunk, 0, chunk.length), "offset", offset,
                "host", store.base.substring(0, store.base.length() - 1));
    }

    /**
     * Stores the bytes under the given key or a new one ("u{user}/{random}{ext}") and records the
     * upload. An "x:works_id" field gives that work its file.
     */
    private static JsonObject save(Store store, JsonObject tok, String key, String fname, String mime, byte[] data, Map<String, String> fields) {
        if (key == null || key.isEmpty()) {
            String ext = fname != null && fname.matches(".*\\.\\w{2,4}") ? fname.substring(fname.lastIndexOf('.')) : extOf(mime);
            key = "u" + Json.s(tok, "user_id") + "/" + store.randomHex() + ext;
        }
        store.putFile(key, data, mime);
        // Built from the CRC32 and the length in hex, not the SHA-1 based etag Qiniu returns, so
        // it will not equal a hash a client computes the Qiniu way.
        String hash = "F" + Long.toHexString(crc(data, 0, data.length)) + Integer.toHexString(data.length);
        store.insert("uploads", Json.o("key", key, "hash", hash, "user_id", Json.s(tok, "user_id"), "size", data.length, "mime", mime,
                "type", Json.s(tok, "type")));
        String worksId = fields.get("x:works_id");
        JsonObject w = worksId == null ? null : store.get("works", worksId);
        if (w != null && Json.s(w, "user_id").equals(Json.s(tok, "user_id"))) {
            w.addProperty("file", key);
            w.addProperty("status", "1");
        }
        return Json.o("hash", hash, "key", key, "persistentId", "z0." + store.randomHex());
    }

    private static String extOf(String mime) {
        if (mime == null)
            return "";
        String[][] m = {{"image/jpeg", ".jpg"}, {"image/png", ".png"}, {"image/gif", ".gif"}, {"audio/mpeg", ".mp3"},
                {"audio/mp3", ".mp3"}, {"audio/wav", ".wav"}, {"audio/aac", ".aac"}, {"audio/mp4", ".m4a"}, {"audio/amr", ".amr"},
                {"video/mp4", ".mp4"}, {"video/mpeg", ".mpg"}};
        for (String[] t : m)
            if (mime.startsWith(t[0]))
                return t[1];
        return "";
    }

    /**
     * Splits a multipart/form-data body: text fields into fields (a file part's name as
     * "NAME.name"), part types into types; returns the bytes of the part named "file".
     */
    static byte[] multipart(String contentType, byte[] body, Map<String, String> fields, Map<String, String> types) {
        Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (bm == null || !bm.find())
            return null;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0)
                break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, to = next - 2;
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            if (nm.find()) {
                String name = nm.group(1);
                if (tm.find())
                    types.put(name, tm.group(1).trim());
                if (fm.find()) {
                    fields.put(name + ".name", fm.group(1));
                    if (name.equals("file")) {
                        file = new byte[to - from];
                        System.arraycopy(body, from, file, 0, file.length);
                    }
                } else {
                    fields.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return file;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++)
                if (hay[i + j] != needle[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
