package com.dravator.basic.dao.utils;

import ag.c_2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Each method returns a binding that ends the request at a lifecycle point, so callbacks stop
 * reaching a destroyed screen.
 */
public class RxLifecycleUtils {

    public static <T> c_2<T> bindFromContext(Context context) {
        // Anything that does not implement ag.b_2 throws. A non-Activity context falls back to
        // bindToLifecycle rather than a fixed DESTROY event.
        if (!(context instanceof ag.b_2)) {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
        if (context instanceof Activity) {
            return ((ag.b_2) context).bindUntilEvent(ActivityEvent.DESTROY);
        } else {
            return ((ag.b_2) context).bindToLifecycle();
        }
    }

    public static <T> c_2<T> bindFromActivity(RxAppCompatActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("view isn't activity");
        }
        return activity.bindUntilEvent(ActivityEvent.DESTROY);
    }

    public static <T> c_2<T> bindFromView(IBaseView view) {
        if (!(view instanceof ag.b_2)) {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
        // Activity is tested before Fragment. Other ag.b_2 implementers use bindToLifecycle.
        if (view instanceof Activity) {
            return ((ag.b_2) view).bindUntilEvent(ActivityEvent.DESTROY);
        } else if (view instanceof Fragment) {
            return ((ag.b_2) view).bindUntilEvent(FragmentEvent.DESTROY);
        } else {
            return ((ag.b_2) view).bindToLifecycle();
        }
    }

    public static <T> c_2<T> bindFromViewOrFragment(IBaseView view, Fragment fragment) {
        // The view wins when it is an Activity or Fragment. An ag.b_2 view that is neither is
        // ignored, and the fragment decides.
        if (view instanceof ag.b_2) {
            if (view instanceof Activity) {
                return ((ag.b_2) view).bindUntilEvent(ActivityEvent.DESTROY);
            } else if (view instanceof Fragment) {
                return ((ag.b_2) view).bindUntilEvent(FragmentEvent.DESTROY);
            }
        }
        // A null fragment fails instanceof, so it throws when the view did not qualify.
        if (fragment instanceof ag.b_2) {
            return ((ag.b_2) fragment).bindUntilEvent(FragmentEvent.DESTROY);
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }
}
