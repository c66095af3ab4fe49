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
    public void convert(XYBaseViewHolder holder, OrganBean self) {
        if (null != self) {
            holder.getTextView(R.id.tv_title).setText(self.getName());
        }
    }

}
