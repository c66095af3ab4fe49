/*
 * Keeps the shared AudioPlayerManager player in step with a recycler list fragment. The player
 * counts as this fragment's only when its play tag equals getVideoPlayerTag(), and the pause,
 * resume, refresh and destroy hooks check that tag before acting. onPause stores whether the
 * player was playing and pauses it, onResume resumes only when that flag is set, and refresh and
 * destroy release it. A scroll listener, attached one second after initWidget and again on a turn
 * to portrait, releases playback once the playing row leaves the visible range; a turn to
 * landscape detaches it.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import adapter.BaseListAdapter;
import audio.AudioPlayerManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public abstract class BaseVideoFragment<VB extends ViewBinding> extends BaseRecyclerListFragment<VB> {

    /**
     * Written by onPause from the player's state at that moment and read by onResume; it starts
     * false, so a resume with no earlier pause never resumes the player.
     */
    private boolean isPlaying = false;
    private RecyclerView.OnScrollListener onScrollVideoPlayListener;
    private Runnable addScrollRunnable;

    /**
     * Two fragment classes with the same simple name share one tag unless one of them overrides
     * this.
     */
    public String getVideoPlayerTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        addScrollVideoPlayListener();
    }

    /**
     * The listener and the runnable are built once and reused until removeScrollVideoPlayListener
     * clears them; the add itself is posted to run 1000 ms later.
     */
    private void addScrollVideoPlayListener() {
        if (onScrollVideoPlayListener == null) {
            onScrollVideoPlayListener = new RecyclerView.OnScrollListener() {
                public int lastVisiblePosition;
                public int firstVisiblePosition;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so grids pass this check; any
                    // other layout manager leaves playback alone.
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        return;
                    }
                    int headerSize = 0;
                    if (recyclerView.getAdapter() instanceof BaseListAdapter) {
                        BaseListAdapter listAdapter = (BaseListAdapter) recyclerView.getAdapter();
                        headerSize = listAdapter.getHeaderCount();
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Header rows are subtracted from both the first and the last position.
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition() - headerSize;
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition() - headerSize;
                    // Example: one header row with adapter positions 3 to 7 visible gives data
                    // positions 2 to 6; a play position of 8 lies outside, so the player is
                    // released, but only if AudioPlayerManager.isActivityRunning returns false for
                    // the fragment's context, which is cast to Activity.
                    int playPosition = AudioPlayerManager.getInstance().getPlayPosition();
                    if (playPosition >= 0) {
                        //对应的播放列表TAG
                        if (TextUtils.equals(AudioPlayerManager.getInstance().getPlayTag(), getVideoPlayerTag())) {
                            if (playPosition < firstVisiblePosition || playPosition > lastVisiblePosition) {
                                if (!AudioPlayerManager.isActivityRunning((Activity) context)) {
                                    AudioPlayerManager.release();
                                }
                            }
                        }
                    }
                }
            };
        }
        // Keeping the runnable in a field lets removeScrollVideoPlayListener cancel an add that is
        // still pending.
        if (addScrollRunnable == null) {
            addScrollRunnable = () -> recyclerView.addOnScrollListener(onScrollVideoPlayListener);
        }
        recyclerView.postDelayed(addScrollRunnable, 1000);
    }

    /**
     * Cancels a pending delayed add first, so a turn to landscape within a second of initWidget
     * leaves no listener attached; clearing both fields makes the next add build new ones.
     */
    private void removeScrollVideoPlayListener() {
        if (null != addScrollRunnable) {
            recyclerView.removeCallbacks(addScrollRunnable);
            addScrollRunnable = null;
        }
        if (null != onScrollVideoPlayListener) {
            recyclerView.removeOnScrollListener(onScrollVideoPlayListener);
            onScrollVideoPlayListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayerManager apm = AudioPlayerManager.getInstance();
        // The flag is stored whatever tag is playing; the pause itself only happens for this
        // fragment's tag.
        isPlaying = apm.isPlaying();
        if (isPlaying) {
            if (apm.getPlayTag().equals(getVideoPlayerTag())) {
                AudioPlayerManager.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying) {
            if (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
                AudioPlayerManager.resume();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        AudioPlayerManager apm = AudioPlayerManager.getInstance();
        boolean isVideoPlaying = apm.isPlaying();
        if (isVideoPlaying) {
            if (apm.getPlayTag().equals(getVideoPlayerTag())) {
                AudioPlayerManager.release();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Here the release depends only on the tag, not on whether the player is playing.
        if (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            AudioPlayerManager.release();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The player gets the back press first; when it reports the press as handled, the parent's
        // back handling is skipped.
        if (AudioPlayerManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            addScrollVideoPlayListener();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            removeScrollVideoPlayListener();
        }
    }

}
