/*
 * Style-0 post row that extends the base holder with a media area, a source-forum line and a
 * location line. The constructor inflates the row layout and precomputes pixel sizes for two- and
 * three-column picture grids from Variable.WIDTH, and assignView adds the extra views after the
 * base ones. setData runs the base binding first, then shows or hides the forum and location lines
 * and picks one media mode: video cover, audio icon, single picture, picture grid or no media.
 * Each mode helper sets the visibility of the media children itself, so a row rebound to a
 * different kind of post does not keep the previous mode's views.
 */
package com.zenbefen.android.factory.views.communitycircle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CommunityCirclePicsAdapter;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityVideoBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 样式0图片布局
 */
public class CommunityCircleItem0 extends CommunityCircleBaseUI {
    private LinearLayout picLayout, fromLayout, locationLayout;
    private RelativeLayout indexLayout;
    private ImageView tvIndexPic, ivIconPlay, ivAudioIcon;
    private TextView tvVideoLength, tvFromForum, tvLocation;
    private NoScrollGridView picGrid;
    private int bigSpacing, smallSpacing;
    private int bigPicSize, smallPicSize;

    /**
     * The layout is inflated against parent without attaching it, which gives it the parent's
     * layout params and leaves attaching to the caller. Sizes are in pixels: with Variable.WIDTH
     * at 1080 and a 3x density, padding and bigSpacing are 36 and smallSpacing is 24, giving
     * bigPicSize (1080-36-72)/2 = 486 and smallPicSize (1080-48-72)/3 = 320.
     */
    public CommunityCircleItem0(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.community1_circle_item_layout, parent, false));
        int parentPadding = SizeUtils.dp2px(12f);
        bigSpacing =(bigSpacing = SizeUtils.dp2px(12f));
        smallSpacing = SizeUtils.dp2px(8);
        bigPicSize = (Variable.WIDTH - bigSpacing - parentPadding * 2) / 2;
        smallPicSize = (Variable.WIDTH - smallSpacing * 2 - parentPadding * 2) / 3;
    }

    @Override
    public void assignView() {
        // Base views come first, since the base setData uses them.
        super.assignView();
        picLayout = (LinearLayout) itemView.findViewById(R.id.bbs_item_picture_layout);
        indexLayout = (RelativeLayout) itemView.findViewById(R.id.bbs_item_index_layout);
        tvIndexPic = (ImageView) itemView.findViewById(R.id.bbs_item_indexpic);
        picGrid = (NoScrollGridView) itemView.findViewById(R.id.bbs_item_pic_grid);
        ivIconPlay = (ImageView) itemView.findViewById(R.id.bbs_item_video_play);
        tvVideoLength = (TextView) itemView.findViewById(R.id.bbs_item_video_length);
        fromLayout = (LinearLayout) itemView.findViewById(R.id.bbs_item_from_layout);
        tvFromForum = (TextView) itemView.findViewById(R.id.bbs_item_from);
        locationLayout = (LinearLayout) itemView.findViewById(R.id.bbs_item_location_layout);
        tvLocation = (TextView) itemView.findViewById(R.id.bbs_item_address);
        ivAudioIcon = (ImageView) itemView.findViewById(R.id.bbs_item_audio_icon);
    }

    @Override
    public void setData(CommunityDataBean itemBean, int position, boolean isShowForum, boolean isShowLocation) {
        // The base binding runs first because it stores itemBean, which everything below reads.
        super.setData(itemBean, position, isShowForum, isShowLocation);
        //来自何地
        if (isShowForum) {
            String fromForum = this.itemBean.getForum_title();
            tvFromForum.setText(fromForum);
            // An empty forum title hides the line with INVISIBLE, which keeps its space, while a
            // false flag removes it with GONE.
            Util.setVisibility(fromLayout, TextUtils.isEmpty(fromForum) ? View.INVISIBLE : View.VISIBLE);
        } else {
            Util.setVisibility(fromLayout, View.GONE);
        }
        //所在位置
        if (isShowLocation) {
            String location = this.itemBean.getAddress();
            tvLocation.setText(location);
            Util.setVisibility(locationLayout, TextUtils.isEmpty(location) ? View.INVISIBLE : View.VISIBLE);
        } else {
            Util.setVisibility(locationLayout, View.GONE);
        }

        //展示视频或音频图片
        boolean hasVideo = this.itemBean.getVideoList() != null && this.itemBean.getVideoList().size() > 0;
        if (hasVideo) {
            //音频是否有封面
            boolean hasAudioImg = !"1".equals(this.itemBean.getVideoList().get(0).getIs_audio()) || this.itemBean.getVideoImg() != null;
            //视频展示
            if (hasAudioImg) {
                ImageData videoData = this.itemBean.getVideoImg();
                // The bean-level image wins, and the first video's own image is the fallback.
                if (videoData == null) {
                    videoData = this.itemBean.getVideoList().get(0).getVideoImg();
                }
                setVideoPic(videoData);
            } else {
                setAudio();
            }
        } else if (this.itemBean.getImages() != null && this.itemBean.getImages().size() > 0) {
            ArrayList<ImageData> list = this.itemBean.getImages();
            //索引图展示
            if (list.size() == 1) {
                setIndexPic(list.get(0));
            } else {
                setPicGrid(this.itemBean.getImages());
            }
        } else {
            // With no video and no images, the whole media area is hidden.
            picLayout.setVisibility(View.GONE);
        }
        //来自论坛
        fromLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getForum_id());
                bundle.putString("title", itemBean.getForum_title());
                CommunityStyle1Util.goCircleForumDetail(mContext, sign, bundle);
            }
        });
    }

    /**
     * For audio without a cover, the media area shows only the audio icon, with the index picture
     * and the grid hidden.
     */
    private void setAudio() {
        picLayout.setVisibility(View.VISIBLE);
        indexLayout.setVisibility(View.GONE);
        picGrid.setVisibility(View.GONE);

        ivAudioIcon.setVisibility(View.VISIBLE);
    }


    //展示视频图片
    private void setVideoPic(ImageData videoImg) {
        picLayout.setVisibility(View.VISIBLE);
        indexLayout.setVisibility(View.VISIBLE);
        picGrid.setVisibility(View.GONE);

        ivAudioIcon.setVisibility(View.GONE);
        ivIconPlay.setVisibility(View.VISIBLE);
        tvVideoLength.setVisibility(View.VISIBLE);
        // Loaded at indexpic_w by indexpic_h with no placeholder resource (0).
        CommunityStyle1Util.loadImage(mContext, videoImg, tvIndexPic, indexpic_w, indexpic_h, 0);
    }

    //展示索引图
    private void setIndexPic(ImageData indexImg) {
        picLayout.setVisibility(View.VISIBLE);
        indexLayout.setVisibility(View.VISIBLE);
        picGrid.setVisibility(View.GONE);

        ivIconPlay.setVisibility(View.GONE);
        tvVideoLength.setVisibility(View.GONE);
        ivAudioIcon.setVisibility(View.GONE);
        CommunityStyle1Util.loadImage(mContext, indexImg, tvIndexPic, indexpic_w, indexpic_h, 0);
    }


    private void setPicGrid(ArrayList<ImageData> list) {
        picLayout.setVisibility(View.VISIBLE);
        indexLayout.setVisibility(View.GONE);
        picGrid.setVisibility(View.VISIBLE);

        ivIconPlay.setVisibility(View.GONE);
        tvVideoLength.setVisibility(View.GONE);
        ivAudioIcon.setVisibility(View.GONE);
        int itemW = 0;
        // Two or four pictures use two columns of bigPicSize, so four form a 2x2 block; three, and
        // five to nine, use three columns of smallPicSize.
        if (list.size() == 2 || list.size() == 4) {
            itemW = bigPicSize;
            picGrid.setNumColumns(2);
            picGrid.setHorizontalSpacing(bigSpacing);
            picGrid.setVerticalSpacing(smallSpacing);
        } else if (list.size() > 9) {
            itemW = smallPicSize;
        } else {
            itemW = smallPicSize;
            picGrid.setNumColumns(3);
            picGrid.setHorizontalSpacing(smallSpacing);
            picGrid.setVerticalSpacing(smallSpacing);
        }
        // A new adapter is created on each bind with the chosen cell width and the picture list.
        picGrid.setAdapter(new CommunityCirclePicsAdapter(mContext, sign, itemW, list));
    }
}
