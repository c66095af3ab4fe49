/*
 * Binds one comment row: the post time, the folding comment text and a link line with the title of
 * the commented item. The link line is shown only when the adapter's showShootTitle flag is set.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.model.response.shot.CommentBean;
import com.dravator.basic.dao.utils.TimeFormatUtils;

import adapter.ShotCommentAdapter;

public class MyShotCommentListHolder<T> extends BaseDataHolder<ShotCommentAdapter, XYBaseViewHolder, T> {

    public MyShotCommentListHolder(ShotCommentAdapter shotCommentAdapter) {
        super(shotCommentAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, T data, int position) {
        // The generic data is cast directly, so every item bound here must be a CommentBean at
        // runtime.
        CommentBean commentBean = (CommentBean) data;
        // Times from the current year leave out the year, giving a shorter date such as 03-14
        // 09:30.
        String format = TimeFormatUtils.isThisYear(commentBean.getCreatetime()) ?
                "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        holder.setText(R.id.tv_date, TimeFormatUtils.formatTime(commentBean.getCreatetime(), format));

        FolderTextView tvContent = holder.itemView.findViewById(R.id.tv_end_content);
        tvContent.setText(commentBean.getContent());
        holder.setText(R.id.tv_link, "原文: " + commentBean.getShootTitle());
        holder.setVisibility(R.id.tv_link, getAdapter().showShootTitle ? View.VISIBLE : View.GONE);
    }
}
