// Stand-in for OkGo's logging interceptor: logs each OkHttp request and response through java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    /** How much is logged: nothing, the lines, the lines and headers, or all with the bodies. */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final long MAX_BODY = 64 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level == null ? Level.NONE : level;
    }

    /** The java.util.logging level the lines are logged at. */
    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level == null ? java.util.logging.Level.INFO : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level != Level.BASIC;
        boolean bodies = level == Level.BODY;
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (headers) out.append('\n').append(request.headers());
        RequestBody body = request.body();
        // Unlike OkGo, which logs any text request body in its declared charset, this stub decodes
        // the body as UTF-8 and skips bodies over 64 KB.
        if (bodies && body != null && isText(body.contentType()) && body.contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            out.append('\n').append(buffer.readString(StandardCharsets.UTF_8));
        }
        log(out);

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log(new StringBuilder("<-- HTTP FAILED: ").append(e));
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1_000_000;
        out = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(ms).append("ms)");
        if (headers) out.append('\n').append(response.headers());
        if (bodies && response.body() != null && isText(response.body().contentType())) {
            // OkGo reads the whole text response body and rebuilds the response from it, but this
            // stub peeks at most 64 KB and returns the response unchanged.
            out.append('\n').append(response.peekBody(MAX_BODY).string());
        }
        log(out);
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }

    private void log(CharSequence message) {
        logger.log(colorLevel, message.toString());
    }
}
