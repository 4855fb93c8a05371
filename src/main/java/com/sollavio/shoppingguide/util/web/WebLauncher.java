package com.sollavio.shoppingguide.util.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebLauncher {

    /**
     * Opens url in the browser; code says which page opened it.
     */
    public static void open(Context context, String url, int code) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("code", code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
