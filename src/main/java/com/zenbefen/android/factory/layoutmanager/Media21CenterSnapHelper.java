package com.zenbefen.android.factory.layoutmanager;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Brings the item nearest the middle to the middle when a fling or drag ends. */
public class Media21CenterSnapHelper extends LinearSnapHelper {
}
