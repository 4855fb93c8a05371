/*
 * Builds the query maps for ApiService. The route and every value are Base64-encoded, and the keys
 * are left as plain text. encode uses the URL-safe alphabet with no line breaks, so a value can go
 * into a query string as it is.
 */
package com.sollavio.shoppingguide.network;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters travel as URL-safe Base64 of their UTF-8 text.
 */
public class ParamEncoder {

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static Map<String, String> encodeParams(Map<String, Object> map, Context context) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Turns each value into text with String.valueOf, so a null value becomes the text
            // "null".
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    /**
     * The encoded parameters of one call: the route, then key/value pairs.
     */
    public static Map<String, String> params(Context context, String route, String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", encode(route));
        // Reads the arguments in pairs. With ("cid", "5", "sort", "0") it adds cid and sort. An
        // odd final key without a value is dropped, and a pair keyed "r" replaces the route.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], encode(keyValues[i + 1]));
        }
        return encodeParams(map, context);
    }
}
