/*
 * Fetches the activity puts for a scene and turns each into a view inside a given RelativeLayout.
 * request builds the URL and issues the call. On a valid, non-empty JSON array, show walks the
 * items, picks a view class through getViewByEntryShowType, fills it with showContent and adds it
 * to the container. All floating ("suspension") items share one FloatImageStyleView, while every
 * other item gets its own view; the shared view is positioned again once all its images are in.
 */
package com.zenbefen.android.factory.comp.factory;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.comp.utils.RedPacketUtil;
import com.zenbefen.android.factory.comp.view.DialogStyleView;
import com.zenbefen.android.factory.comp.view.FloatImageStyleView;
import com.zenbefen.android.factory.comp.view.HGActivityPutView;
import com.zenbefen.android.factory.comp.view.RedPacketStyleView;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

/**
 * 活动投放创建类
 */
public class ActivityPutFactory {

    private static final String TAG = "ActivityPutFactory";

    /**
     * 获取数据，并创建 活动投放
     * @param context
     * @param sign （主要用于登录）
     * @param id 内容id
     * @param type 场景
     * @param viewGroup 投放的父容器
     */
    public static void request(Context context, String sign, String id, String type, RelativeLayout viewGroup) {
        // The API URL comes from the configuration map with an empty default, so an unconfigured
        // API is rejected by the emptiness check in the other overload.
        String url = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/activity_put/getLaunch", "");
        request(context, sign, url, id, type, viewGroup);
    }

    /**
     * 获取数据，并创建 活动投放
     * @param context
     * @param sign （主要用于登录）
     * @param url 请求url
     * @param content_id 内容id
     * @param scene 场景
     * @param viewGroup 投放的父容器
     */
    public static void request(final Context context, final String sign, String url, String content_id, String scene, final RelativeLayout viewGroup) {

        // A scene is required, and an empty one stops before any request. The content id is
        // optional and is only appended when present.
        if (TextUtils.isEmpty(scene)) {
            LogUtil.e(TAG, "scene is empty");
            return ;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "api url is empty");
            return ;
        }
        url = ConfigureUtils.getUrl(url);
        url += "&scene=" + scene;
        if (!TextUtils.isEmpty(content_id)) {
            url += "&content_id=" + content_id;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid responses are logged and dropped. A parse failure, or any exception
                // thrown while building views in show, is caught below and only logged, so nothing
                // reaches the caller.
                if (!ValidateHelper.isValidData(context, response, false)) {
                    LogUtil.e(TAG, "response is inValid");
                    return ;
                }
                try {
                    ArrayList<ActivityPutInfo> list = JSON.parseObject(response, new TypeReference<ArrayList<ActivityPutInfo>>() {
                    });
                    // A response that parses to an empty or null list leaves the container
                    // untouched.
                    if (ListUtils.isEmpty(list)) {
                        return ;
                    }

                    show(context, sign, viewGroup, list);

                    LogUtil.i(TAG, "request success");
                } catch (Exception e) {
                    LogUtil.i(TAG, "request error and error is " + e.getMessage());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.e(TAG, "request error and error is " + error);
            }
        });
    }

    /**
     * 下挂活动投放视图的展示类型，目前有 悬浮窗和弹窗。悬浮窗类型目前只有一种。所有调用一次。
     * @param activityPutInfo 数据集
     */
    private static HGActivityPutView getViewByEntryShowType(Context context, String sign, ActivityPutInfo activityPutInfo) {
        // An entry show type other than "suspension" or "in_screen" matches no case and yields
        // null, which show then skips.
        HGActivityPutView hgActivityPutView = null;
        String _entry_show_type = activityPutInfo.getEntryShowType();
        switch (_entry_show_type) {
            case "suspension":  //创建悬浮窗
                hgActivityPutView = new FloatImageStyleView(context, sign);
                break;
            case "in_screen":   //创建弹窗
                //是否含有红包，不同的样式
                if (RedPacketUtil.checkRedPacket(activityPutInfo.getLink())) {
                    hgActivityPutView = new RedPacketStyleView(context, sign);
                } else {
                    hgActivityPutView = new DialogStyleView(context, sign);
                }
                break;
        }
        return hgActivityPutView;
    }

    /**
     * 悬浮窗的所有活动投放视图内容都放到一个view里面，然后悬浮窗一次性设置给viewgruop。
     * 弹窗只是简单的一对一展示
     * @param context
     * @param sign
     * @param viewGroup
     * @param list
     */
    private static void show(Context context, String sign, RelativeLayout viewGroup, ArrayList<ActivityPutInfo> list) {
        // hgActivityPutView holds the one shared floating view, created on the first "suspension"
        // item; hgActivityPutTemp is the view for the current item.
        HGActivityPutView hgActivityPutView = null, hgActivityPutTemp;
        for (ActivityPutInfo activityPutInfo: list) {
            if (TextUtils.equals(activityPutInfo.getEntryShowType(), "suspension")) {
                if (hgActivityPutView == null) {
                    hgActivityPutView = getViewByEntryShowType(context, sign, activityPutInfo);
                }
                hgActivityPutTemp = hgActivityPutView;
            } else {
                hgActivityPutTemp = getViewByEntryShowType(context, sign, activityPutInfo);
            }

            if (hgActivityPutTemp != null) {
                // Items without image info are still added to the container but get no content.
                if (activityPutInfo.getImage() != null) {
                    hgActivityPutTemp.showContent(activityPutInfo);
                }
                // showContent runs before setLocation, since the floating view's position depends
                // on how many images it holds. A view already in the parent is not positioned or
                // added again, so the shared floating view is positioned again after the loop,
                // once it holds all its images.
                if (viewGroup.indexOfChild(hgActivityPutTemp) == -1) {
                    if (hgActivityPutTemp != null) {
                        hgActivityPutTemp.setLocation();
                        viewGroup.addView(hgActivityPutTemp, hgActivityPutTemp.getPutLayoutParams());
                    }
                }
            }
        }
        // By now the floating view holds one image per suspension item, so setLocation recomputes
        // its top margin for that count and new layout params are applied. For example, three
        // items move it up by two more image heights and gaps than the single-image position used
        // when it was first added.
        if (hgActivityPutView != null) {
            hgActivityPutView.setLocation();
            hgActivityPutView.setLayoutParams(hgActivityPutView.getPutLayoutParams());
        }
    }
}
