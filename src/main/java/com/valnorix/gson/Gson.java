package com.valnorix.gson;

/**
 * The app's Gson: the real Gson underneath, plus {@link #fromJsonWithNoException}.
 */
public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** Null where the text does not parse into the class. */
    public <T> T fromJsonWithNoException(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
