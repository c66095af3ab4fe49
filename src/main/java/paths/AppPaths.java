package paths;

import android.content.Context;

import com.dravator.basic.common.utils.AppContextHolder;

import java.io.File;

/** The app's folders on the device. */
public class AppPaths {

    /** The root of the app's own files (external app storage, or internal when there is none). */
    public static final String rootDir = resolveRootDir();

    private static String resolveRootDir() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
