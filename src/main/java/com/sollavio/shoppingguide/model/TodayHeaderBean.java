/*
 * Holds the today page header parsed from the server's JSON: the logo, the hot-search text and
 * three separate banner lists. A list the server omits stays null.
 */
package com.sollavio.shoppingguide.model;

import com.sollavio.shoppingguide.model.db.Ad_Popularize_Data;

import java.util.List;

/**
 * The today page's header: title logo, hot-search text and its three banners.
 */
public class TodayHeaderBean {

    private String logo;
    private String hot_search;
    private List<TodayNewBannerBean> today_new;
    private List<Ad_Popularize_Data> ad;
    private List<CommonDoubleElevenBean> double11;

    public String getLogo() {
        return logo;
    }

    public String getHot_search() {
        return hot_search;
    }

    public List<TodayNewBannerBean> getToday_new() {
        return today_new;
    }

    public List<Ad_Popularize_Data> getAd() {
        return ad;
    }

    public List<CommonDoubleElevenBean> getDouble11() {
        return double11;
    }
}
