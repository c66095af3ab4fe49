package app.channel;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The reader's word size (WORD_SIZE 1 to 4, 2 being normal) applied to a web page as its text zoom.
 */
public class FontSizeHelper {

    private static final int[] TEXT_ZOOM = {85, 100, 115, 130};

    public static void applyFontSize(int wordSize, WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        int index = Math.max(1, Math.min(wordSize, TEXT_ZOOM.length)) - 1;
        webView.getSettings().setTextZoom(TEXT_ZOOM[index]);
    }
}
