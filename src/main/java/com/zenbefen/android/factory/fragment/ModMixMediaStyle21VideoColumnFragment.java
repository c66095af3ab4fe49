/*
 * Shows a vertical list of video or audio columns beside a content area, and swaps in one sub-list
 * fragment for whichever column is tapped. onCreateView builds the view once, wires the adapter to
 * this fragment as its click listener, and requests the column list from the "ccolumn" URL. On
 * success, setData fills the adapter and opens the first column. Later taps from the adapter
 * arrive in click. Both paths go through replaceFragment, which caches one child fragment per
 * column id in fragmentMap. It uses old_id and currentId to hide the previous child and to skip
 * reselecting the current one.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.MixMedia21DataClickListsener;
import com.zenbefen.android.factory.adapter.MixMedia21VodColumnAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModMixMediaStyle21VideoColumnFragment extends BaseFragment implements MixMedia21DataClickListsener {
    /**
     * Child fragments keyed by column id, kept so that returning to a column reuses its existing
     * fragment instead of creating a new one.
     */
    private HashMap<String, ModMixMediaStyle21SubVodFragment> fragmentMap;
    private MixMedia21VodColumnAdapter adapter;
    private RecyclerView vod_recycleview;
    private RelativeLayout main_layout;
    /**
     * currentId guards against reselecting the shown column, and old_id names the child to hide on
     * the next switch; both start null, so the first switch always proceeds.
     */
    private String old_id, currentId;
    private boolean isAudio;
    /**
     * Android needs a public no-argument constructor to recreate a fragment; this one supplies an
     * empty module map and video mode.
     */
    public ModMixMediaStyle21VideoColumnFragment() {
        this(new HashMap<String, String>(), false);
    }
    public ModMixMediaStyle21VideoColumnFragment(Map<String, String> module_data,boolean isAudio) {
        this.module_data = module_data;
        this.isAudio=isAudio;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in mContentView, so setup and the network request run only
        // on the first call.
        if(mContentView == null){
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_video_column_layout,null);
            initLeftView();
            initBaseViews();
            getVodList();
        }
        // A cached view may still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup vp = (ViewGroup)mContentView.getParent();
        if(vp != null) {
            vp.removeView(mContentView);
        }
        return mContentView;
    }
    private void initLeftView(){
        main_layout = (RelativeLayout) mContentView.findViewById(R.id.main_layout);
        vod_recycleview = (RecyclerView) mContentView.findViewById(R.id.vod_recycleview);
        // The column list is wider in audio mode: 120 instead of 77, passed through Util.toDip.
        vod_recycleview.getLayoutParams().width= Util.toDip(isAudio?120.0f:77.0f);
        adapter = new MixMedia21VodColumnAdapter(mContext, module_data,isAudio);
        adapter.setCityClickListsener(this);
        vod_recycleview.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        vod_recycleview.setLayoutManager(manager);
        fragmentMap=new HashMap<String, ModMixMediaStyle21SubVodFragment>();
    }
    private void getVodList() {
        // The progress view covers main_layout until the request ends in either the content view
        // or the failure container.
        showProgressView(false, main_layout);
        String url = ConfigureUtils.getUrl(api_data, "ccolumn");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // When the response fails validation, the failure container replaces the
                    // progress view and no list is built.
                    if(!ValidateHelper.isValidData(mActivity,response)){
                        showLoadingFailureContainer(false,main_layout);
                        return;
                    }
                    ArrayList<VodBean> vodlist = MixMediaJsonParse.getVodList(response);
                    setData(vodlist);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadingFailureContainer(false,main_layout);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false,main_layout);
                // The connection toast appears only while a connection exists, so offline failures
                // show just the failure container.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection,100);
                }
            }
        });
    }
    private void setData(ArrayList<VodBean> vodlist){
        adapter.clearData();
        adapter.appendData(vodlist);
        showContentView(false,main_layout);
        // An empty or null list leaves the adapter empty and opens no child fragment.
        if(vodlist!=null && vodlist.size()>0) {
            replaceFragment(vodlist.get(0));
            adapter.setSelected(0);
        }
    }
    private void replaceFragment(VodBean bean) {
        // Tapping the column that is already shown does nothing, so no empty transaction is
        // committed.
        if(TextUtils.equals(currentId, bean.getId())){
            return;
        }
        currentId =bean.getId();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A new child gets its column id, sign and audio flag as arguments once, when first
        // created and cached.
        ModMixMediaStyle21SubVodFragment fragment = fragmentMap.get(bean.getId());
        if (fragment == null) {
            fragment = new ModMixMediaStyle21SubVodFragment();
            fragmentMap.put(bean.getId(), fragment);
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("sign", sign);
            bundle.putBoolean("isAudio",isAudio);
            fragment.setArguments(bundle);
        }
        Fragment fg = fragmentMap.get(old_id);
        if(fg!=null) {
            // Lifecycle callbacks are invoked by hand on the hidden and shown children, because
            // hide and show alone do not pause or resume them.
            fg.onPause();
            transaction.hide(fg);
        }
        try {
            if (fragment.isAdded()) {
                fragment.onResume();
                transaction.show(fragment);
            } else {
                // Children are added only once; after that they are toggled with hide and show,
                // which keeps their state.
                transaction.add(R.id.vod_sub_layout, fragment);
            }
        } catch (IllegalStateException ignored) {
        }
        // Committing with state loss allowed avoids an exception when a tap arrives after the host
        // has saved its state.
        transaction.commitAllowingStateLoss();
        old_id = bean.getId();
    }

    @Override
    public void click(Object object) {
        // The adapter passes the tapped item as Object; it is assumed to be a VodBean.
        VodBean bean=(VodBean)object;
        replaceFragment(bean);
    }
}
