package com.dravator.basic.dao.newlive;

import com.dravator.basic.common.http.RetrofitManager;

import retrofit2.Retrofit;

/**
 * Retrofit for the new live platform (api.LiveApiService): RetrofitManager's Retrofit with the
 * platform's base URL, so it shares the app's client, its interceptors and the redirect setting
 * (RetrofitManager.REDIRECT_PROPERTY).
 */
public class NewLivePlatformRetrofitManager {

    private static final String BASE_URL = "https://newlive.example/";

    private static final NewLivePlatformRetrofitManager INSTANCE = new NewLivePlatformRetrofitManager();

    private Retrofit source;
    private Retrofit retrofit;

    public static NewLivePlatformRetrofitManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service) {
        // RetrofitManager makes a new Retrofit when an interceptor is added; follow it.
        Retrofit base = RetrofitManager.getInstance().getRetrofit();
        if (retrofit == null || source != base) {
            source = base;
            retrofit = base.newBuilder().baseUrl(BASE_URL).build();
        }
        return retrofit.create(service);
    }
}
