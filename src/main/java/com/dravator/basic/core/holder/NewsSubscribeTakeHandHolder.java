/*
 * Binds a subscribed media's live item on the base news card. It applies the shared helpers for
 * the play button, bottom info, subscribe header and the share/comment/praise row, and takes the
 * cover and title from the MediaBean. For content type 18 the title is rebuilt from the item's
 * HTML title with a cast-state icon.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.adapter.NewsCardAdapter;

public class NewsSubscribeTakeHandHolder extends NewsCardViewHolder {

    public NewsSubscribeTakeHandHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        setVideoPlayBtnPosition(holder);
        setBottomInfo(holder, newsItemBean, position);
        setSubscribeHeader(holder, newsItemBean, position);
        MediaBean mediaBean = newsItemBean.getMediaBean();
        if (mediaBean != null) {
            String imgUrl;
            // The cover prefers getCoverImg_s and falls back to getCoverImg when that is empty.
            if (!TextUtils.isEmpty(mediaBean.getCoverImg_s())) {
                imgUrl = mediaBean.getCoverImg_s();
            } else {
                imgUrl = mediaBean.getCoverImg();
            }
            holder.setImgView(R.id.iv_pic, imgUrl, R.drawable.vc_default_image_9_16, R.drawable.vc_default_image_9_16);
            holder.setImgViewCircle(R.id.subscribe_live_img, mediaBean.getMediaHeadImg());
            // The circle avatar is shown only when there is no cover URL.
            if (!TextUtils.isEmpty(imgUrl)) {
                holder.setVisibility(R.id.subscribe_live_img, View.GONE);
            } else {
                holder.setVisibility(R.id.subscribe_live_img, View.VISIBLE);
            }
            holder.setText(R.id.subscribe_live_title, mediaBean.getTitle());
        }
        // For content type 18 the title is set again inside post, so the runnable runs after the
        // current UI work. It overwrites the title set above with the item's HTML-parsed title
        // plus an icon.
        if (newsItemBean.getContentType() == 18 && mediaBean != null) {
            final SpannableTextView mTitle = (SpannableTextView) holder.getTextView(R.id.subscribe_live_title);
            mTitle.post(() -> {
                int castState = mediaBean.getCastState();
                Spanned title = Html.fromHtml(newsItemBean.getTitle());
                Drawable drawable = null;
                // Cast states 0, 1, 2, 3 and 5 all get ic_show_live_finished. Any other value, for
                // example 4, gets ic_show_live_broadcast.
                if (castState == 0 || castState == 3) {
                    drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_finished);
                } else if (castState == 1 || castState == 2 || castState == 5) {
                    drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_finished);
                } else {
                    drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_show_live_broadcast);
                }
                // If the drawable cannot be loaded, the parsed title is shown without an icon.
                if (drawable != null) {
                    mTitle.setTextWithDrawable(title, drawable);
                } else {
                    mTitle.setText(title);
                }
            });
        }
        setBottomShareCommentPraise(holder, newsItemBean, position);
    }
}
