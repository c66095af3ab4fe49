/*
 * Builds a vertical list of day tabs for a channel's program guide and shows one schedule fragment
 * per selected day. setProgramParams stores the channel id and save_time, then calls setTagData.
 * If the views do not exist yet, isLoad is cleared, and onCreateView replays setTagData once they
 * do. setTagData discards any previous day fragments and derives the number of days from
 * save_time. It builds one TagBean per day, ending with tomorrow, and selects today.
 * replaceFragment and click then swap day fragments, caching them by day id in fragmentMap.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.MixMedia21DataClickListsener;
import com.zenbefen.android.factory.Interface.MixMedia21loadVideoListener;
import com.zenbefen.android.factory.adapter.MixMedia21LiveDataAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ModMixMediaStyle21VideoProgramFragment extends BaseFragment implements MixMedia21DataClickListsener {
    private HashMap<String, ModMixMediaStyle21VideoSubProgramFragment> fragmentMap;
    private MixMedia21LiveDataAdapter dataAdapter;
    private RecyclerView week_recycleview;
    private String old_id,currentId;
    /**
     * Weekday labels indexed from Sunday at 0, matching Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private String  channel_id="";
    private int dayOfWeek,begin,num;
    private MixMedia21loadVideoListener loadVideoListener;
    /**
     * Stays true until setTagData is called before the views exist; it is then false, so
     * onCreateView knows to rebuild the tabs.
     */
    private boolean isLoad=true;
    private ArrayList<TagBean> dataList;
    private String save_time;
    public ModMixMediaStyle21VideoProgramFragment() {
        this(new HashMap<String, String>());
    }
    public ModMixMediaStyle21VideoProgramFragment(Map<String, String> module_data) {
        this.module_data = module_data;
        dataList=new ArrayList<>();
    }
    public void setProgramParams(String channel_id,String save_time){
        this.channel_id=channel_id;
        this.save_time=save_time;
        // Rebuilds the tabs immediately when the views already exist; otherwise it only records
        // that a rebuild is pending.
        setTagData(save_time);
    }
    public void setMixMedialoadVideoListener(MixMedia21loadVideoListener loadVideoListener){
        this.loadVideoListener=loadVideoListener;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mContentView == null){
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_video_program_layout,null);
            initLeftView();
            // Replays a setProgramParams call that arrived before the view was built.
            if(!isLoad) {
                setTagData(save_time);
            }
        }
        ViewGroup vp = (ViewGroup)mContentView.getParent();
        if(vp != null) {
            vp.removeView(mContentView);
        }
        return mContentView;
    }
    private void initLeftView() {
        week_recycleview = (RecyclerView) mContentView.findViewById(R.id.week_recycleview);
        dataAdapter = new MixMedia21LiveDataAdapter(mContext, module_data);
        dataAdapter.setCityClickListsener(this);
        week_recycleview.setAdapter(dataAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        week_recycleview.setLayoutManager(manager);
    }
    private void setTagData(String save_time){
        if(week_recycleview==null || dataAdapter==null){
            isLoad=false;
            return;
        }
        dataList.clear();
        // Day fragments from an earlier channel are removed from the child manager before the map
        // is replaced, so they do not stay attached under the new tabs.
        if(fragmentMap!=null && !fragmentMap.isEmpty()){
            FragmentTransaction removeTransaction = getChildFragmentManager().beginTransaction();
            for (Fragment oldFragment : fragmentMap.values()) {
                removeTransaction.remove(oldFragment);
            }
            removeTransaction.commitAllowingStateLoss();
        }
        fragmentMap=new HashMap<String, ModMixMediaStyle21VideoSubProgramFragment>();
        // "2000" can never equal a generated day id, because those ids are at most 1, so the first
        // replaceFragment call always proceeds.
        currentId ="2000";
        old_id ="2000";
        // num is the number of day tabs. For example, save_time "168" gives 168/24 = 7, while "48"
        // or an empty value gives the minimum of 3 (yesterday, today, tomorrow). A non-numeric
        // save_time makes parseInt throw.
        if(TextUtils.isEmpty(save_time)){
            num=3;
        }else{
            num=Integer.parseInt(save_time)/24;
            if(num<3){
                num=3;
            }
        }
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        dayOfWeek = now.get(Calendar.DAY_OF_WEEK)-1;
        // begin is the weekday index of the first tab, num-2 days before today. Adding 7 and
        // taking the remainder again keeps it non-negative, because Java's % can return a negative
        // value. For example, a Wednesday (dayOfWeek 3) with num 3 gives begin 2.
        begin=((dayOfWeek-num+2)%7+7)%7;//前n天
        for (int i = begin; i < num + begin; i++) {
            // The day offset from today is i-(begin+num-2). With begin 2 and num 3, the offsets
            // are -1, 0 and 1, and each is turned into milliseconds and formatted as month.day.
            String time = DataConvertUtil.timestampToString(System.currentTimeMillis() + (i - (begin + num - 2)) * 24 * 60 * 60 * 1000L, "MM.dd");
            TagBean bean = new TagBean();
            // Ids are the same day offsets as strings ("-1", "0", "1" in the example). They serve
            // both as fragment cache keys and as the "zone" argument.
            bean.setId(i-begin-num+2+"");
            // The tab at offset 0 is labelled as today; the others use week[i % 7] for their
            // weekday.
            if (i==begin+num-2) {
                bean.setTitle(time);
                bean.setName("今天");
            }else {
                bean.setTitle(time);
                bean.setName(week[i %7]);
            }
            dataList.add(bean);
        }
        dataAdapter.clearData();
        dataAdapter.appendData(dataList);
        // Index num-2 is always today's tab, since there are num-2 earlier days before it.
        dataAdapter.setSelected(num-2);
        replaceFragment(dataList.get(num-2));
    }
    private void replaceFragment(TagBean bean) {
        if(TextUtils.equals(currentId, bean.getId())){
            return;
        }
        currentId =bean.getId();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        ModMixMediaStyle21VideoSubProgramFragment fragment = fragmentMap.get(bean.getId());
        if (fragment == null) {
            fragment = new ModMixMediaStyle21VideoSubProgramFragment();
            fragment.setMixMedialoadVideoListener(loadVideoListener);
            fragmentMap.put(bean.getId(), fragment);
            Bundle bundle = new Bundle();
            // Each day fragment receives its day offset as "zone", together with the channel id
            // and sign. It also receives the play listener, so taps inside it reach this
            // fragment's listener.
            bundle.putString("zone", bean.getId());
            bundle.putString("id", channel_id);
            bundle.putString("sign", sign);
            fragment.setArguments(bundle);
        }
        Fragment fg = fragmentMap.get(old_id);
        if(fg!=null) {
            // As in the column fragment, the hidden child is paused and the shown child resumed by
            // hand, because hide and show do not do it.
            fg.onPause();
            transaction.hide(fg);
        }
        try {
            if (fragment.isAdded()) {
                fragment.onResume();
                transaction.show(fragment);
            } else {
                transaction.add(R.id.program_layout, fragment);
            }
        } catch (IllegalStateException ignored) {
        }
        // Committing with state loss allowed avoids an exception if the tabs are rebuilt after the
        // host has saved its state.
        transaction.commitAllowingStateLoss();
        old_id = bean.getId();
    }
    @Override
    public void click(Object object) {
        TagBean bean=(TagBean)object;
        replaceFragment(bean);
    }
}
