/*
 * Renders programs as bordered cards with name, start time and a live indicator, using
 * ProgramBaseAdapter's shared state. Three rounded border drawables are built once in the
 * constructor and shared by all rows to mark them as disabled, normal or selected. For the
 * selected row, a locale check made at construction chooses between an image sign and a text
 * label.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modlivebase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class ProgramTwoAdapter extends ProgramBaseAdapter {

    /**
     * Computed once from the locale when the adapter is built, so a later locale change is not
     * picked up.
     */
    private final boolean rzh;
    /**
     * All three drawables are single shared instances set as the background of many rows, so
     * changing one changes every row that uses it.
     */
    private GradientDrawable selected_pre;
    private GradientDrawable selected_nor;
    private GradientDrawable selected_unselect;

    public ProgramTwoAdapter(Context context, ArrayList<PlayBean> list, Map<String, String> map){
        // Runs before the drawables are built, because selected_pre needs the themeColor that
        // initDate sets.
        initDate(context,list,map);
        selected_nor = new GradientDrawable();
        // A 2-pixel stroke with an 8-pixel corner radius, the same on all three drawables; only
        // the stroke color differs.
        selected_nor.setStroke(2,Color.parseColor("#a8abad"));
        selected_nor.setCornerRadius(8f);
        selected_pre = new GradientDrawable();
        selected_pre.setStroke(2,themeColor);
        selected_pre.setCornerRadius(8f);
        selected_unselect = new GradientDrawable();
        selected_unselect.setStroke(2,Color.parseColor("#cccccc"));
        selected_unselect.setCornerRadius(8f);
        rzh = isRZH(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        holder = new ViewHolder();
        // A fresh row each call, so visibility starts from the layout defaults, and each branch
        // sets both indicators explicitly.
        convertView=mInflater.inflate(R.layout.live_detail_list_item_new, null);
        holder.mIsLiving=(TextView)convertView.findViewById(R.id.list_item_isliving);
        holder.mListItemLayout=(LinearLayout)convertView.findViewById(R.id.list_item_layout);
        holder.mName=(TextView)convertView.findViewById(R.id.list_item_name);
        holder.mTime=(TextView)convertView.findViewById(R.id.list_item_time);
        holder.livingSign = (ImageView) convertView.findViewById(R.id.live_item_living_sign);
        convertView.setTag(holder);
        PlayBean bean = list.get(position);

        holder.mName.setText(bean.getTheme());
        holder.mTime.setText(bean.getStart_time());

        String dateTime = bean.getDates()+" "+bean.getStart_time();

        // First branch wins: display "0", or compareTime returning true against the current
        // minute, gives the disabled card even at the selected position.
        if("0".equals(bean.getDisplay())||DataConvertUtil.compareTime(DataConvertUtil.formatTime(dateTime,"yyyy-MM-dd HH:mm"),DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm")){
            holder.mListItemLayout.setBackgroundDrawable(selected_unselect);
            holder.mIsLiving.setVisibility(View.GONE);
            holder.mName.setTextColor(0xffcccccc);
            holder.mTime.setTextColor(0xffcccccc);
            holder.livingSign.setVisibility(View.GONE);
        }else if(selectedItem==position){
            holder.mName.setTextColor(themeColor);
            holder.mTime.setTextColor(themeColor);
            holder.mListItemLayout.setBackgroundDrawable(selected_pre);
            // With rzh the image sign replaces the text label; otherwise the playing string shows
            // in the theme color.
            if(rzh){
                holder.livingSign.setVisibility(View.VISIBLE);
                holder.mIsLiving.setVisibility(View.GONE);
            }else {
                holder.mIsLiving.setText(context.getString(R.string.live_playing));
                holder.mIsLiving.setTextColor(themeColor);
                holder.mIsLiving.setVisibility(View.VISIBLE);
                holder.livingSign.setVisibility(View.GONE);
            }
        }else {
            // Other rows get the normal border and no indicator; display "1" and "0" choose two
            // fixed text colors, and any other value keeps the layout's colors.
            holder.mListItemLayout.setBackgroundDrawable(selected_nor);
            holder.mIsLiving.setVisibility(View.GONE);
            holder.livingSign.setVisibility(View.GONE);
            if("1".equals(bean.getDisplay())){
                holder.mName.setTextColor(0xff000000);
                holder.mTime.setTextColor(0xff000000);
            }else if("0".equals(bean.getDisplay())){
                holder.mName.setTextColor(0xffaaaaaa);
                holder.mTime.setTextColor(0xffaaaaaa);
            }
        }

        return convertView;
    }
    public static boolean isRZH(Context context){
        // Reads the configuration's primary locale.
        Locale l = context.getResources().getConfiguration().locale;
        String language=l.getLanguage() ;
        // Matches any language code that ends in "bo", including "bo" itself.
        if(language.endsWith("bo")){
            return true;
        }
        return false;
    }
}
