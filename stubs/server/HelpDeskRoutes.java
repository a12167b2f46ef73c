package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static server.Json.n;
import static server.Json.s;

/**
 * Part of the replacement API server: the help desk that the app's customer-service SDK reaches at
 * its help-desk address (this server's host and port) under "sdkmobile/". It answers in the help
 * desk's own format, {"error": 0 or a code, "message": ...}, not in the app API's envelope: the
 * SDK's sign-in, picture uploads (kept as files; the answer gives the token a ticket names them by)
 * and tickets, kept in "tickets" with their title, text and pictures.
 */
final class HelpDeskRoutes {
    private HelpDeskRoutes() {
    }

    static void serve(Store store, HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        JsonObject reply;
        int code = 200;
        switch (path) {
            case "sdkmobile/init/verify":
                ApiServer.parseQuery(new String(body, StandardCharsets.UTF_8), fields);
                reply = Json.o("error", 0, "message", "", "user", Json.o("phone", fields.getOrDefault("phone", "")));
                break;
            case "sdkmobile/attachments/create": {
                Map<String, String> types = new HashMap<>();
                byte[] file = FileRoutes.multipart(ex.getRequestHeaders().getFirst("Content-Type"), body, fields, types);
                if (file == null) {
                    reply = Json.o("error", 1, "message", "附件为空");
                    break;
                }
                String token = store.randomHex(), name = fields.getOrDefault("file.name", token), key = "helpdesk/" + token + "/" + name;
                store.putFile(key, file, types.get("file"));
                JsonObject a = store.insert("helpdesk_attachments", Json.o("token", token, "name", name, "key", key));
                reply = Json.o("error", 0, "message", "", "datas", Collections.singletonList(Json.o("id", s(a, "id"), "name", name,
                        "url", store.url(key), "token", token)));
                break;
            }
            case "sdkmobile/requests/create": {
                ApiServer.parseQuery(new String(body, StandardCharsets.UTF_8), fields);
                String content = fields.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    reply = Json.o("error", 1, "message", "内容不能为空");
                    break;
                }
                JsonObject t = store.insert("tickets", Json.o("title", fields.getOrDefault("title", ""), "content", content,
                        "uploads", Json.strings(fields.get("uploads"))));
                reply = Json.o("error", 0, "message", "", "request", Json.o("id", s(t, "id"), "title", s(t, "title"),
                        "description", content, "status", "0", "created_at", n(t, "create_time")));
                break;
            }
            default:
                code = 404;
                reply = Json.o("error", 404, "message", "接口不存在: " + path);
        }
        ApiServer.send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
