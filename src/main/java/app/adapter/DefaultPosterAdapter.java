package app.adapter;

import android.app.Activity;
import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.SharePosterBean;

import app.channel.ShareManager;

/**
 * The pages of the poster pager: the large poster (type 1), the square poster (type 2) and the
 * cover poster (type 3), each drawn by ShareManager from the share's data with its QR code.
 */
public class DefaultPosterAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    private final Context context;

    public DefaultPosterAdapter(Context context) {
        this.context = context;
        addItemType(1, R.layout.item_poster_page_big);
        addItemType(2, R.layout.item_poster_page_square);
        addItemType(3, R.layout.item_poster_page_square);
    }

    @Override
    protected void convert(BaseViewHolder holder, SharePosterBean bean) {
        Activity activity = (Activity) context;
        // a page shows its poster as drawn; nothing waits for the saved copy
        ShareManager.PosterSaveListener listener = saved -> { };
        if (bean.isBig()) {
            ShareManager.getInstance().bindBigPoster(activity, holder.itemView, bean, listener);
        } else if (bean.getItemType() == 3) {
            ShareManager.getInstance().bindCoverPoster(activity, holder.itemView, bean, listener);
        } else {
            ShareManager.getInstance().bindSquarePoster(activity, holder.itemView, bean, listener);
        }
    }
}
