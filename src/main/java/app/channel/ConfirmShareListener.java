/*
 * A CommonDialog listener that keeps the arguments of a pending platform share and, on confirm,
 * passes them unchanged to ShareManager.shareByPlatform; cancelling or typing input leaves the
 * share undone.
 */
package app.channel;

import android.app.Activity;

import com.dravator.basic.dao.model.others.ShareInfo;

import dialog.CommonDialog;

/** Leaving the app for a share platform: on confirm the share goes on. */
public class ConfirmShareListener implements CommonDialog.Listener {
    private final ShareManager manager;
    private final int position;
    private final Activity activity;
    private final ShareInfo info;
    private final boolean posterMode;

    public ConfirmShareListener(ShareManager manager, int position, Activity activity, ShareInfo info, boolean posterMode) {
        this.manager = manager;
        this.position = position;
        this.activity = activity;
        this.info = info;
        this.posterMode = posterMode;
    }

    @Override
    public void onConfirm() {
        manager.shareByPlatform(position, activity, info, posterMode);
    }

    /**
     * Cancel does nothing: the share is simply dropped, with no call back to the manager.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onInput(String text) {
    }
}
