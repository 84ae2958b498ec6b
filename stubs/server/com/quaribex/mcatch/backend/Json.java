// Part of a working in-memory replacement of the app's API server, written from the app's client code: small helpers to build JSON answers.
package com.quaribex.mcatch.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds answers as ordered maps and writes them with Gson (nulls kept, so "data":null shows). */
public final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from alternating keys and values: obj("id", 1, "name", "x"). */
    public static Map<String, Object> obj(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values must pair up");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    public static String write(Object o) {
        return GSON.toJson(o);
    }

    /** A null string as "". */
    static String s(String v) {
        return v == null ? "" : v;
    }
}
