package com.sollavio.shoppingguide.model;

/**
 * A banner page: url is its image.
 */
public class RushBuyBannerBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
