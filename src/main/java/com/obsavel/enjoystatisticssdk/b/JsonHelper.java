/*
 * Converts between objects and JSON with one shared Gson instance, turning malformed input into
 * null or a shorter list instead of an exception.
 */
package com.obsavel.enjoystatisticssdk.b;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.LinkedList;
import java.util.List;

/**
 * Json转换工具类
 */
public final class JsonHelper {
    public static Gson gson = new Gson();

    /**
     * Returns Object, so callers must cast. A syntax error gives null, and other Gson exceptions
     * propagate.
     */
    public static <T> Object fromJson(String jsonStr, Class<T> clazz) {
        try {
            return gson.fromJson(jsonStr, clazz);
        }catch (JsonSyntaxException e){
            DebugLog.logError(e.getMessage());
        }
        return null;
    }

    public static String toJson(Object object){
        return gson.toJson(object);
    }

    /**
     * Empty input returns an empty LinkedList. JSON that is not an array throws inside and also
     * gives an empty list. A failure on one element keeps the elements converted before it.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = new LinkedList<>();
        if (TextUtils.isEmpty(json)){
            return list;
        }
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
