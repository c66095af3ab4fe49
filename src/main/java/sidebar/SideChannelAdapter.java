/*
 * Binds a channel's children into rows of item_channel_tab, each showing a name cut to maxLines
 * lines. The row at selectedPosition is drawn bold in color_theme_red and the others plain in
 * theme_black. setSelectedPosition moves that mark and rebinds the rows.
 */
package sidebar;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The side list of a channel's children (sub-channel style 3): each child's name, the selected one
 * bold in the theme's colour; names take at most maxLines lines.
 */
public class SideChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    private final int maxLines;
    /**
     * Starts at 0, so the first child shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public SideChannelAdapter(List<ChannelBean> channels, int maxLines) {
        super(R.layout.item_channel_tab, channels);
        this.maxLines = maxLines;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so the row that was selected before is redrawn plain as well.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelBean item) {
        TextView name = holder.getView(R.id.tv_channel_name);
        // A virtual child shows its virtual name instead of its name.
        name.setText(item.isVirtual() ? item.getVirtualName() : item.getName());
        name.setMaxLines(maxLines);
        boolean selected = getItemPosition(item) == selectedPosition;
        name.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        name.setTextColor(name.getResources().getColor(selected ? R.color.color_theme_red : R.color.theme_black, null));
    }
}
