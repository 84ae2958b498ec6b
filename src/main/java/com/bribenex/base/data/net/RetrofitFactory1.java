/*
 * Forwards service creation to RetrofitFactory, so both share one cached Retrofit instance and
 * follow the same server address changes.
 */
package com.bribenex.base.data.net;

/**
 * The client of the calls that take plain arguments and answer unwrapped (getRongToken,
 * blackUser): the same server and client as RetrofitFactory.
 */
public class RetrofitFactory1 {

    private static final RetrofitFactory1 instance = new RetrofitFactory1();

    public static RetrofitFactory1 getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return RetrofitFactory.getInstance().create(service);
    }
}
