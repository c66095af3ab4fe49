/*
 * Lays out grouped channels for a sticky-header list, two channels per row, with one header per
 * group. The constructor walks the ShakeBean list four times to build the row list, a parallel
 * list of header names, the last row index of each group, and the fid of each group's first
 * channel; only groups with non-empty sublists count anywhere. getView binds the one or two
 * channels of a row and, on a tap, sends the handler a Message with what 11 and the tapped
 * channel. The header and section methods map between row positions and groups using the arrays,
 * which are built only in the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ShakeBean;
import com.zenbefen.android.factory.bean.ShakeChannelBean;
import com.zenbefen.android.factory.modshakebase.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组显示的adapter
 */
public class ChannelBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private final Context mContext;
    /**
     * Receives a Message with what 11 and the tapped ShakeChannelBean for each click on a channel
     * name.
     */
    private Handler changeChannelHandler;
    //每个分组最后一行的索引
    private int[] mSectionIndices;
    //每个分组第一个item的fid
    private int[] mSectionIndicesTest;
    //分组名称
    private String[] names;
    private LayoutInflater mInflater;
    //分组数据
    private List<ShakeBean> list = new ArrayList<ShakeBean>();
    //按分组重新封装成一行显示2个的数据
    private List<List<ShakeChannelBean>> allList = new ArrayList<List<ShakeChannelBean>>();
    /**
     * Group name for each row of allList, in the same order and of the same length, filled as
     * getNewList builds the rows.
     */
    private List<String> headerNames = new ArrayList<>();

    // 构造方法，完成相关初始化
    public ChannelBaseAdapter(Context context, List<ShakeBean> alist, Handler handler) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        changeChannelHandler = handler;
        // The caller's list is stored as given. getNewList fills headerNames as a side effect, so
        // it must run before any header is requested.
        list = alist;
        mSectionIndices = getSectionIndices();
        mSectionIndicesTest = mSectionIndicesTest();
        allList = getNewList();
        names = getNames();
    }

    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        if (list != null && list.size() > 0) {
            // x counts the rows so far. Each group adds size/2 rows rounded up, and the running
            // total minus one is that group's last row: groups of 3 and 4 channels add 2 rows
            // each, so the indices are [1, 3].
            int x = 0;
            for (int i = 0; i < list.size(); i++) {
                List<ShakeChannelBean> lists = list.get(i).getSubList();
                if (lists != null && lists.size() > 0) {
                    // 分组的行数
                    if (lists.size() % 2 == 0) {
                        x += lists.size() / 2;
                        sectionIndices.add(x - 1);
                    } else {
                        x += lists.size() / 2 + 1;
                        sectionIndices.add(x - 1);
                    }
                }
            }
        }
        // Null, not an empty array, when no group has channels; getView checks for that.
        int[] sections = null;
        if (sectionIndices.size() > 0) {
            sections = new int[sectionIndices.size()];
            for (int i = 0; i < sectionIndices.size(); i++) {
                sections[i] = sectionIndices.get(i);
            }
        }
        return sections;
    }

    private int[] mSectionIndicesTest() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<ShakeChannelBean> lists = list.get(i).getSubList();
                if (lists != null && lists.size() > 0) {
                    // Throws NumberFormatException if the first channel's fid is not an integer.
                    sectionIndices.add(Integer.parseInt(lists.get(0).getFid()));
                }
            }
        }
        // Unlike getSectionIndices this gives an empty array, not null, when no group has
        // channels; the section methods loop over its length.
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private List<List<ShakeChannelBean>> getNewList() {
        List<List<ShakeChannelBean>> newList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                List<ShakeChannelBean> lists = list.get(j).getSubList();
                if (lists != null && lists.size() > 0) {
                    // Even-sized groups pair indices (0,1), (2,3) and so on; odd-sized groups pair
                    // all but the last channel and give that one a row alone.
                    if (lists.size() % 2 == 0) {
                        // 偶数的
                        int m = 0;
                        int x = m + 1;
                        while (x < lists.size()) {
                            List<ShakeChannelBean> subList = new ArrayList<>();
                            subList.add(lists.get(m));
                            subList.add(lists.get(x));
                            newList.add(subList);
                            // Each row records its group name so getHeaderView can look it up by
                            // row position.
                            headerNames.add(list.get(j).getName());
                            m = m + 2;
                            x = m + 1;
                        }

                    } else {
                        // 奇数的
                        int a = 0;
                        // 处理不是单个的item
                        while (a < (lists.size() - 1)) {
                            // For 5 channels this pairs (0,1) and (2,3) and stops at a = 4, which
                            // the single row below takes; for 1 channel the loop does not run and
                            // index 0 stands alone.
                            int b = a + 1;
                            if (b < (lists.size() - 1)) {
                                List<ShakeChannelBean> subList = new ArrayList<>();
                                subList.add(lists.get(a));
                                subList.add(lists.get(b));
                                newList.add(subList);
                                headerNames.add(list.get(j).getName());
                                a = a + 2;
                            } else {
                                break;
                            }
                        }
                        // a now points at the last channel of the odd-sized group.
                        List<ShakeChannelBean> subList = new ArrayList<>();
                        subList.add(lists.get(a));
                        // 加载处理单个的item
                        newList.add(subList);
                        headerNames.add(list.get(j).getName());
                    }
                }
            }
        }
        return newList;
    }

    /**
     * Skips groups with empty sublists, so its length matches the section arrays. Null
     * when the list is empty.
     */
    private String[] getNames() {
        String[] names = null;
        if (list != null && list.size() > 0) {
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                List<ShakeChannelBean> lists = list.get(i).getSubList();
                if (lists != null && lists.size() > 0) {
                    nameList.add(list.get(i).getName());
                }
            }
            // A list whose sublists are all empty gives an empty array here rather than null.
            names = nameList.toArray(new String[nameList.size()]);
        }
        return names;
    }

    @Override
    public int getCount() {
        // Counts rows, not channels; a group of 5 channels adds 3.
        return allList.size();
    }

    @Override
    public Object getItem(int position) {
        // Each item is the one- or two-element channel list for that row.
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 重用convertView
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shake_channel_new_list_item, parent, false);
            holder.shake_item_icon_1 = (ImageView) convertView.findViewById(R.id.shake_item_icon_1);
            holder.shake_item_name_1 = (TextView) convertView.findViewById(R.id.shake_item_name_1);
            holder.shake_item_icon_2 = (ImageView) convertView.findViewById(R.id.shake_item_icon_2);
            holder.shake_item_name_2 = (TextView) convertView.findViewById(R.id.shake_item_name_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binds the row when its position is at or before a group's last row index and inside
        // allList; with no rows mSectionIndices is null and nothing is bound.
        if (mSectionIndices != null && mSectionIndices.length > 0) {
            for (int i = 0; i < mSectionIndices.length; i++) {
                if (position <= mSectionIndices[i] && allList.size() > position) {
                    setDataToView(holder, allList.get(position));
                }
            }
        }
        return convertView;
    }

    class ViewHolder {

        ImageView shake_item_icon_1;     //第一张图标
        TextView shake_item_name_1;      //第一个名称
        ImageView shake_item_icon_2;     //第二张图标
        TextView shake_item_name_2;      //第二个名称
    }

    private void setDataToView(ViewHolder holder, final List<ShakeChannelBean> dataList) {

        // The first slot always has a channel, since every row holds at least one.
        holder.shake_item_name_1.setText(dataList.get(0).getName());
        Util.setVisibility(holder.shake_item_name_1, View.VISIBLE);

        // The icon shows only when the channel has a pic with a non-empty url; the GONE branch is
        // needed because row views are recycled and may still show an earlier icon.
        if (((dataList.get(0).getPic()) != null) && !TextUtils.isEmpty(dataList.get(0).getPic().url)) {
            // 需要先图片为空判断是否null
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, dataList.get(0).getPic().url, holder.shake_item_icon_1);
            Util.setVisibility(holder.shake_item_icon_1, View.VISIBLE);
        } else {
            Util.setVisibility(holder.shake_item_icon_1, View.GONE);
        }

        // The listener is set on every bind, replacing the one left on a recycled view by its
        // previous row.
        holder.shake_item_name_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 11;
                msg.obj = dataList.get(0);
                changeChannelHandler.sendMessage(msg);
            }
        });

        // One-channel rows, which are the last row of an odd-sized group, hide both second-slot
        // views.
        if (dataList.size() > 1 && (dataList.get(1) != null)) {
            holder.shake_item_name_2.setText(dataList.get(1).getName());
            Util.setVisibility(holder.shake_item_name_2, View.VISIBLE);

            if (((dataList.get(1).getPic()) != null) && !TextUtils.isEmpty(dataList.get(1).getPic().url)) {
                // 需要先图片为空判断是否null
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, dataList.get(1).getPic().url, holder.shake_item_icon_2);
                Util.setVisibility(holder.shake_item_icon_2, View.VISIBLE);
            } else {
                Util.setVisibility(holder.shake_item_icon_2, View.GONE);
            }
            holder.shake_item_name_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 11;
                    msg.obj = dataList.get(1);
                    changeChannelHandler.sendMessage(msg);
                }
            });
        } else {

            Util.setVisibility(holder.shake_item_name_2, View.GONE);
            Util.setVisibility(holder.shake_item_icon_2, View.GONE);
        }
    }

    class HeaderViewHolder {
        TextView name;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.shake_channel_list_header, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.live_item_time);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // headerNames is indexed by row, matching the position the sticky list passes in.
        String headerName = headerNames.get(position);
        if (TextUtils.isEmpty(headerName)) {
            headerName = "";
        }
        holder.name.setText(headerName);
        return convertView;
    }

    //根据可视item的position得到respective section IDs
    @Override
    public long getHeaderId(int position) {
        // The header id is the fid of the row's first channel, parsed as a long; the sticky list
        // gives consecutive rows with equal ids one shared header. A fid that is not a number
        // throws.
        long result = Long.parseLong(allList.get(position).get(0).getFid());
        return result;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections clamp to the first or last group. The value returned is that
        // group's first row position, derived from mSectionIndices.
        if (section >= mSectionIndicesTest.length) {
            section = mSectionIndicesTest.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        // With mSectionIndices [1, 3], section 1 returns 1 + 1 = 2, the first row of the second
        // group.
        return section == 0 ? 0 : mSectionIndices[section - 1] + 1;
    }

    @Override
    public int getSectionForPosition(int postion) {
        // Compares the position against each group's last row index. With indices [1, 3],
        // position 0 gives 0, 2 gives 1 and 5 gives 1.
        for (int i = 0; i < mSectionIndicesTest.length; i++) {
            // mSectionIndicesTest and mSectionIndices count the same non-empty groups, so their
            // lengths match and i indexes both.
            if (postion <= mSectionIndices[i]) {
                return i;
            }
        }
        return mSectionIndicesTest.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Null when the source list was null or empty, as getNames returns.
        return names;
    }

    public void clear() {
        // Only tells the list to redraw; the rows and section arrays built in the constructor stay
        // as they were.
        this.notifyDataSetChanged();
    }
}
