/*
 * Grid adapter that renders card items as a cover image sized to the column width, a play overlay,
 * a duration badge, a subscriber logo and name, an optional date and comment count, and a title
 * that starts with a live-status icon. The constructor parses style settings from the module's
 * "attrs/_listStyleSet" entry and resolves each one through ConfigureUtils with the config map, a
 * cssid-prefixed key and a default. It computes item width and image height once for all rows.
 * getView reuses rows through a holder stored in the view tag, and getTimeByLong formats the
 * duration badge.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CardPicBean;
import com.zenbefen.android.factory.modcard.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.card.CusImageSpan;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;
import java.util.Map;

public class CardGrid_37Adapter extends DataListAdapter {

    private LayoutInflater mInflater;
    /**
     * This is the caller's list; getCount, getItem and getView read it directly.
     */
    private List<CardPicBean> gridList = null;
    private int imageHeight;
    private int itemWidth;

    private final int titleFontSize;//标题字体大小
    private final int titleFontColor;
    private Map<String, String> listStyleSet;//列表样式设置
    private int cssid;

    /**
     * Width-to-height ratio of the cover; the image height is itemWidth divided by it.
     */
    private float imageHeightAsWidthRatio;
    private Context mContext;

    public CardGrid_37Adapter(Context mContext, Map<String, String> module_data, List<CardPicBean> gridList, int column, int cardWidth, int verticalSpacing, int horizontalSpacing, int cssid) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.gridList = gridList;
        this.cssid = cssid;
        listStyleSet = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));

        imageHeightAsWidthRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValueByMain(listStyleSet, ConfigureUtils.config_map, cssid + "/imageHeightAsWidthRatio", "imageHeightAsWidthRatio", "1.78"));
        // Each column gets an equal share of the screen width left after the gaps between columns.
        // For WIDTH 1080, two columns and 20 px spacing, the result is (1080 - 20) / 2 = 530.
        // Integer division drops any remainder.
        itemWidth = (Variable.WIDTH - (column - 1) * horizontalSpacing ) / column;
        // With the default ratio 1.78 and a width of 530, this gives 297 after truncation.
        imageHeight = (int) (itemWidth / imageHeightAsWidthRatio);

        // The default is 14. It is later passed to setTextSize, which reads it as sp.
        titleFontSize = ConfigureUtils.getMultiNumByMain(listStyleSet, ConfigureUtils.config_map, cssid + "/titleFontSize", "titleFontSize", 14);
        titleFontColor = ConfigureUtils.getMultiColorByMain(listStyleSet, ConfigureUtils.config_map, cssid + "/titleFontColor", "titleFontColor", "#030303");
    }

    /**
     * Returns only the cover image height, not the full cell with its title and footer.
     */
    public int getItemLayoutHeight() {
        return imageHeight;
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public Object getItem(int position) {
        return gridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The fresh holder is used only when a row is inflated; a reused row swaps it for the
        // holder stored in its tag.
        GridViewHolder holder = new GridViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_gridpic_37_item, null);
            holder.card_index_img = (ImageView) convertView.findViewById(R.id.card_index_img);
            holder.card_playBtn_img = (ImageView) convertView.findViewById(R.id.card_playBtn_img);
            holder.card_time_duration = (TextView) convertView.findViewById(R.id.card_time_duration);
            holder.card_title_tv = (TextView) convertView.findViewById(R.id.card_title_tv);

            holder.card_subscribe_image = (CircleImageView) convertView.findViewById(R.id.card_subscribe_image);
            holder.subscribe_name = (TextView) convertView.findViewById(R.id.subscribe_name);
            holder.comment_icon = (ImageView) convertView.findViewById(R.id.comment_icon);
            holder.comment_num_tv = (TextView) convertView.findViewById(R.id.comment_num_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);

            // The cover and the play overlay get the same computed size, so the overlay sits
            // exactly over the image. The casts require both views to be children of a
            // RelativeLayout.
            RelativeLayout.LayoutParams iconpar = (RelativeLayout.LayoutParams) holder.card_index_img.getLayoutParams();
            iconpar.width = itemWidth;
            iconpar.height = imageHeight;
            holder.card_index_img.setLayoutParams(iconpar);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.card_playBtn_img.getLayoutParams();
            params.width = itemWidth;
            params.height = imageHeight;
            holder.card_playBtn_img.setLayoutParams(params);
            convertView.setTag(holder);

            // Title size and color are set only when a row is first inflated. They are fixed for
            // this adapter, so reused rows already carry them.
            holder.card_title_tv.setTextSize(titleFontSize);
            holder.card_title_tv.setTextColor(titleFontColor);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        CardPicBean bean = gridList.get(position);
        if (bean != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getUrl(), holder.card_index_img, itemWidth, imageHeight);
            holder.card_time_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#88000000")));

            // The subscriber logo loads at 17 dp square, with default_logo_50 passed as its
            // default image.
            ImageLoaderUtil.loadingImg(mContext, bean.getSubscribe_logo(), holder.card_subscribe_image, R.drawable.default_logo_50, Util.toDip(17), Util.toDip(17));
            holder.subscribe_name.setText(bean.getSubscribe_name());

            // findViewById returns null when the layout lacks an id, so these optional views are
            // checked before use.
            if (holder.time_tv != null) {
                // The date shows only when showDate resolves to 1. The text is cleared first, so a
                // reused row with an empty create_time does not keep the previous item's date.
                if (ConfigureUtils.getMultiNumByMain(listStyleSet, ConfigureUtils.config_map, cssid + "/showDate", "showDate", 0) == 1) {
                    holder.time_tv.setVisibility(View.VISIBLE);
                    holder.time_tv.setText("");
                    if (!TextUtils.isEmpty(bean.getCreate_time())) {
                        try {
                            // The formatter is given the pattern "yyyy-MM-dd HH:mm:ss". If it
                            // throws, the exception is logged and the text stays empty.
                            holder.time_tv.setText(DataConvertUtil.standard_MixList(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    holder.time_tv.setVisibility(View.GONE);
                }
            }

            if (holder.comment_num_tv != null) {
                if (ConfigureUtils.getMultiNumByMain(listStyleSet, ConfigureUtils.config_map, cssid + "/showCommentsNum", "showCommentsNum", 0) == 1) {
                    // The count shows only when it is non-empty and converts to a number above
                    // zero, so "0" hides both the number and its icon.
                    if (!TextUtils.isEmpty(bean.getComment_num()) && ConvertUtils.toInt(bean.getComment_num()) > 0) {
                        holder.comment_num_tv.setVisibility(View.VISIBLE);
                        holder.comment_num_tv.setText(bean.getComment_num());
                        if (holder.comment_icon != null) {
                            holder.comment_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.comment_num_tv.setVisibility(View.GONE);
                        if (holder.comment_icon != null) {
                            holder.comment_icon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.comment_num_tv.setVisibility(View.GONE);
                    if (holder.comment_icon != null) {
                        holder.comment_icon.setVisibility(View.GONE);
                    }
                }
            }

            if (holder.card_time_duration != null) {
                String durtion;
                try {
                    // The duration is read as milliseconds. A null or non-numeric value throws and
                    // falls back to "00:00".
                    durtion = getTimeByLong(Long.parseLong(bean.getDuration()));
                } catch (Exception e) {
                    e.printStackTrace();
                    durtion = "00:00";
                }
                // A zero, sub-second or negative duration formats as "00:00" and hides the badge;
                // for example, 999 ms truncates to 0 s.
                if (TextUtils.equals("00:00", durtion)) {
                    Util.setVisibility(holder.card_time_duration, View.GONE);
                } else {
                    Util.setVisibility(holder.card_time_duration, View.VISIBLE);
                    holder.card_time_duration.setText(durtion);
                }
            }

            // live_status "1" selects the preview icon and "2" selects the live icon. "3" or any
            // other value keeps this review icon.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.card_icon_title_review_drawable);
            if (TextUtils.equals("1", bean.getLive_status())) {
                drawable = mContext.getResources().getDrawable(R.drawable.card_icon_title_preview_drawable);
            } else if (TextUtils.equals("2", bean.getLive_status())) {
                drawable = mContext.getResources().getDrawable(R.drawable.card_icon_title_live_drawable);
            } else if (TextUtils.equals("3", bean.getLive_status())) {
                drawable = mContext.getResources().getDrawable(R.drawable.card_icon_title_review_drawable);
            }
            // The first two characters are covered by the icon span set over [0, 2). The two
            // spaces keep the icon apart from the title.
            SpannableString spanStr = new SpannableString("回放  " + bean.getTitle());
            // The span draws the drawable at its bounds, so they are fixed at 25 by 15 dp before
            // the span is built.
            drawable.setBounds(0, 0, Util.toDip(25), Util.toDip(15));
            CusImageSpan span = new CusImageSpan(drawable);
            spanStr.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.card_title_tv.setText(spanStr);
        }
        return convertView;
    }


    /**
     * Converts milliseconds into [HH:]MM:SS: it takes whole hours, then whole minutes from what is
     * left. For 3725000 ms, 3725 s gives 1 h, the remaining 125 s give 2 min, and 5 s are left, so
     * the result is "01:02:05". For 65000 ms the result is "01:05", with no hour part. Hours of 10
     * or more are not padded, and fractions of a second are dropped.
     */
    public static String getTimeByLong(long finishTime) {
        int totalTime = (int) (finishTime / 1000);//秒
        int hour = 0, minute = 0, second = 0;

        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        // A negative total fails all three checks, so every part stays 0 and the result is
        // "00:00".
        if (0 <= totalTime) {
            second = totalTime;
        }

        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0").append(hour).append(":");
            } else {
                sb.append(hour).append(":");
            }
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    static class GridViewHolder {
        ImageView card_index_img;
        ImageView card_playBtn_img;
        TextView card_time_duration;
        TextView card_title_tv;
        CircleImageView card_subscribe_image;
        TextView subscribe_name;
        ImageView comment_icon;//评论图标
        TextView comment_num_tv;//评论数量
        TextView time_tv;
    }

}
