// Stand-in for the xckj statistics SDK (page statistics): records calls through the app's logger and sends nothing.
package com.xckj.stat.sdk.page;

import com.sollavio.shoppingguide.util.log.Logger;

public class PageStat {

    private PageStat() {
    }

    public static void onPageStart(String pageName) {
        Logger.log("PageStat.onPageStart " + pageName);
    }

    public static void onPageEnd() {
        Logger.log("PageStat.onPageEnd");
    }
}
