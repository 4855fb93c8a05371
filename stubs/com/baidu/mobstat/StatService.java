// Stand-in for the Baidu Mobile Statistics SDK: records page calls through the app's logger and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

import com.sollavio.shoppingguide.util.log.Logger;

public class StatService {

    private StatService() {
    }

    public static void onPageStart(Context context, String pageName) {
        Logger.log("StatService.onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Logger.log("StatService.onPageEnd " + pageName);
    }
}
