// Stand-in for the Qiniu cloud storage component (uploads to a cloud that is not rebuilt): the
// module's QiNiuUploadImpl fetches a token for the file, and the upload then keeps the file where it
// is and reports its key, the file's own URI.
package com.zenbefen.android.factory.compqiniustorages;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadImpl;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadListener;
import com.zenbefen.android.factory.compqiniustorages.rs.PutExtra;
import com.zenbefen.android.factory.compqiniustorages.rs.UploadTaskExecutor;

public class QiniuStorageManager {
    private static QiniuStorageManager instance;
    private QiNiuUploadImpl impl;
    private String userId;

    private QiniuStorageManager() {
    }

    public static synchronized QiniuStorageManager get(Context context) {
        if (instance == null) instance = new QiniuStorageManager();
        return instance;
    }

    public void setUSER_ID(String userId) {
        this.userId = userId;
    }

    public QiNiuUploadImpl getImpl() {
        return impl;
    }

    public void setQiNiuUploadImpl(QiNiuUploadImpl impl) {
        this.impl = impl;
    }

    /** Uploads a picture of the type (the bucket's number) under a name of the user and the time. */
    public void uploadImg(Context context, int type, Uri uri, QiNiuUploadListener listener) {
        String fileName = "img_" + type + "_" + userId + "_" + System.currentTimeMillis();
        if (impl == null) {
            listener.onError(-1, "no upload");
            return;
        }
        impl.putFile(context, String.valueOf(type), fileName, uri, listener, this);
    }

    public void doResumableUpload(String token, String fileName, Uri uri, PutExtra extra, QiNiuUploadListener listener) {
        listener.onStart(new UploadTaskExecutor(), token);
        listener.onProgress(1, 1);
        listener.onFinish(uri == null ? fileName : uri.toString());
    }
}
