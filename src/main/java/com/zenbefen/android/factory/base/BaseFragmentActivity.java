/*
 * Activity base that fills shared context fields and runs runtime permission requests.
 * requestPermission answers at once when every permission is already held. Otherwise it shows the
 * app's explanation, and only after the user confirms does it store the callback under the request
 * code and ask Android. onRequestPermissionsResult then takes that callback out and reports
 * granted or denied.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import android.util.SparseArray;

/** The factory's activities: the context fields that its pages use, and the module data hook. */
public class BaseFragmentActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    /**
     * One pending callback per request code; a second request with the same code before its answer
     * replaces the first.
     */
    private final SparseArray<PermissionUtil.IPermissionCallBack> permissionCallbacks = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that they are already filled for any code that runs inside
        // it.
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks for runtime permissions: the app's note on why (PermissionBaseUtil, once a version) and
     * then Android's request; the callback hears whether all were granted.
     */
    public void requestPermission(final int requestCode, final String[] permissions, final PermissionUtil.IPermissionCallBack callBack) {
        // callBack must not be null, because it is called directly on every path.
        if (PermissionUtil.hasPermissions(this, permissions)) {
            callBack.permissionsGranted();
            return;
        }
        PermissionBaseUtil.checkPermissionAction(this, permissions, new PermissionBaseUtil.PermissionCallbck() {
            @Override
            public void confirm() {
                permissionCallbacks.put(requestCode, callBack);
                ActivityCompat.requestPermissions(BaseFragmentActivity.this, permissions, requestCode);
            }

            @Override
            public void cancle() {
                callBack.permissionsDenied();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.IPermissionCallBack callBack = permissionCallbacks.get(requestCode);
        if (callBack == null) return;
        // Removed before the callback runs, so the callback may start a new request with the same
        // code.
        permissionCallbacks.remove(requestCode);
        // Rechecks the permissions as they stand now instead of reading grantResults; one missing
        // permission means denied.
        if (PermissionUtil.hasPermissions(this, permissions)) callBack.permissionsGranted();
        else callBack.permissionsDenied();
    }

    /** Reads the page's module data (see HogeActionBarActivity). */
    protected void getModuleData() {
    }
}
