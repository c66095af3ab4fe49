package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

/** ARouter's injector for JiaXiuMediaFragment (as its annotation processor writes one): the route's "code" extra is the media's code. */
public class `JiaXiuMediaFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as? JiaXiuMediaFragment
            ?: error("The target that needs to be injected must be JiaXiuMediaFragment, please check your code!")
        substitute.arguments?.getString("code", substitute.mediaCode)?.let { substitute.mediaCode = it }
    }
}
