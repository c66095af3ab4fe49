// Stand-in for the Qiniu cloud storage component: a running upload.
package com.zenbefen.android.factory.compqiniustorages.rs;

/** A running upload, which its caller may cancel. */
public class UploadTaskExecutor {
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
