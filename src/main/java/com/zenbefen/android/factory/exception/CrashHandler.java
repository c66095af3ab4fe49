/*
 * A single instance that `init` installs as the default handler for uncaught exceptions, keeping
 * the handler that was there before. On a crash it writes the thread's name and stack trace to a
 * timestamped file, then passes the exception on so the usual crash handling still runs.
 */
package com.zenbefen.android.factory.exception;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/** Writes an uncaught exception's trace to files/crash/ and then hands it on to the handler before. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private File dir;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        dir = new File(context.getFilesDir(), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling `init` twice never stores this handler as `previous`, which would make
        // `uncaughtException` call itself without end.
        if (current != this) previous = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The folder is created at crash time, and `mkdirs` does nothing if it already exists.
        dir.mkdirs();
        // Millisecond timestamps keep file names apart. try-with-resources closes and flushes the
        // file before the hand-off.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            out.println(thread.getName());
            e.printStackTrace(out);
        } catch (IOException ignored) {
            // nothing more can be kept
        }
        // Handing on after the file is written matters because the previous handler may end the
        // process.
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
