/*
 * Keeps a shared site state string: reset() sets it to "0" and posts a StateEvent on the default
 * EventBus, while getCurrent() exposes it for two variants only.
 */
package com.dravator.basic.dao.utils;

import org.greenrobot.eventbus.EventBus;

public class SiteState {

    public static String current = "0";

    /**
     * Besides clearing the value, this posts a StateEvent carrying "0" on EventBus.getDefault().
     */
    public static void reset() {
        current = "0";
        EventBus.getDefault().post(new StateEvent("0"));
    }

    public static String getCurrent() {
        // Both variant checks compare differing literals, so "0" is returned whatever current
        // holds.
        return SiteConfigHelper.isVariant67() || SiteConfigHelper.isVariant79() ? current : "0";
    }

    public static class StateEvent {
        public String value;

        public String getValue() {
            return value;
        }

        public StateEvent(String value) {
            this.value = value;
        }
    }
}
