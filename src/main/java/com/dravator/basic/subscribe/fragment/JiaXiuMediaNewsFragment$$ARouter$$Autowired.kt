/*
 * Copies routed Bundle arguments into a JiaXiuMediaNewsFragment's mediaCode and listType fields.
 * The "code" key fills mediaCode and the "type" key fills listType. For each key, the field's
 * current value is the default, so a missing key leaves that field unchanged.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `JiaXiuMediaNewsFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? JiaXiuMediaNewsFragment
        if(substitute==null){
            // error throws IllegalStateException, so the safe-call block below runs only for a
            // matching target.
            error("The target that needs to be injected must be JiaXiuMediaNewsFragment, please check your code!")
        }
        substitute?.run{
            

            val default = arguments?.getString(
                "code",
                mediaCode
            )
            // mediaCode is overwritten only with a non-null value; a missing key or a null
            // arguments Bundle keeps the current value.
            if (null != default) {
                mediaCode = default
            }
            

            // getInt never returns null, so the elvis return fires only when arguments itself is
            // null.
            val default2 = arguments?.getInt(
                "type",
                listType
            ) ?: return@run
            listType = default2
        }

    }
}
