// Stand-in for the Qiniu cloud storage component: an upload's course.
package com.zenbefen.android.factory.compqiniustorages.interfaces;

import com.zenbefen.android.factory.compqiniustorages.rs.UploadTaskExecutor;

/** An upload's course: its start (with its token), progress, end (the stored key) or error. */
public interface QiNiuUploadListener {
    void onStart(UploadTaskExecutor uploadTaskExecutor, String token);

    void onProgress(long total, long progress);

    void onFinish(String key);

    void onError(int code, String msg);
}
