/*
 * Builds the request URLs for a live-streaming service's anchor and client REST endpoints as
 * static strings and static methods, and keeps a lazily created singleton whose init call starts
 * loading shared settings. Most fields and methods append a path to API_ANCHOR or API_CLIENT, and
 * a few use fixed share or message hosts instead. Many methods read Variable.MOD_XX_USER_ID or
 * Variable.SETTING_USER_TOKEN when they are called, so those values must be set before the URL is
 * built. Paginated URLs take the caller's page number and always use DEFAULT_PAGE_SZIE as the
 * size.
 */
package com.zenbefen.android.factory.constants;

import android.content.Context;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;

public class ModXingXiuApi {

	 /**
	  * Created on first use by getInstance and then reused.
	  */
	 private static ModXingXiuApi instance;
	 
	 /**
	  * Set once by init; while it is non-null, later init calls do nothing.
	  */
	 private static Context mContext;
	 
	 public static String SHOW_VIDEO="http://live-platform.example/share/#/video/";
	 public static String SHOW_LIVE="http://live-platform.example/share/#/live/";
	 
	 /**
	  * Variable.API_KEY is read when the class is initialized, so this prefix and every field
	  * built from it keep that value even if the key changes later.
	  */
	 public static String API_ANCHOR = "http://live-platform.example/anchorapi/" + Variable.API_KEY + "/";
	 public static String API_CLIENT = "http://live-platform.example/clientapi/" + Variable.API_KEY + "/";
	 
	 /***
	  * 明星登录注册
	  */
	 public static String XX_ANCHOR = API_ANCHOR + "users/";
	 /**
	  * Built on API_CLIENT, not API_ANCHOR, so it is the same address as XX_CLIENT_LOGIN.
	  */
	 public static String XX_ANCHOR_LOGIN = API_CLIENT+"m2o_login/";
	 public static String XX_ANCHOR_NOTICES=API_ANCHOR+"live/notices/";
	 /**
	  * Sent as api.size; for example page 2 gives "?api.page=2&api.size=10".
	  */
	 public static final int DEFAULT_PAGE_SZIE=10;
	 
	/**
	 * 七牛
	 */
	public static String API_QINIU = API_ANCHOR + "upload_token/?bucket=";
	 
	 /****
	  * 观众登录注册
	  */
	 public static String XX_CLIENT = API_CLIENT + "users/";
	 public static String XX_CLIENT_LOGIN = API_CLIENT + "m2o_login/";
	 public static String XX_NOTICES = API_CLIENT + "live/notices/";
	 public static String XX_LIVE_CONTENTS = API_CLIENT + "live/contents/";
	 public static String XX_COLUMN_CONTENTS = API_CLIENT + "column/contents/";
	 public static String XX_COLUMN_USERS = API_CLIENT + "column/users/";
	 public static String XX_FOLLOW = API_CLIENT + "follow/";
	 public static String XX_UNFOLLOW = API_CLIENT + "unfollow/";
	 public static String XX_ENTER_ROOM=API_CLIENT+"live/enter_room/";
	 public static String XX_LEAVE_ROOM=API_CLIENT+"live/leave_room/";
	 public static String XX_LIVE_RESERVER=API_CLIENT+"live/reserver/";
	 public static String XX_LIVE_CANCEL_RESERVER=API_CLIENT+"live/cancel_reserver/";
	 public static String XX_SCORE=API_CLIENT+"score/";
	 public static String XX_GET_GIFT_LIST=API_CLIENT+"gifts/";
	 public static String XX_CURRENCY_TYPE=API_CLIENT+"currency_type/";
	 public static String XX_EXTRA_SET=API_CLIENT+"extra_set/";
	 public static String XX_GET_RECORD_CONTENT=API_CLIENT+"record/contents/";
	 public static String XX_GET_LIVE_CONTENT=API_CLIENT+"live/room/";
	 public static String XX_GET_CONTENTS=API_CLIENT+"news/contents/";
	 public static String XX_COMMENT_SET=API_CLIENT+"comment_set/";
	 public static String ALL_CONTENTS=API_CLIENT+"column/all_contents/";




	 
	 
	 /**
	  * The second null check inside the lock stops two threads that both saw null from each
	  * creating an instance.
	  */
	 public static ModXingXiuApi getInstance() {
	        if (instance == null) {
	            synchronized (ModXingXiuApi.class) {
	                if (instance == null) {
	                	instance = new ModXingXiuApi();
	                }
	            }
	        }
	        return instance;
	    }
	 
	 /**
	  * Only the first call, while mContext is null, stores the context and asks XXApiUtil to load
	  * gifts, score, currency type, extra-set rules and comment settings, each with a null
	  * argument; any later call returns at once, even with a different context.
	  */
	 public void init(Context context){
		 if (mContext == null) {
			 mContext=context;
			 	XXApiUtil.getInstance(context).initGiftList(null);
			 	XXApiUtil.getInstance(context).initGlobalScore(null);
			 	XXApiUtil.getInstance(context).initCurrenyType(null);
			 	XXApiUtil.getInstance(context).initExtraSetRule(null);
			 	XXApiUtil.getInstance(context).initCommentSet(null);

		}else {
			return;
		}
	 }

