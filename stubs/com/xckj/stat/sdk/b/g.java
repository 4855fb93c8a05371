// Stand-in for the xckj statistics SDK (page and event statistics): records calls through the app's logger and sends nothing.
package com.xckj.stat.sdk.b;

import android.app.Activity;

import com.sollavio.shoppingguide.util.log.Logger;

public class g {

    private g() {
    }

    /** Page start. */
    public static void b(String pageName) {
        Logger.log("g.b pageStart " + pageName);
    }

    /** Page end. */
    public static void d() {
        Logger.log("g.d pageEnd");
    }

    /** Event. */
    public static void a(Activity activity, String eventId, String label) {
        Logger.log("g.a event " + eventId + " " + label);
    }
}
