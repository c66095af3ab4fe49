package com.dravator.basic.core.base;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Starts a screen from a fragment and hands its result to the callback. */
public final class ActivityResultHelper {

    private ActivityResultHelper() {
    }

    public static void launchForResult(Fragment fragment, Intent intent, Function1<ActivityResult, Unit> callback) {
        // a one-shot launcher in the activity's registry, so it may be made after the fragment started
        ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = fragment.requireActivity().getActivityResultRegistry().register(
                "result_" + System.nanoTime(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    holder[0].unregister();
                    callback.invoke(result);
                });
        holder[0].launch(intent);
    }
}
