// Stand-in for update_app's UpdateAppManager: the update service is not rebuilt, so a check always
// reports that there is no new version, and no dialog is shown.
package com.vector.update_app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vector.update_app.listener.IUpdateDialogFragmentListener;

public class UpdateAppManager {
    private final Builder builder;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    /** Reports, on the main thread, that the version file at the update URL offers nothing new. */
    public void checkNewApp(final UpdateCallback callback) {
        // Unlike the library, which fetches the update URL through the HttpManager, nothing is
        // requested: every check ends in noNewApp, and the builder's theme color, dialog flag and
        // dialog listener go unread.
        Log.i("UpdateAppManager", "version check (stand-in): no new version for " + builder.updateUrl);
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(callback::noNewApp);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private int themeColor;
        private boolean hideDialogOnDownloading;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder hideDialogOnDownloading() {
            this.hideDialogOnDownloading = true;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogListener = listener;
            return this;
        }

        public UpdateAppManager build() {
            if (activity == null || httpManager == null || updateUrl == null) {
                throw new IllegalStateException("activity, http manager and update URL are required");
            }
            return new UpdateAppManager(this);
        }
    }
}
