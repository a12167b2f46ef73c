package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the replacement API server: one API call as a handler sees it, with its query and body
 * parameters merged into one map of strings, the {name} parts of its path, and the caller's user.
 */
public class Req {
    public final Store store;
    public final String method;
    public final String path;
    public final Map<String, String> vars;
    public final Map<String, String> params;
    /** The body as sent: a JSON object or array for postJson callers, else null. */
    public final JsonElement body;
    public final String token;
    /** The envelope's msg on success, for the calls whose callers read it. */
    public String msg = "";

    Req(Store store, String method, String path, Map<String, String> vars, Map<String, String> params, JsonElement body, String token) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.vars = vars;
        this.params = params;
        this.body = body;
        this.token = token;
    }

    /** Path part or parameter, "" when absent. */
    public String p(String name) {
        String v = vars.containsKey(name) ? vars.get(name) : params.get(name);
        return v == null || v.equals("null") ? "" : v;
    }

    public String need(String name) {
        String v = p(name);
        if (v.isEmpty())
            throw new ApiException(ApiException.BAD_PARAM, "缺少参数 " + name);
        return v;
    }

    public int i(String name, int def) {
        try {
            return p(name).isEmpty() ? def : (int) Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The caller's user, or null when no valid token came. */
    public JsonObject user() {
        return store.userByToken(token);
    }

    public String uid() {
        JsonObject u = user();
        return u == null ? "" : Json.s(u, "id");
    }

    /** The caller's user; without one the call ends with the status that opens the login screen. */
    public JsonObject me() {
        JsonObject u = user();
        if (u == null) {
            throw token == null || token.isEmpty()
                    ? new ApiException(ApiException.NOT_LOGGED_IN, "请先登录")
                    : new ApiException(ApiException.BAD_TOKEN, "登录已失效，请重新登录");
        }
        return u;
    }

    public String meId() {
        return Json.s(me(), "id");
    }

    /**
     * One page of a list ordered newest first. page=1 is the head (a refresh); otherwise a cursor
     * (last_id, lastid or comment_id, other than "" and "0") starts after the item whose cursor
     * value it is; otherwise page (from 1) is used. The size is limit or size, else def.
     */
    public <T> List<T> page(List<T> all, Function<T, String> cursorOf, int def) {
        int limit = i("limit", i("size", def));
        if (limit <= 0)
            limit = def;
        int from = -1;
        for (String key : new String[]{"last_id", "lastid", "comment_id"}) {
            String c = p(key);
            if (!c.isEmpty() && !c.equals("0") && i("page", 0) != 1) {
                for (int k = 0; k < all.size(); k++) {
                    if (c.equals(cursorOf.apply(all.get(k))))
                        from = k + 1;
                }
                if (from < 0)
                    return Collections.emptyList();
                break;
            }
        }
        if (from < 0)
            from = (Math.max(1, i("page", 1)) - 1) * limit;
        if (from >= all.size())
            return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    public List<JsonObject> page(List<JsonObject> all, int def) {
        return page(all, r -> Json.s(r, "id"), def);
    }
}
