/*
 * Declares the server calls for Retrofit. Every method requests the base URL itself, so which call
 * runs is decided only by the encoded query parameters. The return type tells Gson how to parse
 * each answer. Every answer is wrapped in ResponseData, except where a subclass such as
 * ResponseEveryRush fixes the data type. Each call returns an RxJava Observable, which sends
 * nothing until it is subscribed.
 */
package com.sollavio.shoppingguide.network;

import com.sollavio.shoppingguide.model.EveryRushBannerBean;
import com.sollavio.shoppingguide.model.GoodsListData;
import com.sollavio.shoppingguide.model.TodayHeaderBean;
import com.sollavio.shoppingguide.model.TodayNewBannerBean;
import com.sollavio.shoppingguide.model.db.Today_Classify;
import com.sollavio.shoppingguide.model.response.ResponseData;
import com.sollavio.shoppingguide.model.response.ResponseEveryRush;
import com.sollavio.shoppingguide.model.response.ResponseEveryRushIntentData;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The guide server's calls. Every call goes to the base URL; the encoded "r" parameter names the
 * route (ParamEncoder).
 */
public interface ApiService {

    /**
     * The relative path "./" keeps each request on the base URL. That base URL therefore has to
     * end with a slash for the path to resolve to it.
     */
    @GET("./")
    Observable<ResponseEveryRush> getEveryRushList(@QueryMap Map<String, String> params);

    @GET("./")
    Observable<ResponseEveryRushIntentData> getEveryRushIntentData(@QueryMap Map<String, String> params);

    @GET("./")
    Observable<ResponseData<List<EveryRushBannerBean>>> getEveryRushBanners(@QueryMap Map<String, String> params);

    @GET("./")
    Observable<ResponseData<TodayHeaderBean>> getTodayHeader(@QueryMap Map<String, String> params);

    @GET("./")
    Observable<ResponseData<List<Today_Classify>>> getTodayCategories(@QueryMap Map<String, String> params);

    /**
     * Unlike the banner lists, this data is a single banner with an image and a link.
     */
    @GET("./")
    Observable<ResponseData<TodayNewBannerBean>> getFloatAd(@QueryMap Map<String, String> params);

    @GET("./")
    Observable<ResponseData<GoodsListData>> getGoodsList(@QueryMap Map<String, String> params);

    /**
     * The data is a map whose values are lists of words, each list under its own key.
     */
    @GET("./")
    Observable<ResponseData<Map<String, List<String>>>> getSearchWords(@QueryMap Map<String, String> params);

    @GET("./")
    Observable<ResponseData<List<String>>> getSuggestWords(@QueryMap Map<String, String> params);

    @GET("./")
    Observable<ResponseData<Map<String, String>>> searchGoods(@QueryMap Map<String, String> params);
}
