/*
 * Binds a live-broadcast item from a subscribed media. When the item has a MediaBean, it fills a
 * header with avatar, name, verification mark and follow button, then a cover, title, publish time
 * and a live or finished badge chosen from the media's cast state. The paywall icon and the hidden
 * like views are set on every bind, whether or not there is a MediaBean. Follow taps are not
 * handled here; they go to the adapter's item click listener along with the bound position.
 */
package com.dravator.basic.core.holder;

import app.channel.NewsJumpHelper;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import user.UserManager;

import app.adapter.AdapterListeners;
import app.adapter.NewsCardAdapter;

public class NewsSubscribeLiveHolder extends BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsSubscribeLiveHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        MediaBean mediaBean = data.getMediaBean();
        ImageView mIvSubscribeIcon = holder.getImageView(R.id.iv_subscribe_logo);
        ImageView mIvAtlas = holder.getImageView(R.id.iv_atlas);
        TextView mTvAtlas = holder.getTextView(R.id.tv_atlas);

        if (mediaBean != null) {
            // An adapter-wide flag hides the whole subscribe info row for every item bound by this
            // adapter.
            if (getAdapter().isHideSubscribeInfo()) {
                holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
            } else {
                holder.setVisibility(R.id.ll_subscribe_info, View.VISIBLE);
            }
            int castState = mediaBean.getCastState();
            // An empty head image URL shows the circle placeholder directly. Otherwise the image
            // is loaded with that same drawable as both the placeholder and the error image.
            if (TextUtils.isEmpty(mediaBean.getMediaHeadImg())) {
                mIvSubscribeIcon.setImageResource(R.drawable.ic_circle_replace);
            } else {
                ImageLoadUtils.loadImage(3, mIvSubscribeIcon.getContext(), mIvSubscribeIcon,
                        mediaBean.getMediaHeadImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
            }
            // The click lambda captures this bind's mediaBean, so a recycled view opens the media
            // detail for the item bound most recently.
            holder.getView(R.id.ll_subscribe_info).setOnClickListener(view -> {
                NewsJumpHelper.openMediaDetail(mediaBean);
            });
            holder.setVisibility(R.id.iv_v, mediaBean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);
            TextView mTvSubscribeName = holder.getTextView(R.id.tv_subscribe_name);
            mTvSubscribeName.setText(mediaBean.getMediaName());
            mTvSubscribeName.setTextSize(16f);
            mTvSubscribeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TextView mTvTime = holder.getTextView(R.id.tv_time);
            TextView mTvPraise = holder.getTextView(R.id.tv_like);
            ImageView mIvPraise = holder.getImageView(R.id.iv_like);
            TextView mLiveTitle = holder.getTextView(R.id.subscribe_live_title);

            holder.setImgViewCircle(R.id.subscribe_live_img, mediaBean.getMediaHeadImg());
            String imgUrl;
            // The cover uses getCoverImg_s and falls back to getCoverImg when that is empty.
            if (!TextUtils.isEmpty(mediaBean.getCoverImg_s())) {
                imgUrl = mediaBean.getCoverImg_s();
            } else {
                imgUrl = mediaBean.getCoverImg();
            }
            holder.setImgView(R.id.iv_pic, imgUrl, R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            // The circle avatar over the picture appears only when there is no cover URL, so it
            // fills the empty space.
            if (!TextUtils.isEmpty(imgUrl)) {
                holder.setVisibility(R.id.subscribe_live_img, View.GONE);
            } else {
                holder.setVisibility(R.id.subscribe_live_img, View.VISIBLE);
            }
            holder.setText(R.id.subscribe_live_name, mediaBean.getMediaName());
            // The like icon and count are filled here, but tv_like and iv_like are hidden again at
            // the end of every bind.
            mIvPraise.setImageDrawable(ContextCompat.getDrawable(mIvPraise.getContext(), mediaBean.getIsPraise() == 1 ? R.drawable.ic_praise : R.drawable.ic_white_praise));
            mTvPraise.setText(String.valueOf(mediaBean.getPraiseCount()));
            mTvTime.setText(TimeFormatUtils.formatTime(mediaBean.getLastpublishTime(), false));
            mLiveTitle.setText(mediaBean.getTitle());

            FollowButton followButton = (FollowButton) holder.getView(R.id.follow_btn);
            boolean isOwn = UserManager.getInstance().isOwnMedia(mediaBean.getMediaId());

            // The follow button shows only when the page type is not 111, the item comes from the
            // same publish site, and the media is not the user's own.
            if (getAdapter().getPageType() != 111 && data.fromSamePublishSite() && !isOwn) {
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
            }
            // The followed state is set even when the button is hidden, so it is already correct
            // if a later bind shows it.
            followButton.setFollowed(mediaBean.getIsSubScribe() == 1);
            if (getAdapter().getItemViewClickListener() != null) {
                holder.getView(R.id.follow_btn).setOnClickListener(v -> {
                    getAdapter().getItemViewClickListener().itemViewClick((AdapterListeners) getAdapter(), v, position);
                });
            }
            // Cast states 0, 1, 3 and 4 show the live badge, while 2 and 5 show the finished
            // badge. Any other value leaves the badge as the previous bind left it.
            if (castState == 0 || castState == 1 || castState == 3 || castState == 4) {
                mIvAtlas.setImageDrawable(ContextCompat.getDrawable(mIvAtlas.getContext(), R.drawable.ic_live_living));
                mTvAtlas.setText(R.string.live_play_mark);
            } else if (castState == 2 || castState == 5) {
                mIvAtlas.setImageResource(R.drawable.ic_live_finished);
                mTvAtlas.setText(R.string.live_finished);
            }
        }
        // The paywall icon shows only for a positive price and is hidden when there is no
        // MediaBean.
        if (mediaBean != null && mediaBean.getPrice() > 0) {
            holder.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
        }
        //不用显示点赞
        holder.setVisibility(R.id.tv_like, View.GONE);
        holder.setVisibility(R.id.iv_like, View.GONE);
    }
}
