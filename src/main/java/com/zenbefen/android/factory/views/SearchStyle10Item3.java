/*
 * Binds one post-type search result to a row inflated from search10_result_post. The constructor
 * sizes the pictures from the screen width, and assignView looks up the child views and applies
 * those sizes. setData then fills the names, reply status, time, avatar, comment count, pictures
 * and title, and wires the click. setData writes to the view fields that assignView fills, so it
 * depends on them being set first. The picture slots are chosen by image count, with a video cover
 * as the fallback when there are no images, and every picture load goes through loadImage.
 */
package com.zenbefen.android.factory.views;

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

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle10.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 贴子item
 *
 *
 */
public class SearchStyle10Item3 extends SearchStyle10BaseItem {

    public ImageView view_item_comment_img, view_item_big_iv;
    public TextView view_item_comment_tv, view_item_content, view_item_iv_num, view_item_time;
    public CircleImageView view_item_head_img;
    public LinearLayout view_item_layout, view_item_1_pics_ll;
    public RelativeLayout view_item_big_iv_rl, view_item_counts_rl;
    public FrameLayout view_item_1_iv3_fl;
    public ImageView view_item_1_iv1, view_item_1_iv2, view_item_1_iv3;
    public View view_item_bottom_line;
    public ImageView view_item_video_icon;

    public TextView view_item_status;// 是否已回复内容
    public TextView view_item_username1, view_item_username_to, view_item_username2, view_item_username_do;
    private boolean click_depart;
    /**
     * Passed to ConfigureUtils.getMultiColor as the settings map searched for the name and status
     * colours.
     */
    private Map<String, String> module_data;
    /**
     * Side length of each square thumbnail in the three-slot row, computed once in the
     * constructor.
     */
    private int indexpic_h, indexpic_w;
    /**
     * Size of the wide single picture, whose height is 60% of its width.
     */
    private int index_big_h, index_big_w;

