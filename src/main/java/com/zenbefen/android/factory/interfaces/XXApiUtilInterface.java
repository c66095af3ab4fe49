/*
 * Declares the calls a live-module api helper offers: sign-in steps, follows and reservations,
 * rooms, gifts, anchor data, notices, fans and messages. Nearly all answer through a
 * ResultCallback<String>, whose onSuccess receives a String and whose onError does nothing unless
 * overridden. The follow and reservation pairs answer with a boolean instead, and
 * checkPermissionAndPublish takes no callback at all.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.XXLiveRightBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.ReverserCallbackListener;

import java.util.HashMap;

/** The live api's requests (XXApiUtil); each answers through its callback or listener. */
public interface XXApiUtilInterface {
    /**
     * Takes no callback, so through this interface the caller gets nothing back from the call.
     */
    void checkPermissionAndPublish(String type, XXNoticesBean noticesBean);
    void goToFactoryLogin(String user_info, ResultCallback<String> resultCallback);
    void loginM2o(ResultCallback<String> resultCallback);
    void visitorLoginM2o(ResultCallback<String> resultCallback);
    /**
     * follow and unFollow share one AttentionListener shape: next(true) or next(false) once the
     * request ends.
     */
    void follow(String userId, AttentionListener listener);
    void unFollow(String userId, AttentionListener listener);
    /**
     * Reserving a notice and cancelling it both report through ReverserCallbackListener.onResult
     * with a boolean.
     */
    void liveReserver(String noticeId, ReverserCallbackListener listener);
    void cancelliveReserver(String noticeId, ReverserCallbackListener listener);
    void getRecordContentById(String id, ResultCallback<String> resultCallback);
    void getLiveContentById(String number, ResultCallback<String> resultCallback);
    void getNewsContents(String id, ResultCallback<String> resultCallback);
    void getLivePermission(ResultCallback<String> resultCallback);
    void requestForLiveRight(XXLiveRightBean rightBean, ResultCallback<String> resultCallback);
    void getApplyHostStatus(ResultCallback<String> resultCallback);
    void leaveLiveRoom(String roomId, ResultCallback<String> resultCallback);
    void initGiftList(ResultCallback<String> resultCallback);
    void initGlobalScore(ResultCallback<String> resultCallback);
    void initCurrenyType(ResultCallback<String> resultCallback);
    void initExtraSetRule(ResultCallback<String> resultCallback);
    void initCommentSet(ResultCallback<String> resultCallback);
    /**
     * The list calls from here on take an int page and deliver each page as a String through the
     * callback.
     */
    void getAnchorIncome(String userId, int page, ResultCallback<String> resultCallback);
    void getFansList(String userId, int page, ResultCallback<String> resultCallback);
    void getFansContributeList(String userId, boolean isFans, int page, ResultCallback<String> resultCallback);
    void getAnchorNoticeDetail(String userId, ResultCallback<String> resultCallback);
    void cancelAnchorNotice(String id, ResultCallback<String> resultCallback);
    void getPushUrl(ResultCallback<String> resultCallback);
    /**
     * Every room parameter is a String, screenMode included.
     */
    void createRoom(String roomId, String pushUrl, String title, String cover, String screenMode, ResultCallback<String> resultCallback);
    void enterRoom(String id, ResultCallback<String> resultCallback);
    void getUploadToken(String sign, ResultCallback<String> resultCallback);
    void getWatcherData(String roomId, ResultCallback<String> resultCallback);
    void getRoomMembers(String roomId, ResultCallback<String> resultCallback);
    /**
     * Takes the gift's id as an int plus a map of further request parameters.
     */
    void sendGift(int id, HashMap<String, Object> param, ResultCallback<String> resultCallback);
    void closeRoom(String roomId, ResultCallback<String> resultCallback);
    void giveUpRoom(String roomId, ResultCallback<String> resultCallback);
    void getAnchorInfo(ResultCallback<String> resultCallback);
    void getAnchorNoticeList(String sign, ResultCallback<String> resultCallback);
    void getAnchorVideoList(String userId, int page, ResultCallback<String> resultCallback);
    void editLiveNotice(String sign, HashMap<String, Object> mParams, ResultCallback<String> resultCallback);
    void publishLiveNotice(HashMap<String, Object> mParams, ResultCallback<String> resultCallback);
    void getFollowingAnchors(String userId, int page, ResultCallback<String> resultCallback);
    void getSendGiftList(String sign, int page, ResultCallback<String> resultCallback);
    /**
     * These four take a whole url rather than an id, so the caller builds the address.
     */
    void getRecommendAnchors(String url, ResultCallback<String> resultCallback);
    void getMainLivingData(String url, ResultCallback<String> resultCallback);
    void getMainPlaybackData(String url, ResultCallback<String> resultCallback);
    void getMainNoticeData(String url, ResultCallback<String> resultCallback);
    void deleteRecordVideo(String vod_id, ResultCallback<String> resultCallback);
    /**
     * CreateMessages keeps its capital C; callers use the name as it stands.
     */
    void CreateMessages(String user, String userName, String extra, String message, String event, String activity, ResultCallback<String> resultCallback);
    void getMessageList(String sign, ResultCallback<String> resultCallback);
}
