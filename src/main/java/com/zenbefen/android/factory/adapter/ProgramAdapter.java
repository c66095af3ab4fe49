/*
 * Renders each program as name, start time and a right-side icon. It builds on the list, inflater,
 * theme color and selection that ProgramBaseAdapter keeps. The constructor fills that shared state
 * through initDate. getView picks one look per row: greyed, selected with a scrolling name, or
 * playable with an icon.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.modlivebase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.MarqueeForeverTextView;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Map;

public class ProgramAdapter extends ProgramBaseAdapter {

    public ProgramAdapter(Context context, ArrayList<PlayBean> programList, Map<String, String> map){
        // Must run first; getCount, getView and themeColor all depend on the fields it sets.
        initDate(context, programList, map);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        holder = new ViewHolder();
        // Inflated fresh for every position without reusing convertView.
        convertView = mInflater.inflate(R.layout.live_detail_list_item, null);
        holder.mLine = convertView.findViewById(R.id.list_item_line);
        holder.mRightImg = (ImageView) convertView.findViewById(R.id.list_item_icon);
        holder.mName = (MarqueeForeverTextView) convertView.findViewById(R.id.list_item_name);
        holder.mTime = (TextView) convertView.findViewById(R.id.list_item_time);
        convertView.setTag(holder);
        PlayBean bean = list.get(position);

        holder.mName.setText(bean.getTheme());

        holder.mTime.setText(bean.getStart_time());

        String dateTime = bean.getDates() + " " + bean.getStart_time();
        // First branch wins: display "0", or compareTime returning true against the current
        // minute, greys the row and hides the icon even at the selected position.
        if ("0".equals(bean.getDisplay()) || DataConvertUtil.compareTime(DataConvertUtil.formatTime(dateTime, "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {

            holder.mRightImg.setVisibility(View.INVISIBLE);
            holder.mName.setTextColor(0xffcccccc);
            holder.mTime.setTextColor(0xffcccccc);
        } else if (selectedItem == position) {
            // Selected row: name and time take the theme color, and the icon switches to the
            // now-playing image.
            holder.mName.setTextColor(themeColor);
            holder.mTime.setTextColor(themeColor);
            holder.mRightImg.setVisibility(View.VISIBLE);
            ThemeUtil.setImageResource(context, holder.mRightImg, R.drawable.live_item_play_now_2x);
            // The marquee needs a single line, focus and horizontal scrolling; a repeat limit of
            // Integer.MAX_VALUE keeps the name scrolling with no end.
            holder.mName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.mName.setSingleLine();
            holder.mName.setFocusable(true);
            holder.mName.setFocusableInTouchMode(true);
            holder.mName.setHorizontallyScrolling(true);
            holder.mName.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        } else if ("1".equals(bean.getDisplay())) {
            // Display "1" shows the play icon with a fixed text color; rows that match no branch
            // keep the layout's defaults.
            holder.mName.setTextColor(0xff000000);
            holder.mTime.setTextColor(0xff000000);
            holder.mRightImg.setVisibility(View.VISIBLE);
            ThemeUtil.setImageResource(context, holder.mRightImg, R.drawable.live_item_play_2x);
        } else if ("0".equals(bean.getDisplay())) {
            holder.mRightImg.setVisibility(View.INVISIBLE);
            holder.mName.setTextColor(0xffaaaaaa);
            holder.mTime.setTextColor(0xffaaaaaa);
        }
        return convertView;
    }

}
