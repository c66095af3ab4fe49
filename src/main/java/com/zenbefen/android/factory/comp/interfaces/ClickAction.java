package com.zenbefen.android.factory.comp.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.comp.model.ActivityPutInfo;

/** What tapping an activity put does, and closing it. */
public interface ClickAction<T> {
    void itemClick(ActivityPutInfo activityPutInfo, ClickResultCallback<T> callback);

    void onClose(View hgActivityPutView, ViewGroup viewGroup);
}
