package com.fenvinor.school.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query parameters of a URL, e.g. the w and h that image URLs carry.
 */
public class CRequestUtil {

    /**
     * "http://x/a.png?w=750&h=258" gives {w=750, h=258}. Empty for a null URL or one without a
     * query; a parameter without "=" maps to "".
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
