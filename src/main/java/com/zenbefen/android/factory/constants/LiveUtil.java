/*
 * Static helpers for live-stream screens: reading style and color settings from a module's
 * configuration map, sending a tap on a live item to one of three detail destinations, keeping a
 * local set of subscribed program names, sizing a list view and its pager to the full content
 * height, and building a statistics share record from a channel. The program methods all share one
 * private preferences store whose keys are the program names; the stored long is always 0 and
 * nothing here reads it back. goLiveDetail calls LoadLiveDetailStyle to pick between the two
 * non-interactive detail screens.
 */
package com.zenbefen.android.factory.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveUtil {
    /**
     * Falls back to "0" both through the lookup default and when the lookup throws. goLiveDetail
     * then opens LiveDetail unless the value is exactly "1".
     */
    public static  String LoadLiveDetailStyle(Map<String,String> map){
        String style = "0";
        try {
            style = ConfigureUtils.getMultiValue(map,"attrs/liveDetailStyle","0");
        }catch (Exception e){

        }
        return style;
    }

    /**
     * -1 is returned only when the lookup throws. The empty default is handed to getMultiColor
     * unchanged.
     */
    public static int ColorSchemeMainColor(Map<String,String> map){
        int nav_right_btn_color = -1;
        try{
            nav_right_btn_color = ConfigureUtils.getMultiColor(map,"attrs/button_backgroundcolor","");
        }catch (Exception e){

        }
        return nav_right_btn_color;
    }
    /**
     * Same pattern with a white default. The -1 fallback is 0xFFFFFFFF, which as an Android color
     * int is also opaque white.
     */
    public static int ColorListbackgroundColor(Map<String,String> map){
        int nav_right_btn_color = -1;
        try{
            nav_right_btn_color = ConfigureUtils.getMultiColor(map,"attrs/listBackground","#ffffff");
        }catch (Exception e){

        }
        return nav_right_btn_color;
    }
    /**
     * @param context 上下文
     * @param sonBean sonBean
     */
    public static void goLiveDetail(Context context, Map<String,String> map, int city_index, LiveBean sonBean) {
        goLiveDetail(context,map,city_index,sonBean,null);
    }

    /**
     * 观看直播
     * @param context 上下文
     * @param sonBean sonBean
     */
    public static void goLiveDetail(Context context,Map<String,String> map,int city_index,LiveBean sonBean,Bundle extras) {
        // sonBean and map are dereferenced without checks on every path, so a null for either
        // throws NullPointerException. The id and isAudio values travel as parameters to whichever
        // destination is chosen.
        Map<String, String> params = new HashMap<>();
        params.put("id",sonBean.getId());
        params.put("isAudio",sonBean.getAudio_only());
        // City index 1 skips the style setting and opens the interactive view, the only path that
        // forwards extras. The other two branches pass null in that position.
        if(city_index == 1){
            Go2Util.goLiveInteractive(context,map.get("uniqueid"),params,extras,sonBean.getOutlink());
        }
        else {
            // Example: liveDetailStyle "1" targets LiveNewDetail with its go/LiveNewDetail
            // override. "0", "2" or a failed lookup target LiveDetail with go/LiveDetail.
            if(LoadLiveDetailStyle(map).equals("1")){
                Go2Util.goTo(context,Go2Util.join(map.get("uniqueid"),"LiveNewDetail",params),sonBean.getOutlink(), ConfigureUtils.getMultiValue(map,"go/LiveNewDetail",""), null);
            }
            else{
                Go2Util.goTo(context,Go2Util.join(map.get("uniqueid"),"LiveDetail",params),sonBean.getOutlink(), ConfigureUtils.getMultiValue(map,"go/LiveDetail",""), null);
            }
        }
    }

    // ============================================ 记录添加节目的提醒数据 ==========================================

    /**
     * 添加（订阅）节目点播节目调用此方法
     * @param programName
     * @return 是否成功
     */
    public static int addProgram(String programName) {
        SharedPreferences prefs = getProgramPrefs();

        // Returns -1 for a name that is already stored, so an existing entry is never rewritten.
        // Otherwise the result is 1 or 0, depending on whether the synchronous commit() succeeded.
        if (prefs.contains(programName)) {
            return -1;// 添加失败
        }
        boolean success = prefs.edit().putLong(programName, 0).commit();
        if (success)
            return 1;// 成功
        else
            return 0;// 失败
    }

    // 更新数据
    public static int addAllPrograms(String programName){
        // Unlike addProgram, there is no existence check. Re-adding a stored name rewrites it and
        // still reports 1 when commit() succeeds.
        SharedPreferences prefs = getProgramPrefs();
        return prefs.edit().putLong(programName, 0).commit()?1:0;
    }
    /**
     * 删除节目点播节目调用此方法
     * @param programme
     * @return 返回是否成功
     */
    public static int delProgram(String programme) {
        SharedPreferences prefs = getProgramPrefs();

        // -1 comes only from an empty store. A name that isn't stored still goes through remove()
        // and commit(), so it can report 1.
        if (prefs.getAll().size() < 1) {
            return -1;// 已无节目可删除
        }
        boolean success = prefs.edit().remove(programme).commit();
        if (success)
            return 1;// 成功
        else
            return 0;// 失败
    }

    // 获取所有数据
    public static List<String> getAllPrograms() {
        try {
            // The names are copied into a new list in key-set iteration order, with no sorting.
            // Any failure yields an empty list instead of an exception.
            Set<String> set = getProgramPrefs().getAll().keySet();
            return new ArrayList<String>(set);
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    private static SharedPreferences getProgramPrefs() {
        // The store is named "programss" and is private to the app. It is obtained from the
        // application instance, so no caller context is needed.
        return BaseApplication.getInstance().getSharedPreferences(
                "programss", Context.MODE_PRIVATE);
    }

    /**
     * 设置listview高度
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(XListView listView, ViewPager viewPager) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is built by the adapter and measured with a zero MeasureSpec, which is
        // UNSPECIFIED mode. The height summed is therefore the height each row asks for.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // Example: three rows of 120 px and a 2 px divider give 360 + 2 * 2 = 364 px. The list's
        // layout params must already be set, or this line throws.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With an empty adapter the divider term is zero.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        listView.setLayoutParams(params);

        // The pager receives the same computed height as the list.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        viewPager.setLayoutParams(layoutParams);
    }

    public static CloudStatisticsShareBean getCloudShareBean(LiveChannelBean liveBean){
        CloudStatisticsShareBean bean=null;
        // A null channel yields null. Otherwise the channel id fills both id and content_id, the
        // name becomes the title, and bundle id and sign are both the literal "live".
        if(liveBean!=null){
            bean=new CloudStatisticsShareBean();
            bean.setId(liveBean.getId());
            bean.setBundle_id("live");
            bean.setContent_id(liveBean.getId());
            bean.setTitle(liveBean.getName());
            bean.setStsatis_sign("live");
            bean.setContent_type(String.valueOf(CloudContentType.live));
        }
        return bean;
    }
}
