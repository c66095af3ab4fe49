// Stand-in for the Qiniu cloud storage component: how a module hands a file to the upload.
package com.zenbefen.android.factory.compqiniustorages.interfaces;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.factory.compqiniustorages.QiniuStorageManager;

/** How a module gets an upload token for a file and hands the file to the manager's upload. */
public interface QiNiuUploadImpl {
    void putFile(Context context, String url, String fileName, Uri localFileUri, QiNiuUploadListener listener,
                 QiniuStorageManager manager);
}
