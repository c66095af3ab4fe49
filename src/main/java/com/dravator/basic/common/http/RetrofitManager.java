package com.dravator.basic.common.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one HTTP client: Retrofit on OkHttp, with the RxJava 2 call adapter and Gson.
 * <p>
 * The system property {@value #REDIRECT_PROPERTY}, set to "host:port", sends every request, absolute
 * URLs included, to that host and port over plain HTTP, keeping path and query and naming the
 * original host in the Host header. Without it, requests go where the code says.
 */
public class RetrofitManager {

    public static final String REDIRECT_PROPERTY = "app.http.redirect";
    /** Only used by API paths that are not absolute; most APIs pass full URLs. */
    private static final String BASE_URL = "https://api.example/";

    private static volatile RetrofitManager instance;

    private final List<Interceptor> interceptors = new ArrayList<>();
    private Retrofit retrofit;

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            // Last, so the interceptors added by the app still see the URL the code asked for.
            builder.addInterceptor(RetrofitManager::redirect);
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    /**
     * Adds an application interceptor; the client is rebuilt on the next create.
     */
    public synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        retrofit = null;
    }

    private static Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String target = System.getProperty(REDIRECT_PROPERTY);
        if (target == null || target.isEmpty()) {
            return chain.proceed(request);
        }
        int colon = target.lastIndexOf(':');
        HttpUrl url = request.url();
        HttpUrl redirected = url.newBuilder()
                .scheme("http")
                .host(target.substring(0, colon))
                .port(Integer.parseInt(target.substring(colon + 1)))
                .build();
        return chain.proceed(request.newBuilder().url(redirected).header("Host", url.host()).build());
    }
}
