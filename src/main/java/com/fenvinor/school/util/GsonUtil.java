package com.fenvinor.school.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One shared Gson for the app, plus reading a single key out of a JSON object text.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String serializedToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns the value under key: a string or number as its plain text, an object or array as
     * its JSON text. Null when json is not an object, the key is missing or its value is null.
     */
    public static String getStringFromJSON(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement value = ((JsonObject) root).get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
