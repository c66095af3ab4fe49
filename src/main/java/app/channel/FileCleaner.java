/*
 * Keeps only the newest N regular files in a directory, deleting the rest on a new background
 * thread, and reports the outcome on the main thread through CleanupCallback. cleanupOldFiles
 * checks its arguments on the caller's thread. A worker thread then lists the files, sorts them
 * newest-first and deletes everything past the first filesToKeep entries. Each branch posts a
 * single onResult or onMessage through the shared mainHandler. A null callback is the one case
 * that is only logged.
 */
package app.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件清理工具类：在后台线程清理目录中的旧文件，并在主线程回调结果。
 */
public class FileCleaner {

    /**
     * Bound to the main looper when the class loads, so every callback posted through it runs on
     * the UI thread, whichever thread called cleanupOldFiles.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 清理指定目录下旧文件的通用方法。
     * 该方法会根据文件的最后修改日期（越新越靠前）对文件进行排序，
     * 然后保留最新的指定数量的文件，删除其余的。
     *
     * @param context    Android 上下文。
     * @param targetDir  要清理的目标目录。
     * @param filesToKeep 保留的文件数量。
     * @param callback   文件清理操作完成后的回调。
     */
    public static void cleanupOldFiles(
            @NonNull final Context context,
            final File targetDir,
            final int filesToKeep,
            final CleanupCallback callback) {

        // A null callback cannot be notified, so it is only logged and no work starts.
        if (callback == null) {
            Log.e("FileManagerJava", "FileCleanupCallback cannot be null.");
            return;
        }
        // This runs before the null-directory check, so a call with both a negative count and a
        // null directory reports the negative count. Even these early rejections are posted rather
        // than called directly, so the callback always arrives on the main thread.
        if (filesToKeep < 0) {
            getMainHandler().post(() -> notifyNegativeKeep(callback, targetDir));
            return;
        }
        if (targetDir == null) {
            getMainHandler().post(() -> notifyNullDirectory(callback, targetDir));
            return;
        }

        // Each call starts its own unpooled thread; overlapping calls on the same directory are
        // not coordinated with each other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!targetDir.exists()) {
                    String msg = "Target directory does not exist: " + targetDir.getAbsolutePath();
                    Log.w("FileManagerJava", msg);
                    getMainHandler().post(() -> callback.onMessage(targetDir, msg, null));
                    return;
                }

                if (!targetDir.isDirectory()) {
                    String msg = "Target path is not a directory: " + targetDir.getAbsolutePath();
                    Log.e("FileManagerJava", msg);
                    getMainHandler().post(() -> callback.onMessage(targetDir, msg, null));
                    return;
                }

