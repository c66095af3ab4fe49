/*
 * Binds each ChannelBean to an item_channel_grid cell whose name view shows the channel's name;
 * the list itself is held by the BaseListAdapter base.
 */
package app.home.ui;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import adapter.BaseListAdapter;

/** A column's child channels as a grid of names. */
public class ChannelGridAdapter extends BaseListAdapter<ChannelBean, BaseViewHolder> {

    public ChannelGridAdapter() {
        super(R.layout.item_channel_grid);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelBean channel) {
        holder.setText(R.id.tv_channel_grid_name, channel.getName());
    }
}
