/*
 * Keeps two values in the private "app_prefs" preferences: the last clipboard keyword and the
 * search history. The history is stored as one string with its entries joined by newlines. An
 * entry that itself contains a newline therefore reads back as two entries. Writes use apply,
 * which returns before the data reaches storage.
 */
package com.sollavio.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's saved settings: the last clipboard keyword and the search history.
 */
public class AppPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getClipboardKeyword(Context context) {
        return prefs(context).getString("clipboard_keyword", "");
    }

    public static void saveClipboardKeyword(Context context, String keyword) {
        prefs(context).edit().putString("clipboard_keyword", keyword).apply();
    }

    /**
     * The search history, newest first.
     */
    public static List<String> getSearchHistory(Context context) {
        String history = prefs(context).getString("search_history", "");
        // A missing or empty value gives an empty list. Either result is a new ArrayList the
        // caller may change.
        return TextUtils.isEmpty(history) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(history.split("\n")));
    }

    public static void saveSearchHistory(Context context, List<String> history) {
        prefs(context).edit().putString("search_history", TextUtils.join("\n", history)).apply();
    }
}
