/*
 * Turns one NewsItemBean into a filled card by routing it to a bind method for its content type.
 * bindData resets the view, picks the matching bind from the content type and the item's type
 * checks, and then runs the shared steps for every item: adapter extras, subscription header,
 * share/comment/praise bar, audio button and video button position. Subclasses supply the abstract
 * bind methods and setAdapterType, while bindNewLive, bindTvRadioProgram and resetView do nothing
 * by default. Partial refreshes through payloads re-run only the audio button or the title.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.AppFeatureConfig;

import java.util.List;

import app.adapter.NewsCardAdapter;

import audio.AudioPlayerManager;

public abstract class NewsViewHolder extends NewsCardViewHolder {
    public NewsViewHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    /**
     * Each bind method fills the card for one content family. bindData calls at most one of them
     * per bind, after resetView and, except for type 30, after setTitle and setBottomInfo.
     */
    public abstract void bindTopic(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindArticle(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindActivity(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    public abstract void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    /**
     * These have empty bodies, so subclasses need not handle type 53 or program items.
     */
    public void bindNewLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
    }

    public void bindTvRadioProgram(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position){}

    public void resetView(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
    }

    @Override
    public void setOnItemViewClickListener(View view, int position) {
        // A null view is ignored. The adapter's listener is fetched when the click happens, so one
        // set after binding still receives it, and a missing one makes the click do nothing.
        if (view != null) {
            view.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position);
                }
            });
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // A null item gets only the superclass bind.
        if (newsItemBean != null) {
            holder.setSearchTextColor(AppThemeInstance.getInstance().getSearchFontColor());
            resetView(holder, newsItemBean, position);
            // Type 30 is checked first and handled alone: it gets no setTitle or setBottomInfo, so
            // bindUar must fill those fields itself.
            if (newsItemBean.getContentType() == 30) {
                bindUar(holder, newsItemBean, position);
            } else {
                setTitle(holder, newsItemBean, position);
                setBottomInfo(holder, newsItemBean, position);
                // The checks run in this order and only the first match binds, so the earlier
                // check wins for an item that passes several; an item that matches none gets only
                // the shared steps below.
                if (newsItemBean.isArticle()) {
                    bindArticle(holder, newsItemBean, position);
                } else if (newsItemBean.getContentType() == 6) {
                    bindTopic(holder, newsItemBean, position);
                } else if (newsItemBean.getContentType() == 7) {
                    bindLive(holder, newsItemBean, position);
                } else if (newsItemBean.getContentType() == 53) {
                    bindNewLive(holder, newsItemBean, position);
                } else if (newsItemBean.isActivity()) {
                    bindActivity(holder, newsItemBean, position);
                } else if (newsItemBean.isSubscribe()) {
                    bindSubscribe(holder, newsItemBean, position);
                } else if (newsItemBean.isRadioAndTelevision()) {
                    bindRadioTelevision(holder, newsItemBean, position);
                } else if (newsItemBean.isPartyNews()) {
                    bindPartyNews(holder, newsItemBean, position);
                } else if (newsItemBean.isRadioAndTelevisionProgram()) {
                    bindTvRadioProgram(holder, newsItemBean, position);
                }
            }
            // These shared steps run for every non-null item after the type-specific bind, so they
            // can change views that the bind set.
            setAdapterType(holder, newsItemBean, position);
            setSubscribeHeader(holder, newsItemBean, position);
            setBottomShareCommentPraise(holder, newsItemBean, position);
            setAudioPlayButtonState(holder, newsItemBean, position);
            setVideoPlayBtnPosition(holder);
        }
    }

    public abstract void setAdapterType(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position);

    /**
     * Sets the visibility, icon and click action of the per-item audio button, and returns at once
     * if the layout has no such view.
     */
    public void setAudioPlayButtonState(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        ImageView ivPlayNews = holder.getImageView(R.id.iv_play_news);
        if (ivPlayNews == null) {
            return;
        }
        // First case: list type 4 together with content type 5 items.
        boolean isAudioList = getAdapter().getListType() == 4 && newsItemBean.getContentType() == 5;
        // Second case: a free plain article (type 1, linkType 0, payAmount 0) or a free
        // subscription item (type 11 with a media bean, linkType 0, price 0), counted only while
        // the audio feature is enabled.
        boolean isPayArticleType = (newsItemBean.getContentType() == 1 && newsItemBean.getArticleBean().getLinkType() == 0 && newsItemBean.getArticleBean().getPayAmount() == 0) //普通稿件-免费
                || (newsItemBean.getContentType() == 11 && newsItemBean.getMediaBean() != null && newsItemBean.getMediaBean().getLinkType() == 0 && newsItemBean.getMediaBean().getPrice() == 0);//订阅号-免费
        if (isAudioList || (isPayArticleType && AppFeatureConfig.isAudioPlayEnabled())) {
            // Adapter types 107 and 111 hide the button even when the item qualifies.
            if (getAdapter().adapterType == 107
                    || getAdapter().adapterType == 111) {
                ivPlayNews.setVisibility(View.GONE);
            } else {
                ivPlayNews.setVisibility(View.VISIBLE);
                ListAudioPlayer listAudioPlayer = AudioPlayerManager.getInstance().getPlayer();
                int ivPlayingRes = R.drawable.ic_playing_red;
                int ivLeftRes = R.drawable.ic_play_gray;
                // When the KEY_AGING_VERSION preference is true, both icons switch to their _3x
                // variants.
                if (SpUtils.getBoolean(holder.mContext, "KEY_AGING_VERSION", false)) {
                    ivPlayingRes = R.drawable.ic_playing_red_3x;
                    ivLeftRes = R.drawable.ic_play_gray_3x;
                }
                // The playing icon shows only when the player exists, its play position is a valid
                // index into its list, and the item at that position has this card's id; for
                // example, position 3 in a 3-item list falls back to the idle icon.
                if (listAudioPlayer == null || listAudioPlayer.getPlayList().isEmpty() || listAudioPlayer.getPlayPosition() < 0 || listAudioPlayer.getPlayPosition() >= listAudioPlayer.getPlayList().size()) {
                    ivPlayNews.setImageResource(ivLeftRes);
                } else {
                    NewsItemBean audioItemBean = (NewsItemBean) listAudioPlayer.getPlayList().get(listAudioPlayer.getPlayPosition());
                    if (audioItemBean != null && TextUtils.equals(audioItemBean.getId(), newsItemBean.getId())) {
                        ivPlayNews.setImageResource(ivPlayingRes);
                    } else {
                        ivPlayNews.setImageResource(ivLeftRes);
                    }
                }
                // In audio lists a click plays the whole adapter list from this position under the
                // channel id; other items go to openNewsAudio when isVariant04() is true and to
                // playNewsAudio otherwise.
                if (isAudioList) {
                    ivPlayNews.setOnClickListener((view -> {
                        AudioPlayerManager.getInstance().playAudioList((BaseActivity) holder.mContext, getAdapter().getChannel().getId(), getAdapter().getChannelCode(), getAdapter().getItems(), position);
                    }));
                } else {
                    holder.getView(R.id.iv_play_news).setOnClickListener((view -> {
                        if (SiteConfigHelper.isVariant04()) {
                            AudioPlayerManager.getInstance().openNewsAudio((BaseActivity) holder.getActivity(), getAdapter().getChannelCode(), getAdapter().getItems(), position);
                        } else {
                            AudioPlayerManager.getInstance().playNewsAudio((BaseActivity) holder.getActivity(), getAdapter().getChannelCode(), getAdapter().getItems(), position);

                        }

                    }));
                }
            }
        } else {
            ivPlayNews.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        // Payloads are partial updates: a String equal to PAYLOAD_AUDIO_STATE re-runs only the
        // audio button, an Integer equal to PAYLOAD_TITLE re-runs only the title, and anything
        // else is ignored here; several payloads in one call are each applied.
        if (!payloads.isEmpty()) {
            for (Object object : payloads) {
                if (object instanceof String) {
                    if (TextUtils.equals((String) object, NewsCardAdapter.PAYLOAD_AUDIO_STATE)) {
                        setAudioPlayButtonState(holder, newsItemBean, position);
                    }
                } else if (object instanceof Integer) {
                    if ((int) object == NewsCardAdapter.PAYLOAD_TITLE) {
                        setTitle(holder, newsItemBean, position);
                    }
                }
            }
        }
    }
}
