/*
 * Plays one-shot SVGA animations in this view, from either an http(s) URL or an asset name.
 * showEffect lazily builds an SVGAParser whose file downloader fetches remote files on a new
 * thread through one shared, disk-cached OkHttpClient. When parsing completes, the parsed entity
 * is posted to a Handler. The Handler stops any running animation, wraps the entity in a drawable
 * and starts it. showSceneAnims maps scene-effect type names to bundled animations through
 * showEffect.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zenbefen.android.factory.popupwindow.ModXXEffectPopupWindow;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.library.im.bean.HGWsSceneEffectType;
import com.zenbefen.android.util.LogUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * svga动画展示
 */
public class ModXingXiuEffectSvgaView extends ModXingXiuBaseView {

    private SVGAImageView effectImgView;
    private SVGAParser parser;
    private SVGADrawable svgaDrawable;
    private OkHttpClient client;

    public ModXingXiuEffectSvgaView(Context context) {
        super(context);
        init();
    }

    public ModXingXiuEffectSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuEffectSvgaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_svga_effect_view_layout;
    }

    @Override
    protected void initView() {
        effectImgView = root_view.findViewById(R.id.live_fl_live_svga_effect);
        // Each animation plays once and its frame is cleared when it stops, so nothing stays on
        // screen afterwards.
        effectImgView.setClearsAfterStop(true);
        effectImgView.setLoops(1);
    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initOther() {

    }

    public void showEffect(String url) {
        // Does nothing while the hosting activity is finishing, or for null or empty input.
        if (mActivity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (parser == null) {
            parser = new SVGAParser(mContext);
            // The custom downloader is installed once, when the parser is first created, and is
            // reused for every later URL.
            resetParser(parser);
        }
        // Exceptions such as a malformed URL are dropped, so bad input simply shows nothing.
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // Remote files go through the downloader below; any other string goes to the
                // parser's name-based overload, as the scene asset constants do.
                parser.parse(new URL(url), parseCompletion);
            } else {
                parser.parse(url, parseCompletion);
            }
        } catch (Exception e) {
        }
    }

    /**
     * This Handler is created on the thread that constructs the view, so completions from the
     * parser's worker threads are replayed on that thread's looper before they touch the image
     * view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Stopping with clear set drops the previous frame, so a new effect replaces one that
            // is still playing.
            if (effectImgView.isAnimating()) {
                effectImgView.stopAnimation(true);
            }
            svgaDrawable = new SVGADrawable((SVGAVideoEntity) msg.obj);
            effectImgView.setImageDrawable(svgaDrawable);
            effectImgView.startAnimation();
            return false;
        }
    });

    SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            Message msg = new Message();
            msg.obj = videoItem;
            handler.sendMessage(msg);
        }

        // Parse failures are silently ignored; only a successful parse leads to an animation.
        @Override
        public void onError() {
        }
    };

    private void resetParser(SVGAParser parser1) {
        parser1.setFileDownloader(new SVGAParser.FileDownloader() {
            @Override
            public void resume(URL url, Function1<? super InputStream, Unit> complete, Function1<? super Exception, Unit> failure) {
                // Each download gets its own thread, since execute() below blocks until the
                // response arrives.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The lock on the view makes concurrent first downloads build only one
                        // client; later downloads reuse it.
                        synchronized (ModXingXiuEffectSvgaView.this) {
                            if (client == null) {
                                client = new OkHttpClient.Builder()
                                        .cache(setCache())
                                        .build();
                            }
                        }
                        Request request = new Request.Builder().url(url).build();
                        Call call = client.newCall(request);
                        try {

                            Response response = call.execute();
                            // complete must read the stream before returning, because the body is
                            // closed right after it.
                            complete.invoke(response.body().byteStream());

                            // These log lines show whether the response came from the disk cache
                            // or the network.
                            LogUtil.e("testCache: response1 cache :" + response.cacheResponse());
                            LogUtil.e("testCache: response1 network :" + response.networkResponse());

                            response.body().close();

                        } catch (IOException e) {
                            e.printStackTrace();
                            // Only IOException reaches failure; other exceptions on this thread
                            // are not caught here.
                            failure.invoke(e);
                        }
                    }
                }).start();
            }
        });
    }

    private Cache setCache() {
        // Cached responses live in an http folder inside the app's cache directory.
        File cacheFile = new File(mContext.getCacheDir().getAbsolutePath(), "http");
        // 64 * 1024 * 1024 = 67,108,864 bytes, well within int range.
        int maxCacheSize = 64 * 1024 * 1024;//缓存空间大小
        Cache cache = new Cache(cacheFile, maxCacheSize);
        return cache;
    }

    public void showSceneAnims(String sceneEffectType) {
        // Each known type name maps to one bundled asset; an unknown or null type matches no
        // branch and shows nothing.
        if (HGWsSceneEffectType.HANDSHAKE.getName().equals(sceneEffectType)) {
            // 握手
            showEffect(ModXXEffectPopupWindow.SVGA_ASSET_HANDSHAKE);
        } else if (HGWsSceneEffectType.LAUGH.getName().equals(sceneEffectType)) {
            // 笑
            showEffect(ModXXEffectPopupWindow.SVGA_ASSET_LAUGH);
        } else if (HGWsSceneEffectType.BIRD.getName().equals(sceneEffectType)) {
            // 鸟
            showEffect(ModXXEffectPopupWindow.SVGA_ASSET_BIRD);
        } else if (HGWsSceneEffectType.HEART.getName().equals(sceneEffectType)) {
            showEffect(ModXXEffectPopupWindow.SVGA_ASSET_HEART);
        }
    }
}
