/*
 * Binds a short video cell in three steps: the cover through loadCoverImage, the title, and then
 * setNewsProperties. Both hooks are public, so subclasses can change how the cover loads or fill
 * in the counts.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.adapter.BaseAdapter;

/**
 * A short video cell: its cover and title, then its counts.
 */
public class ShortVideoImgHolder extends BaseDataHolder<BaseAdapter, XYBaseViewHolder, NewsItemBean> {

    public ShortVideoImgHolder(BaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        loadCoverImage(holder, itemBean);
        holder.setText(R.id.tv_title, itemBean.getTitle(true));
        setNewsProperties(holder, itemBean, position);
    }

    public void loadCoverImage(XYBaseViewHolder holder, NewsItemBean itemBean) {
        holder.setImgView(R.id.iv_pic, itemBean.getMCoverImg_s());
    }

    /**
     * Empty here, so this class shows no counts. An override runs after the cover and title are
     * set, and gets the same position.
     */
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
    }
}
