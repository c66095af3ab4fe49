package util;

import org.greenrobot.eventbus.EventBus;

/** Posts an event on the app's event bus. */
public final class EventPoster {

    private EventPoster() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
