package com.example.pc.zst_sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * JSON to beans, over Gson. Field names of the beans are the JSON keys. Malformed JSON, or JSON of
 * the wrong shape, throws Gson's JsonSyntaxException.
 */
public class DataFactory {

    private static final Gson GSON = new Gson();

    /**
     * One object of the given class from a JSON object. JSON null, or an empty string, gives null.
     */
    public static <T> T getInstanceByJson(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The elements of a JSON array, each read as the given class, in order. JSON null, or an
     * empty string, gives null; "[]" gives an empty list.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        JsonElement root = GSON.fromJson(json, JsonElement.class);
        if (root == null || root.isJsonNull()) {
            return null;
        }
        if (!root.isJsonArray()) {
            throw new JsonSyntaxException("Expected a JSON array but was " + root);
        }
        JsonArray array = root.getAsJsonArray();
        ArrayList<T> list = new ArrayList<>(array.size());
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}