    public SearchStyle10Item3(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.search10_result_post, parent, false));
        // Subtracts both margins from the screen width and splits the rest in three with integer
        // division, so a remaining 901 px gives 300 px squares.
        indexpic_h = (Variable.WIDTH - Util.toDip(30) - Util.dip2px(40)) / 3;
        indexpic_w = (Variable.WIDTH - Util.toDip(30) - Util.dip2px(40)) / 3;
        // The wide picture uses a slightly smaller margin and a height of 0.6 of its width,
        // truncated, so a 1000 px span gives 600 px.
        index_big_h = (int) ((Variable.WIDTH - Util.toDip(30) - Util.dip2px(32)) * 0.6);
        index_big_w = (Variable.WIDTH - Util.toDip(30) - Util.dip2px(32));
    }

    @Override
    public void assignView() {
        super.assignView();
        view_item_layout = (LinearLayout) retrieveView(R.id.view_item_layout);
        view_item_username1 = (TextView) retrieveView(R.id.view_item_username1);
        view_item_username_to = (TextView) retrieveView(R.id.view_item_username_to);
        view_item_username2 = (TextView) retrieveView(R.id.view_item_username2);

        view_item_username_do = (TextView) retrieveView(R.id.view_item_username_do);

        view_item_status = (TextView) retrieveView(R.id.view_item_status);
        view_item_head_img = (CircleImageView) retrieveView(R.id.view_item_head_img);
        view_item_content = (TextView) retrieveView(R.id.view_item_content);
        view_item_1_pics_ll = (LinearLayout) retrieveView(R.id.view_item_1_pics_ll);
        view_item_1_iv1 = (ImageView) retrieveView(R.id.view_item_1_iv1);
        view_item_1_iv2 = (ImageView) retrieveView(R.id.view_item_1_iv2);
        view_item_1_iv3_fl = (FrameLayout) retrieveView(R.id.view_item_1_iv3_fl);
        view_item_1_iv3 = (ImageView) retrieveView(R.id.view_item_1_iv3);
        view_item_iv_num = (TextView) retrieveView(R.id.view_item_iv_num);
        view_item_big_iv_rl = (RelativeLayout) retrieveView(R.id.view_item_big_iv_rl);
        view_item_big_iv = (ImageView) retrieveView(R.id.view_item_big_iv);
        view_item_counts_rl = (RelativeLayout) retrieveView(R.id.view_item_counts_rl);
        view_item_time = (TextView) retrieveView(R.id.view_item_time);
        view_item_comment_img = (ImageView) retrieveView(R.id.view_item_comment_img);
        view_item_comment_tv = (TextView) retrieveView(R.id.view_item_comment_tv);
        view_item_bottom_line = retrieveView(R.id.view_item_bottom_line);

        view_item_video_icon = (ImageView) retrieveView(R.id.view_item_video_icon);

        // The sizes are set on the layout params before first layout, so the space each picture
        // takes matches the width and height later passed to loadImage.
        view_item_1_iv1.getLayoutParams().height = indexpic_h;
        view_item_1_iv2.getLayoutParams().height = indexpic_h;
        view_item_1_iv3.getLayoutParams().height = indexpic_h;
        // The frame around the third thumbnail gets the same size as the image inside it.
        view_item_1_iv3_fl.getLayoutParams().height = indexpic_h;

        view_item_1_iv1.getLayoutParams().width = indexpic_w;
        view_item_1_iv2.getLayoutParams().width = indexpic_w;
        view_item_1_iv3.getLayoutParams().width = indexpic_w;
        view_item_1_iv3_fl.getLayoutParams().width = indexpic_w;

        view_item_big_iv.getLayoutParams().height = index_big_h;
        // The wide picture's container matches the picture so both share one size.
        view_item_big_iv_rl.getLayoutParams().height = index_big_h;
        view_item_big_iv.getLayoutParams().width = index_big_w;
        view_item_big_iv_rl.getLayoutParams().width = index_big_w;

    }

    @Override
    public void setData(final SearchResultBean bean, int position) {
        super.setData(bean, position);
        // A trailing space keeps the poster's name from running into the next text.
        view_item_username1.setText(bean.getUser_name() + " ");
        // The colour is the module's button background colour, falling back to the app colour
        // scheme and then to #63a0f3.
        view_item_username1.setTextColor(ConfigureUtils.getMultiColor(module_data,
                "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                        "attrs/colorScheme", "#63a0f3")));
        // The column name is padded on both sides so it stands apart from the surrounding text.
        view_item_username2.setText(" "+ bean.getColumn_name() +" ");
        view_item_username2.setTextColor(ConfigureUtils.getMultiColor(module_data,
                "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                        "attrs/colorScheme", "#63a0f3")));
        view_item_username_do.setText(bean.getContent_type_info_name());

        // A value of "1" means the post has been answered and is shown in grey; anything else,
        // including null, shows the unanswered label in the scheme colour, with red as the last
        // fallback.
        if (TextUtils.equals("1", bean.getIs_reply())) {
            // 已回复
            view_item_status.setTextColor(0xff9e9e9e);
            view_item_status.setText("已回复");
        } else {
            // 未回复
            view_item_status.setTextColor(ConfigureUtils.getMultiColor(module_data,
                    "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                            "attrs/colorScheme", "#FF0000")));
            view_item_status.setText("未回复");
        }
        String time = bean.getTime();
        // The server time is in seconds and is formatted by getFormmateTime.
        view_item_time.setText(getFormmateTime(time));
        // 头像
        ImageData icon_url = bean.getPostAvatar();
        // Anonymous posts show the default icon and never load their avatar.
        if (TextUtils.equals("1", bean.getIs_anonymous())) {
            ThemeUtil.setImageResource(mContext, view_item_head_img, R.drawable.user_default_icon);
        } else {
            // The avatar is requested at 30 dip square, with the default icon as its placeholder.
            loadImage(mContext, icon_url, view_item_head_img, Util.toDip(30), Util.toDip(30),
                    R.drawable.user_default_icon);
        }

        // An empty comment count is shown as "0".
        view_item_comment_tv.setText(TextUtils.isEmpty(bean.getComment_num()) ? "0" : bean.getComment_num());

        // 视频封面已显示时，标题不再显示视频标识
        boolean needHide = false;
		// Set from the bean, but cleared below when the post has no images so the title mark is
		// not shown next to a video cover.
		boolean isHasVideo = TextUtils.equals("1",
				bean.getIs_have_content_video());
        // Exactly one image is shown in the wide picture slot, hiding the thumbnail row and the
        // video icon.
        if (bean.getImages() != null && bean.getImages().size() == 1) {
            Util.setVisibility(view_item_1_pics_ll, View.GONE);
            Util.setVisibility(view_item_video_icon, View.GONE);
            // A placeholder of 0 makes loadImage use its default loading image.
            loadImage(mContext, bean.getImages().get(0), view_item_big_iv,index_big_w, index_big_h, 0);
            Util.setVisibility(view_item_big_iv_rl, View.VISIBLE);
        } else {
            // The wide picture is hidden first, and only the no-image video branch shows it again.
            Util.setVisibility(view_item_big_iv_rl, View.GONE);
            
            // 多图
            if (bean.getImages() != null && bean.getImages().size() > 0) {
                Util.setVisibility(view_item_1_pics_ll, View.VISIBLE);
                ArrayList<ImageData> statusImg = bean.getImages();
                ImageData one = new ImageData();
                // The thumbnail slots start as INVISIBLE rather than GONE, so they keep their
                // space and the first images stay left-aligned in three equal columns.
                Util.setVisibility(view_item_1_iv1, View.VISIBLE);
                Util.setVisibility(view_item_1_iv2, View.INVISIBLE);
                Util.setVisibility(view_item_1_iv3_fl, View.INVISIBLE);
                one = statusImg.get(0);
                loadImage(mContext, one, view_item_1_iv1,indexpic_w, indexpic_h, 0);
                if (statusImg.size() > 1) {
                    Util.setVisibility(view_item_1_iv2, View.VISIBLE);
                    Util.setVisibility(view_item_1_iv3_fl, View.INVISIBLE);

                    one = statusImg.get(1);
                    loadImage(mContext, one, view_item_1_iv2,indexpic_w, indexpic_h,0);
                } else {
                    Util.setVisibility(view_item_1_iv2, View.INVISIBLE);
                }
                if (statusImg.size() > 2) {
                    Util.setVisibility(view_item_1_iv3_fl, View.VISIBLE);
                    Util.setVisibility(view_item_1_iv3, View.VISIBLE);
                    Util.setVisibility(view_item_iv_num, View.VISIBLE);
                    // The label text comes from the bean's tuji count, not from the size of the
                    // image list.
                    view_item_iv_num.setText(bean.getTuji_num() + "图");

                    one = statusImg.get(2);
                    loadImage(mContext, one, view_item_1_iv3,indexpic_w, indexpic_h, 0);
                } else {
                    Util.setVisibility(view_item_1_iv3_fl, View.INVISIBLE);
                }
            } else {
            	
                Util.setVisibility(view_item_1_pics_ll, View.GONE);
                
                // With no images, a post that has a video shows its cover in the wide picture slot
                // with the video icon.
                if (isHasVideo) {
                    Util.setVisibility(view_item_video_icon, View.VISIBLE);
                    loadImage(mContext, bean.getPostVideoPic(), view_item_big_iv,index_big_w, index_big_h, 0);
                    Util.setVisibility(view_item_big_iv_rl, View.VISIBLE);
                    // needHide is set in both no-image branches and in neither image branch.
                    needHide = true;
                } else {
                    Util.setVisibility(view_item_big_iv_rl, View.GONE);
                    needHide = true;
                }
            }
        }
        
        // As a result, the title gets its video mark only when the post has a video and at least
        // one image. With two images it is marked; with none, the cover carries the icon instead.
        if(needHide){
        	isHasVideo = false;
        }
        SpannableStringUtil.setIdentification(mContext, view_item_content, bean.getTitle(), false,
        		isHasVideo, false, false, false);

        // The listener is set again on each bind, so it captures the current bean and opens its
        // outlink with the id in the bundle.
        view_item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, "", bean.getOutlink(), "", bundle);
            }
        });

    }

    /**
	 * 格式化时间戳
	 */
	private String getFormmateTime(String timeString) {
		// Returns an empty string for empty input. Text that does not parse as a number is
		// returned unchanged.
		String time = timeString;
		if (TextUtils.isEmpty(timeString)) {
			return "";
		}
		try {
			// Appending "000" turns seconds into milliseconds, so "120" becomes 120000.
			long mill = Long.parseLong(timeString + "000");
			time = DataConvertUtil.timestampToString(mill, "yyyy-MM-dd HH:mm");
		} catch (NumberFormatException e) {
		}
		return time;
	}
	
	private void loadImage(Context mContext, ImageData imageData, ImageView view, int width, int height,
			int placeHolderId) {
		// A placeholder of 0 means the caller wants the default loading image.
		if (placeHolderId == 0)
			placeHolderId = ImageLoaderUtil.loading_50;

		// A null image or an empty URL shows only the placeholder and starts no load.
		if (imageData == null) {
			ThemeUtil.setImageResource(mContext, view, placeHolderId);
			return;
		}
		if (TextUtils.isEmpty(imageData.getUrl())) {
			ThemeUtil.setImageResource(mContext, view, placeHolderId);
			return;
		}
		HashMap<String, Object> imagemap = new HashMap<String, Object>();
		String urlString = TextUtils.isEmpty(imageData.getUrl()) ? "" : imageData.getUrl();
		imagemap.put(ImageLoaderUtil.IMAGE_URL, urlString);

		int originalWidth = 0;
		int originalHeight = 0;
		String imgWidth = imageData.getWidth() + "";
		String imgHeight = imageData.getHeight() + "";
		if (!TextUtils.isEmpty(imgWidth)) {
			originalWidth = imageData.getWidth();
		}
		if (!TextUtils.isEmpty(imgHeight)) {
			originalHeight = imageData.getHeight();
		}

		// The loader takes a map holding the placeholder, the source size as "width,height" and
		// the target size in the same form, such as "300,300".
		imagemap.put(ImageLoaderUtil.PLEASE_HOLDER, placeHolderId);
		imagemap.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, originalWidth + "," + originalHeight);
		imagemap.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + height);
		ImageLoaderUtil.loadingImg(mContext, view, imagemap, null);
	}
}
