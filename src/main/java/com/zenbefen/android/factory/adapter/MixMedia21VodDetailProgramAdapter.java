/*
 * Lists VodBean episodes as numbered rows. The row at the inherited selected index shows a play
 * marker in place of its number, and its title takes the configured colour. Tapping another row
 * reports its position and bean to the optional OnItemClickListener, then moves the selection and
 * rebinds all rows. Tapping the row that is already selected does nothing.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.Map;

public class MixMedia21VodDetailProgramAdapter extends BaseSimpleSmartRecyclerAdapter<VodBean, RVBaseViewHolder> {

    private int buttonColor;
    private Map<String, String> module_data;
    private OnItemClickListener clickListener;

    public MixMedia21VodDetailProgramAdapter(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
        // Falls back to #ef4850 when the module sets no button background colour.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLocal) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_vod_detail_item, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isLocal) {
        super.onBindViewHolder(holder, position, isLocal);
        final VodBean bean = items.get(position);
        holder.setTextView(R.id.vod_title, bean.getTitle());
        // Numbers are 1-based: position 0 shows "1".
        holder.setTextView(R.id.vod_postion, (position+1)+"");
        // Only the selected row swaps its number for the play marker. Every other row resets to
        // the number and dark title, which clears a recycled view.
        if (position == selected){
            holder.setVisibiity(R.id.vod_postion,false);
            holder.setVisibiity(R.id.vod_play,true);
            holder.setTexColor(R.id.vod_title,buttonColor);
        }else {
            holder.setVisibiity(R.id.vod_postion,true);
            holder.setVisibiity(R.id.vod_play,false);
            holder.setTexColor(R.id.vod_title,0XFF222222);
        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Returning early keeps the listener from firing again for the episode that is
                // already selected.
                if(selected == position){
                    return;
                }
                // The listener is called before selected changes, so during the callback selected
                // still holds the previous index.
                if (clickListener != null) {
                    clickListener.setOnItemClickListener(position, bean);
                }
                selected = position;
                notifyDataSetChanged();
            }
        });
    }
}
