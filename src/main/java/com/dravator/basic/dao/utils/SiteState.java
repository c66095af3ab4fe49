package com.dravator.basic.dao.utils;

import ps.c_2;

public class SiteState {

    /**
     * This field is public and writable from anywhere. Read it through getCurrent, which reports
     * "0" unless isVariant67 or isVariant79 holds.
     */
    public static String current = "0";

    /**
     * Besides clearing the value, this hands a StateEvent carrying "0" to c_2.c().
     */
    public static void reset() {
        current = "0";
        c_2.c().l(new StateEvent("0"));
    }

    public static String getCurrent() {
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
