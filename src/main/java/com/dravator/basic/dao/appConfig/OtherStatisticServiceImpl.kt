/*
 * Forwards app analytics events to backend statistic endpoints and is registered with ARouter at
 * the path above. The public callbacks from OtherStatisticService take fields out of the incoming
 * string map and pass them to private report methods. Each report method checks a feature flag or
 * required values, sends a Retrofit/RxJava request on the IO scheduler, and hands the result to a
 * small observer that ignores it. init must run first, because the rank-modular and open-app
 * reports read the lateinit manager and context that it sets. User task increments skip Retrofit
 * and are posted with a plain OkHttp call.
 */
package com.dravator.basic.dao.appConfig

import android.content.Context
import android.text.TextUtils
import api.DeviceApi
import api.NewsApi
import api.StatisticApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.statistic.OtherStatisticService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.dao.manager.IntegralManager
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.params.main.DailyLivingParams
import com.dravator.basic.dao.model.params.main.OpenAppRecordParams
import com.dravator.basic.dao.model.params.main.ReportResourceAccessParams
import com.dravator.basic.dao.model.params.main.ServiceVisitRecordParams
import com.dravator.basic.dao.model.params.news.AddShareCountParams
import com.dravator.basic.dao.model.response.main.AuxiliaryData
import com.dravator.basic.dao.model.response.user.BindRankModularData
import com.dravator.basic.dao.utils.AppFeatureConfig
import com.dravator.basic.dao.utils.DeviceUtils
import com.dravator.basic.dao.utils.SiteConfigHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import user.UserManager
import java.io.IOException

@Route(path = "/dao/statistic/OtherStatisticsService")
class OtherStatisticServiceImpl(private var enabled: Boolean = false) : OtherStatisticService {

    /**
     * Set by init. Reading it before init throws UninitializedPropertyAccessException, which is
     * what reportRankModular would do.
     */
    lateinit var localDataManager: IntegralManager
    /**
     * Also set by init, and read by reportOpenApp to load and store the cached device number.
     */
    lateinit var context: Context

    override fun init(context: Context) {
        localDataManager = IntegralManager(context)
        this.context = context
    }


    /**
     * Share-count responses are discarded and only errors are printed. It is a nested class, not
     * inner, so it holds no reference to the service.
     */
    class ShareCountObserver : Observer<CommonResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(commonBaseObjectResponse: CommonResponse) {}
        override fun onComplete() {}
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the daily-living report only when the feature is on, the cached bind data has both a
     * name and a config id, and the user id is non-empty. Otherwise it silently does nothing. The
     * request is built from the config id alone.
     */
    private fun reportRankModular() {
        if (!AppFeatureConfig.isDailyLivingEnabled()){
            return
        }
        val phone = UserManager.getInstance().getUserId()
        val bindRankModularData: BindRankModularData? = localDataManager.getBindRankModularData()
        if (bindRankModularData != null && !TextUtils.isEmpty(bindRankModularData.getRankModilarName())
            && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(bindRankModularData.getRankModilarConfigId())
        ) {

            val map = DailyLivingParams(bindRankModularData.getRankModilarConfigId()).map
            RetrofitManager.getInstance().create(StatisticApi::class.java).dailyLiving(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RankModularObserver())
        }
    }

