/*
 * Keeps one category id in a private shared-preferences file, with "-1" standing for none saved.
 */
package com.sollavio.shoppingguide.storage.prefs;

import android.content.Context;

/**
 * The category id a push asks the today page to open.
 */
public class TodayCategoryStore {

    private static final String PREFS = "today_category";

    /**
     * Returns "-1" until saveCategoryId has run on this file.
     */
    public static String getCategoryId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("category_id", "-1");
    }

    public static void saveCategoryId(Context context, String categoryId) {
        // apply() writes to disk in the background, but getCategoryId sees the new value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("category_id", categoryId).apply();
    }
}
