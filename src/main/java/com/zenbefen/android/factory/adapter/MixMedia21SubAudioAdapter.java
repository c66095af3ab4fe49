/*
 * Lists audio columns as VodBean rows, each showing a name and its last update date. A tap
 * highlights the row and posts a goVodDetail event under this module's sign. It then opens the
 * ModMixMediaStyle21VodAudioPlay route for that module, passing the column id in a bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class MixMedia21SubAudioAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private int buttonColor;

    public MixMedia21SubAudioAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        // The module configuration is looked up by sign, so the color follows the module this
        // adapter was created for.
        Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
        buttonColor = ConfigureUtils.getMultiColor(moduleData, "attrs/button_backgroundcolor", "#33B0FF");
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedai21_audio_sub_column_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        final VodBean bean = (VodBean) items.get(position);
        holder.setTextView(R.id.mixmedia21_audio_name, bean.getName());
        // The update time is reformatted to yyyy/MM/dd and shown after a fixed prefix.
        holder.setTextView(R.id.mixmedia21_audio_time, "更新至  " + DataConvertUtil.formatTime(bean.getUpdated_at(), "yyyy/MM/dd"));
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // selected lives in the base adapter. It is set and the list refreshed before
                // navigation, so the tapped row is highlighted when the user comes back.
                selected = position;
                notifyDataSetChanged();
                // The event is posted before the new screen opens. Subscribers registered under
                // sign receive it with no payload.
                EventUtil.getInstance().post(sign, "goVodDetail", null);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // Builds the route from the module sign and the audio player's name. Go2Util then
                // opens it with the id bundle.
                String path = Go2Util.join(sign, "ModMixMediaStyle21VodAudioPlay", null) ;
                Go2Util.goTo(mContext, path, "", "", bundle);
            }
        });
    }
}
