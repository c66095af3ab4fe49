/*
 * Drives a live session through one static player and one static stream pusher that every instance
 * and static method shares. The host path runs startLive, then the server push-URL fetch when
 * needed, then startLiveCreateGroup, which starts the pusher, and on push success createRoomOnNet
 * registers the room with the server. The viewer path runs enterLive, then enterRoomOnNet, which
 * reports onPlayStart once the server accepts the entry. getAliyunLivePlayer and
 * getTencentLivePusher must run first, because the start and enter flows use the stored player and
 * pusher.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.zenbefen.android.factory.aliplayer.HgAliVodPlayerImpl;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.factory.bean.XXRoomInfo;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.CustomToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XXLiveEngine {

    protected XXUserInfo mXXUserInfo;

    /**
     * Static, so all engines share one player; each getAliyunLivePlayer call overwrites it.
     */
    protected static HgAliVodPlayerImpl mXXLivePlayer;
    /**
     * Set only when reflection in getTencentLivePusher succeeds; startLiveCreateGroup and
     * createRoomOnNet call it without a null check, so the pusher must be created before starting
     * a live.
     */
    protected static TencentLivePusher mXXLivePusher;

    public void init(Context mContext, XXUserInfo xxUserInfo) {
        mXXUserInfo = xxUserInfo;
    }

    public static HgAliVodPlayerImpl getAliyunLivePlayer(Context context, boolean playback) {
        // Each call builds a fresh SurfaceView for the player and passes the playback flag through
        // unchanged.
        mXXLivePlayer = new HgAliVodPlayerImpl(context, new SurfaceView(context), playback);

        return mXXLivePlayer;
    }

    public static TencentLivePusher getTencentLivePusher(Context context, boolean forScreen) {
        try {
            // The implementation is looked up by class name at runtime and built through its
            // (Context, boolean) constructor; if the class is absent, the ClassNotFoundException
            // below is caught.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.comptencentplayer.TencentLivePusherImpl");
            Constructor<?> constructor = clazz.getConstructor(new Class[]{Context.class, boolean.class});
            Object obj = constructor.newInstance(new Object[]{context, forScreen});
            if (obj != null) {
                mXXLivePusher = (TencentLivePusher) obj;
                // Sets the bitmap the pusher uses while paused, which didEnterBackground triggers
                // through onPausePush.
                mXXLivePusher.setPushPauseImg(XXUtil.decodeResource(context.getResources(), R.mipmap.xx_host_leave));
            }
        } catch (ClassNotFoundException e) {
            // Every reflection failure is only printed, so the method then returns whatever pusher
            // was stored before, or null if none was.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return mXXLivePusher;
    }

    /**
     * If either value is empty, both are fetched fresh from the server. For example, room_id "123"
     * with an empty push_url takes the fetch path and drops "123".
     */
    public static void startLive(final Context mContext, final String mTitle, final String mCover, final String room_id, final String push_url, final String screen_mode, final TencentLiveCallback<String> mCallback) {
        if (Util.isEmpty(room_id) || Util.isEmpty(push_url)) {
            startLiveGetRoomId(mContext, mTitle, mCover, screen_mode, mCallback);
        } else {
            startLiveCreateGroup(mContext, room_id, push_url, mTitle, mCover, screen_mode, mCallback);
        }
    }

    private static void startLiveGetRoomId(final Context mContext, final String mTitle, final String mCover, final String screen_mode, final TencentLiveCallback<String> mCallback) {
        // The server reply is parsed as a JSON object for "room_id" and "push_url". Missing values
        // are not rejected here but by the emptiness checks in startLiveCreateGroup.
        XXApiUtil.getInstance(mContext).getPushUrl(new ResultCallback<String>() {
            @Override
            public void onSuccess(String cb) {
                try {
                    JSONObject jsonObject = new JSONObject(cb);
                    String room_id = JsonUtil.parseJsonBykey(jsonObject,"room_id");
                    String push_url = JsonUtil.parseJsonBykey(jsonObject,"push_url");
                    Log.e("XXLiveEngine", "=========================startLive getRoomId success:" + push_url + "==================>");
                    startLiveCreateGroup(mContext, room_id, push_url, mTitle, mCover, screen_mode, mCallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        // Malformed JSON reaches the caller as the JSONException itself, while a
                        // failed request becomes the generic exception below.
                        mCallback.onError(e);
                    }
                }
            }

            @Override
            public void onError(String failResult) {
                Log.e("XXLiveEngine", "=========================startLive getRoomId error==================>");
                if (mCallback != null) {
                    mCallback.onError(new Exception("startLive getRoomId error"));
                }
            }
        });
    }


    /**
     * Checks run in order: room id, then the WebSocket manager, then push URL. Each failure
     * reports through mCallback.onError and returns before any push starts. Only the push-URL
     * failure also shows a toast to the user.
     */
    private static void startLiveCreateGroup(final Context mContext, final String room_id, final String push_url, final String mTitle, final String mCover, final String screen_mode, final TencentLiveCallback<String> mCallback) {
        if (Util.isEmpty(room_id)) {
            Log.e("XXLiveEngine", "=========================startLive getRoomId null==================>");
            if (mCallback != null) {
                mCallback.onError(new Exception("startLive getRoomId null"));
            }
            return;
        }
        if (XXWSManager.get() == null) {
            Log.e("XXLiveEngine", "=========================startLive mXXLiveIMEngine null==================>");
            if (mCallback != null) {
                mCallback.onError(new Exception("startLive mXXLiveIMEngine null"));
            }
            return;
        }
        if (Util.isEmpty(push_url)) {
            CustomToast.showToast(mContext, "获取推流地址失败，请重新打开", 0);
            if (mCallback != null) {
                mCallback.onError(new Exception("startLive push_url null"));
            }
            return;
        }
        // The server room is created only after the pusher reports a successful start, so a push
        // failure never leaves a room registered.
        mXXLivePusher.onStartPush(push_url, screen_mode, new TencentLiveCallback() {
            @Override
            public void onSuccess() {
                Log.e("XXLiveEngine", "=========================startLive startPushStream success==================>");
                createRoomOnNet(mContext, room_id, push_url, mTitle, mCover, screen_mode, mCallback);
            }

            @Override
            public void onError(Exception e) {
                Log.e("XXLiveEngine", "=========================startLive mXXLiveIMEngine error==================>");
                if (mCallback != null) {
                    mCallback.onError(e);
                }
            }

            @Override
            public void onStreamError(int what) {
                if (mCallback != null) {
                    mCallback.onStreamError(what);
                }
            }
        });
    }

    /**
     * mXXRoomInfo is dereferenced without a check, so it must be non-null. This flow only
     * registers the entry with the server; playback itself starts through play.
     */
    public static void enterLive(final Context mContext, final XXRoomInfo mXXRoomInfo, final HgAliPlayerCallback mCallback) {
        if (XXWSManager.get() == null) {
            Log.e("XXLiveEngine", "=========================enterLive mXXLiveIMEngine null==================>");
            if (mCallback != null) {
                HgAliPlayerError error = new HgAliPlayerError();
                error.setMessage("enterLive mXXLiveIMEngine null");
                mCallback.onError(error);
            }
            return;
        }
        if (mXXLivePlayer == null) {
            if (mCallback != null) {
                HgAliPlayerError error = new HgAliPlayerError();
                error.setMessage("enterLive mXXLivePlayer null");
                mCallback.onError(error);
            }
            return;
        }
        enterRoomOnNet(mContext, mXXRoomInfo.getRoomId(), mCallback);

    }

    /**
     * Runs only after the push has started, so a server failure here must undo that push.
     */
    private static void createRoomOnNet(final Context mContext, final String room_id, final String push_url, final String mTitle, final String mCover, final String screen_mode, final TencentLiveCallback<String> mCallback) {
        XXApiUtil.getInstance(mContext).createRoom(room_id, push_url, mTitle, mCover, screen_mode, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (mCallback != null) {
                    // setResult is called before onSuccess, so the caller can read room_id and
                    // push_url from inside onSuccess.
                    HashMap map = new HashMap<>();
                    map.put("room_id", room_id);
                    map.put("push_url", push_url);
                    mCallback.setResult(map);
                    mCallback.onSuccess();
                }
            }

            @Override
            public void onError(String failResult) {
                Log.e("XXLiveEngine", "=========================startLive createRoom error==================>");
                // Stops the push already running, so no stream stays live without a matching
                // server room.
                mXXLivePusher.onStopPush();
                if (mCallback != null) {
                    mCallback.onError(new Exception("createRoomError"));
                }
            }
        });
    }

    private static void enterRoomOnNet(final Context mContext, final String room_id, final HgAliPlayerCallback<String> mCallback) {
        // A successful server entry is reported as onPlayStart. Any failure becomes an
        // HgAliPlayerError with a fixed message, and the server's failResult text is not passed
        // on.
        XXApiUtil.getInstance(mContext).enterRoom(room_id, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (mCallback != null) {
                    mCallback.onPlayStart();
                }
            }

            @Override
            public void onError(String failResult) {
                if (mCallback != null) {
                    HgAliPlayerError error = new HgAliPlayerError();
                    error.setMessage("enterLive error");
                    mCallback.onError(error);
                }
            }
        });
    }

    public static void resumeLive() {
        // Like the other static controls, this does nothing when the matching player or pusher has
        // not been created.
        if (mXXLivePlayer != null) {
            mXXLivePlayer.onResumePlay();
        }
    }


    public static void sendLike() {
        // The boolean result from the WebSocket send is discarded.
        if (XXWSManager.get() != null) {
            XXWSManager.get().sendLike();
        }
    }

    public static void sendSceneEffect(String scene) {
        if (XXWSManager.get() != null) {
            XXWSManager.get().sendSceneEffect(scene);
        }
    }

    public static void pausePreview() {
        if (mXXLivePusher != null) {
            mXXLivePusher.pausePreview();
        }
    }

    public static void resumePreview() {
        if (mXXLivePusher != null) {
            mXXLivePusher.resumePreview();
        }
    }

    /**
     * 主播app退后台时候推流换图
     */
    public static void didEnterBackground() {
        Log.e("XXLiveEngine", "=========================didEnterBackground==================>");
        // The push is paused first so its pause image goes out, and then viewers are told over the
        // WebSocket that the host has left.
        if (mXXLivePusher != null) {
            mXXLivePusher.onPausePush();
        }
        if (XXWSManager.get() != null) {
            XXWSManager.get().sendPause();
        }
    }

    /**
     * 主播app回到前台
     */
    public static void didEnterForeground() {
        Log.e("XXLiveEngine", "=========================didEnterForeground==================>");
        // Mirrors didEnterBackground: the push resumes first, then viewers get the resume notice.
        if (mXXLivePusher != null) {
            mXXLivePusher.onResumePush();
        }
        if (XXWSManager.get() != null) {
            XXWSManager.get().sendResume();
        }
    }

    public static void startRecord(){
        if(mXXLivePusher != null){
            mXXLivePusher.startRecord();
        }
    }


    ////////// player control ////////////
    public void play(String path, HgAliPlayerCallback mCallback) {
        // The play, isPlaying and release instance methods act on the static player shared with
        // every other engine.
        if (mXXLivePlayer != null) {
            mXXLivePlayer.onStartPlay(path, mCallback);
        }
    }

    public boolean isPlaying() {
        if (mXXLivePlayer != null) {
            return mXXLivePlayer.isPlaying();
        }
        // With no player created, this reports not playing.
        return false;
    }

    public void release() {
        // The static reference is not cleared here; a new player comes only from
        // getAliyunLivePlayer.
        if (mXXLivePlayer != null) {
            mXXLivePlayer.releasePlay();
        }
    }
}
