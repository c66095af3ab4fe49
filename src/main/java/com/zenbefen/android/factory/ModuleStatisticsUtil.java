/*
 * Collects app usage statistics and sends them over a WebSocket, keeping messages in a local
 * database while the socket is down. connect stores the FinalDb and calls autoConnect, which tears
 * down any earlier timer and socket, then polls on a fixed schedule and calls start whenever
 * mConnection is not connected. Each successful open runs reSendMessage to flush cached rows.
 * sendModule builds a JSON payload that sendMessage either sends through getAppInfos or caches. An
 * incoming message carrying "k" schedules a single delayed reply. Until connect has set fdb,
 * messages sent while offline are not cached.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.websocket.WebSocket;
import com.zenbefen.android.factory.websocket.WebSocketConnection;
import com.zenbefen.android.factory.websocket.WebSocketConnectionHandler;
import com.zenbefen.android.factory.websocket.WebSocketException;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

public class ModuleStatisticsUtil {
    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls build
     * only one.
     */
    private static ModuleStatisticsUtil mInstance;
    private Context mContext;
    /**
     * Handle to the delayed reply scheduled by uploadCallBack; each new "k" message replaces it,
     * so disconnect only hands the latest one to ThreadPoolUtil.
     */
    private Future<String> future;
    private WebSocket mConnection;
    private SharedPreferenceService sf;
    /**
     * Stays null until connect is called; sendMessage and reSendMessage skip the database while it
     * is null.
     */
    private FinalDb fdb;

    public ModuleStatisticsUtil(Context mContent) {
        this.mContext = mContent;
        mConnection = new WebSocketConnection();
        sf = SharedPreferenceService.getInstance(mContent);
    }

    /**
     * Only the Context from the first call is kept; contexts passed on later calls are ignored.
     */
    public synchronized static ModuleStatisticsUtil getInstance(Context mContent) {
        if (mInstance == null) {
            mInstance = new ModuleStatisticsUtil(mContent);
        }
        return mInstance;
    }

    /**
     * 开始连接（初始化）
     *
     * @param f
     */
    public void connect(FinalDb f) {
        LogUtil.e("开始连线...");
        //构造实例 数据缓存使用
        this.fdb = f;
        //执行自动连接
        autoConnect();
    }

    public void disconnect() {
        // The polling timer is stopped before the socket is closed, so the timer cannot reconnect
        // the socket straight after it is shut.
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            scheduledExecutorService = null;
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
        if (future != null){
            ThreadPoolUtil.releaseThreadPool(future);
        }
    }

    String liveUrl;
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Calls disconnect first, so calling this again does not stack a second timer or socket. The
     * task starts with delay 0 and repeats with period 5000, so the first connection attempt
     * happens at once.
     */
    public void autoConnect() {
        liveUrl = Variable.SOCKETSTATISTICURL;
        disconnect();
        scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //如果连接被异常关闭，重新连接
                if (!mConnection.isConnected()) {
                    LogUtil.e("已经掉线,开始重新连接");
                    start(liveUrl);
                }
            }
        }, 0, 5000);
    }

    /**
     * 启动连接
     */

    public void start(String wsuri) {
        if (!TextUtils.isEmpty(wsuri) && wsuri.startsWith("ws")) {
            try {
                mConnection.connect(wsuri, new WebSocketConnectionHandler() {
                    @Override
                    public void onOpen() {
                        LogUtil.e("服务器连接成功!");
                        // Every successful open flushes whatever was cached while the socket was
                        // down.
                        reSendMessage();
                    }

                    @Override
                    public void onTextMessage(String payload) {
                        LogUtil.e("收到新Message :" + payload);
                        uploadCallBack(payload);
                    }

                    @Override
                    public void onClose(int code, String reason) {
                        LogUtil.e("服务器断开!");
                    }
                });
            } catch (WebSocketException e) {
                LogUtil.e("服务器连接失败! " + e.getMessage());
            }
        } else {
            LogUtil.e("请填写 websocket 有效地址！");
        }
    }

    /**
     * 发送信息
     *
     * @param module  模块名称
     * @param id      资讯ID
     * @param site_id 站点ID
     */
    public void sendModule(String module, String id, String site_id) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("module", module);
        if (!TextUtils.isEmpty(id)) {
            data.put("id", id);
        }
        if (!TextUtils.isEmpty(site_id)) {
            data.put("site_id", site_id);
        }
        String message = JsonUtil.map2json(data);
        sendMessage(message);
    }

    /**
     * If SOCKETSTATISTICURL is empty, the message is dropped and not cached. Cached rows store the
     * raw message, and getAppInfos wraps it only when the row is resent, so the systemInfo values
     * are read at send time.
     */
    private void sendMessage(String message) {
        if (!TextUtils.isEmpty(Variable.SOCKETSTATISTICURL)) {
            if (mConnection != null && mConnection.isConnected()) {
                mConnection.sendTextMessage(getAppInfos(message));
            } else {
                //缓存
                if (mConnection != null && fdb != null) {
                    StatisticsDBBean dbBean = new StatisticsDBBean();
                    dbBean.setSavetime("" + System.currentTimeMillis());
                    dbBean.setMessage(message);
                    fdb.save(dbBean);
                }

            }
        }
    }

    private void reSendMessage() {
        if (fdb != null) {
            //重连后，把所有缓存数据发送一遍
            List<StatisticsDBBean> dbBeans = fdb.findAll(StatisticsDBBean.class);
            if (dbBeans != null && dbBeans.size() > 0) {
                LogUtil.e("数据库数据 :" + dbBeans.size());
                for (int i = 0; i < dbBeans.size(); i++) {
                    // The connection is checked before each row, so if the socket drops partway
                    // through, the unsent rows stay in the database for the next open.
                    if (mConnection != null && mConnection.isConnected()) {
                        String message = dbBeans.get(i).getMessage();
                        String time = dbBeans.get(i).getSavetime();
                        mConnection.sendTextMessage(getAppInfos(message));
                        // Each row is removed by its savetime key only after its text has been
                        // handed to the socket.
                        fdb.deleteByWhere(StatisticsDBBean.class, "savetime='" + time + "'");
                    }
                }
            }
        }
    }

    private void uploadCallBack(String payload) {
        try {
            final JSONObject obj = new JSONObject(payload);
            // "k" must be present and non-empty. If it is not numeric, getInt throws and the catch
            // below only prints the trace. For example, k=30 schedules the reply with a delay of
            // 30*1000 = 30000.
            if (obj.has("k") && !TextUtils.isEmpty(obj.optString("k"))) {
                final int time = obj.getInt("k");
                future = ThreadPoolUtil.executeScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder builder = new StringBuilder();
                        // Builds an object with key "a" and value "p" through JsonUtil. It is sent
                        // only if the socket is still connected when the delay ends; otherwise it
                        // is dropped.
                        builder.append("{").append(JsonUtil.object2json("a")).append(":").append(JsonUtil.object2json("p")).append("}");
                        if (mConnection != null && mConnection.isConnected()) {
                            mConnection.sendTextMessage(builder.toString());
                            LogUtil.i(time + "后的消息");
                        }
                    }
                }, time * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Returns
     * {"customer_id":..,"appid":..,"client":"Android","systemInfo":{params},"data":message}. The
     * message is appended without quoting, so it must already be valid JSON text, as sendModule's
     * map2json output is.
     */
    public String getAppInfos(String message) {
        StringBuilder builder = new StringBuilder();
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_token", Util.getDeviceToken(mContext));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(mContext));
        params.put("program_name", Util.getProgramName(mContext));
        params.put("ugps_type", "1");
        // Location values are read from shared preferences and default to an empty string when
        // none were saved.
        params.put("long", sf.get("longitude", ""));
        params.put("lati", sf.get("latitude", ""));
        params.put("phone_num", Variable.SETTING_USER_MOBILE);
        params.put("iccid", Util.getICCID(mContext));
        // The value is the string "1" on first install, otherwise the integer 2 on first open,
        // otherwise the integer 0, so the JSON type varies between cases.
        params.put("insta", Variable.IS_FIRST_INSTAL ? "1" : Variable.IS_FIRST_OPEN ? 2 : 0);
        params.put("imei", Util.getIMEI(mContext));
        params.put("ip", Util.getPhoneIP(mContext));
        params.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");
        params.put("member_id", Variable.SETTING_USER_ID);
        builder.append("{").append(JsonUtil.object2json("customer_id")).append(":").append(JsonUtil.object2json(Variable.CUSTOMER_ID)).append(",").append(JsonUtil.object2json("appid"))
                .append(":").append(JsonUtil.object2json(Variable.ANDROID_ID)).append(",").append(JsonUtil.object2json("client")).append(":").append(JsonUtil.object2json("Android")).append(",")
                .append("\"systemInfo\"").append(":").append(JsonUtil.map2json(params)).append(",")
                .append("\"data\"").append(":").append(message).append("}");
        LogUtil.i("统计上传的参数:" + builder.toString());
        return builder.toString();
    }

}
