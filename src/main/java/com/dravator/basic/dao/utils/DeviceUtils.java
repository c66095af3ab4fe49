package com.dravator.basic.dao.utils;

/** The device id the statistics report: the app's own id (DeviceIdUtils). */
public class DeviceUtils {

    public static String getDeviceId() {
        return DeviceIdUtils.getMobileId();
    }
}
