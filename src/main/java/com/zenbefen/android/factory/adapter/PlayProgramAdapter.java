/*
 * Shows a list of programs as time, name and a playing mark. Each row is colored by its display
 * flag, its start time and whether it is the selected position. Rows come from the PlayBean list
 * passed to the constructor. The mark and the highlight use a color read from the module
 * configuration, with the app color scheme as fallback. Selection lives in the inherited selected
 * field, reached through setSelected.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.modlivebase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayProgramAdapter extends DataListAdapter {
    private ArrayList<PlayBean> list = new ArrayList<>();
    /**
     * Resolved from the module's button_backgroundcolor, then the global colorScheme, then a fixed
     * default color string.
     */
    private int buttonBgColor;
    private Context mContext;
    private boolean showProgramListTag;

    public PlayProgramAdapter(Context mContext, Map<String, String> module,ArrayList<PlayBean> list) {
        this.mContext = mContext;
        buttonBgColor = ConfigureUtils.getMultiColor(module, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
        showProgramListTag=ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module, "attrs/showProgramListTag", "0"));
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView still assume a non-null list and a
        // valid index.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public List getItems() {
        return list;
    }

    @Override
    public void setSelected(int position) {
        // Only forwards; getView compares position with the inherited selected field.
        super.setSelected(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        holder = new ViewHolder();
        // A new row is inflated on every call instead of reusing convertView, so each row's views
        // start from the layout defaults.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.live_play_program_list_item, null);
        holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
        holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
        holder.play_mark = (TextView) convertView.findViewById(R.id.play_mark);
        convertView.setTag(holder);
        PlayBean bean = list.get(position);
        holder.item_time.setText(bean.getStime());
        holder.item_name.setText(bean.getTheme());

        // Set first so every row starts with the default name color before the branches below
        // change it.
        holder.item_name.setTextColor(0xff333333);
        // Joins the program's date and start time with one space, so formatTime can parse the text
        // with the yyyy-MM-dd HH:mm pattern.
        String dateTime = bean.getDates() + " " + bean.getStart_time();
        // Display "0", or compareTime returning true for the start time against the current
        // minute, greys the row and hides the mark; this check comes first, so such a row stays
        // greyed even when it is selected.
        if ("0".equals(bean.getDisplay()) || DataConvertUtil.compareTime(DataConvertUtil.formatTime(dateTime, "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
            holder.play_mark.setVisibility(View.GONE);
            holder.item_time.setVisibility(View.VISIBLE);
            holder.item_name.setTextColor(0xffaaaaaa);
            holder.item_time.setTextColor(0xffaaaaaa);
        } else {
            // The selected row hides the time and shows the mark, colors name and mark alike, and
            // draws the mark's border in the configured color with a 4dp radius.
            if (selected == position) {//当前选中状态
                holder.play_mark.setVisibility(View.VISIBLE);
                holder.item_time.setVisibility(View.GONE);
                holder.play_mark.setTextColor(buttonBgColor);
                holder.item_name.setTextColor(buttonBgColor);
                holder.item_time.setText("LIVE");
                ThemeUtil.setStrokeBg(holder.play_mark, buttonBgColor, Util.toDip(4.0F));
            } else {//可供点播
                holder.play_mark.setVisibility(View.GONE);
                holder.item_time.setVisibility(View.VISIBLE);
                holder.item_time.setTextColor(0xffaaaaaa);
                holder.item_name.setTextColor(0xff333333);
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView item_time;
        TextView item_name;
        TextView play_mark;
    }
}
