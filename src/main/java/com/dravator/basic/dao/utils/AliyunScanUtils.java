/*
 * Submits either a piece of text or an image URL to a remote content-scan service over HTTPS, and
 * reports the outcome through a ResultCallback. scan checks the inputs and, when no credentials
 * are supplied, first fetches temporary ones through the app's Retrofit API. sendScanRequest
 * builds a JSON task body and signs the request with HMAC-SHA1. The signature covers the method,
 * selected headers, the sorted x-acs- headers and the path, and the request is then enqueued on
 * OkHttp. The isImage flag routes the asynchronous reply to parseImageResult or parseTextResult:
 * onRemove means a clean result, onUpdate carries the comma-joined findings, and onDelete reports
 * failure.
 */
package com.dravator.basic.dao.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.dao.manager.IntegralManager;
import com.dravator.basic.dao.model.params.community.CommentParams;
import com.dravator.basic.dao.model.response.alireview.ALIWordScanResult;
import com.dravator.basic.dao.model.response.alireview.ALiScanResult;
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.alireview.ImageScanTaskBean;
import loading.LoadingHelper;
import api.ServiceApi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Every member is static, and no state is kept between calls: each call creates its own Gson, Mac,
 * date formatter and HTTP client.
 */
public class AliyunScanUtils {

    /**
     * Base64.DEFAULT appends a trailing line break to the encoded HMAC, which is why
     * buildAuthorization trims the result before using it. A null argument or a crypto failure
     * throws, and buildAuthorization catches it.
     */
    public static String hmacSha1(String stringToSign, String accessKeySecret) throws Exception {
        byte[] keyBytes = accessKeySecret.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(stringToSign.getBytes("UTF-8"));
        return Base64.encodeToString(rawHmac, Base64.DEFAULT);
    }

