/*
 * Shows the avatars of at most six contributors in a RecyclerView. One shared LayoutParams, sized
 * from the screen width minus 90dp, is applied to every avatar icon at bind time. clearData
 * empties the held list in place. appendData replaces the reference only with a non-empty list and
 * then refreshes the view.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;

import java.util.ArrayList;
import java.util.List;

public class ModXXFansContributionAdapter extends RecyclerView.Adapter<ModXXFansContributionAdapter.ViewHolder> {


    private Context mContext;
    private LayoutInflater mInflater;
    private List<XXUserBean> mUserBeanList;
    private final RelativeLayout.LayoutParams iconParams;

    public ModXXFansContributionAdapter(Context context, List<XXUserBean> userBeanList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mUserBeanList = userBeanList;
        // The side is 16% of (Variable.WIDTH minus 90dp in pixels). For example, a width of 1080
        // at density 3 gives (1080 − 270) × 0.16 = 129.6, which becomes 129.
        int width = (int) ((Variable.WIDTH-Util.dip2px(90))*0.16);
        iconParams = new RelativeLayout.LayoutParams(width, width);
    }

    /**
     * Clears the held list in place, which is the caller's list object, and does not itself notify
     * the RecyclerView.
     */
    public void clearData() {
        if (mUserBeanList!=null&&mUserBeanList.size()>0){
            mUserBeanList.clear();
        }
    }
    public void appendData(ArrayList<XXUserBean> userBeanList) {
        // A null or empty list is ignored, so appendData can never leave the adapter empty.
        // clearData is the only way to do that.
        if (userBeanList!=null&&userBeanList.size()>0){
            this.mUserBeanList = userBeanList;
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.mod_xx_host_home_fanscontribution_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, so that row keeps whatever its recycled holder showed before.
        if (mUserBeanList.get(position) == null) {
            return;
        }
        // The shared size is reapplied on each bind before the avatar loads at that same size.
        holder.iv_fans_icon.setLayoutParams(iconParams);
        ImageLoaderUtil.loadingImg(mContext, mUserBeanList.get(position).getAvatar(),
                holder.iv_fans_icon, R.mipmap.xx_core_icon_user_40,iconParams.width, iconParams.height);

    }

    @Override
    public int getItemCount() {
        // at most six contributors are shown
        return mUserBeanList.size() > 6 ? 6 : mUserBeanList.size();
    }

    /**
     * Looks up the avatar ImageView once per created holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_fans_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_fans_icon = (ImageView) itemView.findViewById(R.id.iv_fans_icon);

        }
    }
}
