// Stand-in for XXPermissions' PermissionFragment: a headless fragment that asks Android for the runtime
// permissions (or opens their settings page) and hands the outcome to the request's interceptor.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 0x5050;
    private ArrayList<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    /** Set when this fragment opens the settings page instead of asking. */
    private OnPermissionPageCallback pageCallback;
    private boolean started;

    public static void launch(Activity activity, ArrayList<String> permissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        if (!attach(activity, fragment)) fragment.report(activity);
    }

    static void launchSettings(Activity activity, ArrayList<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.pageCallback = callback;
        if (!attach(activity, fragment)) activity.startActivity(XXPermissions.settingsIntent(activity, permissions));
    }

    private static boolean attach(Activity activity, PermissionFragment fragment) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) return false;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system with no request behind it: nothing to do.
        if (permissions == null) {
            detach();
            return;
        }
        if (started) return;
        started = true;
        if (pageCallback != null) {
            startActivityForResult(XXPermissions.settingsIntent(requireContext(), permissions), REQUEST_CODE);
            return;
        }
        List<String> ask = new ArrayList<>();
        for (String p : XXPermissions.getDenied(requireContext(), permissions)) {
            // Special permissions are left out of the system request, so unless already granted
            // they come back denied; the real XXPermissions opens each one's own settings page
            // within the same request.
            if (!XXPermissions.isSpecial(p)) ask.add(p);
        }
        if (ask.isEmpty()) {
            report(requireActivity());
            detach();
        } else {
            requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissions == null) return;
        Activity activity = getActivity();
        if (activity != null) report(activity);
        detach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != REQUEST_CODE || pageCallback == null) return;
        Activity activity = getActivity();
        if (activity != null) {
            if (XXPermissions.getDenied(activity, permissions).isEmpty()) pageCallback.onGranted();
            else pageCallback.onDenied();
        }
        detach();
    }

    /** Tells the interceptor which permissions are granted and which denied now. */
    private void report(Activity activity) {
        IPermissionInterceptor steps = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        boolean doNotAskAgain = false;
        for (String p : denied) {
            if (!XXPermissions.isSpecial(p) && !activity.shouldShowRequestPermissionRationale(p)) doNotAskAgain = true;
        }
        if (!granted.isEmpty()) steps.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
        if (!denied.isEmpty()) steps.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback);
        steps.finishPermissionRequest(activity, permissions, false, callback);
    }

    private void detach() {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
