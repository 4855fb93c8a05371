package com.sollavio.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Holds the fragment as this$0. Progress updates are ignored, and titles pass straight through to
 * the default handling.
 */
class IndexTodayNewsFragment$5 extends WebChromeClient {
    final IndexTodayNewsFragment this$0;

    IndexTodayNewsFragment$5(IndexTodayNewsFragment indextodaynewsfragment) {
        super();
        this$0 = indextodaynewsfragment;
    }

    @Override
    public void onProgressChanged(WebView webview, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
    }
}
