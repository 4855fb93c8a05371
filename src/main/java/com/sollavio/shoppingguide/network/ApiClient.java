package com.sollavio.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the guide server's client. The system property "guide.api", when set, replaces the base
 * URL, so a run can point the app at a server of its own.
 */
public class ApiClient {

    public static final String BASE_URL = "http://mapi.guide.example/";

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static String resolve(String baseUrl) {
        return System.getProperty("guide.api", baseUrl);
    }
}
