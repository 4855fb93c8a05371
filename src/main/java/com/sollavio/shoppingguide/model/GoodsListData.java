package com.sollavio.shoppingguide.model;

import java.util.List;

/**
 * A page of goods from the server: the category's image (category lists), the round shown and
 * its banners (咚咚抢) and the goods.
 */
public class GoodsListData {

    private String image;
    private String round_show;
    private List<RushBuyBannerBean> banners;
    private List<GoodsNormalBean> list;

    public String getImage() {
        return image;
    }

    public String getRound_show() {
        return round_show;
    }

    public List<RushBuyBannerBean> getBanners() {
        return banners;
    }

    public List<GoodsNormalBean> getList() {
        return list;
    }
}
