/*
 * Copies the channelCode extra of the activity's intent into the activity's field.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/** Injects the extras of "/main/InnerModule46ChannelActivity": the channel's code. */
class `InnerModule46ChannelActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as? InnerModule46ChannelActivity
            ?: throw IllegalStateException("The target that needs to be injected must be InnerModule46ChannelActivity, please check your code!")
        // With no intent or no extras, nothing changes.
        val extras = substitute.intent?.extras ?: return
        // The field's current value is the default when the key is absent.
        substitute.channelCode = extras.getString("channelCode", substitute.channelCode)
    }
}
