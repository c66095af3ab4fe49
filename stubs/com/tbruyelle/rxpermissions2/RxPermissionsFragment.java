// Stand-in for RxPermissions' headless fragment: runs one system permission request.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    String[] permissions;
    io.reactivex.functions.Consumer<Boolean> result;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Recreated by the system with no request behind it.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        boolean all = grantResults.length > 0;
        for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
        try {
            if (result != null) result.accept(all);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // RxPermissions keeps one retained fragment for all requests; this stub adds a fragment
        // for each request and removes it here once the request is answered.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
