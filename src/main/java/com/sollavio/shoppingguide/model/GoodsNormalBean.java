/*
 * Holds one goods row as parsed from the server's JSON by Gson, with each field matched to a key
 * by its name. Any key the server omits leaves the field at null or zero.
 */
package com.sollavio.shoppingguide.model;

/**
 * One goods item of the goods lists.
 */
public class GoodsNormalBean {

    private String id;
    private String title;
    private String image;
    private double price;
    private double coupon_value;
    private String sell_num;
    private int is_new;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public int getIs_new() {
        return is_new;
    }
}
