package com.zenbefen.android.library;

import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/** The cropped picture that uCrop hands back. */
public class UCropUtil {

    public static Uri getUCropResult(Intent result) {
        return UCrop.getOutput(result);
    }
}
