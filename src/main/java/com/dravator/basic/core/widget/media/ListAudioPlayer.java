package com.dravator.basic.core.widget.media;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.TtsService;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The player that reads a news list aloud, item after item: it keeps the list, the position it
 * plays and the page (by identity hash) that the list came from.
 */
public class ListAudioPlayer extends StandardGSYVideoPlayer {
    private final List<Object> playList = new ArrayList<>();
    private int pageIdentityHashCode;

    public ListAudioPlayer(Context context) {
        super(context);
        setPlayPosition(-1);
    }

    public ListAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPlayPosition(-1);
    }

    public List<Object> getPlayList() {
        return playList;
    }

    public int getPageIdentityHashCode() {
        return pageIdentityHashCode;
    }

    public void setPageIdentityHashCode(int pageIdentityHashCode) {
        this.pageIdentityHashCode = pageIdentityHashCode;
    }

    /** The id of the item being played, null when none is. */
    public String getCurrentPositionId() {
        int position = getPlayPosition();
        if (position < 0 || position >= playList.size() || !(playList.get(position) instanceof NewsItemBean)) {
            return null;
        }
        return ((NewsItemBean) playList.get(position)).getId();
    }

    /** The index of the item with this id in a list, -1 when it is not there. */
    public int findPositionInList(List<?> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof NewsItemBean && TextUtils.equals(((NewsItemBean) list.get(i)).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    public void setPlayListWithIndex(List<?> list, int index) {
        playList.clear();
        playList.addAll(list);
        setPlayPosition(index);
    }

    /** A new list to read; the item being played keeps playing at its place in it. */
    public void setVoicePlayList(List<?> list) {
        setPlayListWithIndex(list, findPositionInList(list, getCurrentPositionId()));
    }

    /** Plays the item at this position of the list. */
    public void playAt(int position) {
        if (position < 0 || position >= playList.size()) {
            return;
        }
        setPlayPosition(position);
        Object item = playList.get(position);
        if (item instanceof NewsItemBean) {
            NewsItemBean bean = (NewsItemBean) item;
            setUp(bean.getUrl(), true, bean.getTitle());
        }
        startPlayLogic();
    }

    /** What the page showing the reading hears. */
    public interface PlayerListener {
        void onStart();

        void onPlaying();

        void onPause();

        void onComplete();

        void onStop();
    }

    private PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public PlayerListener getListener() {
        return listener;
    }

    /** The live channels by id, when a list of channels is read as audio. */
    private java.util.Map<String, com.dravator.basic.dao.model.response.rtf.RTFLiveBean> liveChannels;

    public void setLiveChannelHashMap(java.util.Map<String, com.dravator.basic.dao.model.response.rtf.RTFLiveBean> liveChannels) {
        this.liveChannels = liveChannels;
    }

    public void setPlayList(List<?> list, int index) {
        setPlayListWithIndex(list, index);
    }

    /**
     * Plays the list's item with this id: voice reads its text aloud through the TtsService
     * provider and goes on with the next item when done; other types play its media.
     */
    public void play(MediaType type, String id) {
        int position = findPositionInList(playList, id);
        if (position < 0) {
            return;
        }
        if (type == MediaType.voice) {
            speakAt(position);
        } else {
            playAt(position);
        }
    }

    private void speakAt(int position) {
        TtsService tts = ARouter.getInstance().navigation(TtsService.class);
        if (tts == null || position >= playList.size()) {
            if (listener != null) {
                listener.onStop();
            }
            return;
        }
        setPlayPosition(position);
        NewsItemBean bean = (NewsItemBean) playList.get(position);
        String text = TextUtils.isEmpty(bean.getTxt()) ? bean.getTitle() : bean.getTxt();
        tts.speak(text == null ? "" : text, true,
                () -> notifyListener(0), null,
                () -> notifyListener(2), () -> notifyListener(1),
                (code, index, count) -> notifyListener(4),
                result -> {
                    int next = position + 1;
                    while (next < playList.size() && !(playList.get(next) instanceof NewsItemBean)) {
                        next++;
                    }
                    if (next < playList.size()) {
                        speakAt(next);
                    } else {
                        notifyListener(3);
                    }
                    return kotlin.Unit.INSTANCE;
                });
    }

    /** 0 start, 1 playing, 2 pause, 3 complete, 4 stop. */
    private kotlin.Unit notifyListener(int event) {
        if (listener != null) {
            switch (event) {
                case 0: listener.onStart(); break;
                case 1: listener.onPlaying(); break;
                case 2: listener.onPause(); break;
                case 3: listener.onComplete(); break;
                default: listener.onStop(); break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /** A live stream read from the list (no end to wait for). */
    private boolean live;
    /** What is playing: its media type and the id of the page it came from. */
    private MediaType mediaType;
    private String mediaId;

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setMediaInfo(MediaType mediaType, String mediaId) {
        this.mediaType = mediaType;
        this.mediaId = mediaId;
    }
}
