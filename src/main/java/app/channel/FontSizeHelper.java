package app.channel;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/** The reading sizes of the settings (0 smallest .. 4 largest) applied to a web page's text. */
public final class FontSizeHelper {

    private static final int[] ZOOMS = {85, 92, 100, 115, 130};

    private FontSizeHelper() {
    }

    public static void applyFontSize(int index, WebView webView, Context context) {
        if (webView == null) return;
        int i = Math.max(0, Math.min(ZOOMS.length - 1, index));
        webView.getSettings().setTextZoom(ZOOMS[i]);
    }
}
