package com.sollavio.shoppingguide.model;

/**
 * A banner page: its image and the link a tap opens.
 */
public class TodayNewBannerBean {

    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
