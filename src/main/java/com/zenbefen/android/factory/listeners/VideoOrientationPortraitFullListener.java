package com.zenbefen.android.factory.listeners;

/** Told when a portrait (vertical) video leaves (vertical false) or takes (true) the whole page. */
public interface VideoOrientationPortraitFullListener {
    void verticalFull(boolean vertical);
}
