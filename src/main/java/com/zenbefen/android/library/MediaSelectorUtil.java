/*
 * Starts the system gallery or camera from an Activity with a fixed request code. When the page
 * passes the result to the matching handle method, it sends the picture into UCrop with the given
 * aspect ratio and size cap. The camera path stores its output file in taken, so
 * handleTakeResultToCrop must run on the same instance that took the photo. A static ImageLoader
 * is kept apart for the picker's setup.
 */
package com.zenbefen.android.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * The photo picker: its setup (how it loads the images it shows), and a page's picking of one
 * photo from the gallery (request 77) or the camera (request 76), then cropped by uCrop.
 */
public class MediaSelectorUtil {
    /**
     * Static and shared; null until initWithImageLoader runs.
     */
    private static ImageLoader imageLoader;

    public static void initWithImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static final int REQUEST_TAKE = 76;
    public static final int REQUEST_PICK = 77;

    private Activity activity;
    /**
     * Null until a capture starts, and then the take handler does nothing.
     */
    private File taken;

    public static class Builder {
        private Activity activity;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public MediaSelectorUtil build() {
            MediaSelectorUtil util = new MediaSelectorUtil();
            util.activity = activity;
            return util;
        }
    }

    public void pickOnePhtot() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    public void takePhotoWithSyetemCamera(Activity activity) {
        // Uses the internal cache when there is no external cache directory; the timestamp keeps
        // each capture's name apart.
        taken = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws unless a FileProvider with authority package name + ".fileProvider"
        // is declared; the write grant lets the camera app fill the file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", taken))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Launched from the activity passed in here, while crop starts from the one the Builder
        // set.
        activity.startActivityForResult(intent, REQUEST_TAKE);
    }

    public void handleTakeResultToCrop(int[] aspect, int[] maxSize) {
        if (taken != null) crop(Uri.fromFile(taken), aspect, maxSize);
    }

    public void handlePickResultToCrop(Intent data, int[] aspect, int[] maxSize) {
        // The gallery returns the chosen image's URI in getData; a cancelled pick gives no data
        // and nothing happens.
        if (data != null && data.getData() != null) crop(data.getData(), aspect, maxSize);
    }

    private void crop(Uri source, int[] aspect, int[] maxSize) {
        Uri target = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        // aspect and maxSize each need width then height, e.g. {1,1} and {600,600} give a square
        // of at most 600×600; UCropUtil reads the result.
        UCrop.of(source, target).withAspectRatio(aspect[0], aspect[1]).withMaxResultSize(maxSize[0], maxSize[1]).start(activity);
    }
}
