/*
 * Finds the sign-in rule for a scene, fetches the matching sign-in details, and builds the H5 page
 * address for a sign-in type. loadActivityRule downloads the rule list, picks a rule through
 * findRule/findRuleByScene, then chains into loadSignInInfo. Each outcome reaches SignInCallback
 * on the main thread, with both arguments null on a miss or failure. Both requests are bound
 * through RxLifecycleUtils.bindFromContext, so the context must be a LifecycleProvider, and no
 * callback arrives if its lifecycle ends first.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import api.ServiceApi;

/**
 * 签到活动工具类
 * 统一管理签到活动的加载和H5地址构建
 *
 */
public class SignInActivityUtils {

    /**
     * TYPE_UNKNOWN has no initializer, so it is 0. None of these fields is final, and
     * buildSignInUrlWithRepairDate does not read them: it switches on the literals 1, 2 and 3, so
     * the two must be kept in step by hand.
     */
    public static int TYPE_UNKNOWN;
    public static int TYPE_ACTIVITY = 1;
    public static int TYPE_REPAIR = 2;
    public static int TYPE_SCENE = 3;

    /**
     * 签到信息加载回调接口
     */
    public interface SignInCallback {
        /**
         * 签到信息加载完成回调
         *
         * @param signInResponse 签到信息，可能为null
         * @param matchedRule 匹配的配置规则，可能为null
         */
        void onResult(SignInActivityResponse signInResponse, ActivitySignInRuleBean matchedRule);
    }

