package com.sollavio.shoppingguide.model.db;

/**
 * An ad banner page: its image and the link a tap opens.
 */
public class Ad_Popularize_Data {

    private String img_url;
    private String link;

    public String getImg_url() {
        return img_url;
    }

    public String getLink() {
        return link;
    }
}
