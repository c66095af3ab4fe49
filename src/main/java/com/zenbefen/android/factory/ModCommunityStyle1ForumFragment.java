/*
 * Shows the community's forums in a CommunityBBSDataList that pages by offset and count.
 * getContentView builds the list with this fragment as its DataLoadListener and posts
 * onPageSelected(0) to run after the view is attached. onLoadMore asks for PAGE_SIZE forums from
 * the offset, replaces the data on a refresh or appends it otherwise, and turns load-more off once
 * a page comes back short.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.CommunityBBSDataList;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/** The community's default forum page: the forums ("bbs_forum_index") in one list, 20 a page. */
public class ModCommunityStyle1ForumFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Also the full-page test: a page with fewer forums than this ends loading more.
     */
    private static final int PAGE_SIZE = 20;
    private String moduleTitle;
    private CommunityBBSDataList dataList;

    public ModCommunityStyle1ForumFragment() {
    }

    /**
     * Only the title is taken from the bundle. When it is empty, getModuleTitle falls back to the
     * configured "community" column name.
     */
    public ModCommunityStyle1ForumFragment(Bundle bundle) {
        moduleTitle = bundle.getString("moduleTitle");
    }

    @Override
    public String getModuleTitle() {
        return TextUtils.isEmpty(moduleTitle) ? CommunityStyle1Util.getTagColumns(module_data).get("community") : moduleTitle;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        dataList = new CommunityBBSDataList(mContext, 0, false, module_data, actionBar, sign, 0);
        dataList.setFragment(this);
        dataList.setDataLoadListener(this);
        dataList.show(false);
        // Posted so that the page is selected after the view is attached, since the list is
        // returned before that.
        dataList.post(() -> dataList.onPageSelected(0));
        return dataList;
    }

    @Override
    public void onLoadMore(final DataListView listView, final boolean isRefresh) {
        // A refresh starts at 0, and more loads start after the items already held: 40 items give
        // offset 40.
        int offset = isRefresh ? 0 : listView.getAdapter().getCount();
        String url = ConfigureUtils.getUrl(api_data, "bbs_forum_index") + "&offset=" + offset + "&count=" + PAGE_SIZE;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    listView.showFailure();
                    return;
                }
                ArrayList<CommunityBBSBean> forums = CommunityJsonParse.getBBSBeanList(response);
                // The list is cleared only after a valid response, so a failed refresh keeps the
                // old forums.
                if (isRefresh) listView.getAdapter().clearData();
                listView.getAdapter().appendData(forums);
                // An empty page while loading more means the end. A refresh that comes back empty
                // shows no toast.
                if (!isRefresh && forums.isEmpty()) showToast(Util.getString(R.string.no_more_data), 0);
                // A full page of 20 keeps load-more on, and 19 or fewer turns it off.
                listView.setPullLoadEnable(forums.size() >= PAGE_SIZE);
                listView.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listView.showFailure();
            }
        });
    }
}
