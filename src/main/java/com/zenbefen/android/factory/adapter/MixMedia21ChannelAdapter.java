/*
 * Binds live TV channel rows, each showing a logo, name, current and next program, start and end
 * times, and a bar showing how far the current program has run. The logo size is derived from the
 * screen width once in the constructor and applied by each new ViewHolder. The selected row is
 * highlighted; both setSelected and a tap on an unselected row move the highlight and redraw every
 * row, and a tap also passes the bean to the listener. The progress width is computed after
 * layout, because it needs the measured width of the bar's background.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixMedia21ChannelAdapter extends RecyclerView.Adapter<MixMedia21ChannelAdapter.ViewHolder> {
    private List<MixMediaBean> items = new ArrayList<>();
    private String sign;
    private Context mContext;
    private Map<String, String> module_data;
    private int buttonColor;
    private OnItemClickListener listsener;
    /**
     * Index of the highlighted row, compared against position in onBindViewHolder; starts at 0, so
     * the first channel is highlighted by default.
     */
    private int selected = 0;
    private RelativeLayout.LayoutParams progresspar;

    private int picWidth,picHeight;
    public MixMedia21ChannelAdapter(Context mContext,String sign){
        this.sign = sign;
        this.mContext  = mContext;
        module_data = ConfigureUtils.getModuleData(sign);
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor","#33B0FF");

        // Logo width is 131/375 of the screen width, multiplied before the integer division;
        // height is that times 0.618, truncated. For WIDTH 750: 750*131/375 = 262 wide, 262*0.618
        // = 161.9, so 161 high.
        picWidth = (Variable.WIDTH * 131) / 375;
        picHeight = (int) (picWidth * 0.618);
    }


    public void setItemClickListsener(OnItemClickListener listsener) {
        this.listsener = listsener;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Elements must be MixMediaBean because onBindViewHolder casts them; null input is ignored
     * without a refresh.
     */
    public void appendData(List items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Unlike the click path, this does not call the listener; it only moves the highlight and
     * redraws.
     */
    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedai21_channel_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder,final  int position) {
        final MixMediaBean bean = items.get(position);
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), holder.mixmedia20_live_channel_logo,picWidth,picHeight);
        holder.mixmedia20_live_channel_name.setText(bean.getName());
        holder.media20_cur_program.setText(bean.getProgram());
        holder.media20_next_program.setText(bean.getNextprogram());
        holder.mixmedia20_live_item_stime.setText(bean.getTime());
        holder.mixmedia20_live_item_etime.setText(bean.getNexttime());
        // The selected row shows the playing icon, the selected name icon and buttonColor for the
        // name text; every other row hides the icon and uses opaque dark grey 0xff222222.
        if (selected == position) {
            holder.mixmedia20_live_playing.setVisibility(View.VISIBLE);
            ThemeUtil.setImageResource(holder.mixmedia20_live_channel_ig, R.drawable.mixmedia21_live_name_select_ig);
            holder.mixmedia20_live_channel_name.setTextColor(buttonColor);
        }else{
            holder.mixmedia20_live_playing.setVisibility(View.GONE);
            ThemeUtil.setImageResource(holder.mixmedia20_live_channel_ig, R.drawable.mixmedia21_live_name_ig);
            holder.mixmedia20_live_channel_name.setTextColor(0xff222222);
        }

        // This local copy is the one the posted Runnable edits; the params object belongs to the
        // recycled progress view.
        final RelativeLayout.LayoutParams progresspar = (RelativeLayout.LayoutParams) holder.mixmedia20_live_item_progress.getLayoutParams();
        final View mixmedia20_live_item_progress = holder.mixmedia20_live_item_progress;
        final View mixmedia20_list_item_progress_bg = holder.mixmedia20_list_item_progress_bg;
        // Posting defers the work until the background view has been laid out, so getMeasuredWidth
        // returns its real width rather than 0.
        mixmedia20_list_item_progress_bg.post(new Runnable() {
            @Override
            public void run() {
                int w = mixmedia20_list_item_progress_bg.getMeasuredWidth();

                try {
                    // All three times are parsed with the same "HH:mm" pattern, and now is first
                    // formatted to "HH:mm", so only hours and minutes are compared.
                    long end = DataConvertUtil.stringToTimestamp(bean.getNexttime(), "HH:mm");
                    long start = DataConvertUtil.stringToTimestamp(bean.getTime(), "HH:mm");
                    long now = DataConvertUtil.stringToTimestamp(DataConvertUtil.getNowTime("HH:mm"), "HH:mm");
                    // Elapsed share of the program: start 08:00, end 09:00, now 08:30 gives 30/60
                    // = 0.5, and a 300 px background yields a 150 px bar.
                    float progress = (now - start) * 1.0F / (end - start);
                    // Values above 1 are capped so the bar never exceeds its background; exactly 0
                    // becomes 0.1 so a program that has just started still shows a sliver.
                    if (progress > 1)
                    {
                        progress = 1;
                    }else if(progress == 0){
                        progress = 0.1F;
                    }
                    progresspar.width = (int) (w * progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mixmedia20_live_item_progress.setLayoutParams(progresspar);
            }
        });


        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (position == selected) {
                    return;
                }
                // Redrawing every row is needed because the highlight of the previously selected
                // row must be cleared as well.
                selected = position;
                if(listsener != null){
                    listsener.setOnItemClickListener(bean);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so the constructor can read the outer picWidth, picHeight and buttonColor; the
     * sizes and bar color are set once per created holder, not per bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView media20_cur_program, media20_next_program;
        RoundedImageView mixmedia20_live_channel_logo;
        TextView mixmedia20_live_channel_name, mixmedia20_live_item_stime, mixmedia20_live_item_etime;
        ImageView mixmedia20_live_playing, mixmedia20_live_channel_ig;

        private View mixmedia20_live_item_progress, mixmedia20_list_item_progress_bg;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.mixmedia20_live_channel_logo = (RoundedImageView) this.rootView.findViewById(R.id.mixmedia20_live_channel_logo);
            this.mixmedia20_live_channel_name = (TextView) this.rootView.findViewById(R.id.mixmedia20_live_channel_name);
            this.mixmedia20_live_playing = (ImageView) this.rootView.findViewById(R.id.mixmedia20_live_playing);
            this.media20_cur_program = (TextView) this.rootView.findViewById(R.id.media20_cur_program);
            this.media20_next_program = (TextView) this.rootView.findViewById(R.id.media20_next_program);
            this.mixmedia20_live_item_stime = (TextView) this.rootView.findViewById(R.id.mixmedia20_live_item_stime);
            this.mixmedia20_live_item_progress = this.rootView.findViewById(R.id.mixmedia20_live_item_progress);
            this.mixmedia20_list_item_progress_bg = this.rootView.findViewById(R.id.mixmedia20_list_item_progress_bg);
            this.mixmedia20_live_item_etime = (TextView) this.rootView.findViewById(R.id.mixmedia20_live_item_etime);
            this.mixmedia20_live_channel_ig = (ImageView) this.rootView.findViewById(R.id.mixmedia20_live_channel_ig);

            this.mixmedia20_live_channel_logo.getLayoutParams().width = picWidth;
            this.mixmedia20_live_channel_logo.getLayoutParams().height = picHeight;
            this.mixmedia20_live_item_progress.setBackgroundColor(buttonColor);
        }
    }

}
