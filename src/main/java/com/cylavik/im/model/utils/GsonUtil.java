package com.cylavik.im.model.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson. Written for the long link's step with the member it uses.
 */
public class GsonUtil {

    private final Gson gson = new Gson();

    private static final class Holder {
        private static final GsonUtil INSTANCE = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return Holder.INSTANCE;
    }

    public <T> T toBean(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
