/*
 * Decides whether a logged-in user should earn points for an item and, if so, fetches the points
 * rule file and reports the matching rule. shouldAddIntegral consults the locally stored
 * add-points response and records through IntegralManager. addIntegral uses that answer either to
 * go to the network through fetchIntegralRule or to call back at once with null. The rule request
 * runs on the io scheduler, delivers on the main thread and is bound to the given context's
 * lifecycle.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.dao.manager.IntegralManager;
import com.dravator.basic.dao.model.response.integral.IntegralTaskData;
import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;

import user.UserManager;
import api.IntegralApi;

public class IntegralUtils {
    /**
     * 是否需要添加积分
     *
     * @param detailTypefirst  积分类型
     * @param detailIntegralId 积分id
     * @return true：需添加积分  false：不需添加积分
     */
    public static boolean shouldAddIntegral(String detailTypefirst, String detailIntegralId) {
        boolean isLogin = UserManager.getInstance().isLogin();
        if (!isLogin) {
            return false;
        }
        IntegralManager integralManager = new IntegralManager(AppContextHolder.getContext());
        AddIntegralResponse addIntegralResponse = integralManager.getAddIntegralResponse(detailIntegralId);
        // Points are due when nothing is stored, the stored time is empty, or the first ten
        // characters of the stored time and of the current time differ. A stored answer therefore
        // only counts while those prefixes match; a non-empty time shorter than ten characters
        // makes substring throw StringIndexOutOfBoundsException.
        if (addIntegralResponse == null || TextUtils.isEmpty(addIntegralResponse.getTime())
                || !TimeFormatUtils.getCurrentTime().substring(0, 10).equals(addIntegralResponse.getTime().substring(0, 10))) {
            return true;
        }

        // A matching stored response with power 0 blocks points outright.
        if (addIntegralResponse.getPower() == 0) {
            return false;
        }

        // Otherwise points are due only when no record exists yet for this type and id pair.
        if (new IntegralManager(AppContextHolder.getContext()).queryIntegralRecord(detailTypefirst, detailIntegralId) == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 添加积分
     * @param type 积分类型
     */
    public static void addIntegral(Context context, String type, String id, Function1<IntegralTaskData, Void> callback) {
        // A null callback argument tells the caller that no points apply; this happens
        // synchronously, before any network work.
        if (IntegralUtils.shouldAddIntegral(type, id)) {
            fetchIntegralRule(context, id, callback);
        } else {
            callback.invoke(null);
        }
    }

    /**
     * 获取积分规则json
     */
    public static void fetchIntegralRule(Context context, final String code, final Function1<IntegralTaskData, Void> callback) {
        // The callback runs once for every rule whose code matches and whose power is 1, so it may
        // run zero, one or several times. A response with no match or a null list never calls it,
        // while a request error calls it with null.
        RetrofitManager.getInstance().create(IntegralApi.class)
                .getIntegralRule("https://news.example/json/integral/rule.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromContext(context))
                .subscribe(new Observer<IntegralTaskResponse>() {
                    @Override
                    public void onNext(IntegralTaskResponse integralTaskResponse) {
                        if (integralTaskResponse != null) {
                            List<IntegralTaskData> list = integralTaskResponse.getList();
                            if (list != null) {
                                for (IntegralTaskData integralTaskBean : list) {
                                    if (TextUtils.equals(code, integralTaskBean.getCode())
                                            && integralTaskBean.getPower() == 1) {
                                        callback.invoke(integralTaskBean);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.invoke(null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }
}
