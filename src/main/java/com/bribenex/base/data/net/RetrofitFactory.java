/*
 * Builds and caches one Retrofit instance for API service interfaces, with Gson bodies and RxJava
 * 2 call adapters over an OkHttp client that has 15-second connect and read timeouts. create reads
 * the current server address on each call and rebuilds only when it differs from the address the
 * cached instance was built for. The method is synchronized, so concurrent callers never build two
 * instances at once.
 */
package com.bribenex.base.data.net;

import com.bribenex.base.common.BaseConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the signed API (answers wrapped in BaseResp). Callers reach it as
 * RetrofitFactory.getInstance() or RetrofitFactory.instance; the client is built again when the
 * server address setting changes.
 */
public class RetrofitFactory {

    public static final RetrofitFactory instance = new RetrofitFactory();

    private Retrofit retrofit;
    private String baseUrl;

    public static RetrofitFactory getInstance() {
        return instance;
    }

    public synchronized <T> T create(Class<T> service) {
        String url = BaseConstant.INSTANCE.getSERVER_ADDRESS();
        // On first use or after the address changed a new client is built; otherwise every service
        // shares the cached one.
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL whose path does not end in '/', so a server property
            // must keep its trailing slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit.create(service);
    }
}
