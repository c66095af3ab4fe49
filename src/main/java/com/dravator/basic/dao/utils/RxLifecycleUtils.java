/*
 * Picks an RxLifecycle transformer that ends an Rx stream when its owning screen is destroyed, for
 * callers to compose into their requests. Each method looks at the runtime type of what it is
 * given. Activities bind to ActivityEvent.DESTROY and Fragments to FragmentEvent.DESTROY. Anything
 * that cannot supply lifecycle events throws IllegalArgumentException when the method is called,
 * before any subscription exists.
 */
package com.dravator.basic.dao.utils;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.dravator.basic.dao.wrapper.IBaseView;

public class RxLifecycleUtils {

    public static <T> LifecycleTransformer<T> bindFromContext(Context context) {
        // Anything that does not implement LifecycleProvider throws. A non-Activity context falls back to
        // bindToLifecycle rather than a fixed DESTROY event.
        if (!(context instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
        if (context instanceof Activity) {
            return ((LifecycleProvider) context).bindUntilEvent(ActivityEvent.DESTROY);
        } else {
            return ((LifecycleProvider) context).bindToLifecycle();
        }
    }

    /**
     * This method takes the concrete activity type, so null is the only case it has to check. A
     * non-null activity always ends at ActivityEvent.DESTROY.
     */
    public static <T> LifecycleTransformer<T> bindFromActivity(RxAppCompatActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("view isn't activity");
        }
        return activity.bindUntilEvent(ActivityEvent.DESTROY);
    }

    public static <T> LifecycleTransformer<T> bindFromView(IBaseView view) {
        if (!(view instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
        // Activity is tested before Fragment. Other LifecycleProvider implementers use bindToLifecycle.
        if (view instanceof Activity) {
            return ((LifecycleProvider) view).bindUntilEvent(ActivityEvent.DESTROY);
        } else if (view instanceof Fragment) {
            return ((LifecycleProvider) view).bindUntilEvent(FragmentEvent.DESTROY);
        } else {
            return ((LifecycleProvider) view).bindToLifecycle();
        }
    }

    /**
     * Example: a view that is not a LifecycleProvider, paired with a fragment that is one, returns
     * the fragment's FragmentEvent.DESTROY binding. A null fragment fails the instanceof test, so
     * the call throws.
     */
    public static <T> LifecycleTransformer<T> bindFromViewOrFragment(IBaseView view, Fragment fragment) {
        // The view wins when it is an Activity or Fragment. A LifecycleProvider view that is neither is
        // ignored, and the fragment decides.
        if (view instanceof LifecycleProvider) {
            if (view instanceof Activity) {
                return ((LifecycleProvider) view).bindUntilEvent(ActivityEvent.DESTROY);
            } else if (view instanceof Fragment) {
                return ((LifecycleProvider) view).bindUntilEvent(FragmentEvent.DESTROY);
            }
        }
        if (fragment instanceof LifecycleProvider) {
            return ((LifecycleProvider) fragment).bindUntilEvent(FragmentEvent.DESTROY);
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }
}
