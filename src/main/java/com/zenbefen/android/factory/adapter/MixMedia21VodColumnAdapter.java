/*
 * Lists VodBean names as selectable buttons, and one position at most is highlighted in the
 * configured button colour. appendData adds to the list and clearData empties it. setSelected or a
 * tap changes the selected index and rebinds every row. A tap also passes the row's bean to the
 * listener given to setCityClickListsener, so that listener has to be set before rows can be
 * tapped.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.MixMedia21DataClickListsener;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixMedia21VodColumnAdapter extends RecyclerView.Adapter<MixMedia21VodColumnAdapter.ViewHolder> {

    private List<VodBean> items = new ArrayList<>();
    private MixMedia21DataClickListsener listsener;
    private Map<String, String> module_data;
    /**
     * -1 matches no position, because positions start at 0, so no row is highlighted until one is
     * chosen.
     */
    private int selected = -1;
    private int buttonColor;
    private boolean isAudio;

    public MixMedia21VodColumnAdapter(Context context, Map<String, String> module_data, boolean isAudio) {
        this.module_data = module_data;
        this.isAudio = isAudio;
        // Falls back to #33B0FF when the module has no button background colour.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#33B0FF");
    }

    public void setCityClickListsener(MixMedia21DataClickListsener listsener) {
        this.listsener = listsener;
    }


    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. Items are added after the existing ones, not in their place.
     */
    public void appendData(ArrayList list) {
        if (list == null)
            return;
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mixmedai21_vod_column_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int postion) {
        final VodBean vodBean = items.get(postion);
        // The selected row gets the configured background and white text. Every other row gets a
        // light grey background and dark text.
        if (postion == selected) {
            holder.vod_name.setBackgroundColor(buttonColor);
            holder.vod_name.setTextColor(Color.WHITE);
            holder.vod_name.setTextColor(Color.WHITE);
        } else {
            holder.vod_name.setBackgroundColor(0xFFF9F9F9);
            holder.vod_name.setTextColor(0xFF222222);
            holder.vod_name.setTextColor(0xFF222222);
        }
        holder.vod_name.setText(vodBean.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound.
                selected = postion;
                notifyDataSetChanged();
                listsener.click(vodBean);
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView vod_name;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            vod_name = rootView.findViewById(R.id.vod_name);
            // The button width is 120 dip for audio and 77 otherwise, and it is set once per
            // holder when the holder is created.
            vod_name.getLayoutParams().width = Util.toDip(isAudio ? 120 : 77);
        }
    }
}