    /**
     * 加载签到规则配置并查询签到信息（完整流程）
     * 1. 从URL加载签到规则配置列表
     * 2. 根据场景代码匹配对应规则
     * 3. 查询签到详情
     * 4. 返回结果（不负责跳转）
     *
     * @param context 上下文
     * @param activityId 活动ID
     * @param sceneCode 场景代码（用于匹配配置规则）
     * @param callback 结果回调
     */
    public static void loadActivityRule(Context context, String activityId, String sceneCode, SignInCallback callback) {
        // 根据环境选择URL
        String url = (!SiteConfigHelper.isVariant79() && !SiteConfigHelper.isVariant71() && !SiteConfigHelper.isVariant19()) ?
                "https://storage.example/sign/activity/your-cid/publish/index.json" :
                "https://storage-test.example/sign/activity/your-cid/publish/index.json";

        // The rule list address chosen above is the first one only when none of the three
        // SiteConfigHelper checks is true. bindFromContext runs as this line executes, so a
        // context without a lifecycle throws here instead of reporting through the callback.
        RetrofitManager.getInstance().create(ServiceApi.class).getSignInRuleList(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindFromContext(context)).subscribe(new Observer<List<ActivitySignInRuleBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ActivitySignInRuleBean> rules) {
                // 查找匹配的规则
                ActivitySignInRuleBean matchedRule = findRule(sceneCode, rules);
                // 根据规则查询签到信息
                if (matchedRule != null) {
                    // The detail request starts only after a rule matches. It reports to the same
                    // callback, so the caller gets its result from whichever step ends the flow.
                    loadSignInInfo(context, activityId, matchedRule, callback);
                } else {
                    // 未找到匹配规则，返回null
                    callback.onResult(null, null);
                }            }

            @Override
            public void onError(Throwable e) {
                // 加载失败，返回null
                callback.onResult(null, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据配置列表和场景代码查找匹配的规则
     *
     * @param sceneCode 场景代码
     * @param rules 配置列表
     * @return 匹配的规则，如果未找到则返回null
     */
    public static ActivitySignInRuleBean findRule(String sceneCode, List<ActivitySignInRuleBean> rules) {
        return findRuleByScene(sceneCode, rules);
    }

    /**
     * 根据匹配的规则查询签到信息
     */
    public static void querySignInInfo(Context context, String activityId, ActivitySignInRuleBean matchedRule, SignInCallback callback) {
        loadSignInInfo(context, activityId, matchedRule, callback);
    }

    /**
     * 根据场景code在配置列表中查找匹配的规则
     * 规则：遍历配置，如果shareInfo的sceneList包含对应场景code，则返回该配置
     * 找不到，如果code为personalCenter，则返回第一个规则
     *
     * @param sceneCode 场景code（用于匹配）
     * @param configs 配置列表
     * @return 匹配的ActivitySignInRuleBean配置，如果没有找到则返回null
     */
    public static ActivitySignInRuleBean findRuleByScene(String sceneCode, List<ActivitySignInRuleBean> configs) {
        // An empty sceneCode returns null before the list is scanned, so even the personalCenter
        // fallback cannot apply to it.
        if (TextUtils.isEmpty(sceneCode) || configs == null || configs.size() <= 0) {
            return null;
        }

        // 遍历配置，查找shareInfo的sceneList包含对应场景code的配置
        for (ActivitySignInRuleBean config : configs) {
            if (config.getShareInfo() != null) {
                List<ActivitySignInRuleBean.SceneBean> sceneList = config.getShareInfo().getSceneList();
                if (sceneList != null) {
                    for (ActivitySignInRuleBean.SceneBean scene : sceneList) {
                        if (TextUtils.equals(sceneCode, scene.getCode())) {
                            // The first config in list order that lists the code wins, and later
                            // configs with the same code are never reached. Example: code home
                            // against [A lists profile, B lists home, C lists home] returns B.
                            return config;
                        }
                    }
                }
            }
        }

        // 如果sceneCode是personalCenter，返回第一个配置
        if (TextUtils.equals(sceneCode, "personalCenter")) {
            // Example: personalCenter against [A lists home, B lists shop] matches nothing in the
            // loop and returns A. Any other unmatched code returns null.
            return configs.get(0);
        }

        return null;
    }

    /**
     * 构建签到H5 URL
     *
     * @param type 类型
     * @param activityId 活动ID
     * @return 签到H5 URL
     */
    public static String buildSignInUrl(int type, String activityId) {
        return buildSignInUrlWithRepairDate(type, activityId, null);
    }

    /**
     * 构建签到H5 URL（支持补签日期）
     *
     * @param type 类型
     * @param activityId 活动ID
     * @param repairDate 补签日期（仅type=2时使用）
     * @return 签到H5 URL
     */
    public static String buildSignInUrlWithRepairDate(int type, String activityId, String repairDate) {
        String baseUrl = "https://h5.example/statics/cloud-signIn-h5/index.html#/";
        String url;

        switch (type) {
            case 1:
                url = baseUrl + "?activityId=" + activityId + "&cid=your-cid&type=" + type;
                break;
            // repairDate is appended as given. When it comes through buildSignInUrl it is null,
            // and string concatenation writes that as the text null.
            case 2:
                // type=2: 补签
                url = baseUrl + "?activityId=" + activityId + "&cid=your-cid&type=" + type + "&repairDate=" + repairDate;
                break;
            case 3:
                // This type's page carries no activityId, so the activityId argument is ignored.
                url = baseUrl + "?cid=your-cid&type=" + type + "&showOutlinkMenu=0";
                break;
            // Any other type, including 0, leaves out the type parameter entirely.
            default:
                // 其他类型：仅带活动ID
                url = baseUrl + "?activityId=" + activityId + "&cid=your-cid";
                break;
        }

        return url;
    }

    /**
     * 加载签到信息
     */
    public static void loadSignInInfo(Context context, String activityId, ActivitySignInRuleBean matchedRule, SignInCallback callback) {
        // matchedRule.getId() is evaluated while the request is built. A null rule therefore
        // throws NullPointerException on the calling thread instead of reaching the callback.
        RetrofitManager.getInstance().create(ServiceApi.class).getSimpleInfoById("https://api.example/signapi/sign/getSimpleInfoById ", activityId, matchedRule.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindFromContext(context)).subscribe(new Observer<SignInActivityResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SignInActivityResponse response) {
                // 返回签到信息和匹配的规则
                if (response != null) {
                    callback.onResult(response, matchedRule);
                } else {
                    callback.onResult(null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onResult(null, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
