package app.network

import okhttp3.Interceptor
import okhttp3.Response
import user.UserManager

/**
 * For the site whose services (XuanChengService) act for the user: each request of a logged-in
 * user carries the user's token in the "token" header, unless the request sets one itself.
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = UserManager.getInstance().token
        if (!UserManager.getInstance().isLogin || token.isEmpty() || request.header("token") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("token", token).build())
    }
}
