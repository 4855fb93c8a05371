/*
 * Wraps the server's answer to a 限时抢 link request. Its data holds a single url.
 */
package com.sollavio.shoppingguide.model.response;

/**
 * The link of a 限时抢 goods.
 */
public class ResponseEveryRushIntentData extends ResponseData<ResponseEveryRushIntentData.IntentData> {

    public static class IntentData {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
