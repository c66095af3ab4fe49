// Stand-in for Umeng Share: builds a share and "sends" it. There is no share SDK, so share()
// reports to the callback that nothing was sent (onStart, then onError).
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike Umeng's ShareAction, which hands the content to the chosen platform, this stub sends
     * nothing: it logs the share, then calls onStart and onError.
     */
    public void share() {
        String what = media != null ? media.getClass().getSimpleName() + " \"" + media.getTitle() + "\"" : "text \"" + text + "\"";
        Log.i("ShareAction", "not sent to " + platform + ": " + what + " (no share SDK in this build)");
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new UnsupportedOperationException("share to " + platform + " is not available: nothing was sent"));
        }
    }
}
