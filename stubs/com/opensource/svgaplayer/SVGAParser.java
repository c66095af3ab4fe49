// Stand-in for SVGAPlayer's parser: reads an animation from an asset or a URL (through the file
// downloader) on a worker thread and hands over an entity; nothing is decoded.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Fetches a URL and passes its stream to {@code complete}, or the failure to {@code failure}. */
    public static class FileDownloader {
        public void resume(URL url, Function1<? super InputStream, Unit> complete, Function1<? super Exception, Unit> failure) {
            new Thread(() -> {
                try (InputStream in = url.openStream()) {
                    complete.invoke(in);
                } catch (Exception e) {
                    failure.invoke(e);
                }
            }).start();
        }
    }

    private final Context context;
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    /** Parses the asset {@code assetName}. */
    public void parse(String assetName, ParseCompletion callback) {
        new Thread(() -> {
            try (InputStream in = context.getAssets().open(assetName)) {
                callback.onComplete(new SVGAVideoEntity(assetName, count(in)));
            } catch (IOException e) {
                callback.onError();
            }
        }).start();
    }

    public void parse(URL url, ParseCompletion callback) {
        fileDownloader.resume(url, in -> {
            try {
                callback.onComplete(new SVGAVideoEntity(url.toString(), count(in)));
            } catch (IOException e) {
                callback.onError();
            }
            return Unit.INSTANCE;
        }, e -> {
            callback.onError();
            return Unit.INSTANCE;
        });
    }

    private static long count(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1; ) total += n;
        return total;
    }
}
