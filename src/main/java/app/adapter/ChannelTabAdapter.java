/*
 * Draws the channel tabs and tracks which one is selected; the selected tab is bold and theme red,
 * the others are plain and black.
 */
package app.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

import java.util.List;

/**
 * The channel tabs of a multi-channel card, named by their news' channel; the selected one is
 * bold in the theme's colour.
 */
public class ChannelTabAdapter extends BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first tab shows as selected until a caller picks another.
     */
    private int selectedPosition;

    public ChannelTabAdapter() {
        super(R.layout.item_channel_tab);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every tab, so the one that was selected before loses its bold style too.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoCarouselCardBean item) {
        List<?> news = item.getList();
        // A tab with no news has no channel to name, so it shows an empty label.
        String name = news == null || news.isEmpty() ? "" : item.getList().get(0).getChannelName();
        TextView tab = holder.getView(R.id.tv_channel_name);
        tab.setText(name);
        // The item's position in the data is compared with the stored selection.
        boolean selected = getItemPosition(item) == selectedPosition;
        tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tab.setTextColor(tab.getResources().getColor(selected ? R.color.color_theme_red : R.color.theme_black, null));
    }
}
