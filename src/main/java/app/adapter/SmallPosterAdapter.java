/*
 * Binds each SharePosterBean to an item_small_poster row: the bitmap decoded from the bean's path
 * fills the thumbnail, and a tap on the row reaches the one registered listener with a data index
 * that skips header rows.
 */
package app.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.SharePosterBean;

import adapter.BaseListAdapter;
import listclick.OnAdapterItemClickListener;

/** The strip of poster thumbnails: each shows its poster's saved picture once it is drawn. */
public class SmallPosterAdapter extends BaseListAdapter<SharePosterBean, BaseViewHolder> {

    private OnAdapterItemClickListener listener;

    public SmallPosterAdapter() {
        super(R.layout.item_small_poster);
    }

    public void setOnItemClickListener(OnAdapterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SharePosterBean bean) {
        ImageView image = holder.getView(R.id.iv_small_poster);
        // A null path leaves the thumbnail empty.
        image.setImageBitmap(bean.path == null ? null : BitmapFactory.decodeFile(bean.path));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(BaseViewHolder holder, View view) {
        // With one header, adapter position 3 is item 2; NO_POSITION (-1), given while the row is
        // unbound, stays negative and is dropped below.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (listener != null && position >= 0) {
            listener.onItemClick(this, view, position);
        }
    }
}
