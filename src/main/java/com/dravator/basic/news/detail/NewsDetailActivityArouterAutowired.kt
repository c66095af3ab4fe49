/*
 * Copies the router extras into a NewsDetailActivity's fields when ARouter injects it. contentId,
 * channelId and channelName are set only when their key exists with a non-null value; otherwise
 * they keep their current values. contentType uses getInt with its current value as the fallback.
 * A target of any other type throws IllegalStateException.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NewsDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Each extra is read from the target's current intent, so after setIntent in onNewIntent the
     * new values apply.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? NewsDetailActivity
            ?: throw IllegalStateException("The target that needs to be injected must be NewsDetailActivity, please check your code!")

        val intent = substitute.intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null && extras.containsKey("contentId")) {
                val string = extras.getString("contentId")
                if (string != null) {
                    substitute.contentId = string
                }
            }
        }

        val intent1 = substitute.intent
        if (intent1 != null) {
            val extras = intent1.extras
            if (extras != null) {
                // With the key missing, the current contentType, 0 by default, is kept.
                substitute.contentType = extras.getInt("contentType", substitute.contentType)
            }
        }

        val intent2 = substitute.intent
        if (intent2 != null) {
            val extras = intent2.extras
            if (extras != null && extras.containsKey("channelId")) {
                val string = extras.getString("channelId")
                if (string != null) {
                    substitute.channelId = string
                }
            }
        }

        val intent3 = substitute.intent
        if (intent3 != null) {
            val extras = intent3.extras
            if (extras != null && extras.containsKey("channelName")) {
                val string = extras.getString("channelName")
                if (string != null) {
                    substitute.channelName = string
                }
            }
        }
    }
}
