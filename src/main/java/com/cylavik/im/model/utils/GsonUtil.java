/*
 * A process-wide singleton around one Gson instance that turns JSON into beans or lists of beans,
 * and beans back into JSON.
 */
package com.cylavik.im.model.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON through Gson.
 */
public class GsonUtil {

    private final Gson gson = new Gson();

    /**
     * Holder idiom: INSTANCE is built lazily on the first getInstance call, and class
     * initialisation makes that happen only once even under concurrent calls.
     */
    private static final class Holder {
        private static final GsonUtil INSTANCE = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return Holder.INSTANCE;
    }

    public <T> T toBean(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /** A JSON array as a list of type's objects. */
    @SuppressWarnings("unchecked")
    public <T> List<T> toList(String json, Class<T> type) {
        // TypeToken.getParameterized builds the runtime type List<type>, e.g. List<Scene>, so Gson
        // makes elements of type rather than maps; the cast is unchecked because that Type carries
        // no compile-time generics.
        return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
