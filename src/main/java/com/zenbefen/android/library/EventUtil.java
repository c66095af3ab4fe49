package com.zenbefen.android.library;

import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/** The factory's event bus: EventBeans posted by sign and action to the registered pages. */
public class EventUtil {
    private static final EventUtil instance = new EventUtil();

    public static EventUtil getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    public void post(String sign, String action, Object object) {
        EventBus.getDefault().post(new EventBean(sign, action, object));
    }

    /** Whether the event is the action of the module with this sign. */
    public static boolean isEvent(EventBean event, String sign, String action) {
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }
}
