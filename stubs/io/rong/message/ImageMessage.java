// Stand-in for RongCloud IMLib: an image message ("RC:ImgMsg") with its thumbnail, local and remote URIs.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    @Override
    public byte[] encode() {
        try {
            return encodeJson(new JSONObject().putOpt("imageUri", remoteUri == null ? null : remoteUri.toString())
                    .putOpt("localPath", localUri == null ? null : localUri.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
