/*
 * Binds a TV program replay card after the shared card binding, preferring the program's VOD news
 * entry for the title and cover and falling back to the program name and small cover when that
 * entry is null; the cover is loaded blurred with a 16:9 default image.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.rtf.ProgramVodNewsVo;

import app.adapter.NewsCardAdapter;

public class NewsBigPicTVReviewHolder extends NewsCardViewHolder {

    public NewsBigPicTVReviewHolder(NewsCardAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        TelevisionRadioProgramBean result = item.getTvRadioProgramBean();
        ProgramVodNewsVo vodNewsVo = result.getProgramVodData().getProgramVodNewsVo();


        holder.setText(R.id.tv_news_title, vodNewsVo == null ? result.getProgramName() : vodNewsVo.getTitle());
        String cover;
        if (vodNewsVo == null) {
            cover = result.getCover_s();
        } else {
            cover = vodNewsVo.getmCoverImg_s();
        }
        holder.setImgBlur(R.id.iv_news_pic, cover, R.drawable.vc_default_image_16_9);
    }

}