                // Only regular files pass the filter, so subdirectories and their contents are
                // never counted or deleted.
                File[] files = targetDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return new File(dir, name).isFile();
                    }
                });

                // listFiles returns null on an I/O error; that case is reported the same way as an
                // empty directory, as zero deleted and zero retained.
                if (files == null || files.length == 0) {
                    Log.i("FileManagerJava", "No files found in directory: " + targetDir.getAbsolutePath());
                    getMainHandler().post(() -> callback.onResult(targetDir, 0, 0));
                    return;
                }

                List<File> fileList = new ArrayList<>(Arrays.asList(files));

                // 根据文件的最后修改时间降序排序（最新的在前面）
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // The arguments are swapped to sort in descending order. File.lastModified
                        // returns 0 when the time cannot be read, so such files sort last and are
                        // deleted first. Collections.sort is stable, so files with equal times
                        // keep their listing order.
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    }
                });

                List<File> oldFilesToActuallyDelete = new ArrayList<>();
                // Everything after the first filesToKeep entries is old. Example: 5 files with
                // filesToKeep 2 selects indices 2, 3 and 4 for deletion; filesToKeep 0 selects
                // every file.
                if (fileList.size() > filesToKeep) {
                    for (int i = filesToKeep; i < fileList.size(); i++) {
                        oldFilesToActuallyDelete.add(fileList.get(i));
                    }
                }

                // Reached when the file count is at most filesToKeep, so every listed file is
                // reported as retained.
                if (oldFilesToActuallyDelete.isEmpty()) {
                    int totalFilesRetained = fileList.size(); // 此时所有文件都是保留的
                    Log.i("FileManagerJava", "No old files to delete in: " + targetDir.getAbsolutePath() + ", all files are recent or total count <= " + filesToKeep + ".");
                    getMainHandler().post(() -> callback.onResult(targetDir, 0, totalFilesRetained));
                    return;
                }

                int successfulDeletions = 0;
                int failedDeletions = 0;
                Log.d("FileManagerJava", "Attempting to delete " + oldFilesToActuallyDelete.size() + " old files from " + targetDir.getAbsolutePath());

                // Every chosen file is tried even after an earlier failure; a false return and a
                // thrown exception each count as one failure.
                for (File fileToDelete : oldFilesToActuallyDelete) {
                    try {
                        if (fileToDelete.delete()) {
                            Log.d("FileManagerJava", "Successfully deleted: " + fileToDelete.getName());
                            successfulDeletions++;
                        } else {
                            Log.w("FileManagerJava", "Failed to delete: " + fileToDelete.getName() + " (可能是文件正在被占用)");
                            failedDeletions++;
                        }
                    } catch (SecurityException e) {
                        Log.e("FileManagerJava", "Security exception while deleting " + fileToDelete.getName() + ": " + e.getMessage());
                        failedDeletions++;
                    } catch (Exception e) {
                        Log.e("FileManagerJava", "Unexpected error deleting " + fileToDelete.getName() + ": " + e.getMessage(), e);
                        failedDeletions++;
                    }
                }

                // Failed deletions are added back because those files still exist. Example: 5
                // files, 3 chosen, 1 failing gives 5 - 3 + 1 = 3 retained.
                int totalFilesRetained = fileList.size() - oldFilesToActuallyDelete.size() + failedDeletions; // 最终保留的文件数
                Log.i("FileManagerJava", "Cleanup completed for " + targetDir.getAbsolutePath() + ". Deleted: " + successfulDeletions + ", Failed: " + failedDeletions + ", Retained: " + totalFilesRetained + ".");

                // Any failure switches the outcome to onMessage carrying only the counts, so
                // onResult is reached only when every chosen file was deleted.
                if (failedDeletions == 0) {
                    // Copied into an effectively final local so the lambda can capture the count.
                    int finalSuccessfulDeletions = successfulDeletions;
                    getMainHandler().post(() -> callback.onResult(targetDir, finalSuccessfulDeletions, totalFilesRetained));
                } else {
                    String msg = "File cleanup completed with some failures. Deleted: " + successfulDeletions + ", Failed: " + failedDeletions;
                    getMainHandler().post(() -> callback.onMessage(targetDir, msg, null));
                }
            }
        }).start();
    }

    /**
     * 文件清理操作的回调接口。
     */
    public interface CleanupCallback {
        /**
         * 文件清理操作成功完成时调用。
         *
         * @param cleanedDir 被清理的目录。
         * @param deletedCount 被删除的文件数量。
         * @param retainedCount 保留的文件数量。
         */
        void onResult(File cleanedDir, int deletedCount, int retainedCount);

        /**
         * 文件清理操作遇到消息或错误时调用。
         *
         * @param cleanedDir 被清理的目录（可能为 null）。
         * @param message 描述发生情况的消息。
         * @param error 如果有的话，相关的异常（可能为 null）。
         */
        void onMessage(File cleanedDir, String message, Throwable error);
    }

    /**
     * When cleanupOldFiles posts this it runs on the main thread; callback must not be null here.
     */
    public static void notifyNullDirectory(CleanupCallback callback, File targetDir) {
        callback.onMessage(targetDir, "Target directory cannot be null.", null);
    }

    public static void notifyNegativeKeep(CleanupCallback callback, File targetDir) {
        callback.onMessage(targetDir, "Files to keep cannot be negative.", null);
    }
}
