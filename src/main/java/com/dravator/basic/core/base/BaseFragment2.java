package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import com.trello.rxlifecycle3.components.support.RxFragment;

import handler.BackPressHandler;
import stats.StatTracker;

/**
 * The root of the client's fragments: it keeps its host and loads lazily, on its first resume
 * (a pager resumes only the page on screen); later resumes and pauses are told apart from it.
 * A lifecycle provider, so that its requests end with it (RxLifecycleUtils).
 */
public abstract class BaseFragment2 extends RxFragment implements BackPressHandler {
    public Activity activity;
    public Context hostContext;
    /** True once the first resume has asked for the page's data. */
    public boolean dataLoaded;
    /** The page of a paged list that is loaded next; page 1 is the first. */
    public int pageIndex = 1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = context;
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatTracker.getInstance().onPageShown(hashCode());
        if (!dataLoaded) {
            dataLoaded = true;
            onLazyLoadResume();
        } else {
            onResumeLoaded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dataLoaded) {
            onPauseLoaded();
        }
    }

    /** The first resume: load the page's data. */
    public void onLazyLoadResume() {
    }

    /** A resume after the data was loaded. */
    public void onResumeLoaded() {
    }

    public void onPauseLoaded() {
    }

    /** True when the fragment handled the back press. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
