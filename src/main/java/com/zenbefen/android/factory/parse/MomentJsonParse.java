/*
 * Turns the server's moment-list JSON into MomentsBean objects and binds their pictures to
 * ImageViews. getMomentsList parses each moment and hands its comment array to getReplyList and
 * its picture objects to parseImages. setImgView sizes an ImageView from an IndexPicBean's stored
 * width and height. It then calls loadImage, which builds the request map for ImageLoaderUtil, and
 * adds a click that opens an image viewer route. Parsing failures are caught and printed, so
 * callers get partial or empty lists rather than exceptions.
 */
package com.zenbefen.android.factory.parse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MomentsBean;
import com.zenbefen.android.factory.bean.MomentsVideoBean;
import com.zenbefen.android.factory.bean.PraiseItemBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态列表相关解析
 */
public class MomentJsonParse {


    /**
     * Returns one MomentsBean per array element; text that is not a JSON array yields an empty
     * list.
     */
    public static ArrayList<MomentsBean> getMomentsList(String json) {
        ArrayList<MomentsBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                MomentsBean mMomentsBean = new MomentsBean();//动态对象
                JSONObject obj = jsonArray.getJSONObject(i);
                mMomentsBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                mMomentsBean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                mMomentsBean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                mMomentsBean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                mMomentsBean.setForum_id(JsonUtil.parseJsonBykey(obj, "forum_id"));
                mMomentsBean.setPics_num(JsonUtil.parseJsonBykey(obj, "pics_num"));
                mMomentsBean.setIs_have_indexpic(JsonUtil.parseJsonBykey(obj, "is_have_indexpic"));
                mMomentsBean.setIs_have_video(JsonUtil.parseJsonBykey(obj, "is_have_video"));
                mMomentsBean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                mMomentsBean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                mMomentsBean.setIs_praised(JsonUtil.parseJsonBykey(obj, "is_praised"));
                mMomentsBean.setIsVerify(JsonUtil.parseJsonBykey(obj, "isVerify"));
                mMomentsBean.setMy_post(JsonUtil.parseJsonBykey(obj, "my_post"));

                // Each optional part sits in its own try, so a missing or malformed avatar,
                // picture, video, comment or praise block leaves that field unset without dropping
                // the rest of the moment.
                try {
                    JSONObject avatar = obj.getJSONObject("avatar");
                    if (avatar != null) {
                        // The avatar URL is the plain concatenation host + dir + filepath +
                        // filename, e.g. "h/" + "d/" + "p/" + "a.jpg" gives "h/d/p/a.jpg".
                        mMomentsBean.setAvatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject indexpic = obj.getJSONObject("indexpic");
                    if (indexpic != null) {
                        mMomentsBean.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The contains test runs on the whole input text, so it only skips parsing
                    // when no moment mentions "pics"; whether this moment has pictures is decided
                    // by the parseJsonBykey emptiness check.
                    if (json.contains("pics") && !Util.isEmpty(JsonUtil.parseJsonBykey(obj, "pics"))) {
                        JSONArray images = obj.getJSONArray("pics");
                        ArrayList<IndexPicBean> image_info = new ArrayList<>();
                        for (int indexOfImgs = 0; indexOfImgs < images.length(); indexOfImgs++) {
                            JSONObject object = images.getJSONObject(indexOfImgs);
                            //封装图片
                            IndexPicBean pic = parseImages(object);
                            image_info.add(pic);
                        }
                        mMomentsBean.setPics(image_info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Only the first entry of the videos array is kept, as a single
                    // MomentsVideoBean holding a cover image and an m3u8 address.
                    if (json.contains("videos") && !Util.isEmpty(JsonUtil.parseJsonBykey(obj, "videos"))) {
                        JSONArray video = obj.getJSONArray("videos");
                        if (video != null && video.length() > 0) {
                            JSONObject videoObj = video.getJSONObject(0);
                            MomentsVideoBean mMomentsVideoBean = new MomentsVideoBean();
                            // A bad or missing cover image is caught here so the m3u8 address is
                            // still stored.
                            try {
                                JSONObject img = videoObj.getJSONObject("img");
                                if (img != null) {
                                    //封装图片
                                    IndexPicBean pic = parseImages(img);
                                    mMomentsVideoBean.setImg(pic);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mMomentsVideoBean.setM3u8(JsonUtil.parseJsonBykey(videoObj, "m3u8"));
                            mMomentsBean.setVideos(mMomentsVideoBean);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.contains("comment") && !Util.isEmpty(JsonUtil.parseJsonBykey(obj, "comment"))) {
                        // The comment value is read back as a string and parsed again by
                        // getReplyList, which returns an empty list if that string is not an
                        // array.
                        mMomentsBean.setComment(getReplyList(JsonUtil.parseJsonBykey(obj, "comment")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Each praise entry becomes a PraiseItemBean with its own avatar built the
                    // same way as the moment's avatar.
                    if (json.contains("praise_user") && !Util.isEmpty(JsonUtil.parseJsonBykey(obj, "praise_user"))) {
                        JSONArray praise = obj.getJSONArray("praise_user");
                        ArrayList<PraiseItemBean> image_info = new ArrayList<>();
                        for (int indexOfImgs = 0; indexOfImgs < praise.length(); indexOfImgs++) {
                            PraiseItemBean mPraiseItemBean = new PraiseItemBean();
                            JSONObject object = praise.getJSONObject(indexOfImgs);
                            mPraiseItemBean.setUser_id(JsonUtil.parseJsonBykey(object, "user_id"));
                            mPraiseItemBean.setUser_name(JsonUtil.parseJsonBykey(object, "user_name"));
                            mPraiseItemBean.setPost_id(JsonUtil.parseJsonBykey(object, "post_id"));
                            try {
                                JSONObject avatar = object.getJSONObject("avatar");
                                if (avatar != null) {
                                    mPraiseItemBean.setAvatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            image_info.add(mPraiseItemBean);
                        }
                        mMomentsBean.setPraise_user(image_info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The moment is added even when some nested blocks failed, so list order matches
                // the input array.
                list.add(mMomentsBean);

            }
        } catch (Exception e) {
            // An exception outside the nested tries, such as a non-object element, stops the loop
            // but keeps the moments already added.
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Parses a comment array into CommentItemBeans, mapping to_user_id and to_user_name onto the
     * reply fields; invalid text gives an empty list.
     */
    public static ArrayList<CommentItemBean> getReplyList(String json) {
        ArrayList<CommentItemBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                CommentItemBean mCommentItemBean = new CommentItemBean();//评论对象
                JSONObject obj = jsonArray.getJSONObject(i);
                mCommentItemBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                mCommentItemBean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                mCommentItemBean.setUserid(JsonUtil.parseJsonBykey(obj, "user_id"));
                mCommentItemBean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
                mCommentItemBean.setReply_uid(JsonUtil.parseJsonBykey(obj, "to_user_id"));
                mCommentItemBean.setComment_id(JsonUtil.parseJsonBykey(obj, "comment_id"));
                mCommentItemBean.setReply_uname(JsonUtil.parseJsonBykey(obj, "to_user_name"));
                mCommentItemBean.setPost_content(JsonUtil.parseJsonBykey(obj, "post_content"));
                mCommentItemBean.setNoticetype(JsonUtil.parseJsonBykey(obj, "noticetype"));
                mCommentItemBean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                mCommentItemBean.setIsVerify(JsonUtil.parseJsonBykey(obj, "isVerify"));

                // Only the avatar is guarded separately, so a comment without one still keeps its
                // other fields.
                try {
                    JSONObject avatar = obj.getJSONObject("avatar");
                    if (avatar != null) {
                        mCommentItemBean.setAvatar(JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                list.add(mCommentItemBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds an IndexPicBean whose URL is host + dir + filepath + filename and whose size strings
     * come from imgwidth and imgheight.
     */
    public static IndexPicBean parseImages(JSONObject object) {
        IndexPicBean pic = new IndexPicBean();
        pic.setUrl(JsonUtil.parseJsonBykey(object, "host") + JsonUtil.parseJsonBykey(object, "dir") + JsonUtil.parseJsonBykey(object, "filepath") + JsonUtil.parseJsonBykey(object, "filename"));
        try {
            // Height is set only when the key exists; an exception while reading it stores "0"
            // instead.
            if (object.has("imgheight")) {
                pic.setImgheight(JsonUtil.parseJsonBykey(object, "imgheight"));
            }

        } catch (Exception e) {
            pic.setImgheight("0");
        }
        try {
            if (object.has("imgwidth")) {
                pic.setImgwidth(JsonUtil.parseJsonBykey(object, "imgwidth"));
            }
        } catch (Exception e) {
            pic.setImgwidth("0");
        }
        return pic;
    }

    /**
     * Shows the placeholder when there is nothing to load, otherwise passes URL, placeholder,
     * native size and target size to ImageLoaderUtil in one map.
     */
    public static void loadImage(final Context mContext, IndexPicBean pic, ImageView pic_img, int pic_img_width, int pic_img_height, int loadingid) {
        // A loadingid of 0 means the caller wants the default ImageLoaderUtil.loading_50
        // placeholder.
        if (loadingid == 0) {
            loadingid = ImageLoaderUtil.loading_50;
        }
        // A null picture, an activity that is no longer running, or an empty URL all end with the
        // placeholder set directly and no load request.
        if (pic == null || !Util.isActivityRun(mContext)) {
            ThemeUtil.setImageResource(pic_img, loadingid);
        } else {
            if (TextUtils.isEmpty(pic.getUrl())) {
                ThemeUtil.setImageResource(pic_img, loadingid);
            } else {
                Map<String, Object> requestConfig = new HashMap<>();
                requestConfig.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(pic.getUrl()) ? "" : pic.getUrl());
                int original_width = 0;
                int original_height = 0;
                // Empty size strings leave the native size at 0, so a picture without sizes is
                // sent as "0,0".
                if (!TextUtils.isEmpty(pic.getImgwidth())) {
                    original_width = ConvertUtils.toInt(pic.getImgwidth());
                }
                if (!TextUtils.isEmpty(pic.getImgheight())) {
                    original_height = ConvertUtils.toInt(pic.getImgheight());
                }
                requestConfig.put(ImageLoaderUtil.PLEASE_HOLDER, loadingid);
                // Sizes travel as "width,height" strings, e.g. native 640 by 480 becomes "640,480"
                // and the target of 300 by 200 becomes "300,200".
                requestConfig.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, original_width + "," + original_height);
                requestConfig.put(ImageLoaderUtil.WIDTH_HEIGHT, pic_img_width + "," + pic_img_height);
                ImageLoaderUtil.loadingImg(mContext, pic_img, requestConfig, null);
            }
        }
    }


    /**
     * pic is dereferenced at once to read its size, so it must not be null even though the click
     * handler checks for null.
     */
    public static void setImgView(final String sign, final Context mContext, final IndexPicBean pic, final ImageView pic_img) {
        int original_width = ConvertUtils.toInt(pic.getImgwidth());
        int original_height = ConvertUtils.toInt(pic.getImgheight());
        // The widest allowed picture is the screen width in Variable.WIDTH minus dip2px(124).
        int max_width = Variable.WIDTH - Util.dip2px(124);
        int default_width = Util.toDip(120);
        int default_height = Util.toDip(180);
        int width = 0;
        int height = 0;
        // Only when both stored sizes are 0 does the view get the fixed default box from
        // Util.toDip(120) by Util.toDip(180).
        if (original_width == 0 && original_height == 0) {
            width = default_width;
            height = default_height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(0, Util.toDip(12), 0, 0);
            pic_img.setLayoutParams(params);
            loadImage(mContext, pic, pic_img, width, height, 0);
        } else {
            // Otherwise the native size is used as is, including when only one of the two sizes is
            // 0.
            width = original_width;
            height = original_height;
            // Because original_width is above max_width here it is positive, so the later division
            // by it cannot be by zero.
            if (original_width > max_width) {
                // With DESITY 3, max_width 956 and a 2000 by 1000 picture, the width becomes 2000
                // * 0.2 * 3 = 1200.
                width = (int) (original_width * 0.2 * Variable.DESITY);
                if (width > max_width) {
                    // The example's 1200 is still above 956, so it is cut to (int)(956 * 0.6) =
                    // 573.
                    width = (int) (max_width * 0.6);
                }
                // Height keeps the aspect ratio with integer math: 1000 * 573 / 2000 = 286.
                height = original_height * width / original_width;
            }
            // Both branches give a 12 top margin through Util.toDip and then load with the default
            // placeholder by passing 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(0, Util.toDip(12), 0, 0);
            pic_img.setLayoutParams(params);
            loadImage(mContext, pic, pic_img, width, height, 0);
        }
        pic_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pic == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", pic.getUrl());
                // Opens the route built from sign and "ImageViewer", with the picture URL in the
                // bundle under "url".
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
            }
        });
    }

}
