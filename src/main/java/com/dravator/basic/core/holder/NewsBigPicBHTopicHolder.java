/*
 * Binds a topic row with a cover image over a blurred copy of the same image. Only bindTopic does
 * any work. The other item-kind hooks inherited from NewsViewHolder are overridden to do nothing,
 * so other kinds of item get no content from this holder. The first row gets a distinct
 * background, and the title is limited to one line.
 */
package com.dravator.basic.core.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.common.utils.AnimUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;

import app.adapter.NewsCardAdapter;

public class NewsBigPicBHTopicHolder extends NewsViewHolder {

    public NewsBigPicBHTopicHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // Delegates to the parent; no extra state needs resetting here.
        super.resetView(holder, newsItemBean, position);
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        final RelativeLayout container = holder.getView(R.id.rl_item_root);
        // The non-first branch clears the background, so a recycled view never keeps the first-row
        // background.
        if (position == 0) {
            container.setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.shape_top_news_5_bg));
        } else {
            container.setBackground(null);
        }
        NewsTopicBean topicBean = newsItemBean.getTopicBean();
        TextView textView = holder.getTextView(R.id.tv_news_title);
        textView.setMaxLines(1);
        final ImageView imageView = holder.findViewById(R.id.iv_news_pic);
        final int defaultRes = R.drawable.vc_default_image_4_1;
        // When AnimUtils.isOffline is true, Glide serves the cover only from its cache and does
        // not make a network request.
        RequestOptions firstFrameOptions = new RequestOptions().onlyRetrieveFromCache(AnimUtils.isOffline(holder.getContext()));
        Glide.with(holder.getContext()).asDrawable().load(topicBean.getMCoverImg_s()).apply(firstFrameOptions)
                .placeholder(defaultRes).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the default image becomes the background. Returning false lets Glide
                // still apply its own failure handling to the view.
                imageView.setBackgroundResource(defaultRes);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The blur applies only when the feature flag is on and the decoded image is a
                // BitmapDrawable. Other drawable types get no background change here.
                if (AppFeatureConfig.isBlurBackgroundEnabled()) {
                    if (resource instanceof BitmapDrawable) {
                        try {
                            BitmapDrawable drawable = (BitmapDrawable) resource;
                            Bitmap bitmap = drawable.getBitmap();
                            // A blurred, scaled copy of the bitmap becomes the view's background,
                            // using the configured ratio and a blur radius of 25. Any error falls
                            // back to the default image.
                            imageView.setBackground(new BitmapDrawable(ImageUtils.fastBlur(bitmap, AppFeatureConfig.getImageRatio(), 25.0F)));
                        } catch (Exception e) {
                            imageView.setBackgroundResource(defaultRes);
                        }
                    }
                }
                // Returning false lets Glide still set the sharp image as the foreground, on top
                // of the blurred background.
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindPartyNews(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void setVideoPlayBtnPosition(XYBaseViewHolder holder) {

    }

    @Override
    public void setAdapterType(XYBaseViewHolder item, NewsItemBean data, int position) {

    }
}
