/*
 * Lists hot news titles. The first five rows get numbered rank icons loaded from assets, and every
 * later row has its icon hidden.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class HotNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    public HotNewsAdapter() {
        super(R.layout.item_dong_guan_hot);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        // The icon is made visible again first, because a recycled holder may still be INVISIBLE
        // from the default case below.
        ivImg.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_title, item.getTitle());

        // The rank comes from indexOf on the current data, which returns the first equal item.
        // Indexes 0 to 4 pick icons 1 to 5. Any later index hides the icon but keeps its space, so
        // the titles stay aligned.
        switch (getData().indexOf(item)) {
            case 0:
                ImageLoadUtils.loadAssetImage(ivImg, "icon_dg_hot_1.png");
                break;

            case 1:
                ImageLoadUtils.loadAssetImage(ivImg, "icon_dg_hot_2.png");
                break;
            case 2:
                ImageLoadUtils.loadAssetImage(ivImg, "icon_dg_hot_3.png");
                break;
            case 3:
                ImageLoadUtils.loadAssetImage(ivImg, "icon_dg_hot_4.png");
                break;
            case 4:
                ImageLoadUtils.loadAssetImage(ivImg, "icon_dg_hot_5.png");
                break;
            default:
                ivImg.setVisibility(View.INVISIBLE);
        }
    }
}
