package com.dravator.basic.dao.model.events;

/** Alpha of the home title bar, 0 transparent to 1 opaque. */
public class ScrollAlphaEvent {
    public final float alpha;

    public ScrollAlphaEvent(float alpha) {
        this.alpha = alpha;
    }
}