    /**
     * Both arguments are ignored, and nothing here turns enabled back off.
     */
    override fun enable(context: Context, statisticMap: java.util.HashMap<String, String>) {
        enabled = true
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun pageEvent(
        context: Context,
        statisticMap: HashMap<String, String>?
    ) {
    }

    override fun statisticEvent(statisticMap: HashMap<String, String>?) {}

    override fun livePlay(statisticMap: HashMap<String, String>?) {
        videoPlay(statisticMap)
    }

    override fun reportDevice(statisticMap: HashMap<String, String>?) {
        this.reportDeviceId()
    }
    /**
     * Only the code open_app_push is acted on, and it credits the push-enable task with no
     * reference id. Every other code is dropped.
     */
    override fun onEvent(code: String, statisticMap: HashMap<String, String>?) {
        if (code == "open_app_push") {
            this.submitUserTask("TASK_ENABLE_PUSH")
        }
    }

    /**
     * Both arguments are unused, because the report reads its data from the cached bind record.
     */
    override fun dailyLiving(appChannel: String, address: String) {
        reportRankModular()
    }

    override fun openApp() {
        reportOpenApp()
    }

    override fun appUsage(statisticMap: HashMap<String, String>) {
        val id = statisticMap["id"]
        reportAppUsage(id)
    }
    override fun videoPlay(statisticMap: HashMap<String, String>?) {
        if (statisticMap == null) {
            return
        }
        val id = statisticMap["id"]
        val videoUrl = statisticMap["video_url"]
        // If the video is not playing, or delayed reporting is off, the access is posted at once.
        // Only a playing video with the delay enabled goes through the deferred check.
        if (AppStatisticUtils.getInstance().isPlaying(id) && AppFeatureConfig.isVideoReportDelayed()) {
            // Report only if the same video is still playing once the configured delay has passed
            GlobalScope.launch(Dispatchers.IO) {
                // getVideoReportDelay is multiplied by 1000 because delay takes milliseconds. A
                // configured 30 therefore waits 30000 ms, which is 30 seconds.
                val minutes = AppFeatureConfig.getVideoReportDelay() * 1000L
                delay(minutes)
                // Checked again after the wait, so a video that was stopped or switched in the
                // meantime is not reported. The coroutine runs in GlobalScope and is not cancelled
                // along with this service.
                if (AppStatisticUtils.getInstance().isPlaying(id)) {
                    postResourceAccess(id, videoUrl)
                }
            }
        } else {
            postResourceAccess(id, videoUrl)
        }
    }

    /**
     * Used for app-usage reports. Successful bodies are ignored and errors are printed.
     */
    inner class BaseResponseObserver : Observer<BaseResponse> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: BaseResponse) {}

        override fun onComplete() {}

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Every callback is empty, so a failed open-app record passes unnoticed, including one where
     * the auxiliary data fetch failed.
     */
    inner class OpenAppRecordObserver : Observer<ResponseBody> {
        override fun onSubscribe(disposable: Disposable) {}

        override fun onNext(unused: ResponseBody) {}

        override fun onError(throwable: Throwable) {}

        override fun onComplete() {}
    }

    /**
     * Like the open-app observer, it drops both the result and any error of the daily-living call.
     */
    inner class RankModularObserver : Observer<ResponseBody> {
        override fun onSubscribe(disposable: Disposable) {}
        override fun onNext(unused: ResponseBody) {}

        override fun onComplete() {}
        override fun onError(throwable: Throwable) {}
    }

