package cache;

import java.io.File;

import paths.AppPaths;

/**
 * The folders of the web resource cache: the cached files, and the downloads on their way there.
 */
public class CachePaths {

    /** The cached web resources; made when missing. */
    public static String getCacheRoot() {
        return dir("webcache");
    }

    /** Where a resource is downloaded before it is copied into the cache. */
    public static String getDownloadRoot() {
        return dir("webcache_download");
    }

    private static String dir(String name) {
        File dir = new File(AppPaths.rootDir, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
