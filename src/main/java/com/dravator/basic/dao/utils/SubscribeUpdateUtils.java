package com.dravator.basic.dao.utils;

/** Events of the followed media's new content. */
public class SubscribeUpdateUtils {

    /** The number of new items of the followed media, shown on the subscription tab. */
    public static class UpdateCountEvent {
        private final int count;

        public UpdateCountEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
