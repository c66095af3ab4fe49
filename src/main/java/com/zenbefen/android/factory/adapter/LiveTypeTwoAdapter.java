/*
 * Adapts a list of LiveBean items into live-channel rows, each showing a logo, name, time range,
 * current program and an audio or video icon on the right. The constructor reads spacing, colors
 * and font sizes from the module config once, and getView applies them only when a row is first
 * inflated; later binds reuse the row through ViewHolder. The static play_position, set by
 * goDetail when an audio item is opened, lets getView show an animated GIF on that row while
 * AudioService.playing is true. Clicks hand the row to goDetail, which reads the bound bean back
 * from the layout's tag and opens the detail screen with the whole list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlivestyle2.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.io.Serializable;
import java.util.Map;

public class LiveTypeTwoAdapter extends DataListAdapter {
    /**
     * Shared by every instance because it is static; -1 marks no row, and any other value is a
     * list index compared against position in getView, so it marks whatever item sits at that
     * index.
     */
    public static int play_position = -1;
    private int isInteract;
    private Context context;
    private Map<String, String> module_data;

    /**
     * Scratch fields overwritten during each inflate or bind rather than kept per row.
     */
    private FrameLayout.LayoutParams layout_params;
    private RelativeLayout.LayoutParams imageParams;
    private String audio_only;

    //布局样式属性
    private int contentBgColor,horizontal_space,vertical_space;
    private int briefFontColor,briefFontSize,titleFontSize,titleFontColor;

    public LiveTypeTwoAdapter(){
        super();
    }
    public LiveTypeTwoAdapter(Context context, Map<String,String> module_data){
        this.context = context;
        this.module_data = module_data;
        if (module_data != null) {
            ConfigureUtils.toMap(module_data.get("api"));
        }

        // Missing or non-numeric values fall back to the default "0" before conversion to int; the
        // result is passed unchanged to LiveUtil.goLiveDetail.
        isInteract = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/isInteract", "0"));
        // The list style set is a nested config string parsed into its own map, and the style
        // lookups below read their "1/..." keys from it.
        Map<String, String> map = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));

        //布局样式属性
        contentBgColor = ConfigureUtils.getMultiColorByMain(map,ConfigureUtils.config_map,"1/contentBgColor","contentBgColor","#ffffff");

        horizontal_space = Util.toDip(ConfigureUtils.getMultiNum(module_data,"attrs/card_horizontal_space",Variable.Card_Horizontal_Space));
        vertical_space = Util.toDip(ConfigureUtils.getMultiNum(module_data,"attrs/card_vertical_space",Variable.Card_Vertical_Space));
        // Each style value is resolved by getMultiColorByMain from this style map together with
        // the global config_map, with the last argument as the fallback.
        titleFontSize = ConfigureUtils.getMultiColorByMain(map,ConfigureUtils.config_map,"1/titleFontSize","titleFontSize","16");
        titleFontColor = ConfigureUtils.getMultiColorByMain(map,ConfigureUtils.config_map,"1/titleFontColor","titleFontColor","#000000");
        briefFontSize = ConfigureUtils.getMultiColorByMain(map,ConfigureUtils.config_map,"1/briefFontSize","briefFontSize","14");
        briefFontColor = ConfigureUtils.getMultiColorByMain(map,ConfigureUtils.config_map,"1/briefFontColor","briefFontColor","#A09C9C");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_list_item_new, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.live_list_item_main_layout);
            holder.logo = (ImageView) convertView.findViewById(R.id.live_list_item_logo);
            holder.name = (TextView) convertView.findViewById(R.id.live_list_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.live_list_item_time_content);
            holder.program = (TextView) convertView.findViewById(R.id.live_list_item_current_program);
            holder.live_list_item_right_image = (ImageView) convertView.findViewById(R.id.live_list_item_right_image);
            holder.live_list_item_right_gif = (GifView) convertView.findViewById(R.id.live_list_item_right_gif);

            // The row's root layout params are edited in place and reassigned below, so the
            // margins take effect only on rows created in this branch.
            layout_params = (FrameLayout.LayoutParams) holder.layout.getLayoutParams();
            // With both spacings at 0, left and right margins become 0 and the top margin falls
            // back to 13 dp; with, say, vertical_space 8 dp, that value is used as the top margin
            // instead.
            if (horizontal_space > 0 || vertical_space > 0) {
                layout_params.leftMargin = horizontal_space;
                layout_params.rightMargin = horizontal_space;
                layout_params.topMargin = vertical_space;
            } else {
                layout_params.leftMargin = horizontal_space;
                layout_params.rightMargin = horizontal_space;
                layout_params.topMargin = Util.toDip(13);
            }

            holder.name.setTextSize(titleFontSize);
            holder.name.setTextColor(titleFontColor);
            holder.time.setTextSize(briefFontSize);
            holder.time.setTextColor(briefFontColor);
            holder.program.setTextSize(briefFontSize);
            holder.program.setTextColor(briefFontColor);

            holder.layout.setLayoutParams(layout_params);
            holder.layout.setBackgroundColor(contentBgColor);

            // Fixes the GIF's drawn size at 48x48 dp, matching the audio icon size used below.
            holder.live_list_item_right_gif.setShowDimension(Util.toDip(48), Util.toDip(48));
            // Each bind gives the icon its own copy of its row's GIF view params.
            imageParams = (RelativeLayout.LayoutParams) holder.live_list_item_right_gif.getLayoutParams();

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Items come from DataListAdapter and must be LiveBean, or this cast throws
        // ClassCastException.
        LiveBean bean = (LiveBean) items.get(position);
        if (null != bean) {
            // Rows are recycled, so visibility is reset to the default icon first; without this a
            // row that once showed the playing GIF would keep it.
            Util.setVisibility(holder.live_list_item_right_gif, View.GONE);
            Util.setVisibility(holder.live_list_item_right_image, View.VISIBLE);
            // The copy constructor builds a new params object, so the width and height set below
            // change only the right image, not the GIF view the values came from.
            imageParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) holder.live_list_item_right_gif.getLayoutParams());

            audio_only = bean.getAudio_only();
            if (TextUtils.equals(audio_only, "1")) {// 音频
                // The GIF shows only when this row's index is the stored play_position and audio
                // is currently playing; any other audio row shows a 48 dp static icon.
                if (play_position == position && AudioService.playing) {
                    Util.setVisibility(holder.live_list_item_right_gif, View.VISIBLE);
                    Util.setVisibility(holder.live_list_item_right_image, View.GONE);
                    holder.live_list_item_right_gif.setGifImage(R.drawable.live_icon_list_isliving);
                } else {
                    imageParams.width = (int) Util.dip2px(48);
                    imageParams.height = (int) Util.dip2px(48);
                    ThemeUtil.setImageResource(context,holder.live_list_item_right_image, R.drawable.live_icon_live_interactive);
                }
            } else {// 视屏
                // Any audio_only value other than "1", null included, counts as video and gets a
                // smaller 25 dp icon.
                imageParams.width = (int) Util.dip2px(25);
                imageParams.height = (int) Util.dip2px(25);
                ThemeUtil.setImageResource(context,holder.live_list_item_right_image, R.drawable.live_icon_live_video_interactive);
            }
            holder.live_list_item_right_image.setLayoutParams(imageParams);
            // The logo is requested at 102x78 dp without a load animation.
            ImageLoaderUtil.loadingImgWithOutAnim(context, bean.getLogo(), holder.logo, Util.toDip(102), Util.toDip(78));
            Util.setText(holder.name, bean.getName());
            // Joins start and end with "~", so values 08:00 and 09:00 read "08:00~09:00".
            Util.setText(holder.time, bean.getTime() + "~" + bean.getNexttime());
            Util.setText(holder.program, bean.getProgram());
            // goDetail reads this tag back from the clicked view to know which item was tapped.
            holder.layout.setTag(bean);
        }
        // A new listener is attached on every bind so it captures the current position, which
        // goDetail may store as play_position.
        holder.layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // goDetail is passed to the handler's post rather than called inside the click
                // callback.
                Util.getHandler(context).post(new Runnable() {
                    @Override
                    public void run() {
                        goDetail(v,position);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * The parameter shadows the static field; only audio items write it, so opening a video item
     * leaves the previously playing row marked.
     */
    private void goDetail(View v,int play_position) {
        LiveBean bean = (LiveBean) v.getTag();
        if(bean==null){
            return;
        }
        if ("1".equals(bean.getAudio_only())) {// 音频
            LiveTypeTwoAdapter.play_position=play_position;
        }
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the adapter's list type implements
        // Serializable.
        bundle.putSerializable("live_data_list", (Serializable) items);
        LiveUtil.goLiveDetail(context, module_data, isInteract, bean, bundle);
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder{
        LinearLayout layout;
        ImageView logo;
        TextView name;
        TextView time;
        TextView program;
        ImageView live_list_item_right_image;
        GifView live_list_item_right_gif;
    }
}
