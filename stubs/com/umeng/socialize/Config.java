// Stand-in for Umeng Share: global share options; here the WeChat mini-program edition.
package com.umeng.socialize;

public class Config {
    public static final int MINI_RELEASE = 0;
    public static final int MINI_TEST = 1;
    public static final int MINI_PREVIEW = 2;

    /** The mini-program edition that cards open: release unless set. */
    public static volatile int miniType = MINI_RELEASE;

    public static void setMiniTest() {
        miniType = MINI_TEST;
    }

    public static void setMiniPreView() {
        miniType = MINI_PREVIEW;
    }
}
