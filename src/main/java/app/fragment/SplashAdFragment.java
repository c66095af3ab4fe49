package app.fragment;

import app.channel.StatusBarUtils;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.FileUtils;
import com.dravator.basic.common.utils.UrlFileUtils;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.utils.videopreload.HttpProxyCacheUtils;
import com.dravator.basic.main.R;

import java.io.File;

/**
 * Fragment to display splash screen advertisement.
 * <p>
 * This fragment can show either an image or a video advertisement based on the
 * {@link SplashADBean} data provided. It handles image loading with Glide and
 * video playback using {@link VideoView}.
 * </p>
 * <p>
 * It communicates events (video prepared, ad click, playback error) back to the hosting Activity
 * via the {@link SplashAdListener} interface.
 * </p>
 */
public class SplashAdFragment extends Fragment {

    /**
     * Tag prefixed to every log line written by this fragment.
     */
    private static final String TAG = "SplashAdFragment";

    /**
     * Key for storing and retrieving the {@link SplashADBean} object from the fragment's arguments.
     */
    public static final String ARG_AD_BEAN = "ad_bean";
    public SplashADBean adBean;
    public VideoView videoView;
    public MediaPlayer player;
    public SplashAdListener listener;
    /**
     * While true, a prepared player is set to volume 0 and the mute icon is shown. toggleVolume
     * flips the flag only once a player exists.
     */
    public boolean soundOn = true; // Initial sound state
    /**
     * True only between a successful prepare and the next stop, error or view destruction.
     * onResume uses it to choose between rewinding and setting the path again.
     */
    public boolean videoReady = false;

    /**
     * Interface to communicate events from the fragment to its hosting activity.
     */
    public interface SplashAdListener {
        /** Notifies that the video is prepared, passing its duration. */
        void onOnPrepared(long duration);
        /** Notifies that the advertisement has been clicked. */
        void onAdClicked(SplashADBean adBean);
        /** Notifies that an error occurred during video playback. */
        void onAdVideoPlayError();
    }

