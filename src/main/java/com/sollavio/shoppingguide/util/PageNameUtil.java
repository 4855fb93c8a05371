package com.sollavio.shoppingguide.util;

/**
 * Page names for the statistics: the page and the list shown in it.
 */
public class PageNameUtil {

    public static String getPageName(String page, String name) {
        return page + "_" + name;
    }
}
