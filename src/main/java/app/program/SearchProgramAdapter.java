/*
 * Binds each found programme to an item_search_program row showing its title with the search key
 * in the theme colour, its creation time and its cover.
 */
package app.program;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;

import adapter.BaseListAdapter;
import app.channel.ImageLoader;

/** Programmes found by a search: cover, title with the key word in the theme colour, and date. */
public class SearchProgramAdapter extends BaseListAdapter<VodProgramBean, BaseViewHolder> {
    /**
     * Set once in the constructor and used to mark every title.
     */
    private final String searchKey;

    public SearchProgramAdapter(String searchKey) {
        super(R.layout.item_search_program);
        this.searchKey = searchKey;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VodProgramBean item) {
        // A null title becomes an empty string, so the highlighting always receives a string.
        String title = item.getTitle() == null ? "" : item.getTitle();
        holder.setText(R.id.tv_title, CountFormatUtils.highlightKeyword(AppThemeInstance.getInstance().getThemeColorValue(), title, searchKey));
        holder.setText(R.id.tv_time, item.getCreatetime());
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9).load(item.getCoverImg()).into(holder.getView(R.id.iv_cover));
    }
}
