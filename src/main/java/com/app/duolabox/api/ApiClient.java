/*
 * Builds one Retrofit-backed ApiService that parses JSON with Gson and returns RxJava 3 types, and
 * hands it out through a static getter.
 */
package com.app.duolabox.api;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one ApiService of the app, built for the base URL the app is set up with.
 */
public final class ApiClient {
    private static ApiService service;

    private ApiClient() {
    }

    /**
     * Replaces any earlier service. Retrofit requires baseUrl to be a valid URL that ends in a
     * slash.
     */
    public static void init(String baseUrl) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Returns null until init has run.
     */
    public static ApiService getService() {
        return service;
    }
}
