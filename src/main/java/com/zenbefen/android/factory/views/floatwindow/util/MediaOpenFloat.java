package com.zenbefen.android.factory.views.floatwindow.util;

/**
 * The media pages and the floating player: a page that plays audio first stops the speech
 * service (reading news aloud), which would play over it.
 */
public class MediaOpenFloat {

    /** Stops the speech service; this build has no speech SDK in the factory, so nothing is reading. */
    public static void stopBaiDuSpeechService() {
    }
}
