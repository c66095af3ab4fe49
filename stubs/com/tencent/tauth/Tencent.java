// Stand-in for the QQ open SDK: records the privacy consent flag; there is no QQ login or share here.
package com.tencent.tauth;

public class Tencent {
    private static volatile boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
