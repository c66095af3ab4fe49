/*
 * Copies the topic from the intent extras onto TopicChannelListActivity when ARouter opens it.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.template.ISyringe

/** Injects the extra of "/news/topicChannelList" (and "/news/topicDetail"): the topic. */
class `TopicChannelListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as? TopicChannelListActivity
            ?: throw IllegalStateException("The target that needs to be injected must be TopicChannelListActivity, please check your code!")
        // With no intent or no extras, topicBean is left untouched.
        val extras = substitute.intent?.extras ?: return
        // Assigns only a present, non-null parcel, keeping any earlier value otherwise.
        extras.getParcelable<com.dravator.basic.dao.model.response.topic.NewsTopicBean>("topicBean")?.let {
            substitute.topicBean = it
        }
    }
}
