package com.dravator.basic.core.widget.media;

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
}
