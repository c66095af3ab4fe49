/*
 * Shows each OrganBean's name in the tv_title view of an item_service_theme_more_right row.
 */
package app.home.ui;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.main.R;

import adapter.BaseListAdapter;

public class OrganListAdapter extends BaseListAdapter<OrganBean, XYBaseViewHolder> {

    public OrganListAdapter() {
        super(R.layout.item_service_theme_more_right);
    }


    @Override
    public void convert(XYBaseViewHolder holder, OrganBean organ) {
        // A null organ leaves the title view untouched.
        if (null != organ) {
            holder.getTextView(R.id.tv_title).setText(organ.getName());
        }
    }

}
