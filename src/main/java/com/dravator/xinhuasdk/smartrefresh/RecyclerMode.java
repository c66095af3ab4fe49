package com.dravator.xinhuasdk.smartrefresh;

/**
 * Which gestures a list page offers: pull to refresh, load more at the end, both or none.
 */
public enum RecyclerMode {
    NONE, REFRESH, LOAD_MORE, BOTH
}
