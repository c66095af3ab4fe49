/*
 * Draws a horizontal row of column tabs and marks the selected one in the theme color. The
 * style5_column_type given to the constructor picks the tab width: "2" sizes tabs to their text,
 * and any other value splits Variable.WIDTH into four equal tabs. A tap stores the position
 * through setClick, which refreshes the list after a short delay, and posts the tapped item as a
 * "special_refsh" event on the adapter's sign, for the screen to reload that column.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SizeUtils;

/**
 *选择框
 */
public class SpecialStyle1DetailColumnAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    /**
     * Index of the highlighted tab; -1 matches no position, so no tab is highlighted until
     * setClick is called.
     */
    private int mClick = -1;
    private boolean selfAdaption;
    private int width;

    public SpecialStyle1DetailColumnAdapter(Context context, String sign, String style5_column_type) {
        super(context);
        this.sign = sign;

        selfAdaption = TextUtils.equals("2", style5_column_type);
        if (selfAdaption) {
            width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // Width of one of four tabs after taking 20dp and 15dp off Variable.WIDTH: at 1080 px
            // and 3 px per dp, (1080 - 60 - 45) / 4 = 243 px.
            width = (int) ((Variable.WIDTH - SizeUtils.dp2px(20) - SizeUtils.dp2px(15)) / 4);
        }
    }

    public void setClick(final int mClick) {
        this.mClick = mClick;
        // The refresh is posted 100 ms later on the context's handler rather than run at once, so
        // the new highlight shows only after that delay.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLastPosition) {

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.special_detail_column_float_item, null);

        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isLastPosition) {
        super.onBindViewHolder(holder, position, isLastPosition);
        TextView txtTitle = (TextView) holder.retrieveView(R.id.special_column_float_item_title);
        // A cast to RelativeLayout.LayoutParams, so the title's parent in the item layout must
        // stay a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();
        layoutParams.width = width;
        // Text-sized tabs get 10dp of space above and below; fixed-width tabs keep the layout's
        // margins.
        if (selfAdaption) {
            layoutParams.topMargin = SizeUtils.dp2px(10);
            layoutParams.bottomMargin = SizeUtils.dp2px(10);
        }
        txtTitle.setLayoutParams(layoutParams);
        txtTitle.setText(((SpecialFloatColumnBean) items.get(position)).getKey());

        if (mClick == position) {
            txtTitle.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#E8442B"));
        } else {
            txtTitle.setTextColor(Color.parseColor("#535353"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The highlight is updated before the event is posted, and the position is the one
                // captured when this row was last bound.
                setClick(position);
                EventUtil.getInstance().post(sign, "special_refsh", items.get(position));
            }
        });

    }
}
