/*
 * Shows programmes as rows of their names on the item_rft_vod layout, the same layout
 * VodProgramAdapter uses.
 */
package adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

/** The featured programmes by name. */
public class ProgramAdapter extends BaseListAdapter<ProgramBean, BaseViewHolder> {

    public ProgramAdapter() {
        super(R.layout.item_rft_vod);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProgramBean item) {
        holder.setText(R.id.tv_title, item.getProgramName());
    }
}
