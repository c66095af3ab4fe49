package com.dravator.basic.core.holder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.dao.utils.ImageLoadUtils;

/**
 * The row holder of the news lists: view lookups that allow a missing view, visibility and text
 * setters, and image loading into the row's image views.
 */
public class XYBaseViewHolder extends BaseViewHolder {
    public Context mContext;
    /** The colour ("#RRGGBB") that search results mark their key words in. */
    public String searchTextColor;

    public XYBaseViewHolder(@NonNull View view) {
        super(view);
        mContext = view.getContext();
    }

    public Context getContext() {
        return mContext;
    }

    public Context getAppContext() {
        return mContext.getApplicationContext();
    }

    /** The activity the row is shown in, null when its context is no activity. */
    public Activity getActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    public TextView getTextView(int id) {
        return getViewOrNull(id);
    }

    public ImageView getImageView(int id) {
        return getViewOrNull(id);
    }

    /** Sets a view's visibility; a view the row does not hold is skipped. */
    public XYBaseViewHolder setVisibility(int id, int visibility) {
        View view = getViewOrNull(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public XYBaseViewHolder setVisibility(int id, boolean visible) {
        return setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public XYBaseViewHolder setText(int id, CharSequence text) {
        TextView view = getViewOrNull(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public void setSearchTextColor(String color) {
        this.searchTextColor = color;
    }

    /** The corner radius of the row's pictures, in dp (0: square corners). */
    public int radius;

    public void setRadius(int radiusDp) {
        this.radius = radiusDp;
    }

    /** A picture of the app's own resources. */
    public void setImgViewResource(int id, int resId) {
        getImageView(id).setImageResource(resId);
    }

    public void setImgView(int id, String url) {
        setImgView(id, url, R.drawable.vc_default_image_16_9);
    }

    public void setImgView(int id, String url, int placeholder) {
        setImgView(id, url, placeholder, placeholder);
    }

    public void setImgView(int id, String url, int placeholder, int error) {
        ImageLoadUtils.loadImage(radius, mContext, getImageView(id), url, placeholder, error);
    }

    /** A cover picture: whole in the view, its blurred copy filling the sides behind it. */
    public void setImgBlur(int id, String url) {
        setImgBlur(id, url, R.drawable.vc_default_image_16_9);
    }

    public void setImgBlur(int id, String url, int placeholder) {
        ImageView imageView = getImageView(id);
        if (imageView != null) {
            Glide.with(mContext).load(url).apply(RequestOptions.fitCenterTransform().placeholder(placeholder))
                    .listener(new BlurImageListener(imageView, placeholder)).into(imageView);
        }
    }

    /** The row's position in its adapter. */
    public int getItemPosition() {
        return getBindingAdapterPosition();
    }

    /** A round picture (an avatar). */
    public void setImgViewCircle(int id, String url) {
        ImageView imageView = getImageView(id);
        if (imageView != null) {
            Glide.with(mContext).load(url).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_circle_replace)).into(imageView);
        }
    }

    /** A short video's cover, upright (9:16). */
    public void setImgViewForVerticalVideo(int id, String url) {
        setImgView(id, url, R.drawable.vc_default_image_9_16);
    }

    /** A background picture only (no frame of its own). */
    public void setImgBlurOnly(int id, String url, int placeholder) {
        setImgView(id, url, placeholder);
    }

    /** A list picture, sized to the list's picture ratio (3:2) before it loads. */
    public void setImgBlurByListviewRatio(int id, String url) {
        ImageView imageView = getImageView(id);
        if (imageView != null && imageView.getLayoutParams() != null && imageView.getLayoutParams().width > 0) {
            imageView.getLayoutParams().height = imageView.getLayoutParams().width * 2 / 3;
        }
        setImgView(id, url);
    }
}
