/*
 * Sends HTTP requests with OkHttp and hands each answer or error to listeners on the main thread.
 * Every public method builds a Request with the common headers, then its own headers and a
 * URL-encoded form, and send or downLoad enqueues it on a client derived from OkGo's. Calls are
 * recorded under the context they start from so that cancel(context) can stop them. Each call that
 * send enqueues is measured and passed to the report callback when one is set, and the plain
 * listeners are adapted so that one send path serves every method.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.report.MonitorReport;
import com.zenbefen.android.report.ReportBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The factory's HTTP requests: OkHttp through the client that InitUtil gives OkGo, answers handed to
 * the listeners on the main thread.
 * <p>
 * The system property {@value #REDIRECT_PROPERTY}, set to "host:port", sends every request to that
 * host and port over plain HTTP, with its path and query and the original host in the Host header
 * (as the README says of the app's HTTP client).
 */
public class HGLNet {
    /**
     * Read on every request, so setting or clearing it takes effect at once; the value is split at
     * its last colon, so "devbox:8080" gives host devbox and port 8080.
     */
    public static final String REDIRECT_PROPERTY = "app.http.redirect";
    /**
     * Only request(...) reads these; any other number falls through to GET.
     */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final int METHOD_PUT = 2;
    public static final int METHOD_DELETE = 3;

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /** Success of a request, with the parameters that it sent (null for a GET). */
    public interface SuccessResponseWithParamsListener {
        void successResponse(String response, HashMap<String, Object> params);
    }

    public interface ErrorResponseWithParamsListener {
        void errorResponse(String error, HashMap<String, Object> params);
    }

    public interface ProgressResponseListener {
        void progressResponse(long current, long total);
    }

    public interface FileResponseListener {
        void fileResponse(File file);
    }

    /** The whole of a download's work, the file's writing included. */
    public interface TotalFileResponseListener {
        void totalProgress(long current, long total);
    }

    /**
     * Every listener call is posted here, because OkHttp runs its callbacks on its own threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient defaultClient;

    protected Context mContext;
    /**
     * Added to every request before the call's own headers, which replace any header of the same
     * name.
     */
    private final Map<String, String> commonHeaders = new HashMap<>();
    /**
     * Enqueued calls keyed by the context they started from; it is read and changed under its own
     * lock because callbacks run off the main thread.
     */
    private final Map<Object, List<Call>> calls = new HashMap<>();
    private MonitorReport.ReportCallback reportCallback;

    public HGLNet(Context context) {
        mContext = context;
        // Runs from the constructor, so a subclass override executes before that subclass's own
        // fields are initialised.
        addCommonConfigers();
    }

    /** Subclasses add the headers that every request of theirs carries. */
    public void addCommonConfigers() {
    }

    public void addCommonConfig(Context context, Map<String, String> headers) {
        if (headers != null) commonHeaders.putAll(headers);
    }

    public void setReportCallback(MonitorReport.ReportCallback callback) {
        reportCallback = callback;
    }

    /** A request without parameters; method is GET (0), POST (1), PUT (2) or DELETE (3). */
    public void request(Context context, String url, int method, Map<String, String> headers,
                        final SuccessResponseListener listener, final ErrorResponseListener errorListener) {
        // Adapts the plain listeners and reuses the variant that carries parameters; these calls
        // pass null params.
        request(context, url, method, headers, wrap(listener), wrap(errorListener));
    }

    public void request(Context context, String url, int method, Map<String, String> headers,
                        final SuccessResponseWithParamsListener listener, final ErrorResponseWithParamsListener errorListener) {
        // The builder runs inside send, so a bad url is caught there. POST and PUT carry an empty
        // form, DELETE carries no body, and any other method is a GET.
        send(context, () -> {
            Request.Builder builder = builder(url, headers);
            if (method == METHOD_POST) builder.post(form(null));
            else if (method == METHOD_PUT) builder.put(form(null));
            else if (method == METHOD_DELETE) builder.delete();
            return builder.build();
        }, null, listener, errorListener);
    }

    public void postRequest(Context context, String url, int method, Map<String, String> headers,
                            SuccessResponseWithParamsListener listener, ErrorResponseWithParamsListener errorListener,
                            HashMap<String, Object> params) {
        send(context, () -> builder(url, headers).post(form(params)).build(), params, listener, errorListener);
    }

    public void postWithProgress(Context context, String url, Map<String, String> headers,
                                 SuccessResponseListener listener, ErrorResponseListener errorListener,
                                 ProgressResponseListener progressListener, HashMap<String, Object> params) {
        send(context, () -> builder(url, headers).post(form(params)).build(), params, wrap(listener), wrap(errorListener));
    }

