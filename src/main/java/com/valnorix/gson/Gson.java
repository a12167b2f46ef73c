package com.valnorix.gson;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.valnorix.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * The app's Gson: the real Gson underneath, with field names taken from this package's
 * {@link SerializedName}, plus {@link #fromJsonWithNoException}.
 */
public final class Gson {
    private final com.google.gson.Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            SerializedName name = f.getAnnotation(SerializedName.class);
            return name != null ? name.value() : f.getName();
        }
    }).create();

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
