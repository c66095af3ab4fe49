/*
 * Image chat content holding three android.net.Uri references: thumbnail, local and remote. Uri is
 * not Serializable, so writeObject and readObject write each one as a String and parse it back,
 * keeping the class serializable like XXIMMessage.
 */
package com.zenbefen.android.library.rongim.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class XXIMImageMessage extends XXIMMessageContent {

    private Uri mThumUri;
    private Uri mLocalUri;
    private Uri mRemoteUri;

    /**
     * Fixes the type to IMAGE, so getType is correct without a setType call.
     */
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

    /**
     * Only this class's three fields are handled here; the type and userInfo fields of
     * XXIMMessageContent go through the superclass's own serialization step.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("mThumUri", uriToString(mThumUri));
        fields.put("mLocalUri", uriToString(mLocalUri));
        fields.put("mRemoteUri", uriToString(mRemoteUri));
        out.writeFields();
    }

    /**
     * A field missing from the stream defaults to null and stays null through toUri.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        mThumUri = toUri(fields.get("mThumUri", null));
        mLocalUri = toUri(fields.get("mLocalUri", null));
        mRemoteUri = toUri(fields.get("mRemoteUri", null));
    }

    private static String uriToString(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    /**
     * Takes Object because GetField.get returns Object, and calls toString on it before Uri.parse.
     */
    private static Uri toUri(Object value) {
        return value == null ? null : Uri.parse(value.toString());
    }
}
