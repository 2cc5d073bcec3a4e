/*
 * Stand-in for the app's backend server, which can't be had here: the data set the stand-in answers
 * from. It is a set of named collections of JSON records, loaded from a JSON file whose top-level
 * object has a "collections" object (see data.json beside this class), and it keeps every record
 * that the app writes.
 */
package com.fenvinor.school.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Store {
    private final Map<String, JsonArray> collections = new TreeMap<>();
    private long nextId;

    void load(Reader reader) {
        JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
        collections.clear();
        nextId = 100000;
        JsonObject colls = root.getAsJsonObject("collections");
        if (colls != null) {
            for (Map.Entry<String, JsonElement> e : colls.entrySet()) {
                JsonArray records = e.getValue().getAsJsonArray().deepCopy();
                collections.put(e.getKey(), records);
                for (JsonElement r : records) {
                    if (r.isJsonObject() && r.getAsJsonObject().has("id")) {
                        try {
                            nextId = Math.max(nextId, Long.parseLong(r.getAsJsonObject().get("id").getAsString()) + 1);
                        } catch (RuntimeException notNumeric) {
                            // ids need not be numbers
                        }
                    }
                }
            }
        }
    }

    JsonArray get(String name) {
        return collections.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The collection's object records, in order. */
    List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : get(name)) {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Adds the record, giving it a fresh "id" and "create_time" unless it has them. */
    JsonObject add(String name, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", String.valueOf(nextId++));
        }
        if (!record.has("create_time")) {
            record.addProperty("create_time", now());
        }
        get(name).add(record);
        return record;
    }

    int remove(String name, java.util.function.Predicate<JsonObject> which) {
        int n = 0;
        for (Iterator<JsonElement> it = get(name).iterator(); it.hasNext(); ) {
            JsonElement e = it.next();
            if (e.isJsonObject() && which.test(e.getAsJsonObject())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    JsonObject byId(String name, String id) {
        for (JsonObject o : objects(name)) {
            if (o.has("id") && o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /**
     * The values at a dotted path: a.b.c, stepping into every element of an array on the way and
     * taking every element of an array at the end. Empty when the path is missing.
     */
    static List<String> values(JsonElement from, String path) {
        List<JsonElement> now = new ArrayList<>();
        now.add(from);
        for (String step : path.split("\\.")) {
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement e : now) {
                for (JsonElement one : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
                    if (one.isJsonObject() && one.getAsJsonObject().has(step)) {
                        next.add(one.getAsJsonObject().get(step));
                    }
                }
            }
            now = next;
        }
        List<String> out = new ArrayList<>();
        for (JsonElement e : now) {
            for (JsonElement one : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
                if (one.isJsonPrimitive()) {
                    out.add(one.getAsString());
                }
            }
        }
        return out;
    }

    /** Sets the value at a dotted path, making the objects on the way. */
    static void put(JsonObject into, String path, JsonElement value) {
        String[] steps = path.split("\\.");
        JsonObject o = into;
        for (int i = 0; i < steps.length - 1; i++) {
            JsonElement next = o.get(steps[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                o.add(steps[i], next);
            }
            o = next.getAsJsonObject();
        }
        o.add(steps[steps.length - 1], value);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
