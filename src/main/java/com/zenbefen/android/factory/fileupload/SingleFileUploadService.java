package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Uploads a user's file in the background; a sign-out stops it. */
public class SingleFileUploadService extends Service {

    public static void stopUpload(Context context) {
        context.stopService(new Intent(context, SingleFileUploadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
