/*
 * Wraps one shared Gson instance that converts objects to JSON and JSON back to beans or maps.
 */
package com.brarolix.hkr.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON 工具类(gson)
 */
public final class JsonTool {

    private static final Gson GSON = new Gson();

    private JsonTool() {
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> jsonToMap(String json) {
        // Gson reads every number in a Map<String, Object> as a Double, so a value of 5 comes back
        // as 5.0. The cast to V is unchecked.
        return (Map<String, V>) GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }
}
