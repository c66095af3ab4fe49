/*
 * Binds a grid of categories in which an entry with id 0 is a local "all" tile and every other
 * entry shows its own name and picture, and sends a tap to the matching screen. The module
 * configuration for the sign is read once in the constructor and reused when the "all" tile is
 * tapped.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest10IndexPic;
import com.zenbefen.android.factory.bean.Harvest10SortBean;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.Map;

public class ModHarvest10HomeHeaderGridAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest10SortBean, RVBaseViewHolder> {

    private static final String STR_ALL = "全部";
    private String mSign;
    private Map<String, String> moduleData;

    public ModHarvest10HomeHeaderGridAdapter(Context context, String sign) {
        super(context);
        mSign = sign;
        moduleData = ConfigureUtils.getModuleData(mSign);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        // Wraps an already inflated view in the generic holder with no further setup.
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.harvest10_home_header_grid_item_layout, parent, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {

        final Harvest10SortBean bean = items.get(position);
        LinearLayout container = (LinearLayout) holder.retrieveView(R.id.ll_harvest10_grid_container);
        ImageView icon = (ImageView) holder.retrieveView(R.id.iv_harvest10_grid_icon);
        TextView name = (TextView) holder.retrieveView(R.id.tv_harvest10_grid_name);

        // Id 0 marks the all-categories entry, which uses the bundled icon and the fixed label
        // instead of server data.
        if (bean.getId() == 0) {
            //全部，用本地分类文字、分类icon
            ThemeUtil.setImageResource(icon, R.drawable.harvest10_home_header_grid_all_icon);
            Util.setText(name, STR_ALL);
        } else {
            Harvest10IndexPic pic = bean.getIndexpic();
            // Other entries load their picture at 33 dp square, or show the default logo when the
            // bean has no picture.
            if (pic != null) {
                ImageLoaderUtil.loadingImg(mContext, pic.getUrl(), icon, Util.dip2px(33), Util.dip2px(33));
            } else {
                ThemeUtil.setImageResource(icon, R.drawable.default_logo_50);
            }
            Util.setText(name, bean.getName());

        }
        //跳转
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both targets receive the category id, a sort type of "0" and the bean's order id
                // under site_id.
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());//分类id
                bundle.putString("subscribe_sort_type", "0");
                bundle.putInt("site_id", bean.getOrderId());
                // The all tile opens the link configured at attrs/allOutlink (empty when unset)
                // with the action bar hidden. Any other category opens the
                // ModHarvestStyle10Recommend detail screen for this module's sign.
                if (bean.getId() == 0) {
                    String allId = ConfigureUtils.getMultiValue(moduleData, "attrs/allOutlink", "");
                    bundle.putString("HIDE_ACTIONBAR", "1");
                    Go2Util.goTo(mContext, "", allId, "", bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, mSign, "ModHarvestStyle10Recommend", null, bundle);
                }
            }
        });
    }

}
