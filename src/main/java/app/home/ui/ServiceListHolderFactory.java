package app.home.ui;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ServiceListHolder;

import app.adapter.AdapterListeners;

/** The service groups, a row each, drawn by one ServiceListHolder (its title and its grid of services). */
public class ServiceListHolderFactory extends AdapterListeners<ServiceGroupBean, XYBaseViewHolder> {
    private final ServiceListHolder holder = new ServiceListHolder(this);

    public ServiceListHolderFactory() {
        super(R.layout.item_service_group);
    }

    @Override
    protected void convert(XYBaseViewHolder viewHolder, ServiceGroupBean group) {
        holder.bindData(viewHolder, group, viewHolder.getBindingAdapterPosition() - getHeaderLayoutCount());
    }
}
