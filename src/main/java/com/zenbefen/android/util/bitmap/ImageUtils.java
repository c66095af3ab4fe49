package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.List;

/** Pictures of views. */
public class ImageUtils {

    /** What the view shows, at its size. */
    public static Bitmap getViewBitmap(View view) {
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The pictures one under the other on white, as wide as the widest. */
    public static Bitmap makeJPG(List<Bitmap> bitmaps) {
        int w = 1, h = 0;
        for (Bitmap b : bitmaps) {
            w = Math.max(w, b.getWidth());
            h += b.getHeight();
        }
        Bitmap joined = Bitmap.createBitmap(w, Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(joined);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap b : bitmaps) {
            canvas.drawBitmap(b, 0, top, null);
            top += b.getHeight();
        }
        return joined;
    }
}
