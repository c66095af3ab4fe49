/*
 * Ties the shared AudioPlayerManager player to a list activity's scrolling and lifecycle. On each
 * scroll it computes the visible range in data positions. It releases the player when the playing
 * position leaves that range, as long as the player's tag matches this screen's getVideoTag.
 * onPause records whether playback was running and pauses it, and onResume resumes only in that
 * case. onDestroy releases the player, and the back key is offered to the player first.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import audio.AudioPlayerManager;

public abstract class BaseListVideoActivity<VB extends ViewBinding> extends BaseRecyclerViewActivity<VB> {

    /**
     * Written in onPause for any tag and read in onResume, which checks the tag again.
     */
    public boolean wasPlaying = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisible;
            public int lastVisible;


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager topLayoutManager = recyclerView.getLayoutManager();
                if (!(topLayoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                // Adapter positions include header rows, but the play position does not. With one
                // header and findFirstVisibleItemPosition returning 3, for example, firstVisible
                // becomes 2.
                int headerCount = 0;
                if (recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                    headerCount = ((BaseQuickAdapter) recyclerView.getAdapter()).getHeaderLayoutCount();
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) topLayoutManager;
                firstVisible = linearLayoutManager.findFirstVisibleItemPosition() - headerCount;
                lastVisible = linearLayoutManager.findLastVisibleItemPosition() - headerCount;
                // A negative play position skips the visibility check entirely.
                if (AudioPlayerManager.getInstance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = AudioPlayerManager.getInstance().getPlayPosition();
                    //对应的播放列表TAG
                    if (TextUtils.equals(AudioPlayerManager.getInstance().getPlayTag(), getVideoTag())
                            && (position < firstVisible || position > lastVisible)) {
                        //如果不可见
                        if (!AudioPlayerManager.shouldKeepPlaying(BaseListVideoActivity.this)) {
                            AudioPlayerManager.release();
                        }

                    }
                }
            }
        });

    }

    /**
     * Defaults to the subclass's simple name, so each screen class has its own tag. Override it to
     * match the tag under which this screen's items are played.
     */
    public String getVideoTag() {
        return getClass().getSimpleName();
    }


    @Override
    public void onBackPressed() {
        if (AudioPlayerManager.handleBackPressed(BaseListVideoActivity.this))
            return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only a player whose tag belongs to this screen, leaving one started elsewhere
        // untouched.
        if (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoTag())) {
            AudioPlayerManager.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            if (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoTag())) {
                AudioPlayerManager.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayerManager playerManager = AudioPlayerManager.getInstance();
        // Captured before pausing, because the pause itself would make isPlaying false by the time
        // onResume asks.
        wasPlaying = playerManager.isPlaying();
        if (wasPlaying) {
            if (playerManager.getPlayTag().equals(getVideoTag())) {
                AudioPlayerManager.pause();
            }
        }
    }
}