    /**
     * Compulsory empty constructor required for Fragment instantiation by the system.
     * Use {@link #newInstance(SplashADBean)} to create instances with arguments.
     */
    public SplashAdFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param adBean The {@link SplashADBean} containing data about the advertisement to display.
     * @return A new instance of fragment {@link SplashAdFragment}.
     */
    public static SplashAdFragment newInstance(SplashADBean adBean) {
        SplashAdFragment fragment = new SplashAdFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the bean is restored when the system recreates the fragment
        // through the empty constructor.
        args.putParcelable(ARG_AD_BEAN, adBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is taken only from a host that implements the interface. Otherwise it stays
        // null and every notification is skipped.
        if (context instanceof SplashAdListener) {
            listener = (SplashAdListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adBean = getArguments().getParcelable(ARG_AD_BEAN);
        }
        Log.d(TAG, "onCreate: " + adBean.getPath());
    }

    /**
     * Notifies the listener that the advertisement has been clicked.
     * Does nothing if the listener is null.
     *
     * @param adBean The {@link SplashADBean} of the clicked advertisement.
     */
    private void notifyAdClicked(SplashADBean adBean) {
        if (listener != null) {
            listener.onAdClicked(adBean);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: " + adBean.getPath());
        View view;
        if (adBean == null) {
            // Should not happen in normal flow, but return a blank view to avoid crash
            return new View(inflater.getContext());
        }
        // Type 2 selects the video layout; every other value falls back to the image layout.
        if (adBean.getShowAdType() == 2) {
            // Video Ad
            view = inflater.inflate(R.layout.item_splash_ad_video, container, false);
            videoView = view.findViewById(R.id.player);
            RelativeLayout rlVideoBg = view.findViewById(R.id.rl_video_bg);
            ImageView ivVoice = view.findViewById(R.id.voice_control);
            //音量处理根据播放器声音设置适应
            if (soundOn) {
                ivVoice.setBackgroundResource(R.drawable.ic_splash_voice_mute);
            } else {
                ivVoice.setBackgroundResource(R.drawable.ic_splash_voice_normal);
            }
            // Taps on the icon are consumed by its own listener, so they do not reach the root
            // click listener and are not reported as ad clicks.
            ivVoice.setOnClickListener(v -> toggleVolume(ivVoice, v));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivVoice.getLayoutParams();
            // Pushes the icon below the status bar. The layout is inflated fresh for each view, so
            // the height is added once, not accumulated.
            layoutParams.topMargin = layoutParams.topMargin + StatusBarUtils.getStatusBarHeight(requireContext());
            ivVoice.setLayoutParams(layoutParams);
            videoView.setBackgroundColor(Color.TRANSPARENT);

            videoView.setOnCompletionListener(this::onVideoCompletion);
            // The MediaPlayer is only reachable from the prepared callback, so volume and the
            // render-start listener are set up there.
            videoView.setOnPreparedListener(player -> onVideoPrepared(ivVoice, rlVideoBg, player));
            videoView.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
            // Construct the local proxy URL for the video
            String originalVideoPath = adBean.getPath();
            // VideoView is given the URL returned by the cache proxy for this path, not the path
            // itself.
            String proxyUrl = HttpProxyCacheUtils.getProxy(getContext().getApplicationContext())
                    .getProxyUrl(originalVideoPath, false);
            videoView.setVideoPath(proxyUrl);
            Log.d(TAG, "setVideoPath: " + proxyUrl + " for " + adBean.getPath());
        } else {
            // Image Ad (Default)
            view = inflater.inflate(R.layout.item_splash_ad_image, container, false);
            ImageView ivImage = view.findViewById(R.id.iv_img);
            loadImage(ivImage, adBean.getPath());
        }

        // Set a click listener on the root view of the fragment's layout.
        // This makes the entire fragment area (image or video) clickable.
        view.setOnClickListener(this::onAdViewClick);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: " + adBean.getPath());
        // Only a playing video is paused. onResume rewinds a prepared player anyway, so the paused
        // position is not kept.
        if (adBean != null && adBean.getShowAdType() == 2 && videoView != null && videoView.isPlaying()) {
            videoView.pause();
            Log.d(TAG, "onPause: Pausing video: " + adBean.getPath());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: " + adBean.getPath());
        if (adBean != null && adBean.getShowAdType() == 2 && videoView != null) {
            // A player that survived a pause is rewound and replayed from 0 rather than continued.
            if (videoReady) {
                videoView.seekTo(0);
                videoView.start();
                Log.d(TAG, "onResume: Starting video from beginning: " + adBean.getPath());
            } else {
                // If it was stopped (e.g. onStop called), re-prepare
                String originalVideoPath = adBean.getPath();
                String proxyUrl = HttpProxyCacheUtils.getProxy(getContext().getApplicationContext())
                        .getProxyUrl(originalVideoPath, false);
                // After onStop or an error the path has to be set again. VideoView defers the
                // start() below until preparation finishes.
                videoView.setVideoPath(proxyUrl);
                Log.d(TAG, "onResume: Re-setting video path and starting: " + proxyUrl + " for " + adBean.getPath());
                videoView.start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: " + adBean.getPath());
        if (videoView != null) {
            videoView = null;
        }
        // The next view prepares a player from scratch, so the old reference and the ready flag
        // are dropped with the view.
        player = null;
        videoReady = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: " + adBean.getPath());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: " + adBean.getPath());
        if (adBean != null && adBean.getShowAdType() == 2) { // Video ad
            if (videoView != null) {
                // stopPlayback releases the MediaPlayer, so the kept reference and videoReady are
                // cleared. Otherwise toggleVolume or onResume would act on a released player.
                videoView.stopPlayback();
                player = null;
                videoReady = false;
                Log.d(TAG, "onStop: Stopping playback and releasing resources for: " + adBean.getPath());
            }
        }
    }

    /**
     * Toggles the sound (mute/unmute) for the video playback.
     *
     * @param ivVoice The ImageView acting as the voice control button, its background is changed.
     * @param v A View object (unused parameter, often passed for onClick handlers).
     */
    public final void toggleVolume(ImageView ivVoice, View v) {
        // Before prepare there is no player, so a tap changes neither the icon nor soundOn. This
        // keeps them in step with the actual volume.
        if (player != null) {
            if(soundOn){
                player.setVolume(1, 1);
                ivVoice.setBackgroundResource(R.drawable.ic_splash_voice_normal);
            }else{
                player.setVolume(0, 0);
                ivVoice.setBackgroundResource(R.drawable.ic_splash_voice_mute);
            }
            soundOn = !soundOn; // Toggle state
        }
    }

    /**
     * Called when the video playback is completed.
     * Seeks to the beginning and restarts the video.
     *
     * @param mp The MediaPlayer that has completed playback.
     */
    public final void onVideoCompletion(MediaPlayer mp) {
        Log.d(TAG, "Video OnCompletion: " + adBean.getPath());
        // Loops the ad: each completion rewinds and starts again, so playback ends only on stop or
        // error.
        mp.seekTo(0); // Go to beginning
        mp.start();
    }

    /**
     * Called to handle informational events during video playback.
     * Specifically, it listens for MEDIA_INFO_VIDEO_RENDERING_START to make the UI visible.
     *
     * @param ivVoice     The ImageView for volume control.
     * @param rlVideoBg   The RelativeLayout acting as the video background.
     * @param mp The MediaPlayer.
     * @param what The type of info event. If {@link MediaPlayer#MEDIA_INFO_VIDEO_RENDERING_START}
     * the video is about to be rendered.
     * @param extra         An extra code, specific to the info.
     * @return {@code true} if the info was handled, {@code false} otherwise.
     */
    public final boolean onVideoInfo(ImageView ivVoice, RelativeLayout rlVideoBg, MediaPlayer mp, int what, int extra) {
        // The voice control and background are made visible only once the first video frame is
        // rendered.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            Log.d(TAG, "Video MEDIA_INFO_VIDEO_RENDERING_START: " + adBean.getPath());
            ivVoice.setVisibility(View.VISIBLE);
            rlVideoBg.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Called when the media file is ready for playback.
     * Reports the duration, keeps the player, applies the volume state and
     * listens for the start of video rendering.
     *
     * @param ivVoice     The ImageView for volume control.
     * @param rlVideoBg   The RelativeLayout acting as the video background.
     * @param mediaPlayer The MediaPlayer that is ready.
     */
    public final void onVideoPrepared(ImageView ivVoice, RelativeLayout rlVideoBg, MediaPlayer mediaPlayer) {
        long duration = mediaPlayer.getDuration();
        if (listener != null) {
            listener.onOnPrepared(duration);
        }
        Log.d(TAG, "Video OnPrepared: " + adBean.getPath());
        this.player = mediaPlayer;
        videoReady = true;
        // Applies soundOn to the player just delivered, where true means volume 0. This is needed
        // on every prepare because a re-prepared view may hand over a new player.
        if(soundOn){
            mediaPlayer.setVolume(0, 0);
        }else{
            mediaPlayer.setVolume(1, 1);
        }
        // Registered on the MediaPlayer, which exists only once prepare has delivered it.
        this.player.setOnInfoListener((mp, what, extra) -> onVideoInfo(ivVoice, rlVideoBg, mp, what, extra));
    }

    /**
     * Called when an error occurs during video playback.
     * Logs the error and notifies the listener if available.
     *
     * @param mp The MediaPlayer where the error occurred.
     * @param what      The type of error that has occurred.
     * @param extra     An extra code, specific to the error.
     * @return {@code true} if the error was handled, allowing onCompletion to not be called,
     * or {@code false} otherwise. Here, it always returns {@code true}.
     */
    public final boolean onVideoError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "Video OnError: " + adBean.getPath() + ", what=" + what + ", extra=" + extra);
        // Cleared so the next onResume sets the path again instead of rewinding the failed player.
        // Returning true also keeps the looping completion handler from restarting it.
        videoReady = false;
        if (listener != null) {
            listener.onAdVideoPlayError();
        }
        return true; // True if the method handled the error, false if it didn't.
    }

    /**
     * Called when the view is clicked.
     * Notifies the listener about the ad click.
     *
     * @param v The View that was clicked.
     */
    public final void onAdViewClick(View v) {
        notifyAdClicked(adBean);
    }

    /**
     * Loads an image from a given path into an ImageView using Glide.
     * A locally cached copy is used when it exists.
     *
     * @param ivImage The ImageView to load the image into.
     * @param path  The URL or file path of the image.
     */
    public final void loadImage(ImageView ivImage, String path) {
        // A copy already in the cache directory, under the name UrlFileUtils derives from the
        // path, is loaded from disk. Otherwise Glide loads the path directly.
        if (UrlFileUtils.isFileExists(path, FileUtils.getCacheDir())) {
            File imageFile = new File(FileUtils.getCacheDir(), UrlFileUtils.getFileName(path));
            Glide.with(ivImage.getContext())
                    .load(imageFile)
                    .into(ivImage);
        } else {
            Glide.with(ivImage.getContext())
                    .load(path)
                    .into(ivImage);
        }
    }
}
