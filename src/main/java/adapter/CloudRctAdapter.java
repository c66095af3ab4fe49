/*
 * Shows each cloud recommendation's title and picture in a row, and opens the item's url through
 * NewsJumpHelper when the row is tapped.
 */
package adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CloudRctBean;

import app.channel.ImageLoader;
import app.channel.NewsJumpHelper;

/** The row of a cloud recommendation card: each item's picture and title; a tap opens its url. */
public class CloudRctAdapter extends BaseListAdapter<CloudRctBean, BaseViewHolder> {

    public CloudRctAdapter() {
        super(R.layout.item_cloud_rct);
        // The click handling is set in the constructor, so every instance opens urls without any
        // setup by the caller.
        setOnItemClickListener((adapter, view, position) -> NewsJumpHelper.openUrl(view.getContext(), getItem(position).getUrl()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CloudRctBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The 4:3 placeholder shows in iv_cover until the image at getImgUrl loads.
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_4_3).load(item.getImgUrl()).into(holder.getView(R.id.iv_cover));
    }
}
