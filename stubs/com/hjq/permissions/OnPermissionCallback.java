// Stand-in for XXPermissions' OnPermissionCallback: what a permission request granted and denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** {@code permissions} were granted; {@code allGranted} when nothing asked for was denied. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** {@code permissions} were denied; {@code doNotAskAgain} when the system will not ask again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
