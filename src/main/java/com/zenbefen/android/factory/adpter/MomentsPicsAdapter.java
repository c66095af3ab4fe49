/*
 * Supplies square moment pictures from a list of IndexPicBean, reusing row views through a
 * ViewHolder kept in each view's tag. Tapping any picture opens the image viewer with every
 * picture URL and the tapped position.
 */
package com.zenbefen.android.factory.adpter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.parse.MomentJsonParse;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class MomentsPicsAdapter extends DataListAdapter {
	private Context mContext;
	private String sign;
	private ArrayList<IndexPicBean> pics;
	private int width;
	private AbsListView.LayoutParams itemPar;

	public MomentsPicsAdapter(Context context, String sign,
			ArrayList<IndexPicBean> list) {
		mContext = context;
		this.sign = sign;
		// Fits three columns after subtracting Util.toDip(97); e.g. with WIDTH 1080 and toDip(97)
		// returning 291, (1080 - 291) / 3 = 263.
		width = (Variable.WIDTH - Util.toDip(97)) / 3;
		itemPar = new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT);
		pics = list;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, since its size is read here.
		return pics.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.moments_pic_layout, null);
			viewHolder.img = (ImageView)convertView.findViewById(R.id.moments_pic);
			// The square size is set only when a new view is inflated; recycled views keep the
			// size they were given then.
			viewHolder.img.getLayoutParams().width = width;
			viewHolder.img.getLayoutParams().height = width;
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		IndexPicBean pic = pics.get(position);
		MomentJsonParse.loadImage(mContext, pic, viewHolder.img, width, width, 0);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// URLs are gathered at click time, so the viewer gets the list's current contents
				// along with the tapped position.
				ArrayList<String> urls = new ArrayList<String>();
				for (int i = 0; i < pics.size(); i++) {
					urls.add(pics.get(i).getUrl());
				}
				String[] imgurls = new String[urls.size()];
				urls.toArray(imgurls);
				Bundle bundle = new Bundle();
				bundle.putSerializable("urls", imgurls);
				bundle.putInt("position", position);
				Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null),
						"", "", bundle);
			}
		});
		return convertView;
	}
	class ViewHolder{
		ImageView img;
	}

}
