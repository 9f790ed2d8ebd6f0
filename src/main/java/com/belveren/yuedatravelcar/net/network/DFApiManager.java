/*
 * Builds one shared Retrofit client with 30-second connect, write and read timeouts, a Gson
 * converter and an RxJava call adapter. It hands out the DFParseResultApi proxy created from that
 * client.
 */
package com.belveren.yuedatravelcar.net.network;

import com.deepfinch.result.network.DFCommonResource;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DFApiManager {

    private Retrofit mRetrofit;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DFApiManager sInstance;

    public static DFApiManager getInstance() {
        if (sInstance == null) {
            synchronized (DFApiManager.class) {
                if (sInstance == null) {
                    sInstance = new DFApiManager();
                }
            }
        }
        return sInstance;
    }

    private DFApiManager() {
        init();
    }

    public void init() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = httpClientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from DFCommonResource.URL_BASE and is read each time init runs.
        mRetrofit = builder.client(okHttpClient).baseUrl(DFCommonResource.URL_BASE).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    private DFParseResultApi mParseResultApi;


    /**
     * The proxy is created once and cached. A later init() call replaces mRetrofit but not this
     * cached proxy.
     */
    public DFParseResultApi getParseResultApi() {
        if (mParseResultApi == null) {
            mParseResultApi = mRetrofit.create(DFParseResultApi.class);
        }
        return mParseResultApi;
    }


}
