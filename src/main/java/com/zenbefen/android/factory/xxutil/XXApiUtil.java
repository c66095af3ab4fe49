/*
 * Wraps the live module's server calls behind XXApiUtilInterface: each method builds a URL from
 * ModXingXiuApi and, for posts, a parameter map, then passes them to DataRequestUtil's xxrequest
 * or xxpost. The success and error listeners are turned into ResultCallback, AttentionListener or
 * ReverserCallbackListener calls, sometimes with a toast first. The only state an instance holds
 * is its Context; user identity is read from static Variable fields, and initGlobalScore writes
 * the currency name and icon back into them. Several config loaders store the raw response body
 * through XXUtil.putDataIntoSp. The login paths call ModXingXiuApi.getInstance().init and save the
 * user through XXUtil.saveXXUserInfo before the caller's callback runs, and goToFactoryLogin
 * chains into loginM2o while checkPermissionAndPublish chains into initCommentSet.
 */
package com.zenbefen.android.factory.xxutil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.bean.XXGlobalScoreBean;
import com.zenbefen.android.factory.bean.XXImTokenBean;
import com.zenbefen.android.factory.bean.XXLiveRightBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.interfaces.XXApiUtilInterface;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.ReverserCallbackListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XXApiUtil implements XXApiUtilInterface {

    /**
     * Context used for every request, toast, string lookup and stored value made by this instance.
     * When it is an Activity, the follow, unfollow and reservation handlers check isFinishing
     * before showing anything.
     */
    private Context mContext;

    /**
     * Holds one instance per Context, looked up through the Context's equals and hashCode. Nothing
     * in this class removes entries, so Activity contexts are never stored here; any other Context
     * passed to getInstance stays referenced by this static map.
     */
    private static HashMap<Context, XXApiUtil> mXXApiUtilMap = new HashMap<>();

    /**
     * Keeps the given Context exactly as passed, with no conversion to an application context, so
     * an Activity given here stays referenced for as long as the instance lives.
     */
    public XXApiUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the cached instance for this Context, creating and storing one on first use. An
     * Activity context always gets a new, uncached instance. Calling the public constructor
     * directly bypasses the cache.
     */
    public static XXApiUtil getInstance(Context context) {
        if (context instanceof Activity) {
            return new XXApiUtil(context);
        }
        XXApiUtil xxApiUtil = mXXApiUtilMap.get(context);
        if (xxApiUtil == null) {
            xxApiUtil = new XXApiUtil(context);
            mXXApiUtilMap.put(context, xxApiUtil);
        }
        return xxApiUtil;
    }

    /**
     * Gates the start of a live broadcast. It runs a local check through XXUtil.isHavePermission,
     * then fetches the server-side live permission for the current user, then refreshes the
     * comment settings, and only then opens the push screen. Failures are reported only by toasts,
     * because the method has no callback. The type and noticesBean arguments are forwarded
     * unchanged to the detail screen.
     */
    @Override
    public void checkPermissionAndPublish(final String type, final XXNoticesBean noticesBean) {
        // The local check runs first, so no network request is sent when it fails, and the user
        // only sees the camera-permission toast.
        if (!XXUtil.isHavePermission(mContext)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string
                    .xx_core_start_live_permission_camera_miss), 0);
            return;
        }

        // The permission is looked up for whatever id Variable.MOD_XX_USER_ID holds at the moment
        // of the call, so that field must already be set by a login for the check to mean
        // anything.
        String livePermission = ModXingXiuApi.getLivePermission(Variable.MOD_XX_USER_ID);
        DataRequestUtil.getInstance(mContext).xxrequest(livePermission, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Both flags start false, but they are only read after a successful parse, because
                // the catch block returns early.
                boolean highRight = false, forbidLiving = false;
                try {
                    JSONObject object = new org.json.JSONObject(result);
                    // org.json's getBoolean throws JSONException when the key is missing or its
                    // value is not a boolean or a "true"/"false" string. For example, a body of
                    // {"live_right":true} with no forbid_living key lands in the catch block and
                    // shows the generic failure toast.
                    highRight = object.getBoolean("live_right");
                    forbidLiving = object.getBoolean("forbid_living");
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string
                            .xx_core_start_live_permission_fail), 0);
                    return;
                }

                // The order of checks decides which message appears. For
                // {"live_right":false,"forbid_living":true}, only the missing-right toast is
                // shown, because this check returns before the forbid flag is looked at.
                if (!highRight) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string
                            .xx_core_start_live_permission_miss), 0);
                    return;
                }
                if (forbidLiving) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string
                            .xx_core_live_permission_miss), 0);
                    return;
                }

                // Comment settings are fetched, and cached by initCommentSet, before the push
                // screen opens. Both outcomes open the screen with the same arguments, so a failed
                // fetch only means the stored comment settings are not refreshed.
                initCommentSet(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (noticesBean != null) {
                            Bundle bundle = new Bundle();
                            // The notice is passed as a Serializable under the key
                            // "notice_details", and the push screen must read it with that same
                            // key. When noticesBean is null, no bundle is passed at all.
                            bundle.putSerializable("notice_details", noticesBean);
                            Go2Util.startDetailActivity(mContext, type,
                                    "ModXingXiuLivePush", null, bundle);
                        } else {
                            Go2Util.startDetailActivity(mContext, type,
                                    "ModXingXiuLivePush", null, null);
                        }
                    }

                    @Override
                    public void onError(String errorInfo) {
                        if (noticesBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("notice_details", noticesBean);
                            Go2Util.startDetailActivity(mContext, type,
                                    "ModXingXiuLivePush", null, bundle);
                        } else {
                            Go2Util.startDetailActivity(mContext, type,
                                    "ModXingXiuLivePush", null, null);
                        }
                    }
                });
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // A network error gives the same failure toast as an unparsable response, so the
                // user cannot tell the two apart.
                CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string
                        .xx_core_start_live_permission_fail), 0);
            }
        });
    }

    /**
     * Sends the user through the host app's login and then into the live module's own server
     * login. The caller's callback therefore fires only once both steps are done, or with an error
     * if the first step fails or is cancelled.
     */
    @Override
    public void goToFactoryLogin(String user_info, final ResultCallback<String> resultCallback) {
        // The hint toast is shown before the login flow starts, and it is shown whatever the
        // outcome.
        CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string
                .login_need_hint), 100);
        // The login is started with the "xxlive" identifier and the caller's user_info string,
        // both forwarded unchanged to LoginUtil.
        LoginUtil.getInstance(mContext).goLogin("xxlive", user_info, new
                ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        // The same callback is handed on, so the caller receives loginM2o's raw
                        // server response on success, or its network error message on failure.
                        loginM2o(resultCallback);
                    }

                    @Override
                    public void onLoginFailure(Context context) {
                        // Failure and cancel report the same factory_login_fail text. The string
                        // is resolved with the Context given to the listener rather than mContext.
                        if (resultCallback != null) {
                            resultCallback.onError(ResourceUtils.getString(context, R.string
                                    .factory_login_fail));
                        }
                    }

                    @Override
                    public void onLoginCancel(Context context) {
                        if (resultCallback != null) {
                            resultCallback.onError(ResourceUtils.getString(context, R.string
                                    .factory_login_fail));
                        }
                    }
                });
    }


    /**
     * Registers the currently logged-in host-app user with the live module's server. The user
     * name, nick name, avatar and token are read from the Variable.SETTING_* fields, and the push
     * installation id from Variable.GETUI_INSTALLATIONID, so these must be filled before the call.
     * On success the returned user is saved through XXUtil.saveXXUserInfo and the raw body is
     * passed to the callback.
     */
    @Override
    public void loginM2o(final ResultCallback<String> resultCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", Variable.SETTING_USER_ID);
        map.put("nick_name", Variable.SETTING_USER_NAME);
        map.put("avatar", Variable.SETTING_USER_AVATAR);
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        // This logs the push installation id at error level on every call.
        Log.e("xxapi", "getui = " + Variable.GETUI_INSTALLATIONID);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_CLIENT_LOGIN, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String results) {
                // ModXingXiuApi is initialised before the body is parsed, and it is initialised
                // even when parsing then yields null.
                ModXingXiuApi.getInstance().init(mContext);
                XXUserBean xxUserBean = JsonUtil.getJsonBean(results, XXUserBean.class);
                // When JsonUtil cannot produce a bean, nothing is saved, but onSuccess below is
                // still called with the raw body. Callers cannot assume the user was stored just
                // because onSuccess fired.
                if (xxUserBean != null) {
                    XXUtil.saveXXUserInfo(xxUserBean);
                    XXUserInfo xxUserInfo = new XXUserInfo();
                    xxUserInfo.setId(String.valueOf(xxUserBean.getId()));
                    xxUserInfo.setName(xxUserBean.getNick_name());
                    xxUserInfo.setPortrait(xxUserBean.getAvatar());
                    xxUserInfo.setToken(xxUserBean.getIm_token());
                }
                // onSuccess receives the raw response string, not the parsed bean, so callers
                // parse it again if they need fields.
                if (resultCallback != null) {
                    resultCallback.onSuccess(results);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, map);
    }

    /**
     * Obtains an IM token for a user who is not logged in, by asking for the token of id "0". A
     * non-empty response initialises ModXingXiuApi and saves a placeholder user holding only that
     * token.
     */
    @Override
    public void visitorLoginM2o(final ResultCallback<String> resultCallback) {
        String imToken = ModXingXiuApi.getImToken("0");
        DataRequestUtil.getInstance(mContext).xxrequest(imToken, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String results) {
                // An empty body is treated as a failure and reported as onError with an empty
                // message. In that case ModXingXiuApi is not initialised and nothing is saved.
                if (Util.isEmpty(results)) {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                    return;
                }
                ModXingXiuApi.getInstance().init(mContext);
                XXImTokenBean xxUserToken = JsonUtil.getJsonBean(results, XXImTokenBean.class);
                if (xxUserToken != null) {
                    XXUserInfo xxUserInfo = new XXUserInfo();
                    xxUserInfo.setId(xxUserToken.getId());
                    xxUserInfo.setName("");
                    xxUserInfo.setPortrait("");
                    xxUserInfo.setToken(xxUserToken.getIm_token());
                    // The saved bean carries id -1 instead of a server-issued id, plus the
                    // returned IM token. Other fields are left at the bean's defaults.
                    XXUserBean xxUserBean = new XXUserBean();
                    xxUserBean.setId(-1);
                    xxUserBean.setIm_token(xxUserToken.getIm_token());
                    XXUtil.saveXXUserInfo(xxUserBean);
                }
                // As in loginM2o, onSuccess is called even when the body could not be parsed into
                // XXImTokenBean.
                if (resultCallback != null) {
                    resultCallback.onSuccess(results);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Follows the given user. The target id goes into the URL path rather than the body. The
     * listener receives true on success and false on a network error, each after a toast, unless
     * the held Activity is finishing.
     */
    @Override
    public void follow(String userId, final AttentionListener listener) {
        // The map is empty but still passed, because xxpost takes a parameter map even when the
        // request sends no fields.
        HashMap<String, Object> par = new HashMap<>();
        // The URL is the base path, then the id, then a trailing slash. For example, user id "42"
        // gives XX_FOLLOW + "42/".
        String url = ModXingXiuApi.XX_FOLLOW + userId + "/";
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // If the held Activity is finishing, the handler returns before the toast and
                // before the listener is called, so the listener then gets no result at all.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                CustomToast.showToast(mContext, R.string.xx_core_interaction_follow_success, 0);
                if (listener != null) {
                    listener.next(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                CustomToast.showToast(mContext, R.string.xx_core_interaction_follow_fail, 0);
                if (listener != null) {
                    listener.next(false);
                }
            }
        }, par);
    }

    /**
     * Unfollows the given user, built the same way as follow but on the XX_UNFOLLOW path. The
     * listener receives true on success and false on error.
     */
    @Override
    public void unFollow(String userId, final AttentionListener listener) {
        HashMap<String, Object> par = new HashMap<>();
        String url = ModXingXiuApi.XX_UNFOLLOW + userId + "/";
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // A finishing Activity suppresses both the success toast and the listener call on
                // this branch.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                CustomToast.showToast(mContext, R.string.xx_core_interaction_un_follow_success,
                        0);
                if (listener != null) {
                    listener.next(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                CustomToast.showToast(mContext, R.string.xx_core_interaction_un_follow_fail,
                        0);
                if (listener != null) {
                    listener.next(false);
                }
            }
        }, par);
    }

    /**
     * Books a reminder for a live notice by posting its id as the "notice" field. The listener
     * receives true or false after a matching toast.
     */
    @Override
    public void liveReserver(final String noticeId, final ReverserCallbackListener listener) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("notice", noticeId);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_LIVE_RESERVER, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // As in follow, a finishing Activity skips both the toast and the listener on
                // success.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                CustomToast.showToast(mContext, R.string.xx_live_living_bespeak_success_reserve,
                        0);
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string
                        .xx_live_living_bespeak_error_reserve), 0);
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        }, par);
    }

    /**
     * Cancels a reminder booked by liveReserver. It posts the same "notice" field to the cancel
     * endpoint, and the listener receives true or false after the matching toast.
     */
    @Override
    public void cancelliveReserver(final String noticeId, final ReverserCallbackListener
            listener) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("notice", noticeId);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_LIVE_CANCEL_RESERVER, new
                HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                CustomToast.showToast(mContext, R.string.xx_live_living_bespeak_success_cancel_reserve,
                        0);
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string
                        .xx_live_living_bespeak_error_cancel_reserve), 0);
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        }, par);
    }

    /**
     * Fetches a recorded content item by posting its id as "content_id". The raw body goes to
     * onSuccess, and an empty body is reported as onError("").
     */
    @Override
    public void getRecordContentById(String id, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("content_id", id);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_GET_RECORD_CONTENT, new
                HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, par);
    }

    /**
     * Fetches the live content for a host by posting the number as "zhubo_number". Unlike the
     * neighbouring getters, an empty body is reported as onError(null), so callers must accept a
     * null message here.
     */
    @Override
    public void getLiveContentById(String number, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("zhubo_number", number);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_GET_LIVE_CONTENT, new
                HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onError(null);
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, par);
    }

    /**
     * Fetches content by posting its id as "content_id" to XX_GET_CONTENTS. An empty body becomes
     * onError(""), and any other body is passed on raw.
     */
    @Override
    public void getNewsContents(String id, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("content_id", id);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_GET_CONTENTS, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, par);
    }

    /**
     * Returns the raw live-permission JSON for the current Variable.MOD_XX_USER_ID. Unlike
     * checkPermissionAndPublish, the live_right and forbid_living fields are left for the caller
     * to read. An empty body becomes onError("").
     */
    @Override
    public void getLivePermission(final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getLivePermission(Variable.MOD_XX_USER_ID);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Submits an application for host rights for the current user, using the real name, phone, id
     * number, attachments and reason taken from rightBean. An empty response becomes onError(""),
     * and a non-empty one is passed on raw.
     */
    @Override
    public void requestForLiveRight(XXLiveRightBean rightBean, final ResultCallback<String>
            resultCallback) {
        String url = ModXingXiuApi.getApplyForHostUrl(Variable.MOD_XX_USER_ID);
        HashMap<String, Object> param = new HashMap<>();
        param.put("realname", rightBean.getRealname());
        param.put("phone", rightBean.getPhone());
        param.put("idnum", rightBean.getIdnum());
        // rightBean and its attachments are dereferenced before any request is made, so both must
        // be non-null. The attachments are serialised with toJSONString and sent as one string
        // field.
        param.put("attachments", rightBean.getAttachments().toJSONString());
        param.put("reason", rightBean.getReason());
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, param);
    }

    /**
     * Reads the host-application status for the current Variable.MOD_XX_USER_ID. An empty body
     * becomes onError(""), and any other body is passed on raw.
     */
    @Override
    public void getApplyHostStatus(final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getApplyStatusUrl(Variable.MOD_XX_USER_ID);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Tells the server the viewer has left a room by posting "room_id". An empty response becomes
     * onError(""), and a non-empty one is passed on raw.
     */
    @Override
    public void leaveLiveRoom(String roomId, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", roomId);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_LEAVE_ROOM, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, param);
    }

    /**
     * Loads the gift list and stores the raw body under the key "gift_list" before calling
     * onSuccess. An empty body or a network error stores nothing, so whatever value was stored
     * earlier under that key is left as it was.
     */
    @Override
    public void initGiftList(final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_GET_GIFT_LIST, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    XXUtil.putDataIntoSp(mContext, "gift_list", result);
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Loads the global score settings, which set the name and icon used for the module's currency.
     * Every path that does not yield a usable name falls back to the gold_coin_str resource, so
     * Variable.MOD_XX_CURRENCY_NAME always ends up set after a response or an error.
     */
    @Override
    public void initGlobalScore(final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_SCORE, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    // The raw body is stored before it is parsed, so even a body that JsonUtil
                    // cannot read is kept under "global_score".
                    XXUtil.putDataIntoSp(mContext, "global_score", result);
                    XXGlobalScoreBean xxUserScore = JsonUtil.getJsonBean(result, XXGlobalScoreBean
                            .class);
                    // A null bean or an empty name both take the fallback. For example, a body
                    // whose name is "" sets the currency name to the gold_coin_str text and leaves
                    // MOD_XX_CURRENCY_ICON holding whatever it held before.
                    if (xxUserScore == null || TextUtils.isEmpty(xxUserScore.getName())) {
                        Variable.MOD_XX_CURRENCY_NAME = ResourceUtils.getString(mContext, R.string
                                .gold_coin_str);
                    } else {
                        Variable.MOD_XX_CURRENCY_NAME = xxUserScore.getName();
                        // The icon is only written when a name is present; none of the fallback
                        // paths touch it.
                        Variable.MOD_XX_CURRENCY_ICON = xxUserScore.getIcon();
                    }
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    // An empty body still counts as a failure for the caller, but the currency
                    // name is reset to the default first.
                    Variable.MOD_XX_CURRENCY_NAME = ResourceUtils.getString(mContext, R.string
                            .gold_coin_str);
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // A network error also resets the currency name to the default before the error is
                // reported.
                Variable.MOD_XX_CURRENCY_NAME = ResourceUtils.getString(mContext, R.string
                        .gold_coin_str);
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Loads the currency type and stores the raw body under "currency_type" before onSuccess. An
     * empty body or an error stores nothing and reports onError.
     */
    @Override
    public void initCurrenyType(final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_CURRENCY_TYPE, new
                HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    XXUtil.putDataIntoSp(mContext, "currency_type", result);
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Loads the extra settings rules and stores the raw body under "extra_set" before onSuccess.
     * An empty body or an error leaves the stored value untouched and reports onError.
     */
    @Override
    public void initExtraSetRule(final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_EXTRA_SET, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    XXUtil.putDataIntoSp(mContext, "extra_set", result);
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Loads the comment settings and stores the raw body under "comment_set" before onSuccess.
     * checkPermissionAndPublish calls this right before opening the push screen, and it opens the
     * screen whether this succeeds or fails.
     */
    @Override
    public void initCommentSet(final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_COMMENT_SET, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    XXUtil.putDataIntoSp(mContext, "comment_set", result);
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches one page of a host's income records from a URL built from the user id and page. Like
     * the other plain getters below, the body is forwarded to onSuccess unchecked, so an empty
     * response arrives as success with an empty string.
     */
    @Override
    public void getAnchorIncome(String userId, int page, final ResultCallback<String>
            resultCallback) {
        String url = ModXingXiuApi.getAnchorIncomeUrl(userId, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches one page of a user's fans. The body is passed through unchecked, and errors pass
     * their message through.
     */
    @Override
    public void getFansList(String userId, int page, final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getFansListUrl(userId, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches one page of a contribution ranking. The isFans flag is handed to the URL builder,
     * which picks the list variant, and the body is passed through unchecked.
     */
    @Override
    public void getFansContributeList(String userId, boolean isFans, int page, final
    ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getFansContributeUrl(userId, isFans, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches notice details for the given user id, and forwards the body or the error message
     * unchanged.
     */
    @Override
    public void getAnchorNoticeDetail(String userId, final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getAnchorNoticeDetail(userId);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Cancels a host notice. The id is carried in the URL, so the posted map stays empty, and the
     * response is forwarded unchecked.
     */
    @Override
    public void cancelAnchorNotice(String id, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> param = new HashMap<>();
        String url = ModXingXiuApi.cancelAnchorNotice(id);
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, param);
    }

    /**
     * Fetches the push address from ModXingXiuApi.getPushWebUrl. The raw body goes to the caller,
     * which must extract the address itself.
     */
    @Override
    public void getPushUrl(final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getPushWebUrl();
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener
                () {

            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Registers a new live room. It sends the title, cover and room id, uses the room id again as
     * the group id, and sends an MD5 digest of the push URL rather than the URL itself. The screen
     * mode is normalised to one of two values before sending, and the response is passed through
     * unchecked.
     */
    @Override
    public void createRoom(String roomId, String pushUrl, String title, String cover, String
            screenMode, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("title", title);
        mParams.put("room_id", roomId);
        // Only the digest of pushUrl leaves the device in this request, so the server can match it
        // against the address it issued.
        mParams.put("push_md5", MD5.getStringMD5(pushUrl));
        mParams.put("group_id", roomId);
        mParams.put("cover", cover);
        // Screen mode falls back to "vertical" unless the argument is exactly "landscape". Null or
        // "" gives vertical, and since TextUtils.equals is case-sensitive, "Landscape" or
        // "portrait" also give vertical.
        if (TextUtils.isEmpty(screenMode)) {
            mParams.put("screen_mode", "vertical");
        } else {
            if (TextUtils.equals(screenMode, "landscape")) {
                mParams.put("screen_mode", "landscape");
            } else {
                mParams.put("screen_mode", "vertical");
            }
        }

        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.getCreateRoomUrl(), new
                HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, mParams);
    }

    /**
     * Joins a room as a viewer by posting "room_id". The response is forwarded unchecked.
     */
    @Override
    public void enterRoom(String id, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", id);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_ENTER_ROOM, new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, param);
    }


    /**
     * Requests an upload token from a URL built from sign. The body is returned raw for the caller
     * to parse.
     */
    @Override
    public void getUploadToken(String sign, final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getUploadBucketTokenUrl(sign);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }


    /**
     * Fetches viewer data for a room from a URL built from the room id, and passes the body
     * through unchecked.
     */
    @Override
    public void getWatcherData(String roomId, final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getUserDataUrl(roomId);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener()
        { @Override
        public void successResponse(String result) {
            if (resultCallback != null) {
                resultCallback.onSuccess(result);
            }
        }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }


    /**
     * Fetches a room's member list. Unlike getWatcherData, an empty body is reported as
     * onError("") rather than as success.
     */
    @Override
    public void getRoomMembers(String roomId, final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getRoomMembersUrl(roomId);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener()
        { @Override
        public void successResponse(String result) {
            if (!Util.isEmpty(result)) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onError("");
                }
            }
        }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }


    /**
     * Sends a gift. The gift id goes into the URL, and the caller's param map is posted as given,
     * so the caller supplies every body field.
     */
    @Override
    public void sendGift(int id, HashMap<String, Object> param, final ResultCallback<String>
            resultCallback) {
        String url = ModXingXiuApi.getSendGiftUrl(id);
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, param);
    }


    /**
     * Closes a room by posting "room_id" to the close endpoint. An empty response is reported as
     * onError(""), and a non-empty one is passed on raw.
     */
    @Override
    public void closeRoom(String roomId, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", roomId);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.getCloseRoomUrl(), new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, param);
    }


    /**
     * Gives up a room by posting "room_id" to its own endpoint, built the same way as closeRoom.
     * An empty response becomes onError("").
     */
    @Override
    public void giveUpRoom(String roomId, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", roomId);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.getGiveUpRoomUrl(), new HGLNet
                .SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, param);
    }

    /**
     * Fetches the current host's profile from ModXingXiuApi.getAnchorInfoUrl, and forwards the
     * body unchecked.
     */
    @Override
    public void getAnchorInfo(final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getAnchorInfoUrl();
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches the host's own notice list from a URL built from sign, and forwards the body
     * unchecked.
     */
    @Override
    public void getAnchorNoticeList(String sign, final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getMyNoticeListUrl(sign);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches one page of a host's recorded videos for the given user id, and forwards the body
     * unchecked.
     */
    @Override
    public void getAnchorVideoList(String userId, int page, final ResultCallback<String>
            resultCallback) {
        String url = ModXingXiuApi.getAnchorVideoListUrl(userId, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }


    /**
     * Edits an existing notice. sign selects the notice through the URL, and mParams carries the
     * new field values exactly as the caller built them.
     */
    @Override
    public void editLiveNotice(String sign, HashMap<String, Object> mParams, final
    ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getEditNoticeDetailsUrl(sign);
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, mParams);
    }

    /**
     * Publishes a new live notice by posting the caller's map to the notices endpoint, and
     * forwards the response unchecked.
     */
    @Override
    public void publishLiveNotice(HashMap<String, Object> mParams, final ResultCallback<String>
            resultCallback) {
        String url = ModXingXiuApi.getLiveNoticesUrl();
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, mParams);
    }


    /**
     * Fetches one page of hosts that the given user follows, and forwards the body unchecked.
     */
    @Override
    public void getFollowingAnchors(String userId, int page, final ResultCallback<String>
            resultCallback) {
        String url = ModXingXiuApi.getFollowAnchorUrl(userId, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener()
        { @Override
        public void successResponse(String result) {
            if (resultCallback != null) {
                resultCallback.onSuccess(result);
            }
        }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches one page of gift-sending records, built from sign and page. The body is forwarded
     * unchecked.
     */
    @Override
    public void getSendGiftList(String sign, int page, final ResultCallback<String>
            resultCallback) {
        String url = ModXingXiuApi.getSendGiftList(sign, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }


    /**
     * Requests the caller-supplied URL as is, with no URL built here, and forwards the body
     * unchecked. The next three methods work the same way.
     */
    @Override
    public void getRecommendAnchors(String url, final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener()
        { @Override
        public void successResponse(String result) {
            if (resultCallback != null) {
                resultCallback.onSuccess(result);
            }
        }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }


    /**
     * Requests the caller-supplied URL for the live listing, and passes the body or error straight
     * through.
     */
    @Override
    public void getMainLivingData(String url, final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener()
        { @Override
        public void successResponse(String result) {
            if (resultCallback != null) {
                resultCallback.onSuccess(result);
            }
        }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Requests the caller-supplied URL for the playback listing, and passes the body or error
     * straight through.
     */
    @Override
    public void getMainPlaybackData(String url, final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener()
        { @Override
        public void successResponse(String result) {
            if (resultCallback != null) {
                resultCallback.onSuccess(result);
            }
        }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Requests the caller-supplied URL for the notice listing, and passes the body or error
     * straight through.
     */
    @Override
    public void getMainNoticeData(String url, final ResultCallback<String> resultCallback) {
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener()
        { @Override
        public void successResponse(String result) {
            if (resultCallback != null) {
                resultCallback.onSuccess(result);
            }
        }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }


    /**
     * Deletes a recorded video by posting its id as "content_id". An empty response is reported as
     * onError(""), and a non-empty one is passed on raw.
     */
    @Override
    public void deleteRecordVideo(String vod_id, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("content_id", vod_id);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.getDeleteRecordVideoUrl(), new
                HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, param);
    }

    /**
     * Posts a message record built from the six string arguments plus a creation time stamped on
     * the device. An empty response is reported as onError(""), and a non-empty one is passed on
     * raw.
     */
    @Override
    public void CreateMessages(String user, String userName, String extra, String message, String event, String activity, final ResultCallback<String> resultCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user",user);
        params.put("activity",activity);
        params.put("user_name",userName);
        params.put("extra",extra);
        params.put("message",message);
        params.put("event",event);
        // A new formatter is built on each call, because SimpleDateFormat instances are not safe
        // to share between threads. The pattern gives year-month-day and 24-hour time to the
        // second, in the device's default time zone.
        params.put("create_time",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.CreateMessages(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!Util.isEmpty(result)) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(result);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        }, params);
    }

    /**
     * Fetches the message list from a URL built from sign. The body is forwarded unchecked, so an
     * empty response arrives as success.
     */
    @Override
    public void getMessageList(String sign, final ResultCallback<String> resultCallback) {
        String url = ModXingXiuApi.getMessageList(sign);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });

    }

}
