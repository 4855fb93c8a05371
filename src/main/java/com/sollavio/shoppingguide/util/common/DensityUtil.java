/*
 * Converts between dp and pixels with the display density, rounding to the nearest int: at density
 * 1.5, 10dp gives 15px and 15px gives 10dp.
 */
package com.sollavio.shoppingguide.util.common;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
