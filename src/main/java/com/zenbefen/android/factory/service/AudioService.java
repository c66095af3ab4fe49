package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.IOException;

/**
 * Plays a programme's audio in the background. The intent's "state" says what to do: "play" the
 * "url", "playing" (resume), "pause" or "stop"; "outLink" is the page that started it. Each change of state
 * is broadcast ("<package>.media.state" with the state; "<package>.complete" at the end).
 */
public class AudioService extends Service {
    /** What plays: "live" or "vod". */
    public static String MODE = "";
    public static boolean playing;
    /** The settings that tell which programme played last. */
    static final String[] PLAY_KEYS = {"live_play_id", "vod_play_id", "audio_out_link"};

    private MediaPlayer player;

    /** A new run of the app starts with nothing playing. */
    public static void reSetAudioSharedPreference() {
        SharedPreferenceService sp = SharedPreferenceService.getInstance(CoreUtils.getContext());
        for (String key : PLAY_KEYS) sp.remove(key);
        playing = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String state = intent != null ? intent.getStringExtra("state") : null;
        if (intent != null && intent.hasExtra("outLink")) {
            SharedPreferenceService.getInstance(this).put("audio_out_link", intent.getStringExtra("outLink"));
        }
        if ("play".equals(state)) play(intent.getStringExtra("url"));
        else if ("playing".equals(state) && player != null) {
            player.start();
            playing = true;
            broadcastState("playing");
        } else if ("pause".equals(state) && player != null) {
            player.pause();
            playing = false;
            broadcastState("pause");
        } else if ("stop".equals(state)) {
            broadcastState("stop");
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void play(String url) {
        release();
        if (TextUtils.isEmpty(url)) return;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            mp.start();
            playing = true;
            broadcastState("playing");
        });
        player.setOnCompletionListener(mp -> {
            playing = false;
            sendBroadcast(new Intent(getPackageName() + ".complete").setPackage(getPackageName()));
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            release();
            broadcastState("stop");
        }
    }

    /** Tells the playing page the new state ("playing", "pause", "stop"). */
    private void broadcastState(String state) {
        sendBroadcast(new Intent(getPackageName() + ".media.state").setPackage(getPackageName()).putExtra("state", state));
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        playing = false;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
