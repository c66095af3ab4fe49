/*
 * Builds one list row per income record, showing the sender's avatar, nickname, formatted time, a
 * "+amount currency" label and a gender icon. getView inflates a row only when the list has no
 * recycled view to hand over. It caches the child views in a ViewHolder stored as the row's tag,
 * so later calls reuse them without new lookups. The avatar size is computed once in the
 * constructor and used both for the icon's layout params and for the image-loading request. The
 * adapter holds the caller's list by reference, so getCount and getView always read that list's
 * current contents.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXInComeDetailBean;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

public class ModXXAnchorIncomeItemListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<XXInComeDetailBean> list;
    private int imageWidth;
    private int imageHeight;

    public ModXXAnchorIncomeItemListAdapter(Context context, ArrayList<XXInComeDetailBean> list) {
        this.context = context;
        this.list = list;
        // The avatar side is 10.6% of Variable.WIDTH, truncated to an int. For example, a width of
        // 1080 gives 114.48, which becomes 114. The height copies the width, so the icon is
        // square.
        imageWidth = (int) (Variable.WIDTH * 0.106);
        imageHeight = imageWidth;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever items move and are not stable
        // across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups and sizing run only for a freshly inflated row. A recycled row brings its holder
        // through the tag.
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's XML layout params resolve
            // against the list without adding the row to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.mod_xx_host_ore_item_host_income_item, parent, false);
            holder = new ViewHolder();
            holder.mRl_item_myincome_item = (RelativeLayout) convertView.findViewById(R.id.rl_item_myincome_item);
            holder.mIv_item_myincome_item_icon = (RoundImageView) convertView.findViewById(R.id.iv_item_myincome_item_icon);
            holder.mTv_item_my_income_item_name = (TextView) convertView.findViewById(R.id.tv_item_my_income_item_name);
            holder.mTv_item_myincome_item_sex = (ImageView) convertView.findViewById(R.id.tv_item_myincome_item_sex);
            holder.mTv_item_my_income_item_time = (TextView) convertView.findViewById(R.id.tv_item_my_income_item_time);
            holder.mTv_item_my_income_item_num = (TextView) convertView.findViewById(R.id.tv_item_my_income_item_num);
            // Setting the icon size once per inflated row is enough, because every row uses the
            // same avatar size.
            holder.mIv_item_myincome_item_icon.getLayoutParams().width = imageWidth;
            holder.mIv_item_myincome_item_icon.getLayoutParams().height = imageHeight;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XXInComeDetailBean bean = list.get(position);
        // The avatar is loaded only when its URL is non-empty. Otherwise the icon is cleared.
        if (!TextUtils.isEmpty(bean.getFrom_user_avatar())) {
            ImageLoaderUtil.loadingImg(context, bean.getFrom_user_avatar(), holder.mIv_item_myincome_item_icon, imageWidth, imageHeight);
        } else {
            holder.mIv_item_myincome_item_icon.setImageDrawable(null);
        }

        holder.mTv_item_my_income_item_name.setText(bean.getFrom_user_nick_name());
        // The bean's time string is passed through DataConvertUtil.fromISOTime before it is shown.
        holder.mTv_item_my_income_item_time.setText(DataConvertUtil.fromISOTime(bean.getTime()));
        // For example, a value of 20 shows as "+20" followed by the currency name.
        holder.mTv_item_my_income_item_num.setText("+" + String.valueOf(bean.getValue()) + Variable.MOD_XX_CURRENCY_NAME);
        // A sex of 1 shows the man icon, 2 shows the woman icon, and any other value hides the
        // icon. Each branch sets visibility explicitly, so a recycled row never keeps the icon
        // state of the row it showed before.
        if (bean.getSex() == 1) {
            holder.mTv_item_myincome_item_sex.setVisibility(View.VISIBLE);
            holder.mTv_item_myincome_item_sex.setImageDrawable(context.getResources().getDrawable(R.mipmap.xx_core_icon_home_man));
        } else if (bean.getSex() == 2) {
            holder.mTv_item_myincome_item_sex.setVisibility(View.VISIBLE);
            holder.mTv_item_myincome_item_sex.setImageDrawable(context.getResources().getDrawable(R.mipmap.xx_core_icon_home_woman));
        } else {
            holder.mTv_item_myincome_item_sex.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView can fill a recycled row without calling findViewById
     * again.
     */
    private static class ViewHolder {
        private RelativeLayout mRl_item_myincome_item;
        private RoundImageView mIv_item_myincome_item_icon;
        private TextView mTv_item_my_income_item_name;
        private ImageView mTv_item_myincome_item_sex;
        private TextView mTv_item_my_income_item_time;
        private TextView mTv_item_my_income_item_num;

    }
}
