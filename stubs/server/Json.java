package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Part of the replacement API server: small helpers to build and read the JSON it keeps and answers.
 */
public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    /** An object from key/value pairs; null values are left out. */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null)
                o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    public static JsonArray a(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items)
            a.add(el(x));
        return a;
    }

    public static JsonElement el(Object v) {
        if (v == null)
            return JsonNull.INSTANCE;
        if (v instanceof JsonElement)
            return (JsonElement) v;
        if (v instanceof String)
            return new JsonPrimitive((String) v);
        if (v instanceof Number)
            return new JsonPrimitive((Number) v);
        if (v instanceof Boolean)
            return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable)
            return a((Iterable<?>) v);
        return GSON.toJsonTree(v);
    }

    /** A copy of the named fields of a row (those it has). */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (row.has(k))
                o.add(k, row.get(k).deepCopy());
        }
        return o;
    }

    /** Field as text ("" when absent or null); arrays and objects as their JSON. */
    public static String s(JsonObject row, String key) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull())
            return "";
        JsonElement e = row.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long n(JsonObject row, String key) {
        String s = s(row, key);
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean is(JsonObject row, String key) {
        String s = s(row, key);
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    /** Sets each pair of params on the row as text, for the keys named (those present). */
    public static void put(JsonObject row, Map<String, String> params, String... keys) {
        for (String k : keys) {
            if (params.containsKey(k) && params.get(k) != null)
                row.addProperty(k, params.get(k));
        }
    }

    public static JsonArray strings(String commaList) {
        JsonArray a = new JsonArray();
        if (commaList != null) {
            for (String s : commaList.split(",")) {
                if (!s.trim().isEmpty())
                    a.add(s.trim());
            }
        }
        return a;
    }
}
