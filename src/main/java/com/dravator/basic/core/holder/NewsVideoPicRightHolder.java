/*
 * Fills a news card whose picture sits at iv_news_pic, with one bind method per content family, on
 * top of the dispatch in NewsViewHolder. On each full bind the base class first calls resetView,
 * which hides the optional icons, badges and countdown layout and sets the 3:4 image ratio. It
 * then calls at most one bind method, and after that always calls setAdapterType. The bind methods
 * therefore only switch views on, and anything they leave alone keeps the hidden state from
 * resetView. Program items also start a CountdownTextView whose listener updates the same row's
 * views until the program begins.
 */
package com.dravator.basic.core.holder;

import app.channel.ImageLoader;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.utils.TextColors;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import app.adapter.NewsCardAdapter;

public class NewsVideoPicRightHolder extends NewsViewHolder {

    public NewsVideoPicRightHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // Only the cover is set here; bindData has already run setTitle and setBottomInfo for this
        // content family.
        NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();

        holder.setImgView(R.id.iv_news_pic, newsArticleBean.getMCoverImg_s());
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
        holder.setImgBlur(R.id.iv_news_pic, newsArticleBean.getMCoverImg_s());
        // Content type 5 is shown as audio; the icon only needs turning on because resetView set
        // it GONE earlier in the same bind.
        if (newsItemBean.getContentType() == 5) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }
        // The play icon shows for content type 4 or when containVideo is 1; for example, type 1
        // with containVideo 0 leaves it GONE.
        boolean isVideoType = newsItemBean.getContentType() == 4 || newsArticleBean.getContainVideo() == 1;
        holder.setVisibility(R.id.iv_play, isVideoType ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsLiveBean newsLiveBean = newsItemBean.getLiveBean();
        holder.setImgView(R.id.iv_news_pic, newsLiveBean.getMCoverImg_s());
    }

    @Override
    public void bindNewLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // Type 53 items carry the cover on the item itself rather than in a nested bean.
        holder.setImgView(R.id.iv_news_pic, newsItemBean.getMCoverImg_s());
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsRecommBean newsRecommBean = newsItemBean.getNewsRecommBean();
        // Without a recommendation bean the picture is not set; otherwise the first entry of the
        // picture list is used as the cover.
        if (newsRecommBean != null) {
            holder.setImgView(R.id.iv_news_pic, newsRecommBean.getPicList().get(0));
        }
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        RadioTelevisionBean radioTelevisionBean = newsItemBean.getRadioTelevisionBean();
        holder.setImgView(R.id.iv_news_pic, radioTelevisionBean.getCoverImg_s());
        bindTagView(holder, newsItemBean);
        // Types 22 and 23 use the time slot for the channel name and the source slot for a TV (22)
        // or radio (23) label; every other type shows the formatted creation time and keeps the
        // source text set earlier.
        if (newsItemBean.getContentType() == 22 || newsItemBean.getContentType() == 23) {
            holder.setText(R.id.tv_news_time, radioTelevisionBean.getChannelName());
            if (newsItemBean.getContentType() == 22) {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            holder.setText(R.id.tv_news_time, TimeFormatUtils.formatTime(radioTelevisionBean.getCreatetime(), false, false));
        }
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        MediaBean newsArticleBean = newsItemBean.getMediaBean();
        holder.setImgBlur(R.id.iv_news_pic, newsArticleBean.getCoverImg_s());
        // For subscription items type 15 is shown as audio, while types 13 and 14, or containVideo
        // 1, show the play icon.
        if (newsItemBean.getContentType() == 15) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }
        boolean isVideoType = newsItemBean.getContentType() == 14 || newsItemBean.getContentType() == 13 || newsArticleBean.getContainVideo() == 1;
        holder.setVisibility(R.id.iv_play, isVideoType ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
        holder.setImgView(R.id.iv_news_pic, newsTopicBean.getMCoverImg_s());
    }

    /**
     * 节目单
     *
     * @param holder       holder
     * @param newsItemBean data
     * @param position     position
     */
    @Override
    public void bindTvRadioProgram(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindTvRadioProgram(holder, newsItemBean, position);
        TelevisionRadioProgramBean tvRadioProgramBean = newsItemBean.getTvRadioProgramBean();
        holder.setImgView(R.id.iv_news_pic, tvRadioProgramBean.getCover_s(), R.drawable.vc_default_image_16_9);
        LinearLayout tvRadioLayout = holder.findViewById(R.id.tvRadioLayout);
        tvRadioLayout.setVisibility(View.GONE);
        ImageView ivLiveState = holder.findViewById(R.id.iv_live_state);
        ivLiveState.setVisibility(View.GONE);
        // Any countdown still running on this reused view is cancelled before the new state is
        // chosen, so a timer started for an earlier item cannot keep writing into this row.
        CountdownTextView countdownTextView = (CountdownTextView) holder.getTextView(R.id.countdownTv);
        countdownTextView.cancel();
        // An empty countdown setting means there is no waiting state, so the live icon shows at
        // once.
        if (TextUtils.isEmpty(tvRadioProgramBean.getLiveCountDown())) {
            ivLiveState.setVisibility(View.VISIBLE);
            ivLiveState.setImageResource(R.drawable.ic_live_living2);
            return;
        }
        // startT is the number of seconds until the program starts; zero or less means it has
        // already started.
        long startT = TimeFormatUtils.secondsUntil(tvRadioProgramBean.getStartTime());
        if (startT <= 0) {
            //节目已开始
            ivLiveState.setVisibility(View.VISIBLE);
            ivLiveState.setImageResource(R.drawable.ic_live_living2);
        } else {
            int startTime = (int) startT;
            int countdownTime = Integer.parseInt(tvRadioProgramBean.getLiveCountDown());
            // The countdown setting is compared in minutes, because startTime / 60 turns seconds
            // into whole minutes by truncation. With a setting of 10, 900 s gives 15 > 10 and the
            // notice icon shows; 659 s gives 10, which is not above 10, so the countdown starts.
            if (startTime / 60 > countdownTime) {
                //设置通知状态
                ivLiveState.setVisibility(View.VISIBLE);
                ivLiveState.setImageResource(R.drawable.ic_live_notice);
            } else {
                //进入倒计时状态
                tvRadioLayout.setVisibility(View.VISIBLE);
                // The listener captures this bind's views, which is why the earlier cancel()
                // matters when the view is reused.
                countdownTextView.setStartTime(tvRadioProgramBean.getStartTime()).setCountdownListener(new CountdownTextView.CountdownListener() {
                    @Override
                    public void onTick(long remainingSeconds, long total) {
                        // shown as mm:ss
                        long min = remainingSeconds / 60;
                        long second = remainingSeconds % 60;
                        String minStr = min < 10 ? "0" + min : min + "";
                        String secondStr = second < 10 ? "0" + second : second + "";
                        countdownTextView.setText(String.format("%s:%s", minStr, secondStr));
                    }

                    @Override
                    public void onFinish() {
                        // At zero the row switches from the countdown to the live icon, the same
                        // state as a program that has already started.
                        tvRadioLayout.setVisibility(View.GONE);
                        ivLiveState.setVisibility(View.VISIBLE);
                        ivLiveState.setImageResource(R.drawable.ic_live_living2);
                    }
                }).start();
            }
        }
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        UarDataBean uarDataBean = newsItemBean.getUarDataBean();
        // Type 30 skips setTitle and setBottomInfo in bindData, so the title, its colour, the time
        // and the source are all set here; a null bean leaves the card as resetView left it.
        if (uarDataBean != null) {
            ImageView ivNewPic = holder.getImageView(R.id.iv_news_pic);
            // The view is resized to 3:4 before the cover is loaded into it.
            ImageLoader.getInstance().resizeByRatio(holder.getContext(), ivNewPic, "3:4");
            holder.setImgView(R.id.iv_news_pic, uarDataBean.getmCoverImg_s());
            holder.setText(R.id.tv_news_title, uarDataBean.getTitle());
            TextColors.applyTextColor((TextView) holder.getView(R.id.tv_news_title), uarDataBean.getId());
            holder.setText(R.id.tv_news_time, TimeFormatUtils.formatTime(uarDataBean.getPublishTime(), false, false));
            holder.setText(R.id.tv_news_source, uarDataBean.getSourceName());
            bindTagView(holder, newsItemBean);
            // Type 5 shows the audio icon and always hides the paywall marker; other types show
            // the marker only when payAmount is above zero.
            if (newsItemBean.getContentType() == 5) {
                holder.setVisibility(R.id.iv_audio, View.VISIBLE);
                holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
            } else {

                if (uarDataBean.getPayAmount() > 0) {
                    holder.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
                }
            }
            // A pinned item shows the top label and hides the close button, overriding the
            // visibility that resetView gave it.
            if (newsItemBean.getIsTop() == 0) {
                holder.setVisibility(R.id.tv_top, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_top, View.VISIBLE);
                holder.setVisibility(R.id.iv_news_close, View.GONE);
            }
            holder.setVisibility(R.id.iv_play, newsItemBean.getContentType() == 4 || uarDataBean.getContainVideo() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs before any bind method on every full bind and returns the reused view to a known state,
     * so the bind methods only have to turn views on.
     */
    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.resetView(holder, newsItemBean, position);
        ImageView ivNewPic = holder.getImageView(R.id.iv_news_pic);
        ImageLoader.getInstance().setRatio(ivNewPic, "3:4");

        holder.setRadius(AppFeatureConfig.getCardRadius());

        // The close button is offered only in adapter type 107, and only for items that are not
        // fixed.
        holder.setVisibility(R.id.iv_news_close, getAdapter().adapterType == 107 && !newsItemBean.isFixed() ? View.VISIBLE : View.GONE);
        // The lambda captures this bind's position; the adapter's item click listener is looked up
        // at click time and receives the close view itself.
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position);
            }
        });
        // These views are turned on selectively by the bind methods and by
        // setAudioPlayButtonState, so they must start hidden here.
        holder.setVisibility(R.id.iv_audio, View.GONE);
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        holder.setVisibility(R.id.iv_play, View.GONE);
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        holder.setVisibility(R.id.iv_live_state, View.GONE);
        holder.setVisibility(R.id.tvRadioLayout, View.GONE);
        holder.setVisibility(R.id.ll_opr_bar, View.GONE);

    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // Adapter type 111 shows the praise count with a filled or empty icon, depending on
        // whether the item is praised; any other type hides the count.
        if (getAdapter().adapterType == 111) {
            TextView tvPraiseCount = holder.getTextView(R.id.tv_praise_count);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(CountFormatUtils.formatCount(newsItemBean.getMediaDetailPraiseCount()));
            Drawable drawable = null;
            if (newsItemBean.mediaNewsIsPraise()) {
                //选中
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                //未选中
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon would have no size to draw at.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
