/*
 * Serves a list of ImageData as square images of imgSize pixels for a grid, recycling each cell's
 * ImageView through a tagged ViewHolder.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;

import java.util.ArrayList;

public class CommunityCirclePicsAdapter extends DataListAdapter {

    private Context mContext;
    private ArrayList<ImageData> pics;
    private int imgSize;
    private String sign;

    public CommunityCirclePicsAdapter(Context mContext, String sign, int imgSize, ArrayList<ImageData> pics) {
        this.mContext = mContext;
        this.sign = sign;
        this.imgSize = imgSize;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        // The count is read straight from pics, so the list must not be null.
        return pics.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The size is set only when the cell is first inflated; a recycled cell keeps it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community1_circle_pic_grid_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.circle_item_pic);
            holder.img.getLayoutParams().width = imgSize;
            holder.img.getLayoutParams().height = imgSize;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each call loads the image at this position into the ImageView, whether the cell is new
        // or recycled, with 0 passed as the last argument.
        CommunityStyle1Util.loadImage(mContext, pics.get(position), holder.img, imgSize, imgSize, 0);

        return convertView;
    }

    static class ViewHolder {
        ImageView img;
    }
}
