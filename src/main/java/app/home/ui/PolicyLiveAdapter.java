/*
 * Binds each live to an item_policy_live cell with its title and a cover loaded through
 * ImageLoader.
 */
package app.home.ui;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

import adapter.BaseListAdapter;
import app.channel.ImageLoader;

/** Lives of a column in a row that scrolls sideways: the cover and the title. */
public class PolicyLiveAdapter extends BaseListAdapter<LiveNewBean, BaseViewHolder> {

    public PolicyLiveAdapter() {
        super(R.layout.item_policy_live);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveNewBean live) {
        holder.setText(R.id.tv_live_title, live.getLiveTitle());
        // The live cover is used first, and an empty or null one falls back to the general cover
        // image.
        String cover = TextUtils.isEmpty(live.getLiveCoverImg()) ? live.getCoverImg() : live.getLiveCoverImg();
        // The 16:9 placeholder shows until the cover loads.
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9).load(cover).into(holder.getView(R.id.iv_live_cover));
    }
}
