/*
 * Serves versioned script and style files for an X5 WebView from a disk cache. The constructor
 * walks the cache root and stores each file's absolute path in cachedFiles. shouldInterceptRequest
 * handles only requests on one resource host whose query starts with vcache: a matching cached
 * file that is not older is returned from disk, while a newer version or an uncached path goes to
 * prepareDownload, which derives a folder and file name for downloadResource. Downloads land in
 * the download root and are then copied into the cache root; cachedFiles only changes when
 * collectCachedFiles runs, so a copied file is found by a later scan.
 */
package com.dravator.basic.core.base;

import cache.CachePaths;

import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class CacheWebViewClient extends WebViewClient {

    /**
     * Absolute paths of files under the cache root, searched in list order by substring; calling
     * collectCachedFiles again over the same folder adds the same paths a second time.
     */
    public List<String> cachedFiles = new ArrayList<>();

    public CacheWebViewClient() {
        super();
        collectCachedFiles(CachePaths.getCacheRoot());
    }

    /**
     * Returns at once; the request is enqueued and the callback runs later on OkHttp's thread.
     * filePath and fileName name the temporary download file, and fileParentPath is the folder
     * under the cache root that receives the copy.
     */
    public final void downloadResource(final String url, final String fileName, final String filePath, final String fileParentPath) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request build = new Request.Builder().url(url).build();

        // through the app's one HTTP client, so that its server setting applies
        Call call = RetrofitManager.getInstance().getRetrofit().callFactory().newCall(build);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                //删除失败文件。
                File file = new File(filePath + File.separator + fileName);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink bufferedSink = null;
                try {
                    // An error status's body (a not-found or error page) is no resource to cache.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // Both branches end with an empty file at the download path and its parent
                    // folders in place, so the write below starts from an empty file.
                    File file = new File(filePath + File.separator + fileName);
                    if (!file.exists()) {
                        File parent = file.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        file.createNewFile();
                    } else {
                        file.delete();
                        File parent = file.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        file.createNewFile();
                    }
                    // The body is streamed straight to disk, then copied 1024 bytes at a time into
                    // the cache root, and the download file is deleted so only the cache copy
                    // remains.
                    bufferedSink = Okio.buffer(Okio.sink(file));
                    bufferedSink.writeAll(response.body().source());
                    bufferedSink.close();
                    if (file.exists()) {
                        FileInputStream inputStream = new FileInputStream(file);
                        File cachedFile = new File(CachePaths.getCacheRoot() + File.separator + fileParentPath + File.separator + file.getName());
                        if (!cachedFile.exists()) {
                            File parent = cachedFile.getParentFile();
                            if (!parent.exists()) {
                                parent.mkdirs();
                            }
                            cachedFile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(cachedFile);
                        byte[] b = new byte[1024];
                        int length = -1;
                        while ((length = inputStream.read(b)) != -1) {
                            fileOutputStream.write(b, 0, length);
                        }
                        fileOutputStream.close();
                        inputStream.close();
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //删除失败文件。
                    File file = new File(filePath + File.separator + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
            }
        });
    }

    /**
     * Recurses into subfolders and records plain files only; a path that is itself a file is
     * recorded directly, and a missing path is created as a folder and adds nothing. An empty
     * folder or a null listing adds nothing either.
     */
    public void collectCachedFiles(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (null != files && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            collectCachedFiles(files[i].getPath());
                        } else {
                            cachedFiles.add(files[i].getAbsolutePath());
                        }
                    }
                }
            } else {
                cachedFiles.add(file.getAbsolutePath());
            }
        } else {
            file.mkdirs();
        }
    }

    /**
     * Example: shortPath /static/js/app.js and resourceUrl host/static/js/app.js?vcache3 give
     * folder /static/js and file name app.js@vcache3, with the download going under the download
     * root plus /static/js. A shortPath without a slash is used whole as the folder, and an empty
     * one gives an empty folder.
     */
    public final void prepareDownload(String url, String shortPath, String resourceUrl) {
        String fileParentPath;
        if (!TextUtils.isEmpty(shortPath)) {
            if (shortPath.contains("/")) {
                fileParentPath = shortPath.substring(0, shortPath.lastIndexOf("/"));
            } else {
                fileParentPath = shortPath;
            }
        } else {
            fileParentPath = "";
        }
        // Everything after the last slash is the file name; with no slash, lastIndexOf gives -1
        // and the whole string is kept. Replacing ? with @ keeps the version in the name, which
        // shouldInterceptRequest later reads back after the last @.
        String fileName = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.contains("?")) {
                fileName = fileName.replace("?", "@");
            }
        }
        downloadResource(url, fileName, CachePaths.getDownloadRoot() + fileParentPath, fileParentPath);
    }

    /**
     * Each resource error sets this webview to allow mixed content before the default handling
     * runs.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // X5's settings take Android's mixed content modes
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Only a request with a query, on the resource host prefix, whose text after the last ?
        // starts with vcache is looked up; every other request goes straight to the default
        // handling at the end.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                if (url.startsWith("https://res.news.example/")) {
                    String version = url.substring(url.lastIndexOf("?") + 1);
                    if (!TextUtils.isEmpty(version)) {
                        if (version.startsWith("vcache")) {
                            String urlRes;
                            if (url.contains("http://") || url.contains("https://")) {
                                urlRes = url.replace("http://", "");
                                urlRes = urlRes.replace("https://", "");
                            } else {
                                urlRes = url;
                            }
                            if (urlRes.contains("/")) {
                                // shortPath runs from the first slash after the host up to the
                                // last ?, so host/static/js/app.js?vcache3 gives
                                // /static/js/app.js.
                                String shortPath = urlRes.substring(urlRes.indexOf("/"), urlRes.lastIndexOf("?"));
                                boolean isCached = false;
                                for (int i = 0; i < cachedFiles.size(); i++) {
                                    String cachedFile = cachedFiles.get(i);
                                    // The first cached path containing shortPath decides; because
                                    // this is a substring test, a longer file name holding the
                                    // same text also matches.
                                    if (cachedFile.contains(shortPath)) {
                                        isCached = true;
                                        // A cached path with no @, or with nothing after its last
                                        // @, goes to the default handling without any version
                                        // check.
                                        if (cachedFile.contains("@")) {
                                            String cachedVersion = cachedFile.substring(cachedFile.lastIndexOf("@") + 1);
                                            if (!TextUtils.isEmpty(cachedVersion)) {
                                                if (!TextUtils.isEmpty(version)) {
                                                    // A longer version is newer, so "vcache10" follows
                                                    // "vcache9"; equal lengths compare as plain strings.
                                                    boolean isNewerVersion = version.length() != cachedVersion.length() ? version.length() > cachedVersion.length() : version.compareTo(cachedVersion) > 0;
                                                    // Example: a request for vcache10 against a cached
                                                    // vcache9 is newer, so the file is deleted and
                                                    // fetched again while the webview loads from the
                                                    // network; vcache3 against a cached vcache3 is not
                                                    // newer, so the file on disk is served.
                                                    if (isNewerVersion) {
                                                        File file = new File(cachedFile);
                                                        if (file.exists()) {
                                                            file.delete();
                                                        }
                                                        prepareDownload(url, shortPath, urlRes);
                                                    } else {
                                                        try {
                                                            String mimeTypeValue;
                                                            // A path ending in js is served as JavaScript; any
                                                            // other path, whatever its type, is served as CSS.
                                                            if (shortPath.endsWith("js")) {
                                                                mimeTypeValue = "application/x-javascript";
                                                            } else {
                                                                mimeTypeValue = "text/css";
                                                            }
                                                            File file = new File(cachedFile);
                                                            if (file.exists()) {
                                                                FileInputStream inputStream = new FileInputStream(file);
                                                                return new WebResourceResponse(mimeTypeValue, "UTF-8", inputStream);
                                                            }
                                                        } catch (FileNotFoundException e) {
                                                            e.printStackTrace();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // If the file is gone or cannot be opened, the
                                                        // request falls back to the network.
                                                        return super.shouldInterceptRequest(webView, url);
                                                    }
                                                } else {
                                                    return super.shouldInterceptRequest(webView, url);
                                                }
                                            } else {
                                                return super.shouldInterceptRequest(webView, url);
                                            }
                                        } else {
                                            return super.shouldInterceptRequest(webView, url);
                                        }
                                        // Only the newer-version branch reaches this break;
                                        // isCached stays true, so no second download starts, and
                                        // the method ends in the default handling.
                                        break;
                                    }
                                }
                                // A path with no cached match is fetched in the background while
                                // this request still goes to the network.
                                if (!isCached) {
                                    prepareDownload(url, shortPath, urlRes);
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }

}
