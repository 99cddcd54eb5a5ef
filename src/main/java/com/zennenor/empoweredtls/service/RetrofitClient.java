/*
 * Hands out one shared Retrofit instance for AppConfig.baseUrl and rebuilds it on the first call
 * after that setting changes, so a test that repoints the setting needs no other reset.
 */
package com.zennenor.empoweredtls.service;

import android.os.Handler;
import android.os.Looper;

import com.zennenor.empoweredtls.utils.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client for {@link AppConfig#baseUrl}, again whenever that setting changes.
 * Callbacks run on the main thread, where the screens update their views.
 */
public class RetrofitClient
{
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient()
    {
        // The comparison uses HttpUrl's printed form, so a setting written differently from that
        // form makes every call build a new client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConfig.baseUrl))
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
