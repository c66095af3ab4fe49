/*
 * Lists live channels by name and marks the row whose id equals the stored selected id; setting a
 * new id redraws every row so the old mark clears.
 */
package adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

/**
 * The strip of live channels by name; the selected one (by id) is marked.
 */
public class ChannelAdapter extends BaseListAdapter<RTFLiveBean, BaseViewHolder> {
    private String selectedId;

    public ChannelAdapter() {
        super(R.layout.item_rft_channel);
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RTFLiveBean item) {
        holder.setText(R.id.tv_title, item.getChannelName());
        // TextUtils.equals treats two nulls as equal, so while no id is selected, rows whose id is
        // null are marked.
        holder.itemView.setSelected(TextUtils.equals(item.getId(), selectedId));
    }
}