    public void putWithProgress(Context context, String url, Map<String, String> headers,
                                SuccessResponseListener listener, ErrorResponseListener errorListener,
                                ProgressResponseListener progressListener, HashMap<String, Object> params) {
        send(context, () -> builder(url, headers).put(form(params)).build(), params, wrap(listener), wrap(errorListener));
    }

    public void deleteRequest(Context context, String url, Map<String, String> headers,
                              SuccessResponseListener listener, ErrorResponseListener errorListener) {
        send(context, () -> builder(url, headers).delete().build(), null, wrap(listener), wrap(errorListener));
    }

    /** Downloads the url into filePath/fileName, telling the progress as the bytes come. */
    public void downLoad(Context context, String url, String filePath, String fileName, Map<String, String> headers,
                         final FileResponseListener listener, final ErrorResponseListener errorListener,
                         final ProgressResponseListener progress, final TotalFileResponseListener totalListener) {
        // A url that OkHttp rejects reaches the error listener as "bad url: ..." instead of being
        // thrown to the caller.
        final Request request;
        try {
            request = builder(url, headers).get().build();
        } catch (IllegalArgumentException e) {
            fail(wrap(errorListener), null, "bad url: " + url);
            return;
        }
        final File file = new File(filePath, fileName);
        Call call = client().newCall(request);
        // Tracked like other calls, so cancel(context) also stops a download, but a download is
        // never passed to the report callback.
        track(context, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                untrack(context, call);
                fail(wrap(errorListener), null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body on every path frees the connection, including the early return
                // on a non-2xx status, which reports "HTTP " plus the code.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(wrap(errorListener), null, "HTTP " + response.code());
                        return;
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) dir.mkdirs();
                    // contentLength is -1 when the server sends no length, and listeners then see
                    // -1 as the total.
                    long total = body.contentLength(), done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream. Each chunk is written and then
                        // reported, so a 20000-byte body read in full 8192-byte chunks reports
                        // 8192, 16384 and 20000.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long current = done;
                            // done keeps changing, so current is a final copy of it; both
                            // listeners receive the same pair.
                            if (progress != null) mainHandler.post(() -> progress.progressResponse(current, total));
                            if (totalListener != null) mainHandler.post(() -> totalListener.totalProgress(current, total));
                        }
                    }
                    // Posted only after the output stream has closed, so the listener sees the
                    // whole file.
                    if (listener != null) mainHandler.post(() -> listener.fileResponse(file));
                } catch (IOException e) {
                    // A read or write failure reports the exception text; any bytes already
                    // written stay in the file.
                    fail(wrap(errorListener), null, e.toString());
                } finally {
                    untrack(context, call);
                }
            }
        });
    }

    /** Cancels the requests started with this tag (the context they were started from). */
    public void cancel(Object tag) {
        List<Call> list;
        synchronized (calls) {
            // The list is removed under the lock and cancelled outside it. Cancelled calls then
            // reach onFailure, where send stays silent but downLoad still reports an error.
            list = calls.remove(tag);
        }
        if (list != null) for (Call call : list) call.cancel();
    }

    /**
     * url() throws IllegalArgumentException for a string OkHttp cannot parse; header() replaces
     * earlier values, so per-call headers win over common ones.
     */
    private Request.Builder builder(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : commonHeaders.entrySet()) putHeader(builder, e.getKey(), e.getValue());
        if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) putHeader(builder, e.getKey(), e.getValue());
        return builder;
    }

    private static void putHeader(Request.Builder builder, String name, String value) {
        // A header with an empty name or a null value is skipped, since OkHttp would reject it.
        if (!TextUtils.isEmpty(name) && value != null) builder.header(name, value);
    }

    private static FormBody form(HashMap<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Null keys or values are dropped and the rest are sent through toString, so
                // {page=2, q=null} posts only page=2.
                if (e.getKey() != null && e.getValue() != null) form.add(e.getKey(), e.getValue().toString());
            }
        }
        return form.build();
    }

    /** Sends the request; one that cannot be made (a url that is none) goes to the error listener. */
    private void send(Context context, Supplier<Request> make, final HashMap<String, Object> params,
                      final SuccessResponseWithParamsListener listener, final ErrorResponseWithParamsListener errorListener) {
        // Building the request here turns an IllegalArgumentException into an error callback with
        // its message, before anything is tracked or enqueued.
        Request request;
        try {
            request = make.get();
        } catch (IllegalArgumentException e) {
            fail(errorListener, params, e.getMessage());
            return;
        }
        final long start = System.currentTimeMillis();
        Call call = client().newCall(request);
        track(context, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                untrack(context, call);
                // A failed call is reported with status "0" because no response exists.
                report(call.request(), start, "0");
                // A call stopped by cancel produces no error callback.
                if (!call.isCanceled()) fail(errorListener, params, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                untrack(context, call);
                // Reported before the body is read, so elapsedTime stops when the headers arrive,
                // not when the whole body has been downloaded.
                report(call.request(), start, String.valueOf(response.code()));
                String body;
                try (ResponseBody b = response.body()) {
                    body = b != null ? b.string() : "";
                } catch (IOException e) {
                    fail(errorListener, params, e.toString());
                    return;
                }
                if (!response.isSuccessful()) {
                    // Any non-2xx status is an error whose message is the body, or "HTTP " plus
                    // the code when the body is empty, e.g. "HTTP 503".
                    fail(errorListener, params, TextUtils.isEmpty(body) ? "HTTP " + response.code() : body);
                } else if (listener != null) {
                    final String result = body;
                    mainHandler.post(() -> listener.successResponse(result, params));
                }
            }
        });
    }

    /**
     * A null context leaves the call untracked, so cancel cannot reach it.
     */
    private void track(Context context, Call call) {
        if (context == null) return;
        synchronized (calls) {
            List<Call> list = calls.get(context);
            if (list == null) calls.put(context, list = new ArrayList<>());
            list.add(call);
        }
    }

    private void untrack(Context context, Call call) {
        if (context == null) return;
        synchronized (calls) {
            List<Call> list = calls.get(context);
            // The context's entry goes once its last call finishes, so the map keeps no empty
            // lists and no finished call keeps a context reachable.
            if (list != null && list.remove(call) && list.isEmpty()) calls.remove(context);
        }
    }

    /**
     * Runs on OkHttp's callback thread and resolves the host there, so a slow DNS lookup delays
     * the listener post that follows it.
     */
    private void report(Request request, long start, String status) {
        MonitorReport.ReportCallback callback = reportCallback;
        if (callback == null) return;
        ReportBean bean = new ReportBean();
        // call.request() is the request from before the redirect interceptor rewrote it, so the
        // report shows the original url and host.
        bean.setUrl(request.url().toString());
        // Whole seconds from the start in ms, e.g. 12345678 gives "12345".
        bean.setRequestTime(String.valueOf(start / 1000));
        bean.setResponseStatus(status);
        bean.setElapsedTime(String.valueOf(System.currentTimeMillis() - start));
        try {
            bean.setResolveIp(InetAddress.getByName(request.url().host()).getHostAddress());
        } catch (IOException | SecurityException e) {
            bean.setResolveIp("");
        }
        callback.report(bean);
    }

    private static void fail(final ErrorResponseWithParamsListener errorListener, final HashMap<String, Object> params, final String error) {
        // With a null listener the error is dropped; otherwise it runs on the main thread.
        if (errorListener != null) mainHandler.post(() -> errorListener.errorResponse(error, params));
    }

    private static SuccessResponseWithParamsListener wrap(final SuccessResponseListener listener) {
        // null stays null so that send still skips the call; otherwise the params are dropped on
        // the way to the plain listener.
        return listener == null ? null : (response, params) -> listener.successResponse(response);
    }

    private static ErrorResponseWithParamsListener wrap(final ErrorResponseListener listener) {
        return listener == null ? null : (error, params) -> listener.errorResponse(error);
    }

    /** OkGo's client (set up by InitUtil), or a plain one before that; the redirect comes last. */
    private static synchronized OkHttpClient client() {
        // Uses OkGo's client when it has one, else one default client made once under this
        // method's lock.
        OkHttpClient base = OkGo.getInstance().getOkHttpClient();
        if (base == null) {
            if (defaultClient == null) defaultClient = new OkHttpClient();
            base = defaultClient;
        }
        // newBuilder shares the base client's pool and dispatcher but gives a new client each
        // time; the redirect is added after the base's own interceptors, so it sees their changes.
        return base.newBuilder().addInterceptor(HGLNet::redirect).build();
    }

    private static Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String target = System.getProperty(REDIRECT_PROPERTY);
        if (TextUtils.isEmpty(target)) return chain.proceed(request);
        int colon = target.lastIndexOf(':');
        HttpUrl url = request.url();
        // Only the scheme, host and port change; the path, query and other headers stay as they
        // were.
        HttpUrl redirected = url.newBuilder().scheme("http").host(target.substring(0, colon))
                .port(Integer.parseInt(target.substring(colon + 1))).build();
        // The Host header keeps the original host name, without its port.
        return chain.proceed(request.newBuilder().url(redirected).header("Host", url.host()).build());
    }
}
