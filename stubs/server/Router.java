package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement API server: maps a method and a path under the API version (patterns
 * like "works/comment/danmaku/{id}") to the handler that answers it. A literal route wins over one
 * with {parts}.
 */
public class Router {
    public interface Handler {
        /** The envelope's "data" (a JsonElement or any object Gson can write), or null for none. */
        Object handle(Req q) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        final int vars;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
            int v = 0;
            for (String p : parts)
                if (p.startsWith("{"))
                    v++;
            this.vars = v;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length)
                return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{"))
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i]))
                    return null;
            }
            return vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler h) {
        routes.add(new Route("GET", pattern, h));
    }

    public void post(String pattern, Handler h) {
        routes.add(new Route("POST", pattern, h));
    }

    Route find(String method, String path, Map<String, String> varsOut) {
        String[] parts = path.split("/");
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route r : routes) {
            Map<String, String> v = r.match(method, parts);
            if (v != null && (best == null || r.vars < best.vars)) {
                best = r;
                bestVars = v;
            }
        }
        if (best != null)
            varsOut.putAll(bestVars);
        return best;
    }

    /** Every registered route, as "METHOD pattern". */
    public List<String> list() {
        List<String> out = new ArrayList<>();
        for (Route r : routes)
            out.add(r.method + " " + String.join("/", r.parts));
        return out;
    }
}
