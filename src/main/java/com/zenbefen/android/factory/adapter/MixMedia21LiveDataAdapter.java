/*
 * Shows a list of TagBean rows, each with a title and a name, and keeps one row highlighted. Rows
 * build up through appendData and are removed by clearData. The highlighted position is set either
 * by setSelected or by a tap. A tap also passes the tapped bean to the listener. The click handler
 * calls that listener without a null check, so setCityClickListsener must run before any row can
 * be tapped.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.MixMedia21DataClickListsener;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixMedia21LiveDataAdapter extends RecyclerView.Adapter<MixMedia21LiveDataAdapter.ViewHolder>{
    private Map<String, String> module_data;
    private List<TagBean> items = new ArrayList<>();
    private int buttonColor;
    /**
     * Starts at -1 so that no row is highlighted until a position (0 or higher) is chosen.
     */
    private int selected = -1;
    private MixMedia21DataClickListsener listsener;

    public MixMedia21LiveDataAdapter(Context mContext, Map<String,String> module_data){
        this.module_data = module_data;
        // Highlight background read from the module's configuration, falling back to #33B0FF when
        // the key is absent.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#33B0FF");
    }

    public void setCityClickListsener(MixMedia21DataClickListsener listsener){
        this.listsener = listsener;
    }

    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * A null result is ignored. The elements must be TagBean, because onBindViewHolder reads each
     * item as one.
     */
    public void appendData(ArrayList result) {
        if (result == null)
            return;
        items.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * Refreshes every row so the old highlight is cleared and the new one is drawn.
     */
    public void setSelected(int i){
        selected = i;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mixmedai21_date_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TagBean bean = items.get(position);
        // Both branches set all three colors, so a recycled holder never keeps the previous row's
        // highlight.
        if (position == selected) {
            holder.data_item.setBackgroundColor(buttonColor);
            holder.data_tv.setTextColor(Color.WHITE);
            holder.data_time.setTextColor(Color.WHITE);
        } else {
            holder.data_item.setBackgroundColor(0xfff9f9f9);
            holder.data_tv.setTextColor(0xff222222);
            holder.data_time.setTextColor(0xff222222);
        }
        holder.data_time.setText(bean.getTitle());
        holder.data_tv.setText(bean.getName());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound, then refreshes the whole
                // list to move the highlight before notifying the listener.
                selected = position;
                notifyDataSetChanged();
                listsener.click(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        TextView data_tv;
        TextView data_time;
        LinearLayout data_item;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            data_tv = rootView.findViewById(R.id.data_tv);
            data_time = rootView.findViewById(R.id.data_time);
            data_item = rootView.findViewById(R.id.data_item);
        }
    }
}
