package com.zenbefen.android.factory.views;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a community item view (CommunityItemView3/6), found by its initView. */
public class CommunityItemViewHolder {
    public TextView title;
    public ImageView indexPic;
    public TextView label;
    public TextView time;
    public TextView joinNum;
}
