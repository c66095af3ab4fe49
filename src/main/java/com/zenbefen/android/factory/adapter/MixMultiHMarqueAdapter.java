/*
 * Shows ItemBaseBean titles as marquee rows. Each title is sized from titleSize in sp, measured,
 * and its view is given the text width plus 50 dp. When the list holds exactly one item, binding
 * it tells the RollListener whether that text is at least the screen width, so the caller can
 * decide whether to scroll it. setData must be called before the list asks for its count, and with
 * one item the RollListener must be set first. Tapping a title opens its outlink through Go2Util
 * with the module id, title, content_fromid and item id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MixMultiHMarqueAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private ArrayList<ItemBaseBean> data;
    private RollListener rollListener;
    private final String titleSize;

    public MixMultiHMarqueAdapter(Context mContext) {
        this.mContext = mContext;
        // Without an explicit size, titles use 16 sp.
        titleSize = "16";
    }

    public MixMultiHMarqueAdapter(Context mContext, String titleSize) {
        this.mContext = mContext;
        this.titleSize = titleSize;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show after the next rebind.
     */
    public void setData(ArrayList<ItemBaseBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    public void setRollListener(RollListener rollListener) {
        this.rollListener = rollListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mix_multi_h_marquee_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHodler = (MyViewHolder) holder;
        myViewHodler.textView.setText(data.get(position).getTitle());
        // titleSize is a string and is converted to a float number of sp here.
        myViewHodler.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ConvertUtils.toFloat(titleSize));

        //测量文字宽度
        int w = (int) myViewHodler.textView.getPaint().measureText(myViewHodler.textView.getText().toString());

        //只有一条的时候进行判断是否需要滚动展示
        if (data.size() == 1) {

            //如果文字宽度大于屏幕宽度，需要滚动
            if (w >= Variable.WIDTH) {
                rollListener.needRolling(true);
            } else {
                rollListener.needRolling(false);
            }

        }

        //宽度为文字宽度加50dp
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myViewHodler.textView.getLayoutParams();
        // For example, a 300 px text where dp2px(50) is 150 gives a 450 px wide view.
        params.width = w + SizeUtils.dp2px(50);
        myViewHodler.textView.setLayoutParams(params);

        myViewHodler.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the item at the bound position from the current data list at the
                // moment of the tap.
                Map<String, String> param = new HashMap<>();
                param.put("title", data.get(position).getTitle());
                param.put("content_fromid", data.get(position).getContent_fromid());

                Bundle args = new Bundle();
                args.putString("id", data.get(position).getId());
                // The target is joined from the item's module id and the title and content_fromid
                // params, and the item id goes in the Bundle.
                Go2Util.goTo(mContext,
                        Go2Util.join(data.get(position).getModule_id(), "", param),
                        data.get(position).getOutlink(), "", args);

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.marquee_item_layout);
        }
    }

    /**
     * Implemented by the caller, which receives the single-item check and decides whether to
     * scroll.
     */
    public interface RollListener {
        void needRolling(boolean needRoll);
    }
}
