/*
 * Binds a picture advert row. It takes the first picture of the advert, sizes the image view from
 * that picture's aspect ratio, loads the picture URL with a placeholder and sets the advert label.
 * Corner rounding depends on the site variant.
 */
package com.dravator.basic.core.holder;

import app.channel.ImageLoader;

import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertFileBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.adapter.NewsCardAdapter;

public class NewsAdvertPictureHolder extends BaseDataHolder<NewsCardAdapter, XYBaseViewHolder, NewsItemBean> {
    public NewsAdvertPictureHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder xyBaseViewHolder, NewsItemBean newsItemBean, int i) {
        // When there is no advert, the row's views are left untouched.
        AdvertBean advertBean = newsItemBean.getAdvertBean();
        if (advertBean != null) {
            List<AdvertFileBean> picList = advertBean.getPicList();
            if (picList != null && !picList.isEmpty()) {
                // Only the first picture is shown. An empty or missing list skips the image but
                // still sets the label.
                AdvertFileBean item = picList.get(0);
                if (item != null) {
                    String ratio = item.getRatio();
                    // A ratio must contain a colon to be used. For example, "4:3" is kept, while
                    // "1.5" or an empty value falls back to 16:9.
                    if (TextUtils.isEmpty(ratio) || !ratio.contains(":")) {
                        ratio = "16:9";
                    }
                    RCImageView rcImageView = xyBaseViewHolder.getView(R.id.iv_news_pic);
                    // The view is sized before the URL is loaded so the image area has its final
                    // shape before the picture arrives. The last argument depends on the site
                    // variant.
                    ImageLoader.getInstance().displayRatioImage(xyBaseViewHolder.getContext(), rcImageView, 1, ratio, SiteConfigHelper.isVariant40() ? 32 : 24);
                    xyBaseViewHolder.setImgView(R.id.iv_news_pic, item.getUrl(), R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);
                    if (SiteConfigHelper.isVariant40()) {
                        rcImageView.setRadius(SizeUtils.dp2px(8f));
                    }
                }
            }
            // This runs even when no picture was found, so the label can appear without an image.
            String label = advertBean.getLabel();
            xyBaseViewHolder.setText(R.id.tv_label, label);
        }
    }
}
