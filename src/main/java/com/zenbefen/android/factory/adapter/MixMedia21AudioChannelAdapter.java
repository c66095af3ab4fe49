/*
 * Shows audio channels as a horizontal list of logo tiles and reports which one the user picks.
 * Data arrives through appendData and is wiped by clearData, each followed by a full refresh. The
 * selected index starts at 0; a tap on any other tile moves it there and passes that tile's bean
 * to the registered listener, while a tap on the already selected tile is ignored.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixMedia21AudioChannelAdapter extends RecyclerView.Adapter<MixMedia21AudioChannelAdapter.ViewHolder> {
    /**
     * The adapter owns this list; appendData copies elements into it instead of keeping the
     * caller's list.
     */
    private List<MixMediaBean> items = new ArrayList<>();
    private int buttonColor;
    private String sign;
    private Context mContext;
    private Map<String, String> module_data;
    private OnItemClickListener listsener;
    /**
     * Index of the chosen tile; it starts at 0 so the first tile counts as chosen before any tap.
     */
    private int selected = 0;

    public MixMedia21AudioChannelAdapter(Context mContext, String sign) {
        this.sign = sign;
        this.mContext = mContext;
        module_data = ConfigureUtils.getModuleData(sign);
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#33B0FF");
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MixMediaBean live);
    }

    public void setItemClickListsener(OnItemClickListener listsener) {
        this.listsener = listsener;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The raw List is not type-checked, so a non-MixMediaBean element fails only later, when
     * onBindViewHolder casts it; null input is ignored without a refresh.
     */
    public void appendData(List items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only stores the index and triggers no redraw, since binding reads nothing from it except
     * inside the click handler.
     */
    public void setSelected(int position) {
        this.selected = position;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedai21_audio_channel_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MixMediaBean bean = items.get(position);
        // Logos are requested at 160x180 dp.
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), holder.channel_logo, Util.toDip(160), Util.toDip(180));

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // position is captured at bind time, so the comparison uses the index the row had
                // when it was last bound.
                if (position == selected) {
                    return;
                }
                selected = position;
                if (listsener != null) {
                    listsener.onItemClick(v, bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundedImageView channel_logo;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.channel_logo = (RoundedImageView) this.rootView.findViewById(R.id.channel_logo);
        }
    }
}
