/*
 * Writes a bitmap as a JPEG at quality 90 into the given folder or the app's pictures folder. The
 * file is named by the current time in milliseconds, and the listener receives either its absolute
 * path or failed.
 */
package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zenbefen.android.util.CoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves pictures as JPEG files. */
public class BitmapCompressUtil {

    public interface ISaveImageListener {
        void success(String path);

        void failed();
    }

    /** Saves the bitmap into the folder (null: the app's pictures folder) and tells the path. */
    public static void saveBitmapToSD(String dir, Bitmap bitmap, ISaveImageListener listener) {
        File folder = dir != null ? new File(dir) : CoreUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is the fallback.
        if (folder == null) folder = CoreUtils.getContext().getFilesDir();
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            listener.success(file.getAbsolutePath());
        } catch (IOException e) {
            listener.failed();
        }
    }
}
