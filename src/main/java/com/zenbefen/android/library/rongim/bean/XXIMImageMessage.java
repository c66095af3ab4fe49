package com.zenbefen.android.library.rongim.bean;

import android.net.Uri;

/**
 * Image content. The constructor fixes type to IMAGE, and all three URIs stay null until set.
 */
public class XXIMImageMessage extends XXIMMessageContent {

    private Uri mThumUri;
    private Uri mLocalUri;
    private Uri mRemoteUri;

    public XXIMImageMessage() {
        this.type = XXIMMessageType.IMAGE;
    }

    public Uri getThumUri() {
        return mThumUri;
    }

    public void setThumUri(Uri mThumUri) {
        this.mThumUri = mThumUri;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }

    public void setLocalUri(Uri mLocalUri) {
        this.mLocalUri = mLocalUri;
    }

    public Uri getRemoteUri() {
        return mRemoteUri;
    }

    public void setRemoteUri(Uri mRemoteUri) {
        this.mRemoteUri = mRemoteUri;
    }
}
