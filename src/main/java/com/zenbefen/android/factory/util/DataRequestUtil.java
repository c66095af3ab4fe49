/*
 * Network front end built on HGLNet, with one instance cached per Context. Its overloads fill in
 * defaults (GET method, headers from Util.getRequestHeader, no progress listener) and end in
 * HGLNet's request, postRequest, postWithProgress, putWithProgress, deleteRequest or downLoad,
 * using the Context held by HGLNet. The "xx" and socket variants pass each success response
 * through ValidateHelper before the caller sees it. It also builds common request parameters from
 * the global Variable values, including privacy fields that other URLs can have stripped. Request
 * monitor reports are written to FinalDb on a background thread.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbaseui.BuildConfig;
import com.zenbefen.android.factory.monitorreport.MonitorReportBean;
import com.zenbefen.android.factory.monitorreport.MonitorReportService;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.report.MonitorReport;
import com.zenbefen.android.report.ReportBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

public class DataRequestUtil extends HGLNet {

    /**
     * Keyed weakly by Context, so an entry can disappear once its Context is no longer strongly
     * reachable. getInstance and cancel both lock on the class before touching it.
     */
    public static WeakHashMap<Context, DataRequestUtil> mDataRequestUtilMap = new WeakHashMap<>();

    /**
     * Creates an instance lazily and returns the same one for the same Context until cancel
     * removes it or the Context is collected.
     */
    public static DataRequestUtil getInstance(Context context) {
        synchronized (DataRequestUtil.class) {
            DataRequestUtil instance = mDataRequestUtilMap.get(context);
            if (instance == null) {
                instance = new DataRequestUtil(context);
                mDataRequestUtilMap.put(context, instance);
            }
            return instance;
        }
    }

    @Override
    public void addCommonConfigers() {
        addCommonConfig(BaseApplication.getInstance(), this.getHttpHeaders());
    }

    public DataRequestUtil(Context context) {
        super(context);
    }

    /**
     * 用于导航的接口请求
     */
    public void requestForNavi(String url, SuccessResponseListener mListener, ErrorResponseListener
            mErrorListener) {
        // Behaves exactly like request(url, ...): a GET with the default headers.
        request(url, mListener, mErrorListener);
    }

    public void request(String url, SuccessResponseListener mListener, ErrorResponseListener mErrorListener) {
        // GET is the default, and headers come from Util.getRequestHeader.
        request(url, METHOD_GET, mListener, mErrorListener);
    }

    public void request(String url, int method, final SuccessResponseListener mListener, final
    ErrorResponseListener mErrorListener) {
        // The default headers are fetched again on every call rather than cached.
        request(url, method, Util.getRequestHeader(mContext), mListener, mErrorListener);
    }

    public void request(String url, int method, Map<String, String> headers, final SuccessResponseListener
            mListener, final ErrorResponseListener mErrorListener) {
        super.request(mContext, url, method, headers, mListener, mErrorListener);
    }

    public void post(String url, final SuccessResponseListener mListener,
                     final ErrorResponseListener mErrorListener, final HashMap<String, Object> mParma) {
        // Path to the network: post(url, 0, ...) → postWithProgress with a null progress listener
        // → postWithProgress(url, 0, ...) → default headers → HGLNet.postWithProgress.
        post(url, 0, mListener, mErrorListener, mParma);
    }

    public void request(String url, int method, Map<String, String> headers, final
    SuccessResponseWithParamsListener mListener, final ErrorResponseWithParamsListener mErrorListener) {
        // Takes the listener types that also receive the request parameters, and sends them
        // straight to HGLNet with the caller's headers.
        super.request(mContext, url, method, headers, mListener, mErrorListener);
    }

    public void post(String url, int method, Map<String, String> headers, final
    SuccessResponseWithParamsListener mListener, final ErrorResponseWithParamsListener mErrorListener,
                     final HashMap<String, Object> parms) {
        // Hands the caller's headers and parameters directly to HGLNet.postRequest.
        super.postRequest(mContext, url, method, headers, mListener, mErrorListener, parms);
    }

    public void post(String url, int method, final SuccessResponseListener mListener,
                     final ErrorResponseListener mErrorListener, final HashMap<String, Object> mParma) {
        postWithProgress(url, mListener, mErrorListener, null, mParma);
    }

    public void post(String url, int method, Map<String, String> headers, final
    SuccessResponseListener mListener, final ErrorResponseListener mErrorListener,
                     final HashMap<String, Object> mParma) {
        // Keeps the caller's headers and adds only a null progress listener.
        postWithProgress(url, method, headers, mListener, mErrorListener, null, mParma);
    }

    public void postWithProgress(String url, final SuccessResponseListener mListener,
                                 final ErrorResponseListener mErrorListener, ProgressResponseListener
                                         mProgressListener, final HashMap<String, Object> mParma) {
        postWithProgress(url, 0, mListener, mErrorListener, mProgressListener, mParma);
    }

    public void postWithProgress(String url, int method, final SuccessResponseListener mListener,
                                 final ErrorResponseListener mErrorListener, ProgressResponseListener
                                         mProgressListener, final HashMap<String, Object> mParma) {
        postWithProgress(url, 0, Util.getRequestHeader(mContext), mListener, mErrorListener,
                mProgressListener, mParma);
    }

    public void postWithProgress(String url, int method, Map<String, String> headers, final
    SuccessResponseListener mListener, final ErrorResponseListener mErrorListener, final
                                 ProgressResponseListener mProgressListener, final HashMap<String, Object> mParma) {
        // Last step of every postWithProgress chain: it adds the held Context and calls HGLNet.
        postWithProgress(mContext, url, headers, mListener, mErrorListener, mProgressListener, mParma);
    }


    /**
     * 文件下载接口
     *
     * @param url         下载地址
     * @param filePath    下载文件路径
     * @param fileName    下载文件名称
     * @param mListener   成功接口
     * @param errListener 错误接口
     * @param process     下载进度
     */

    public void downLoad(String url, String filePath, String fileName, FileResponseListener mListener,
                         ErrorResponseListener errListener, ProgressResponseListener process) {
        downLoad(url, filePath, fileName, mListener, errListener, process, null);
    }

    /**
     * 文件下载接口
     *
     * @param url           下载地址
     * @param filePath      下载文件路径
     * @param fileName      下载文件名称
     * @param mListener     成功接口
     * @param errListener   错误接口
     * @param process       下载进度
     * @param mTotalListener 总体下载进度，包括内部压缩解压的过程
     */
    public void downLoad(String url, String filePath, String fileName, FileResponseListener mListener,
                         ErrorResponseListener errListener, ProgressResponseListener process,
                         TotalFileResponseListener mTotalListener) {
        // Starts from the default request headers and adds the download marker header before
        // handing off to HGLNet.downLoad.
        Map<String, String> headers = Util.getRequestHeader(mContext);
        headers.put(HOGE_DOWNLOAD_KEY, HOGE_DOWNLOAD_VALUE);
        downLoad(mContext, url, filePath, fileName, headers, mListener, errListener, process, mTotalListener);
    }

    /**
     * Header name and value put on every download made through downLoad(url, ..., mTotalListener).
     */
    public static final String HOGE_DOWNLOAD_KEY = "Hoge-Download-Key";
    public static final String HOGE_DOWNLOAD_VALUE = "Hoge_Download_Value";

    public void delete(String url, final SuccessResponseListener mListener,
                       final ErrorResponseListener mErrorListener) {
        // Sends a DELETE request with the default headers.
        super.deleteRequest(mContext, url, Util.getRequestHeader(mContext), mListener, mErrorListener);
    }

    public void put(String url, final SuccessResponseListener mListener,
                    final ErrorResponseListener mErrorListener, final HashMap<String, Object> mParma) {
        // Path to the network: put(url, 0, ...) → putWithProgress with a null progress listener →
        // putWithProgress(url, 0, ...) → HGLNet.putWithProgress with the default headers.
        put(url, 0, mListener, mErrorListener, mParma);
    }

    public void put(String url, int method, final SuccessResponseListener mListener,
                    final ErrorResponseListener mErrorListener, final HashMap<String, Object> mParma) {
        putWithProgress(url, mListener, mErrorListener, null, mParma);
    }

    public void putWithProgress(String url, final SuccessResponseListener mListener,
                                final ErrorResponseListener mErrorListener, ProgressResponseListener mProgressListener,
                                final HashMap<String, Object> mParma) {
        putWithProgress(url, 0, mListener, mErrorListener, mProgressListener, mParma);
    }

    public void putWithProgress(String url, int method, final SuccessResponseListener mListener,
                                final ErrorResponseListener mErrorListener, ProgressResponseListener
                                        mProgressListener, final HashMap<String, Object> mParma) {
        putWithProgress(mContext, url, Util.getRequestHeader(mContext), mListener, mErrorListener, mProgressListener, mParma);

    }


    /**
     * 增加key校验
     *
     */
    public void xxrequest(String url, final SuccessResponseListener
            mSuccessListener, final ErrorResponseListener mErrorListener) {
        // The caller's success listener receives the response only after
        // ValidateHelper.getXXValidData has processed it. Errors are forwarded unchanged, and null
        // listeners are tolerated.
        SuccessResponseListener mListener = new SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mSuccessListener != null) {
                    mSuccessListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        };
        ErrorResponseListener mErrListener = new ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (mErrorListener != null) {
                    mErrorListener.errorResponse(response);
                }
            }
        };
        // Sends a GET with the headers from Util.getXXRequestHeaders instead of the default ones.
        request(url, METHOD_GET, Util.getXXRequestHeaders(), mListener, mErrListener);
    }

    /**
     * 增加key校验
     *
     */
    public void xxpost(String url, final SuccessResponseListener
            mSuccessListener, final ErrorResponseListener mErrorListener, final HashMap<String, Object> mParma) {
        SuccessResponseListener mListener = new SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mSuccessListener != null) {
                    mSuccessListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        };
        ErrorResponseListener mErrListener = new ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (mErrorListener != null) {
                    mErrorListener.errorResponse(response);
                }
            }
        };
        // Goes through the header-taking post overload, which ends in HGLNet.postWithProgress with
        // no progress listener.
        post(url, 0, Util.getXXRequestHeaders(), mListener, mErrListener, mParma);
    }

    /**
     * 获取scoket 请求头
     *
     */
    public void getSocketRequestHeaders(String url, final SuccessResponseListener
            mSuccessListener, final ErrorResponseListener mErrorListener) {
        // Wraps the listeners the same way as xxrequest: responses pass through
        // ValidateHelper.getXXValidData first.
        SuccessResponseListener mListener = new SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mSuccessListener != null) {
                    mSuccessListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        };
        ErrorResponseListener mErrListener = new ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (mErrorListener != null) {
                    mErrorListener.errorResponse(response);
                }
            }
        };
        // Uses the headers from Util.getSocketRequestHeaders for this GET.
        request(url, METHOD_GET, Util.getSocketRequestHeaders(), mListener, mErrListener);
    }


    /**
     * Returns true only when result parses as JSON and its "code" converts to 300, so
     * {"code":"300"} gives true. Empty text or unparsable JSON gives false.
     */
    private static boolean needLogin(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(result);
            int code = ConvertUtils.toInt(JsonUtil.parseJsonBykey(json, "code"));
            JsonUtil.parseJsonBykey(json, "msg");
            if (code == 300) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    private static String replaceSpecial(String json) {
        // Replaces every literal "[]" and "{}" with "null": {"a":[],"b":{}} becomes
        // {"a":null,"b":null}.
        return json.replace("[]", "null").replace("{}", "null");
    }

    /**
     * 获取http请求user-agent
     */

    public Map<String, String> getHttpHeaders() {
        // Builds a new map on each call that holds only the User-Agent entry.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", Util.getRequestUserAgent());
        return headers;
    }

    /**
     * 获取http的请求参数
     */

    public Map<String, String> getHttpParams() {
        // Defaults to the logged-in variant, which adds the token and member id when they are set.
        return getHttpParams(true);
    }

    /**
     * Builds the common request parameters from Build fields and the global Variable values. Login
     * fields are added only when isLogin is true and each value is non-empty.
     */
    public Map<String, String> getHttpParams(boolean isLogin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_models", android.os.Build.MODEL);
        map.put("system_version", android.os.Build.VERSION.RELEASE);
        map.put("appid", Variable.ANDROID_ID);
        map.put("appkey", Variable.ANDROID_KEY);
        map.put("package_name", Variable.PACKAGE_NAME);
        map.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));
        // An empty version name, or the placeholder "0.0.0", makes both version keys fall back to
        // the package's version name from Util.getVersionName.
        if (!TextUtils.isEmpty(Variable.APP_VERSION_NAME) && !TextUtils.equals(Variable.APP_VERSION_NAME, "0.0.0")) {
            map.put("version", Variable.APP_VERSION_NAME);
            map.put("app_version", Variable.APP_VERSION_NAME);
        } else {
            map.put("version", Util.getVersionName(mContext));
            map.put("app_version", Util.getVersionName(mContext));
        }
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }

        if (isLogin) {
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                map.put("access_token", Variable.SETTING_USER_TOKEN);
            }

            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                map.put("_member_id", Variable.SETTING_USER_ID);
            }
        }

        // Writes back to the global Variable.MIX8_CITY_NAME, trying the located city first and
        // then CITY_NAME. The later privacy fields read it as location_city, and the change
        // persists for later calls.
        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }

        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE)) {
            map.put("language", Variable.APP_LANGUAGE);
        }
        if (!TextUtils.isEmpty(ThemeUtil.getThemeName())) {  //添加主题
            map.put("app_theme", ThemeUtil.getThemeName());
        }
        // Privacy fields (locating_city, location_city) are included only when OPEN_PRIVACY_UPLOAD
        // is on.
        if (Variable.OPEN_PRIVACY_UPLOAD) {
            getPrivacyInfo(map);
        }

        // 客户端类型
        map.put("client_type", "android");

        // Debug builds also send the customer id and key and mark the request with is_web=1.
        if (BuildConfig.DEBUG_MODE) {
            map.put("custom_appid", Variable.CUSTOMER_ID);
            map.put("custom_appkey", Variable.CUSTOMER_KEY);
            map.put("is_web", "1");
        }

        return map;
    }

    /**
     * Returns "" when privacy upload is off. Otherwise it returns each privacy entry as
     * "&key=value", for example "&locating_city=A&location_city=B". The order follows HashMap
     * iteration and is therefore unspecified.
     */
    public static String getPrivacyInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!Variable.OPEN_PRIVACY_UPLOAD) {
            return "";
        }
        HashMap<String, String> params = new HashMap<>();
        getPrivacyInfo(params);

        stringBuilder.append("");
        if (params.size() > 0) {
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String sub_key = (String) entry.getKey();
                String sub_value = (String) entry.getValue();
                stringBuilder.append("&" + sub_key + "=" + sub_value);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns url unchanged when it is empty, has no '?', has no '&', or when keys is null or
     * empty. Otherwise it rebuilds the URL without the listed parameter names.
     */
    public static String removePrivacyInfo(String url, ArrayList<String> keys) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.contains("?")) {
            return url;
        }
        if (!url.contains("&")) {
            return url;
        }
        if (keys == null || keys.size() == 0) {
            return url;
        }
        // Splits at '?'. Each remaining "k=v" piece is kept only if both sides are non-empty and k
        // is not listed. With keys [locating_city], "p?x=1&locating_city=Z&y=" rebuilds from x=1
        // alone. The rebuilt order follows the HashMap.
        String[] array = url.split("\\?");
        String beforeUrl = array[0];
        String params = array[1];
        if (!TextUtils.isEmpty(params)) {
            String[] tempArray = params.split("&");
            Map<String, String> mParams = new HashMap<>();
            for (String temp : tempArray) {
                int index = temp.indexOf("=");
                if (index > 0 && index < temp.length() - 1) {
                    String key = temp.substring(0, index);
                    String value = temp.substring(index + 1);
                    if (!keys.contains(key)) {
                        mParams.put(key, value);
                    }
                }
            }
            url = ConfigureUtils.getUrl(beforeUrl, mParams);
        }
        return url;
    }

    /**
     * locating_city prefers LOCATION_CITY_NAME and falls back to CITY_NAME. location_city takes
     * MIX8_CITY_NAME as currently set. The same map is filled and returned.
     */
    private static HashMap<String, String> getPrivacyInfo(HashMap<String, String> map) {
        //隐私信息的获取
        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            map.put("locating_city", Variable.CITY_NAME);
        } else {
            map.put("locating_city", Variable.LOCATION_CITY_NAME);
        }
        map.put("location_city", Variable.MIX8_CITY_NAME);
        return map;
    }

    public void saveReportDataIntoDb(final ReportBean reportBean) {

        // Runs the database write on a cached thread pool so the reporting thread does not block
        // on FinalDb.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                //保存在数据库
                saveToDb(reportBean);
            }
        });
    }

    private void saveToDb(ReportBean reportBean) {
        String host = reportBean.getUrl();
        // A report without a URL is dropped. A report for the monitor report endpoint is also
        // dropped, so uploading reports does not itself create new report rows.
        if (host == null) {
            return;
        }

        if (host.contains(MonitorReportService.MONITOR_REPORT_URL)) {
            return;
        }

        // Combines device, app and user globals with this request's timing and status into one row
        // saved through Util.getFinalDb.
        MonitorReportBean bean = new MonitorReportBean();

        bean.setDevice_token(Util.getDeviceToken(BaseApplication.getInstance()));
        bean.setCustomer_id(Variable.CUSTOMER_ID);
        bean.setApp_id(Variable.APP_ID);
        bean.setSystem("Android " + Build.VERSION.RELEASE);
        bean.setTypes(Build.MODEL);
        bean.setProgram_type("Android");
        bean.setProgram_version(Variable.APP_VERSION_NAME);
        bean.setProgram_name(Variable.APP_NAME);
        bean.setUgps_type(1);
        bean.setLng(Variable.LNG);
        bean.setLat(Variable.LAT);
        bean.setIp(Util.GetNetIp());
        bean.setNetwork(Util.getNetName(BaseApplication.getInstance()));
        bean.setDns(Util.getDns(BaseApplication.getInstance()));
        // Records the class name of the activity on top at the moment the report is saved.
        bean.setClassname(BaseApplication.getInstance().getTopActivity().getLocalClassName());
        bean.setMember_id(Variable.SETTING_USER_ID);

        bean.setUrl(host);
        bean.setRequest_time(reportBean.getRequestTime());
        bean.setResolveip(reportBean.getResolveIp());
        bean.setResponse_status(reportBean.getResponseStatus());
        bean.setElapsed_time(reportBean.getElapsedTime());

        FinalDb fdb = Util.getFinalDb();
        fdb.save(bean);
    }

    public void initMonitorReport() {
        // Registers a callback with HGLNet that sends each ReportBean to saveReportDataIntoDb.
        setReportCallback(new MonitorReport.ReportCallback() {
            @Override
            public void report(ReportBean reportBean) {
                saveReportDataIntoDb(reportBean);
            }
        });
    }

    @Override
    public void cancel(Object tag) {
        // After HGLNet cancels the tagged requests, a tag that is a cached Context also drops its
        // instance, so the next getInstance for it creates a new one. The lock is the same one
        // getInstance uses.
        super.cancel(tag);
        synchronized (DataRequestUtil.class) {
            if (null != tag && mDataRequestUtilMap.containsKey(tag)) {
                mDataRequestUtilMap.remove(tag);
            }
        }

    }
}