	/**
	 * For user "7" and page 1 this yields API_ANCHOR + "users/7/incomes/?api.page=1&api.size=10".
	 */
	public static String getAnchorIncomeUrl(String user_id,int page){
		return API_ANCHOR+"users/"+user_id+"/incomes/"+"?api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;
	}
	/**
	 * The token fills a path segment; when it is empty, "0" is put in that segment so the path
	 * keeps the same shape.
	 */
	public static String getFansListUrl(String user_id,int page){
		if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)){
			return API_ANCHOR+"users/"+user_id+"/followers/"+Variable.SETTING_USER_TOKEN+"/?api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;
		}else{
			return  API_ANCHOR+"users/"+user_id+"/followers/0/?api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;
		}


	}

	/**
	 * With isFansParam true, the same user_id is also sent as room_user_id, for example
	 * "...&api.size=10&room_user_id=7".
	 */
	public static String getFansContributeUrl(String user_id,boolean isFansParam,int page){
		String url =API_ANCHOR+"users/"+user_id+"/intimacies/"+"?api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;
		if(isFansParam){
			url+="&room_user_id="+user_id;
		}
		return  url;

	}
	public static String getEditNoticeDetailsUrl(String user_id){
		return  API_ANCHOR+"live/notices/"+user_id+"/";

	}
	public static String getLiveNoticesUrl(){
		return  API_ANCHOR+"live/"+Variable.MOD_XX_USER_ID+"/notices/";


	}

	/**
	 * Here the token is inserted as it stands, with no "0" fallback as in getFansListUrl.
	 */
	public static String getSendGiftList(String user_id,int page){
		return API_CLIENT+"users/"+user_id+"/present_gifts/"+Variable.SETTING_USER_TOKEN+"/?api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;
	}

	public static String getImToken(String user_id){
		return API_ANCHOR+"users/"+user_id+"/im_token/";
	}

	public static String getApplyForHostUrl(String room_id){
		return API_CLIENT+"live/right_apply/"+room_id+"/";
	}

	public static String getApplyStatusUrl(String room_id){
		return API_CLIENT+"apply/"+room_id+"/";
	}

	public static String getLivePermission(String userId){
		 return API_ANCHOR +"users/"+userId+"/live_permission/";
	}

	/**
	 * The viewer's id is added as a user_id query only when one is known; otherwise the bare
	 * notice path is returned.
	 */
	public static String getAnchorNoticeDetail(String user_id){
		if(!Util.isEmpty(Variable.MOD_XX_USER_ID)){
			return API_ANCHOR+"live/notices/"+user_id+"/?user_id="+Variable.MOD_XX_USER_ID;
		}else {
			return API_ANCHOR + "live/notices/" + user_id + "/";
		}

	}
	/**
	 * The path carries the signed-in user's id first and the given user_id after "delete/".
	 */
	public static String cancelAnchorNotice(String user_id){
		return  API_ANCHOR+"live/notices/"+Variable.MOD_XX_USER_ID+"/delete/"+user_id+"/";

	}

	public static String getPushWebUrl(){
		return  API_ANCHOR+"live/"+Variable.MOD_XX_USER_ID+"/push_url/";

	}

	public static String getCreateRoomUrl(){
		return  API_ANCHOR+"live/"+Variable.MOD_XX_USER_ID+"/create_room/";

	}

	public static String getCloseRoomUrl(){
		return  API_ANCHOR+"live/"+Variable.MOD_XX_USER_ID+"/close_room/";

	}

	public static  String getUploadBucketTokenUrl(String bucket){
		 return API_ANCHOR+"upload_token/?bucket="+ bucket;
	}

	public static String getUserDataUrl(String userId){
		return API_CLIENT+"users/"+userId+"/";
	}

	public static String getRoomMembersUrl(String room_id){
		return  API_CLIENT+"live/room_members/?room_id="+room_id;
	}

	public static String getSendGiftUrl(int gift_id){
		return  API_CLIENT+"present/"+gift_id+"/";

	}

	/**
	 * Uses the fixed message host, not the API key prefix, and sends user_id as the activity
	 * parameter.
	 */
	public static String getMessageList(String user_id){

		return "http://live-platform.example/message/messages/activity_message/?activity="+user_id;
	}

	public static String getAnchorInfoUrl(){
		return API_ANCHOR+"users/"+ Variable.MOD_XX_USER_ID+"/";

	}

	public static String getMyNoticeListUrl(String user_id){
		return API_ANCHOR+"live/notices/"+user_id+"/calendar/";
	}
	public static String getAnchorVideoListUrl(String user_id,int page){
		return API_ANCHOR+"users/"+user_id+"/contents/"+"?api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;
	}

	/**
	 * Built from XX_CLIENT, so it sits under the client users path and also needs the session
	 * token.
	 */
	public static String getFollowAnchorUrl(String user_id,int page){
		return XX_CLIENT+user_id+"/followings/"+Variable.SETTING_USER_TOKEN+"/?api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;

	}


	/**
	 * When a signed-in user id exists it goes before the paging parameters; otherwise only paging
	 * is sent.
	 */
	public static String getMainNoticeUrl(int  page){
		if(Util.isEmpty(Variable.MOD_XX_USER_ID)){
			return API_CLIENT+"live/notices/?api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;
		}else {
			return  API_CLIENT+"live/notices/?user_id="+Variable.MOD_XX_USER_ID+"&api.page="+page+"&api.size="+DEFAULT_PAGE_SZIE;

		}


	}


	public static String getAddAudienceUrl(){
		return API_CLIENT+"record/add_audience/";

	}

	public static String getGiveUpRoomUrl(){
		return API_ANCHOR+"live/giveup_room/";

	}

	public static String getDeleteRecordVideoUrl(){
		return API_ANCHOR+"users/"+Variable.MOD_XX_USER_ID+"/contents/";

	}


	/**
	 * Returns the fixed message host path, with no API key or user id.
	 */
	public static String CreateMessages(){
		return "http://live-platform.example/message/messages/";

	}
}
