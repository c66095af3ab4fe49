/*
 * Builds a list in which each row is a named group holding a grid of module icons, and opens the
 * matching module when an icon is tapped. getContentView stores the inflater, sets a default of
 * "3" columns, then creates a ListViewLayout with pull-to-load turned off and inserts it first in
 * mContentView. AppsListAdapter wraps the inherited items list itself, so appending or clearing
 * through the adapter changes that same list. For each row, getView turns the group's modules into
 * name/icon maps and binds them with a SimpleAdapter. The grid spacing and icon size are worked
 * out from the screen width and the column count.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.modappsstyle2.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModAppsStyle2Fragment extends AppsBaseFragment {
    /**
     * getView inflates rows through this field, so rows can only be built after getContentView has
     * run.
     */
    private LayoutInflater mInflater;
    private AppsListAdapter adapter;

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mInflater = inflater;
        // The adapter constructor reads appLines when it works out spacing, so the column default
        // is set before initListView builds the adapter.
        super.getContentView(inflater);
        setAppLinesDefault("3");
        initListView();
        return mContentView;
    }

    private void initListView() {
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(45), Util.toDip(menuHight));
        // The fragment itself receives the list's load callbacks.
        listViewLayout.setListLoadCall(this);
        adapter = new AppsListAdapter(items);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Pull-to-load is off, so the list shows only the rows it already holds.
        listViewLayout.getListView().setPullLoadEnable(false);
        // Index 0 places the list before any children already in mContentView.
        mContentView.addView(listViewLayout, 0);
    }

    private class AppsListAdapter extends DataListAdapter {
        /**
         * This is the same list object passed in, items, not a copy.
         */
        private List<LifeModuleBean> list;
        private float width;
        private int imgWidth;

        public AppsListAdapter(List<LifeModuleBean> list) {
            super();
            this.list = list;
            // Space per column left over after subtracting 51 × density × 4 from the screen width;
            // with WIDTH 1080, DESITY 3 and appLines 3 this gives (1080 - 612) / 3 = 156.
            width = (Variable.WIDTH - 51 * Variable.DESITY * 4) / appLines;
        }

        @Override
        public void appendData(ArrayList data) {
            // The raw ArrayList's elements are added to the shared list as they are, and the views
            // are then refreshed.
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            // The base adapter's state is cleared as well as the shared list; this method does not
            // call notifyDataSetChanged itself.
            super.clearData();
            list.clear();

        }

        @Override
        public int getCount() {
            // A null list counts as empty, but getItem has no such guard.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Kept as a field rather than a local; each getView call assigns it before use.
         */
        ViewHolder holder;

        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view keeps its ViewHolder in its tag, so the findViewById lookups run
            // only for new views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.life_list_item, null);

                holder.mList = (NoScrollGridView) convertView.findViewById(R.id.item_list);
                holder.mName = (TextView) convertView.findViewById(R.id.item_name);
                holder.mLine1 = convertView.findViewById(R.id.item_list_line1);
                holder.mLine2 = convertView.findViewById(R.id.item_list_line2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mList.setNumColumns(appLines);
            holder.mList.setHorizontalSpacing((int) width / 2);
            // Using the example width of 156, the grid gets 78 px between columns and 39 px of
            // padding on each side.
            holder.mList.setPadding((int) width / 4, Util.toDip(10), (int) width / 4, Util.toDip(10));
            // Icon edge is the column share of the screen scaled by moduleIconPercent, for example
            // 1080 / 3 × 0.5 = 180 px; setViewImage reads it later from this field.
            imgWidth = (int) ((Variable.WIDTH / appLines) * moduleIconPercent);
            // The group name and divider lines are shown only when showModuleSort is "1"; any
            // other value hides them.
            if (!showModuleSort.equals("1")) {
                holder.mName.setVisibility(View.GONE);
                holder.mLine1.setVisibility(View.GONE);
                holder.mLine2.setVisibility(View.GONE);
            } else {
                holder.mName.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
            }
            holder.mList.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            LifeModuleBean bean = list.get(position);
            holder.mName.setText(bean.getName());

            // A group with no modules, whether the list is null or empty, gets a hidden grid.
            final List<ModuleBean> subs = bean.getModules();
            if (subs != null && subs.size() > 0) {
                holder.mList.setVisibility(View.VISIBLE);
                ArrayList<Map<String, String>> data = new ArrayList<>();
                for (ModuleBean module : subs) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", module.getName());
                    // hasModuleCustomization decides whether each icon comes from getIcon2 or
                    // getIcon.
                    if (hasModuleCustomization) {
                        map.put("img", module.getIcon2());
                    } else {
                        map.put("img", module.getIcon());
                    }

                    data.add(map);
                }
                // Because the "img" values are strings, SimpleAdapter hands each one to
                // setViewImage(ImageView, String), which is overridden here.
                holder.mList.setAdapter(new SimpleAdapter(mContext, data, R.layout.life_sub_list_item, new String[]{"name", "img"}, new int[]{R.id.item_name, R.id.item_img}) {
                    @Override
                    public void setViewImage(ImageView v, String value) {
                        // The cast requires item_img to sit inside a LinearLayout; the view is
                        // then forced to an imgWidth square before the image is loaded at that
                        // size.
                        LinearLayout.LayoutParams imgpar = (LinearLayout.LayoutParams) v.getLayoutParams();
                        imgpar.width = imgWidth;
                        imgpar.height = imgWidth;
                        v.setLayoutParams(imgpar);
                        ImageLoaderUtil.loadingImg(mContext, value, v, imgpar.width, imgpar.width);
                    }
                });
                holder.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position here is the grid cell, not the list row; subs is the module
                        // list captured for this row.
                        ModuleBean module = subs.get(position);
                        Go2Util.goTo(mContext, Go2Util.join(module.getModule_id(), "", null), module.getOutlink(), "", null);
                    }
                });
            } else {
                holder.mList.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Holds the child views of one inflated row so they are looked up only once.
     */
    class ViewHolder {
        NoScrollGridView mList;
        TextView mName;
        View mLine1;
        View mLine2;
    }

}
