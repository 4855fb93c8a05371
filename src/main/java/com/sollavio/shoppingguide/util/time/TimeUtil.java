package com.sollavio.shoppingguide.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" in local time, as epoch milliseconds.
     */
    public static long dateToMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /**
     * A rush length in minutes, as milliseconds.
     */
    public static long sortToMillis(int qiangSort) {
        return qiangSort * 60_000L;
    }
}
