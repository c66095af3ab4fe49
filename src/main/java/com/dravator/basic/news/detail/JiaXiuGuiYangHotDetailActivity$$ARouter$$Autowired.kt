/*
 * Copies the intent extras of the hot-detail screen onto its fields when the screen is opened
 * through ARouter.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.template.ISyringe

/** Injects the extras of "/news/JiaXiuGuiYangHotDetailActivity": the style card and openDirect. */
class `JiaXiuGuiYangHotDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as? JiaXiuGuiYangHotDetailActivity
            ?: throw IllegalStateException("The target that needs to be injected must be JiaXiuGuiYangHotDetailActivity, please check your code!")
        // With no intent or no extras it returns, leaving both fields as they were.
        val extras = substitute.intent?.extras ?: return
        // The field's current value is the default, so an absent key keeps it.
        substitute.openDirect = extras.getBoolean("openDirect", substitute.openDirect)
        // Only a present, non-null card replaces the field.
        extras.getParcelable<com.dravator.basic.dao.model.response.news.StyleCardBean>("styleCardBean")?.let {
            substitute.styleCardBean = it
        }
    }
}
