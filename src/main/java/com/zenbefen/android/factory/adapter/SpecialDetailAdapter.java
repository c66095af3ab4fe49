/*
 * Builds a ListView of topic (special) content that mixes column header rows with item rows drawn
 * by several BaseItemView styles. getItemViewType and getViewByCssid read the same cssid and
 * module id values, so a recycled row always belongs to the style that built it. getView either
 * inflates a header with a ViewHolder, or creates and sets up an item view with a ListViewHolder,
 * then binds the bean every time. A header's "more" link opens a second-level list for its column
 * and sends a click statistic. setTopicId must be called before rows are bound for item views and
 * the more link to receive the topic id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView10;
import com.zenbefen.android.factory.views.mixlist.ItemView23;
import com.zenbefen.android.factory.views.mixlist.ItemView39;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialDetailAdapter extends DataListAdapter {
    /**
     * Passed with module_data to each item view through setModuleData.
     */
    private Map<String, String> list_data;
    /**
     * Handed to each item view's initView; this adapter never uses it directly.
     */
    private FinalDb fdb;
    private String sign;
    private String topicId;
    /**
     * Loaded from the sign in both constructors; supplies the header background color and is
     * passed to item views.
     */
    private Map<String, String> module_data;
    /**
     * Only 1 or 2 allow a header's "more" link to show; any other value always hides it.
     */
    private int limitColumnNum;
    /**
     * Stays null with the five-argument constructor, so item views and the more link then get
     * null.
     */
    private String platformType;
    private Context mContext;

    public SpecialDetailAdapter(Context mContext, int limitColumnNum, String sign,
                                Map<String, String> list_data, FinalDb fdb) {
        this.mContext = mContext;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;

        module_data = ConfigureUtils.getModuleData(sign);
    }

    /**
     * Same as the constructor above, but also sets the platform type passed to item views and put
     * in the more link's bundle.
     */
    public SpecialDetailAdapter(Context mContext, int limitColumnNum, String sign,
                                Map<String, String> list_data, FinalDb fdb, String platformType) {
        this.mContext = mContext;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;
        this.platformType = platformType;
        module_data = ConfigureUtils.getModuleData(sign);
    }


    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * The six type values 0 to 5 must stay in line with getViewTypeCount, since ListView needs
     * every type to lie below that count.
     */
    private static final int TYPE_SPECIAL_HEADER = 0;
    private static final int TYPE_SPECIAL_ITEM_5 = 1;
    private static final int TYPE_SPECIAL_ITEM_9 = 2;
    private static final int TYPE_SPECIAL_ITEM_10 = 3;
    private static final int TYPE_SPECIAL_ITEM_23 = 4;
    private static final int TYPE_SPECIAL_ITEM_39 = 5;

    /**
     * An unknown non-empty cssid in the "tuji" module falls back to the item-5 type; any other
     * empty or unknown cssid falls back to the item-9 type.
     */
    @Override
    public int getItemViewType(int position) {

        // Checks run in order, so "special_header" wins and a module id of "tuji" is looked at
        // only when the cssid is non-empty and matches none of the known values.
        if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("special_header", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_HEADER;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("5", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_5;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("9", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_9;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("10", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_10;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("23", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_23;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("39", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM_39;
        } else if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("tuji", ((SpecialContent) items.get(position)).getModule_id())) {
            return TYPE_SPECIAL_ITEM_5;
        }

        return TYPE_SPECIAL_ITEM_9;
    }

    @Override
    public int getViewTypeCount() {
        // Equals the number of TYPE_ constants; adding a style needs both this count and
        // getItemViewType to change.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        final SpecialContent bean = (SpecialContent) items.get(position);
        int type = getItemViewType(position);
        ViewHolder holder = null;
        ListViewHolder holder1 = null;


        // A convertView is only handed back for a row of the same view type, which makes the tag
        // casts in the reuse branch match the holder class stored here.
        if (null == convertView) {
            if (type == TYPE_SPECIAL_HEADER) {

                holder = new ViewHolder();
                rowView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_special_header, null);
                holder.header_layout = (RelativeLayout) rowView
                        .findViewById(R.id.special_column_layout);
                holder.header_item_left = rowView
                        .findViewById(R.id.special_column_item_left);
                holder.header_item_title = (TextView) rowView
                        .findViewById(R.id.special_column_item_title);
                holder.header_item_more = (TextView) rowView
                        .findViewById(R.id.special_column_item_more_2);

                // Header theming is done only at inflate, so a reused header keeps its left marker
                // and background colors.
                ThemeUtil.setSolideBg(holder.header_item_left, Variable.MAIN_COLOR, 5);
                holder.header_layout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,
                        ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
                rowView.setTag(holder);
            } else {

                // Item rows are BaseItemView instances themselves; these setup calls run once per
                // created view, while setData below runs on every bind.
                BaseItemView view = getViewByCssid(bean.getCssid(), bean.getModule_id());
                rowView = view;
                holder1 = new ListViewHolder(rowView);
                view.setModuleData(module_data, list_data);
                view.initView(holder1, rowView, fdb);
                view.setList((ArrayList) items);
                view.setImageSize();
                view.resetView(holder1, view);
                rowView.setTag(holder1);
            }


        } else {
            if (type != TYPE_SPECIAL_HEADER) {
                holder1 = (ListViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            rowView = convertView;

        }

        // The title is reset on every bind so a reused header never shows the previous column's
        // name.
        if (type == TYPE_SPECIAL_HEADER) {
            if (Util.isEmpty(bean.getColumn_name())) {
                holder.header_item_title.setText("");
            } else {
                holder.header_item_title.setText(bean.getColumn_name());
            }

            holder.header_item_title.setTextColor(Color.parseColor("#878787"));

            if (this.limitColumnNum == 1 || this.limitColumnNum == 2) {
                // The link shows only when the column has more entries than are listed here and at
                // least four in total: column_num "6" with list_num 4 shows it, "3" with list_num
                // 2 hides it.
                if (ConvertUtils.toInt(bean.getColumn_num()) > bean
                        .getList_num()
                        && ConvertUtils.toInt(bean.getColumn_num()) >= 4) {
                    Util.setVisibility(holder.header_item_more, View.VISIBLE);
                    // Replaced on each bind so the captured bean is the row's current one; a
                    // hidden link keeps its old listener but can't be tapped.
                    holder.header_item_more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getColumnId());
                            bundle.putString("platformType", platformType);
                            bundle.putString("title", bean.getColumn_name());
                            bundle.putString("topic_id", topicId);
                            // The target route is built from the sign and
                            // "SpecialDetailListType2", and the bundle carries the column id,
                            // name, platform type and topic id.
                            Go2Util.goTo(
                                    mContext,
                                    Go2Util.join(sign, "SpecialDetailListType2",
                                            null), null, null, bundle);

                            onMoreClickStatistic(bean);
                        }
                    });
                } else {
                    Util.setVisibility(holder.header_item_more, View.GONE);
                }
            } else {
                Util.setVisibility(holder.header_item_more, View.GONE);
            }

        } else {
            // Topic id and platform type are pushed on every bind, so values set after creation
            // still reach reused rows.
            BaseItemView view = (BaseItemView) rowView;
            if (view != null) {

                view.setData(holder1, bean);
                view.setTopicId(topicId);
                view.setPlatformType(platformType);
            }
        }

        return rowView;
    }

    /**
     * Holds the header row's views so a reused header skips the findViewById calls.
     */
    static class ViewHolder {
        RelativeLayout header_layout;
        View header_item_left;
        TextView header_item_title;
        TextView header_item_more;
    }

    /**
     * Maps a cssid to an item view and normalizes the cssid it is given: "23", "5", "9", "10" and
     * "39" pick their own view, an unknown non-empty cssid picks the item-5 view (cssid "5") when
     * the module id is "tuji" and the item-9 view (cssid "9") otherwise, and an empty cssid picks
     * the item-9 view. This must agree with getItemViewType, or a recycled row would be bound to a
     * view of a different style.
     */
    public BaseItemView getViewByCssid(String cssid, String moduleId) {
        BaseItemView view = null;
        if (!TextUtils.isEmpty(cssid)) {
            if (TextUtils.equals("23", cssid)) {
                view = ItemView23.getInstance(mContext);
            } else if (TextUtils.equals("5", cssid)) {
                view = ItemView5.getInstance(mContext);
            } else if (TextUtils.equals("9", cssid)) {
                view = ItemView9.getInstance(mContext);
            } else if (TextUtils.equals("10", cssid)) {
                view = ItemView10.getInstance(mContext);
            } else if (TextUtils.equals("39", cssid)) {
                view = ItemView39.getInstance(mContext);
            } else {
                if (TextUtils.equals("tuji", moduleId)) {
                    view = ItemView5.getInstance(mContext);
                    cssid = "5";
                } else {
                    view = ItemView9.getInstance(mContext);
                    cssid = "9";
                }
            }
        } else {
            view = ItemView9.getInstance(mContext);
            cssid = "9";
        }

        if (!TextUtils.isEmpty(cssid)) {
            view.setCssid(cssid);
        }

        // Each view made here skips browse history and is tagged with the "item_special" item
        // type.
        view.isSaveBrowseHistory(false);
        view.setItemType("item_special");
        return view;
    }

    /**
     * Sends one click report for a header's more link: the extra report data is set first, then a
     * map is built for code "300004" from a share bean of the content and its URL. When that map
     * isn't empty, the share URL and the content id, column id, column name and title keys are
     * removed before it is sent.
     */
    private void onMoreClickStatistic(SpecialContent specialContent) {
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("\u4e13\u9898\u8be6\u60c5\u9875", "\u70b9\u51fb\u66f4\u591a\u6807\u8bc6", "", ""));

        HashMap<String, Object> newsReoportdata = NewsReportDataUtil.getContentDataByCode(mContext, "300004", SpecialDataUtil.getCloudShareBean(specialContent, specialContent.getContent_url()), String.valueOf(StatsEventType.click));
        if (!MapUtils.isEmpty(newsReoportdata)) {
            newsReoportdata.remove("share_url");
            newsReoportdata.remove("data_content_id");
            newsReoportdata.remove("data_column_id");
            newsReoportdata.remove("data_column_name");
            newsReoportdata.remove("data_title");
        }
        HGLNewsReport.sendNewsReportByPlat(newsReoportdata, "TianMuYun");
    }
}