    /**
     * Produces the Content-MD5 header value from the UTF-8 bytes of the body. The trailing newline
     * added by Base64.DEFAULT is trimmed by sendScanRequest. MD5 is a required algorithm on every
     * Java platform, so the catch branch is not normally reached.
     */
    public static String md5Base64(String body) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(body.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(md5Bytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            // never
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Used by scan once freshly fetched credentials arrive; it behaves exactly like calling
     * sendScanRequest.
     */
    public static void scanWithToken(AliTokenResponse response, String text, ResultCallback listener, boolean isImage) {
        sendScanRequest(response, text, listener, isImage);
    }

    /**
     * Entry point for a 200 reply to an image scan. parseImageResult reads the body, and
     * ResponseBody.string() closes it.
     */
    public static void handleImageResponse(Response response, ResultCallback listener, String text) {
        parseImageResult(response, listener, text);
    }

    /**
     * Entry point for a 200 reply to a text scan; the body is read and closed by parseTextResult.
     */
    public static void handleTextResponse(Response response, ResultCallback listener, String text) {
        parseTextResult(response, listener, text);
    }

    /**
     * Header names are lower-cased before the prefix test, so the prefix must be given in lower
     * case. TreeMap orders the entries by name and keeps only the last value for a repeated name.
     * For the headers built in sendScanRequest, the order is security-token, signature-method,
     * signature-nonce, signature-version, version. Each entry ends in a newline, so the path
     * appended afterwards starts on a fresh line.
     */
    public static String canonicalizedHeaders(Headers fullHeaders, String headerPrefix) {
        // Build a sorted map for all x-acs- parameters
        Map<String, String> headers = new TreeMap<String, String>();
        // Put all headers in the sorted map
        for (int i = 0; i < fullHeaders.size(); i++) {
            String header = fullHeaders.name(i).toLowerCase();
            String value = fullHeaders.value(i);
            if (header.startsWith(headerPrefix)) {
                headers.put(header, value);
            }
        }
        // Build canonicalized headers
        StringBuilder canonicalizedHeaders = new StringBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            canonicalizedHeaders.append(header.getKey()).append(':').append(header.getValue()).append("\n");
        }
        return canonicalizedHeaders.toString();
    }

    /**
     * Builds exactly one task: url is set for an image and content for text. The scenes are porn
     * plus terrorism for images and antispam for text. sendScanRequest builds this string once, so
     * the MD5 header and the posted body always match.
     */
    public static String buildScanBody(String text, boolean isImage) {
        ImageScanTaskBean scanTaskBean = new ImageScanTaskBean();
        ImageScanTaskBean.TasksBean tasksBean = new ImageScanTaskBean.TasksBean();
        if (isImage) {
            tasksBean.setUrl(text);
        } else {
            tasksBean.setContent(text);
        }
        ArrayList<ImageScanTaskBean.TasksBean> taskList = new ArrayList<>();
        taskList.add(tasksBean);
        scanTaskBean.setTasks(taskList);
        ArrayList<String> scenes = new ArrayList<>();
        if (isImage) {
            scenes.add("porn");
            scenes.add("terrorism");
        } else {
            scenes.add("antispam");
        }
        scanTaskBean.setScenes(scenes);
        return new Gson().toJson(scanTaskBean);
    }

    /**
     * The body string can be read only once, so it is logged and parsed from the same local
     * variable. A null parse result or missing data leaves errorType empty, which is reported as a
     * clean onRemove. For example, two non-pass results labelled porn and terrorism produce
     * onUpdate("porn,terrorism", imageUrl). An IO or JSON failure goes to onDelete with a fixed
     * message. The loading indicator is dismissed after every one of these paths.
     */
    public static void parseImageResult(Response response, ResultCallback listener, final String imageUrl) {
        try {
            String body = response.body().string();
            Log.e("scanLog", body);
            ArrayList<String> errorType = new ArrayList<>();
            ALiScanResult aLiScanResult = new Gson().fromJson(body, ALiScanResult.class);
            if (aLiScanResult != null && aLiScanResult.getData() != null) {
                for (ALiScanResult.DataBean dataBean : aLiScanResult.getData()) {
                    if (dataBean != null && dataBean.getResults() != null && !dataBean.getResults().isEmpty()) {
                        for (ALiScanResult.DataBean.ResultsBean resultsBean : dataBean.getResults()) {
                            // TextUtils.equals is null-safe, so a result with no suggestion counts
                            // as not passing, and its label is collected.
                            if (!TextUtils.equals(resultsBean.getSuggestion(), "pass")) {
                                errorType.add(resultsBean.getLabel());
                            }
                        }
                    }
                }
            }
            if (errorType.isEmpty()) {
                listener.onRemove(imageUrl);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < errorType.size(); i++) {
                    stringBuilder.append(errorType.get(i));
                    if (i != errorType.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                listener.onUpdate(stringBuilder.toString(), imageUrl);
            }
        } catch (IOException | JsonSyntaxException e) {
            listener.onDelete("解析错误", imageUrl);
        }
        LoadingHelper.dismiss();
    }

    /**
     * Unlike the image parser, this one walks the nested lists without null checks and catches
     * NullPointerException instead. Any missing list is therefore reported through onDelete, just
     * like a JSON or IO error.
     */
    public static void parseTextResult(Response response, ResultCallback listener, final String textStr) {
        try {
            String body = response.body().string();
            Log.e("scanLog", "text:" + body);
            ArrayList<String> words = new ArrayList<>();
            boolean isPass = true;
            ALIWordScanResult scanResult = new Gson().fromJson(body, ALIWordScanResult.class);
            // Flagged words are cut out of the entry's own content, with startPos inclusive and
            // endPos exclusive. For example, content "buy cheap now" with positions 4 and 9 yields
            // "cheap".
            for (ALIWordScanResult.DataBean dataBean : scanResult.getData()) {
                for (ALIWordScanResult.DataBean.ResultsBean resultsBean : dataBean.getResults()) {
                    if (!TextUtils.equals(resultsBean.getSuggestion(), "pass")) {
                        isPass = false;
                        for (ALIWordScanResult.DataBean.ResultsBean.DetailsBean detailsBean : resultsBean.getDetails()) {
                            // A detail without contexts is skipped, and the loop moves on to the
                            // next detail.
                            if (detailsBean.getContexts() == null) continue;
                            for (ALIWordScanResult.DataBean.ResultsBean.DetailsBean.ContextsBean contextsBean : detailsBean.getContexts()) {
                                // A null context, or one with no positions, ends the loop over
                                // this detail's remaining contexts, not just the current one.
                                if (contextsBean == null || contextsBean.getPositions() == null || contextsBean.getPositions().isEmpty()) {
                                    break;
                                }
                                for (ALIWordScanResult.DataBean.ResultsBean.DetailsBean.ContextsBean.PositionsBean positionsBean : contextsBean.getPositions()) {
                                    Log.e("scanLog", "word" + dataBean.getContent().substring(positionsBean.getStartPos(), positionsBean.getEndPos()));
                                    words.add(dataBean.getContent().substring(positionsBean.getStartPos(), positionsBean.getEndPos()));
                                }
                            }
                        }
                    }
                }
            }
            // There are three outcomes: everything passed gives onRemove; a flagged result with
            // located words gives onUpdate with the joined words; a flagged result without any
            // located word gives onUpdate with an empty word list.
            if (isPass) {
                LoadingHelper.dismiss();
                listener.onRemove(textStr);
            } else if (words.size() > 0) {
                // Removes repeated words while keeping the order in which each was first seen. For
                // example, cheap, spam, cheap becomes "cheap,spam".
                ArrayList<String> strings = new ArrayList<>();
                for (String scene : words) {
                    boolean exist = false;
                    for (String word : strings) {
                        Log.e("scanLog", "scene" + scene + "---word" + word);
                        if (TextUtils.equals(scene, word)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        strings.add(scene);
                    }
                }

                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < strings.size(); i++) {
                    stringBuilder.append(strings.get(i));
                    if (i != strings.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                listener.onUpdate(stringBuilder.toString(), textStr);
            } else {
                listener.onUpdate("", textStr);
            }
        } catch (IOException | JsonSyntaxException | NullPointerException e) {
            listener.onDelete("解析错误", textStr);
        }
        LoadingHelper.dismiss();
    }

    /**
     * The order of steps matters. The body must exist before its MD5, and the headers must be
     * complete before the signature is computed over them. The Authorization header is added
     * afterwards and is not part of the signed string. Each call creates a fresh random nonce and
     * a fresh Date.
     */
    public static void sendScanRequest(AliTokenResponse response, String text, ResultCallback listener, boolean isImage) {
        String bodyStr = buildScanBody(text, isImage);
        // Log lines from the interceptor go to logHttp through a method reference.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(AliyunScanUtils::logHttp);
        // Headers carry the security token and signature, so only the request line is logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build();
        MediaType bodyContentType = MediaType.parse("application/json;");
        RequestBody body = RequestBody.create(bodyContentType, bodyStr);
        String uuid = UUID.randomUUID().toString();
        String bodyMd5 = md5Base64(bodyStr).trim();
        // The Date value is both sent and signed, so it is computed once here and reused for both.
        String date = gmtDate();

        // buildStringToSign reads Accept, Content-MD5, Content-Type, Date and every x-acs- header
        // back out of this object. Changing any of their values changes the signature.
        Headers headers = new Headers.Builder()
                .add("Accept", "application/json")
                .add("Content-Type", "application/json;; charset=utf-8")
                .add("Content-MD5", bodyMd5)
                .add("x-acs-security-token", response.getCredentials().getSecurityToken())
                .add("Date", date)
                .add("x-acs-signature-method", "HMAC-SHA1")
                .add("x-acs-signature-nonce", uuid)
                .add("x-acs-signature-version", "1.0")
                .add("x-acs-version", "2018-05-09").build();
        // Precondition: response.getCredentials() must not be null. For a token passed in by the
        // caller, scan checks this before calling here.
        String authorization = buildAuthorization(headers, response.getCredentials().getAccessKeySecret(), response.getCredentials().getAccessKeyId(), isImage);
        // The path chosen here must match the one buildStringToSign appends for the same isImage
        // value.
        String urlString = "https://green.cn-shanghai.aliyuncs.com" + (isImage ? "/green/image/scan" : "/green/text/scan");
        // Call remote API
        Request request = new Request.Builder()
                .url(urlString)
                .post(body)
                .headers(headers)
                .addHeader("Authorization", authorization)
                .build();
        // Both outcomes are delivered asynchronously. A network failure reports onDelete with a
        // fixed message and the original text.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDelete("请求失败", text);
            }

            @Override
            public void onResponse(Call call, Response response1) {
                // Only status 200 reaches the parsers, which read and close the body themselves.
                // Any other status closes the body here and reports the numeric code as the
                // message, for example "403".
                if (response1.code() == 200) {
                    if (isImage) {
                        handleImageResponse(response1, listener, text);
                    } else {
                        handleTextResponse(response1, listener, text);
                    }
                } else {
                    response1.close();
                    listener.onDelete(String.valueOf(response1.code()), text);
                }
            }
        });
    }

    /**
     * The format is day name, day, month name, four-digit year and a 24-hour time, followed by the
     * literal GMT. Locale.US keeps the day and month names in English whatever the device language
     * is, and the zero-offset time zone makes the clock part match the GMT suffix.
     */
    public static String gmtDate() {
        // Date time
        DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        df.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return df.format(new Date()) + " GMT";
    }

    /**
     * The result has the form "acs " + accessKeyId + ":" + signature.
     */
    public static String buildAuthorization(Headers headers, String accessKeySecret, String accessKeyId, boolean isImage) {
        String signature = null;
        try {
            String stringToSign = buildStringToSign(headers, isImage);
            signature = hmacSha1(stringToSign, accessKeySecret).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "acs " + accessKeyId + ":" + signature;
    }

    /**
     * The layout is POST, Accept, Content-MD5, Content-Type and Date, each followed by a newline,
     * then the canonical x-acs- lines, then the path. A missing header still contributes its
     * newline, so every field keeps its position.
     */
    public static String buildStringToSign(Headers headers, boolean isImage) {
        StringBuilder stringToSign = new StringBuilder();
        stringToSign.append("POST")
                .append("\n");
        if (headers.get("Accept") != null) {
            stringToSign.append(headers.get("Accept"));
        }
        stringToSign.append("\n");
        if (headers.get("Content-MD5") != null) {
            stringToSign.append(headers.get("Content-MD5"));
        }
        stringToSign.append("\n");
        if (headers.get("Content-Type") != null) {
            stringToSign.append(headers.get("Content-Type"));
        }
        stringToSign.append("\n");
        if (headers.get("Date") != null) {
            stringToSign.append(headers.get("Date"));
        }
        stringToSign.append("\n");
        stringToSign.append(canonicalizedHeaders(headers, "x-acs-"));
        stringToSign.append(isImage ? "/green/image/scan" : "/green/text/scan");
        return stringToSign.toString();
    }

    /**
     * Receives each line logged by the interceptor in sendScanRequest and passes it on to
     * LogUtils.logInfo.
     */
    public static void logHttp(Object data) {
        LogUtils.logInfo(data);
    }

    /**
     * A null listener returns silently, because no result can be reported anywhere. Empty or null
     * text is reported through onDelete without any request being made. A missing token, or a
     * token without credentials, triggers a token fetch before the scan; otherwise the supplied
     * token is used directly.
     */
    public static void scan(AliTokenResponse tokenResponse, String text, ResultCallback listener, boolean isImage) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            listener.onDelete("检测词为空", text);
            return;
        }
        if (tokenResponse == null || tokenResponse.getCredentials() == null) {
            RetrofitManager.getInstance().create(ServiceApi.class).getAliToken(new CommentParams().getMapNotNull())
                    .enqueue(new retrofit2.Callback<AliTokenResponse>() {
                        @Override
                        public void onFailure(retrofit2.Call<AliTokenResponse> call, Throwable t) {
                            // String.valueOf turns a throwable with no cause into the text "null".
                            listener.onDelete(String.valueOf(t.getCause()), text);
                        }

                        @Override
                        public void onResponse(retrofit2.Call<AliTokenResponse> call, retrofit2.Response<AliTokenResponse> response) {
                            // Three failures are reported through onDelete: a non-200 status, a
                            // null body, or a body with isSuccess false. The first two report the
                            // status code, and the last reports the server's msg.
                            if (response.code() == 200) {
                                AliTokenResponse aliTokenResponse = response.body();
                                if (aliTokenResponse != null) {
                                    if (aliTokenResponse.isSuccess()) {
                                        // The fetched token is stored through IntegralManager
                                        // before the scan starts, and the in-memory object is then
                                        // used directly rather than read back.
                                        new IntegralManager(AppContextHolder.getContext()).saveAliToken(aliTokenResponse);
                                        scanWithToken(aliTokenResponse, text, listener, isImage);
                                    } else {
                                        listener.onDelete(aliTokenResponse.msg, text);
                                    }
                                } else {
                                    listener.onDelete(String.valueOf(response.code()), text);
                                }
                            } else {
                                listener.onDelete(String.valueOf(response.code()), text);
                            }
                        }
                    });
        } else {
            //scan with token
            sendScanRequest(tokenResponse, text, listener, isImage);
        }
    }

    /**
     * For images, text must be the image URL; it becomes the task's url field in buildScanBody.
     */
    public static void scanImage(AliTokenResponse tokenResponse, String text, ResultCallback listener) {
        scan(tokenResponse, text, listener, true);
    }

    /**
     * The text is sent as the task's content and scanned under the antispam scene.
     */
    public static void scanText(AliTokenResponse tokenResponse, String text, ResultCallback listener) {
        scan(tokenResponse, text, listener, false);

    }
}
