package com.dravator.basic.core.holder;

import android.text.TextUtils;

import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.adapter.NewsCardAdapter;
import audio.AudioPlayerManager;

/**
 * A video card: the title over the video's player, which plays in the list (tagged with the item's
 * id and its position); on a mobile network the playing video pauses until Wi-Fi is back.
 */
public class NewsVideoHolder extends NewsCardViewHolder {

    public NewsVideoHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        setTitle(holder, itemBean, position);
        setBottomInfo(holder, itemBean, position);
        setBottomShareCommentPraise(holder, itemBean, position);
        XYVideoPlayer player = holder.getView(R.id.video_view);
        NewsArticleBean article = itemBean.getArticleBean();
        if (article != null) {
            player.setUp(article.getMoVideoPath(), true, itemBean.getTitle());
        }
        player.setPlayTag(itemBean.getId());
        player.setPlayPosition(position);
    }

    /** The network changed while the item's video plays: mobile pauses it, Wi-Fi plays it on. */
    public void setVideoNetStatus(String id, String netInfo) {
        GSYVideoView player = AudioPlayerManager.getInstance().getCurrentPlayer();
        if (player == null || !TextUtils.equals(player.getPlayTag(), id)) {
            return;
        }
        if (TextUtils.equals(netInfo, "MOBILE")) {
            player.onVideoPause();
            ToastUtils2.showToast(R.string.news_video_mobile_network);
        } else if (TextUtils.equals(netInfo, "WIFI")) {
            player.onVideoResume();
        }
    }
}