    inner class DeviceIdObserver : Observer<ResponseBody> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: ResponseBody) {}
        override fun onComplete() {}
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    inner class ServiceVisitObserver : Observer<ResponseBody> {
        override fun onSubscribe(disposable: Disposable) {}

        override fun onNext(unused: ResponseBody) {}

        override fun onComplete() {}

        override fun onError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Reports the id from DeviceUtils on top of the base parameters. It is reached from
     * reportDevice, which ignores its map.
     */
    private fun reportDeviceId(){
        val map = BaseParam().map
        map["deviceId"] = DeviceUtils.getDeviceId()
        RetrofitManager.getInstance().create(DeviceApi::class.java)
            .reportDeviceId(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeviceIdObserver())
    }

    /**
     * type is 1 or 2, as chosen by serviceVisit. serviceId may be null and is passed on unchecked.
     */
    private fun reportServiceVisit(type: Int, serviceId: String?){
        if (!AppFeatureConfig.isServiceVisitRecordEnabled()){
            return
        }
        val params = ServiceVisitRecordParams(type, serviceId)
        RetrofitManager.getInstance().create(StatisticApi::class.java)
            .serviceVisitRecord(params.map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServiceVisitObserver())
    }

    // Without a cached device number, fetch it first and store it before recording the app start
    private fun reportOpenApp() {
        // 0 is the default and means no device number has been cached yet. A stored id of 0 would
        // also send every launch down the fetch path.
        val deviceNo =  SpUtils.getInt(context, "KEY_DEVICE_NO", 0)
        (if  (deviceNo != 0) {
            RetrofitManager.getInstance().create(StatisticApi::class.java)
                .openAppRecord(OpenAppRecordParams(deviceNo.toString()).map)
                .subscribeOn(Schedulers.io())
        } else {
            // The fetched id is written before the record call, so the next launch takes the
            // direct branch even if openAppRecord then fails. Both branches switch to the main
            // thread only for the observer.
            RetrofitManager.getInstance().create(StatisticApi::class.java)
                .getAuxiliaryData(BaseParam().map)
                .subscribeOn(Schedulers.io())
                .flatMap { auxiliaryData: AuxiliaryData ->
                    SpUtils.putInt(context, "KEY_DEVICE_NO", auxiliaryData.id)
                    RetrofitManager.getInstance().create(StatisticApi::class.java)
                        .openAppRecord(OpenAppRecordParams(auxiliaryData.id.toString()).map)
                        .subscribeOn(Schedulers.io())
                }
                .subscribeOn(Schedulers.io())
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(OpenAppRecordObserver())
    }

    /**
     * Subscription and observation both stay on IO, and both callbacks are empty. Callers discard
     * the returned Disposable.
     */
    private fun postResourceAccess(
        contentId: String?,
        resourceUrl: String?
    ): Disposable {
        val params = ReportResourceAccessParams()
        params.setContentId(contentId)
        params.setResourceUrl(resourceUrl)
        return RetrofitManager.getInstance().create(StatisticApi::class.java)
            .reportResourceAccess(params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ result: ResponseBody? -> }) { throwable: Throwable? -> }
    }

    private fun reportAppUsage(appId: String?) {
        // Skipped when appId is null or empty, or when no user is logged in, so usage without a
        // login is never reported.
        if (appId.isNullOrEmpty() || !UserManager.getInstance().isLogin()){
            return
        }
        val param = BaseParam().map
        param["appId"] = appId.toString()
        param["userId"] = UserManager.getInstance().getUserId()
        RetrofitManager.getInstance().create(NewsApi::class.java)
            .addAppUseRecord(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseResponseObserver())
    }

    override fun browseNews(statisticMap: HashMap<String, String>) {
        val contentId = statisticMap["id"]
        // Nothing is sent when the map has no id. Otherwise the id becomes the task's reference.
        contentId?.let { submitUserTask("TASK_BROWSE_NEWS", it) }
    }


    override fun share(statisticMap: java.util.HashMap<String, String>?) {
        if (statisticMap == null) {
            return
        }
        val id = statisticMap["id"]
        val type = statisticMap["content_type"]
        this.reportShareCount(id, type)
    }

    override fun serviceVisit(statisticMap: HashMap<String, String>) {
        val id = statisticMap["id"]
        // The presence of the service_type key alone selects 2, whatever its value. For example,
        // {id=7} gives type 1 and {id=7, service_type=} gives type 2.
        val type = if (statisticMap.containsKey("service_type")) 2 else 1
        reportServiceVisit(type, id)
    }

    private fun reportShareCount(contentId: String?, contentType: String?) {
        // Both the id and content_type must be non-empty, or the share is not counted.
        if (contentId.isNullOrEmpty() || contentType.isNullOrEmpty()) {
            return
        }
        RetrofitManager.getInstance().create(NewsApi::class.java).addShareCount(
            AddShareCountParams(contentId, contentType).map
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShareCountObserver())
    }


    private fun submitUserTask(taskType: String, referenceId: String? = null) {
        if (!AppFeatureConfig.isUserTaskEnabled()) {
            return
        }
        // A new OkHttpClient is built for each call instead of being shared.
        val client = OkHttpClient()
        val userId = UserManager.getInstance().getUserId()
        val urlString = "http://tasks.example:9004/thirdparty/lucky/incrementUserTask"

        // A null user id is sent as an empty string, not left out.
        val bodyBuilder =
            FormBody.Builder().add("userId", userId ?: "").add("taskType", taskType)
        // referenceId is added only when it is non-empty, so the push task, which passes none,
        // leaves the field out.
        if (!TextUtils.isEmpty(referenceId)) {
            bodyBuilder.add("referenceId", referenceId!!)
        }

        val body = bodyBuilder.build()

        val request = Request.Builder().url(urlString)
            .post(body)
            .build()
        // enqueue returns immediately, and the outcome arrives in TaskCallback on an OkHttp
        // thread.
        client.newCall(request).enqueue(TaskCallback())
    }

    /**
     * Failures are ignored. onResponse closes the response without reading the body, which
     * releases its connection.
     */
    class TaskCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            response.close()
        }
    }
}
