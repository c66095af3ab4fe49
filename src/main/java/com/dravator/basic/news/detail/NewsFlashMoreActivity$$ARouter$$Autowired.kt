/*
 * Copies the style card from the intent extras onto NewsFlashMoreActivity when ARouter opens it.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.template.ISyringe

/** Injects the extras of "/main/styleCardMoreActivity" (and "/news/NewsFlashMoreActivity"): the style card. */
class `NewsFlashMoreActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as? NewsFlashMoreActivity
            ?: throw IllegalStateException("The target that needs to be injected must be NewsFlashMoreActivity, please check your code!")
        // With no intent or no extras, the field stays as it was.
        val extras = substitute.intent?.extras ?: return
        // The field is assigned only when the extra exists and is not null.
        extras.getParcelable<com.dravator.basic.dao.model.response.news.StyleCardBean>("styleCardBean")?.let {
            substitute.styleCard = it
        }
    }
}
