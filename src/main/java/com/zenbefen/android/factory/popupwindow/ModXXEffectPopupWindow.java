package com.zenbefen.android.factory.popupwindow;

import android.widget.PopupWindow;

/** The anchor's scene effects: each plays the SVGA animation of its asset. */
public class ModXXEffectPopupWindow extends PopupWindow {
    public static final String SVGA_ASSET_HANDSHAKE = "xx_effect_handshake.svga";
    public static final String SVGA_ASSET_LAUGH = "xx_effect_laugh.svga";
    public static final String SVGA_ASSET_BIRD = "xx_effect_bird.svga";
    public static final String SVGA_ASSET_HEART = "xx_effect_heart.svga";
}
