package com.dravator.client.count

import android.content.Context
import android.os.SystemClock
import android.util.Log

import com.dravator.basic.common.http.RetrofitManager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Cloud coin counting: sends the user's events to the counting service. The first event asks the
 * UniqueIdRequest for a login exchange, trades it at the init path for the user's unique id
 * ({"data":{"uniqueId":"..."}}) and then sends the events held meanwhile; a request left
 * unanswered is asked again by an event after REQUEST_TIMEOUT_MS. Each event is a form post
 * to the log path (the shop log path for eventType "shop") with appKey, uniqueId, event, timestamp,
 * the event's data and sign = md5(appKey + event + timestamp + key).
 */
object XYCloudCountManager {
    private const val TAG = "XYCloudCountManager"
    private const val REQUEST_TIMEOUT_MS = 30_000L

    private var appKey = ""
    private var key = ""
    private var initHost = ""
    private var logHost = ""
    private var initPath = "newCoinApi/clapi/sdk/init"
    private var logPath = "newCoinLog/sdk/log/acceptLog"
    private var shopLogPath = "newCoinLog/sdk/log/shop/acceptLog"
    private var debug = false
    private var inited = false
    private var uniqueIdRequest: UniqueIdRequest? = null
    private var uniqueId: String? = null
    private var requesting = false
    private var requestedAt = 0L
    private val pending = mutableListOf<Pair<String, HashMap<String, String>>>()

    @JvmStatic
    fun init(context: Context, appKey: String, key: String) {
        this.appKey = appKey
        this.key = key
        inited = true
    }

    @JvmStatic
    fun isInit(): Boolean = inited

    /** Base URLs (ending in '/') of the init service and of the log service. */
    @JvmStatic
    fun initApiHost(initHost: String, logHost: String) {
        this.initHost = initHost
        this.logHost = logHost
    }

    @JvmStatic
    fun initApiPath(initPath: String, logPath: String, shopLogPath: String) {
        this.initPath = initPath
        this.logPath = logPath
        this.shopLogPath = shopLogPath
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setUniqueIdRequest(request: UniqueIdRequest) {
        uniqueIdRequest = request
    }

    @JvmStatic
    @Synchronized
    fun onEvent(event: String, data: HashMap<String, String>) {
        if (uniqueId != null) {
            send(event, data)
            return
        }
        pending.add(event to data)
        val request = uniqueIdRequest ?: return
        if (requesting && SystemClock.elapsedRealtime() - requestedAt < REQUEST_TIMEOUT_MS) return
        requesting = true
        requestedAt = SystemClock.elapsedRealtime()
        request.onRequest(object : UniqueIdCallback {
            override fun onCall(timeStamp: String, params: String) {
                val body = FormBody.Builder().add("appKey", appKey).add("timeStamp", timeStamp)
                    .add("params", params).build()
                post(initHost + initPath, body) { answer ->
                    onUniqueId(try { JSONObject(answer).optJSONObject("data")?.optString("uniqueId") } catch (e: JSONException) { null })
                }
            }
        })
    }

    @Synchronized
    private fun onUniqueId(id: String?) {
        requesting = false
        if (id.isNullOrEmpty()) return
        uniqueId = id
        pending.forEach { send(it.first, it.second) }
        pending.clear()
    }

    private fun send(event: String, data: HashMap<String, String>) {
        val timestamp = System.currentTimeMillis().toString()
        val body = FormBody.Builder().add("appKey", appKey).add("uniqueId", uniqueId!!).add("event", event)
            .add("timestamp", timestamp).add("sign", md5(appKey + event + timestamp + key))
        data.forEach { (name, value) -> body.add(name, value) }
        val path = if (data["eventType"] == "shop") shopLogPath else logPath
        post(logHost + path, body.build()) { if (debug) Log.d(TAG, "$event: $it") }
    }

    private fun post(url: String, body: FormBody, onAnswer: (String) -> Unit) {
        RetrofitManager.getInstance().retrofit.callFactory().newCall(Request.Builder().url(url).post(body).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.w(TAG, "post $url failed", e)
                    onAnswer("")
                }

                override fun onResponse(call: Call, response: Response) {
                    val answer = response.body()?.string().orEmpty()
                    if (response.isSuccessful) onAnswer(answer) else {
                        Log.w(TAG, "post $url: ${response.code()}")
                        onAnswer("")
                    }
                }
            })
    }

    private fun md5(text: String): String =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))
}
