package app.home.ui;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.main.R;

import app.adapter.AdapterListeners;

/** A service group's services: each its icon over its name; a tap goes to the item click listener. */
public class ServiceListAdapter extends AdapterListeners<ServiceBean, XYBaseViewHolder> {

    public ServiceListAdapter(Context context) {
        super(R.layout.item_service);
    }

    @Override
    protected void convert(XYBaseViewHolder holder, ServiceBean service) {
        ImageLoadUtils.loadImage(0, holder.getContext(), holder.getImageView(R.id.iv_service_icon), service.getIcon(),
                R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        holder.setText(R.id.tv_service_name, service.getServicename());
    }
}
