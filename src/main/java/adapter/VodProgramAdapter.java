/*
 * Shows on-demand programmes as rows of their titles on item_rft_vod, the layout ProgramAdapter
 * also uses.
 */
package adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

/** The on-demand programmes by title. */
public class VodProgramAdapter extends BaseListAdapter<VodProgramBean, BaseViewHolder> {

    public VodProgramAdapter() {
        super(R.layout.item_rft_vod);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VodProgramBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
