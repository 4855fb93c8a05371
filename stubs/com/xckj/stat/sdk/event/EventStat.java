// Stand-in for the xckj statistics SDK (event statistics): records calls through the app's logger and sends nothing.
package com.xckj.stat.sdk.event;

import android.app.Activity;

import com.sollavio.shoppingguide.util.log.Logger;

public class EventStat {

    private EventStat() {
    }

    public static void onEvent(Activity activity, String eventId, String label) {
        Logger.log("EventStat.onEvent " + eventId + " " + label);
    }
}
