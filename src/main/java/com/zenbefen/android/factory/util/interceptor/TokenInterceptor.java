/*
 * An OkHttp interceptor that adds the signed-in user's token to each outgoing request's url as the
 * access_token query parameter.
 */
package com.zenbefen.android.factory.util.interceptor;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/** Gives each request the signed-in user's access token (where the url has none). */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        // With no token, or when the url already carries access_token, the request passes on
        // unchanged, so a caller's own token is kept as it is.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || url.queryParameter("access_token") != null) {
            return chain.proceed(chain.request());
        }
        HttpUrl withToken = url.newBuilder().addQueryParameter("access_token", Variable.SETTING_USER_TOKEN).build();
        return chain.proceed(chain.request().newBuilder().url(withToken).build());
    }
}
