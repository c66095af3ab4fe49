package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoldMallHomeListBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/** The grid of one gold mall home section; how many entries it shows is asked of its count listener. */
public class ModGoldMallStyle1HomeGridAdapter extends DataListAdapter {
    private final Context mContext;
    private SetCountListener countListener;

    /** Gives how many of the section's entries are shown (all of them, or the first few when collapsed). */
    public interface SetCountListener {
        int setCount();
    }

    public ModGoldMallStyle1HomeGridAdapter(Context mContext, String sign) {
        this.mContext = mContext;
    }

    public void SetAdapterCountListener(SetCountListener listener) {
        this.countListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countListener == null ? items.size() : Math.min(countListener.setCount(), items.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goldmall_home_grid_item, null);
        }
        GoldMallHomeListBean.ListBean bean = (GoldMallHomeListBean.ListBean) items.get(position);
        ((TextView) convertView.findViewById(R.id.goldmall_home_grid_item_title)).setText(bean.getTitle());
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), (ImageView) convertView.findViewById(R.id.goldmall_home_grid_item_img));
        return convertView;
    }
}
