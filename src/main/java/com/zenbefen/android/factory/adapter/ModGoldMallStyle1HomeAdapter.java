/*
 * Builds the rows of a list where each row shows a coloured title and a grid of that entry's
 * sub-items, with an expand/collapse toggle when the sub-list has more than four items. appendData
 * stores the entries and creates the per-position maps. getView then records each row's bean,
 * creates a fresh ModGoldMallStyle1HomeGridAdapter for the position and gives it, through a count
 * listener, either the full sub-list size or 4. The expanded flag per position lives in
 * listBeanMores and is shared with the toggle's click handler, which flips it, swaps the count
 * listener, refreshes the grid and rotates the arrow through showAnim. showAllContent decides
 * whether rows start expanded, show everything with no toggle, or remember the user's choice.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoldMallHomeListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModGoldMallStyle1HomeAdapter extends DataListAdapter {
    /**
     * Display mode from the caller: "1" starts every long row expanded, "2" shows every item and
     * hides the toggle, and any other value (null included) lets each row toggle, starting
     * collapsed.
     */
    private String showAllContent;
    private Context mContext;
    private ArrayList<GoldMallHomeListBean> lists;
    private String sign;
    private GoldMallHomeListBean listBeanX;
    /**
     * Beans are keyed by list position so the click handler, which only knows a position, can
     * reach the entry bound to its row; entries appear only as getView visits each position.
     */
    private HashMap<Integer,GoldMallHomeListBean> listBeanXLists;
    /**
     * Grid adapter per position, replaced on every bind of that position and looked up again by
     * the click handler to change its count.
     */
    private HashMap<Integer,ModGoldMallStyle1HomeGridAdapter> adapterLists;
    private ModGoldMallStyle1HomeGridAdapter modGoldMallStyle1HomeGridAdapter;

    /**
     * Expanded flag per position; a missing entry means no toggle state was set up for that row,
     * and clicks on it are ignored.
     */
    private HashMap<Integer,Boolean> listBeanMores;


    public ModGoldMallStyle1HomeAdapter(Context mContext, String sign, String showAllContent){
        this.mContext = mContext;
        this.sign = sign;
        this.showAllContent=showAllContent;
        lists = new ArrayList<>();
    }

    /**
     * Leaves mContext, sign and lists unset, so getCount, appendData and getView depend on the
     * three-argument constructor.
     */
    public ModGoldMallStyle1HomeAdapter(){

    }


    @Override
    public void appendData(ArrayList list) {
        // Each append recreates the three position maps, dropping cached beans, grid adapters and
        // expanded flags; getView writes into these maps, so appendData must run before the first
        // row is drawn.
        listBeanMores=new HashMap<>();
        listBeanXLists=new HashMap<>();
        adapterLists=new HashMap<>();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Only the entry list is emptied; the position maps keep their contents until the next
        // appendData.
        lists.clear();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up once per newly inflated row; recycled rows reuse the holder
        // kept in the view's tag.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.goldmall_home_list_item,null);
            holder = new ViewHolder();
            holder.goldmall_home_list_item_line= convertView.findViewById(R.id.goldmall_home_list_item_line);
            holder.goldmall_home_list_item_tv = (TextView) convertView.findViewById(R.id.goldmall_home_list_item_tv);
            holder.goldmall_home_list_item_gv = (NoScrollGridView) convertView.findViewById(R.id.goldmall_home_list_item_gv);
            holder.goldmall_home_list_item_more=(LinearLayout)convertView.findViewById(R.id.goldmall_home_list_item_more);
            holder.goldmall_home_list_item_more_tv=(TextView)convertView.findViewById(R.id.goldmall_home_list_item_more_tv);
            holder.goldmall_home_list_item_more_iv=(ImageView)convertView.findViewById(R.id.goldmall_home_list_item_more_iv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        listBeanX=lists.get(position);
        listBeanXLists.put(position,listBeanX);

        // A null or empty colour is replaced on the bean itself with the grey #dcdcdc, so isColor
        // below never receives null.
        if (TextUtils.isEmpty(listBeanXLists.get(position).getColor())){
            listBeanXLists.get(position).setColor("#dcdcdc");
        }

        int parseColor;

        // Only #rgb and #rrggbb pass; for example "#f0a" has length 4 and becomes "#ff00aa" before
        // parsing, while a colour name or an eight-digit value falls back to the same grey.
        if (isColor(listBeanXLists.get(position).getColor())){
            int length = listBeanXLists.get(position).getColor().length();
            String colors=listBeanXLists.get(position).getColor();
            if (length==4){
                // expand the short "#rgb" form to "#rrggbb"
                colors="#"+colors.charAt(1)+colors.charAt(1)+colors.charAt(2)+colors.charAt(2)+colors.charAt(3)+colors.charAt(3);
            }

            parseColor = Color.parseColor(colors);

        }else {
            parseColor= Color.parseColor("#dcdcdc");
        }

        holder.goldmall_home_list_item_tv.setTextColor(parseColor);

        holder.goldmall_home_list_item_tv.setText(listBeanXLists.get(position).getTitle());



        // Rows without a sub-list get no grid adapter and no toggle. Otherwise a new grid adapter
        // is made on each bind, stored under this position and refilled from the bean's list.
        if (listBeanXLists.get(position).getList() != null){
            modGoldMallStyle1HomeGridAdapter = new ModGoldMallStyle1HomeGridAdapter(mContext, sign);
            adapterLists.put(position,modGoldMallStyle1HomeGridAdapter);
            holder.goldmall_home_list_item_gv.setAdapter(adapterLists.get(position));

            adapterLists.get(position).clearData();
            adapterLists.get(position).appendData(listBeanXLists.get(position).getList());

            holder.goldmall_home_list_item_more_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.modgoldmall_more));

            // The toggle appears only for more than four sub-items, and its tag carries the
            // position read back on click. Example: seven items give a count of 4 while collapsed
            // and 7 while expanded.
            if (listBeanXLists.get(position).getList().size()>4){
                holder.goldmall_home_list_item_more.setTag(position);
                holder.goldmall_home_list_item_more.setVisibility(View.VISIBLE);

                // Mode "1": start expanded with the collapse label and the arrow turned 180
                // degrees; the flag is stored as true so the first click collapses.
                if(TextUtils.equals(showAllContent, "1")){
                    adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                        @Override
                        public int setCount() {
                            return listBeanXLists.get(position).getList().size();
                        }
                    });
                    listBeanMores.put(position,true);
                    holder.goldmall_home_list_item_more_tv.setText("收起");
                    showAnim(holder.goldmall_home_list_item_more_iv,true);


                }else if(TextUtils.equals(showAllContent, "2")){
                    // Mode "2": every item is shown and the toggle is hidden, so nothing can click
                    // it to change the stored true flag.
                    adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                        @Override
                        public int setCount() {
                            return listBeanXLists.get(position).getList().size();
                        }
                    });
                    listBeanMores.put(position,true);
                    holder.goldmall_home_list_item_more.setVisibility(View.GONE);

                }else{
                    // Default mode keeps the state last chosen for this position, treating a
                    // missing flag as collapsed. The listener captures that value, so a click
                    // installs a new listener rather than changing this one.
                    final boolean expanded = Boolean.TRUE.equals(listBeanMores.get(position));
                    listBeanMores.put(position,expanded);
                    adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                        @Override
                        public int setCount() {
                            return expanded ? listBeanXLists.get(position).getList().size() : 4;
                        }
                    });
                    holder.goldmall_home_list_item_more_tv.setText(expanded ? "收起" : "展开查看更多");
                    if (expanded) {
                        showAnim(holder.goldmall_home_list_item_more_iv,true);
                    } else {
                        // A collapsed row clears any rotation left on a recycled arrow so it
                        // returns to its starting angle.
                        holder.goldmall_home_list_item_more_iv.clearAnimation();
                    }

                }



            }else {
                // Four or fewer items are all shown and the toggle is hidden.
                adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                    @Override
                    public int setCount() {
                        return listBeanXLists.get(position).getList().size();
                    }
                });
                holder.goldmall_home_list_item_more.setVisibility(View.GONE);
            }




            }else {
            holder.goldmall_home_list_item_more.setVisibility(View.GONE);
        }


        // The listener is attached again on every bind. It takes the position from the view's tag
        // rather than from this call, and does nothing when no flag is stored for that position.
        holder.goldmall_home_list_item_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                int clickPosition=(int)v.getTag();

                if (listBeanMores.get(clickPosition) != null) {
                    // Collapsed to expanded: install a full-size count, refresh the grid, store
                    // true and rotate the arrow from 0 to 180 degrees.
                    if (!listBeanMores.get(clickPosition)) {
                        holder.goldmall_home_list_item_more_tv.setText("收起");

                        if (listBeanXLists.get(clickPosition).getList() != null){
                            adapterLists.get(clickPosition).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                                @Override
                                public int setCount() {
                                    return listBeanXLists.get(clickPosition).getList().size();
                                }
                            });
                            adapterLists.get(clickPosition).notifyDataSetChanged();
                        }

                        listBeanMores.put(clickPosition,true);
                        showAnim(holder.goldmall_home_list_item_more_iv,true);

                    } else {

                        // Expanded to collapsed: cap the count at 4, refresh, store false and
                        // rotate from 180 to 360 degrees, which ends at the starting orientation.
                        holder.goldmall_home_list_item_more_tv.setText("展开查看更多");

                        if (listBeanXLists.get(clickPosition).getList() != null){
                            adapterLists.get(clickPosition).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                                @Override
                                public int setCount() {
                                    return 4;
                                }
                            });
                            adapterLists.get(clickPosition).notifyDataSetChanged();
                        }


                        listBeanMores.put(clickPosition,false);
                        showAnim(holder.goldmall_home_list_item_more_iv,false);

                    }

                }


            }
        });


        return convertView;
    }

    /**
     * Rotates about the view's centre over 300 ms. setFillAfter keeps the final angle after the
     * animation ends, which is how the arrow stays flipped while a row is expanded.
     */
    private void showAnim(View view, boolean expend) {
        RotateAnimation rotateAnim = null;
        if (expend) {
            rotateAnim = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnim = new RotateAnimation(180, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnim.setDuration(300);
        rotateAnim.setFillAfter(true);
        view.startAnimation(rotateAnim);
    }





    /**
     * Holds one row's child views so recycled rows skip the lookups.
     */
    class ViewHolder{
        View goldmall_home_list_item_line;
        TextView goldmall_home_list_item_tv;
        NoScrollGridView goldmall_home_list_item_gv;
        LinearLayout goldmall_home_list_item_more;
        TextView goldmall_home_list_item_more_tv;
        ImageView goldmall_home_list_item_more_iv;


    }


    /**
     * Matches only a '#' followed by exactly three or six hex digits in either case, compiling the
     * pattern on each call. Pattern.matcher rejects null, so callers pass a non-null string.
     */
    public static boolean isColor(String str){
        String reg = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }


}
