package com.dravator.basic.rft.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio programme's player over its list of episodes: one ends, the next plays, and the
 * listener hears of each change; the title shows the time played, ticking while it plays.
 */
public class RadioDetailPlayer extends XYVideoPlayer {

    /** Told when the player moves to another episode of its list. */
    public interface ProgramChangeListener {
        void onProgramChanged(VodProgramBean programBean);
    }

    private List<VodProgramBean> programBeanList = new ArrayList<>();
    private int playIdx;
    private ProgramChangeListener listener;
    private VideoAllCallBack pageCallBack;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long seconds = getCurrentPositionWhenPlaying() / 1000;
            getTitleTextView().setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            if (isInPlayingState()) {
                postDelayed(this, 1000);
            }
        }
    };

    public RadioDetailPlayer(Context context) {
        super(context);
        setAudio(true);
    }

    public RadioDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAudio(true);
    }

    public List<VodProgramBean> getProgramBeanList() {
        return programBeanList;
    }

    public void setProgramBeanList(List<VodProgramBean> programBeanList) {
        this.programBeanList = programBeanList == null ? new ArrayList<>() : programBeanList;
    }

    public int getPlayIdx() {
        return playIdx;
    }

    public void setPlayIdx(int playIdx) {
        this.playIdx = playIdx;
    }

    /** The id of the episode at the play index, or null. */
    public String getPlayId() {
        return playIdx >= 0 && playIdx < programBeanList.size() ? programBeanList.get(playIdx).getId() : null;
    }

    public void setProgramChangeListener(ProgramChangeListener listener) {
        this.listener = listener;
    }

    /** The page's callback hears every state change; the player adds going on to the next episode. */
    @Override
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        pageCallBack = callBack;
        super.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                pageCallBack.onStartPrepared(url, objects);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                pageCallBack.onPrepared(url, objects);
                restartTimerTask();
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                pageCallBack.onClickStartIcon(url, objects);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                pageCallBack.onClickStop(url, objects);
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                pageCallBack.onClickResume(url, objects);
                restartTimerTask();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                playNext();
                pageCallBack.onAutoComplete(url, objects);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                pageCallBack.onComplete(url, objects);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                pageCallBack.onPlayError(url, objects);
            }
        });
    }

    /** The next episode of the list, if any, plays. */
    public void playNext() {
        if (playIdx + 1 >= programBeanList.size()) {
            return;
        }
        playIdx++;
        VodProgramBean next = programBeanList.get(playIdx);
        if (listener != null) {
            listener.onProgramChanged(next);
        }
        setUp(next.getPlayUrl(), true, "");
        startPlayLogic();
    }

    /** The time played ticks again from now. */
    public void restartTimerTask() {
        removeCallbacks(ticker);
        post(ticker);
    }
}
