/*
 * Copies the "searchKey" string from a TopicFragment's arguments into its searchKey field; any
 * other target type throws IllegalStateException.
 */
package com.dravator.basic.news.Topic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TopicFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as? TopicFragment
            ?: throw IllegalStateException("The target that needs to be injected must be TopicFragment, please check your code!")
        val arguments = substitute.arguments
        // If the key is missing or its string is null, searchKey keeps whatever value it already
        // had.
        if (arguments != null && arguments.containsKey("searchKey")) {
            val searchKeyObject = arguments.getString("searchKey")
            if (searchKeyObject != null ) {
                substitute.searchKey = searchKeyObject
            }
        }
    }
}
