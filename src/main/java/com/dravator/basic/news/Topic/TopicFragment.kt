/*
 * Shows a paged list of topic news cards filtered by a search keyword, and lets a logged-in user
 * follow or unfollow the media behind a card. loadData creates the presenter and listParams and
 * then calls requestTopic. The presenter answers through handleTopicResult or handleError, which
 * update page and the no-more flag. Follow taps go from onFollowClick to followSubscribe and then
 * to the presenter, whose callbacks update the card's subscribe state in the adapter.
 */
package com.dravator.basic.news.Topic

import app.adapter.AdapterListeners
import app.adapter.NewsCardAdapter
import android.view.View
import audio.AudioPlayerManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.params.news.TopicListParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.presenter.news.TopicFragmentPresenter
import com.dravator.basic.dao.wrapper.news.TopicFragmentWrapper
import com.dravator.basic.news.R
import app.channel.NewsItemUpdater
import app.channel.NewsJumpHelper
import app.channel.SubscribeTracker
import state.AppStateUtils
import user.UserManager

@Route(path = "/news/topicFragment")
open class TopicFragment : BaseLRecyclerViewFragment<NewsItemBean, XYBaseViewHolder>(), TopicFragmentWrapper.View{

    @JvmField
    var presenter: TopicFragmentWrapper.Presenter? = null
    /**
     * Filled from the arguments' "searchKey" entry by the inject call in createAdapter, and sent
     * as the keyword on every request.
     */
    @JvmField
    @Autowired
    var searchKey: String? = null

    /**
     * Holds only the latest page, because handleTopicResult clears it before copying each response
     * in.
     */
    var items = mutableListOf<NewsItemBean>()
    /**
     * Created in loadData and reused; requestTopic rewrites its fields, and calling requestTopic
     * before loadData throws because it is lateinit.
     */
    lateinit var listParams: TopicListParams

    private fun trackPageStart() {
        AppStatisticUtils.getInstance().trackPage(true, getString(R.string.news_special))
    }

    private fun trackPageEnd() {
        AppStatisticUtils.getInstance().trackPage(false, getString(R.string.news_special))
    }

    /**
     * Resetting page and the no-more flag lets a pull-to-refresh start again from the first page,
     * even after the end was reached.
     */
    override fun onRefresh() {
        page = 1
        this.recyclerView.setNoMore(false)
        requestTopic()
    }

    override fun loadMore() {
        requestTopic()
    }

    override fun createAdapter(): AdapterListeners<NewsItemBean, XYBaseViewHolder> {
        // Injection happens when the base class asks for the adapter, so searchKey is set from the
        // arguments at that point.
        ARouter.getInstance().inject(this)
        return NewsCardAdapter(context)
    }

    override fun setPresenter(presenter: TopicFragmentWrapper.Presenter) {
        this.presenter = presenter
    }

    override fun handleAddFollowSubscribe(response: CommonResponse, params: FollowMediaParams) {
        NewsItemUpdater.updateSubscribeStatus(params.getMediaId(), true, adapter)
    }

    override fun handleCancelFollowSubscribe(response: CommonResponse, params: FollowMediaParams) {
        NewsItemUpdater.updateSubscribeStatus(params.getMediaId(), false, adapter)
    }

    /**
     * With pageSize 10, a first page of 10 items goes to setData(true) and moves page to 2. A
     * second page of 3 items goes to setData(false) and sets no-more, because 3 < 10. A null or
     * empty list leaves page unchanged, sets no-more only if cards are already shown, and sets the
     * empty layout to 9.
     */
    override fun handleTopicResult(response: TopicDetailJsonResponse) {
        emptyLayout.setErrorType(4)
        response.run {
            if (this.contentList != null && this.contentList.size>0) {
                recyclerView.refreshComplete(pageSize)
                items.clear()
                items.addAll(this.contentList)
                if (page == 1) {
                    adapter.setData(true, items)
                }else {
                    adapter.setData(false, items)
                }
                if (this.contentList.size < pageSize) {
                    recyclerView.setNoMore(true)
                }
                page += 1
            }else {
                recyclerView.refreshComplete(pageSize)
                if (adapter.itemCount > 0) {
                    recyclerView.setNoMore(true)
                }
                emptyLayout.setErrorType(9)
            }
        }
    }

    /**
     * The empty-layout type depends on whether any cards are showing, so a failed load-more keeps
     * the list visible.
     */
    override fun handleError(isRefreshing: Boolean, tag: String?, errorCode: Int, errorMsg: String?) {
        recyclerView.refreshComplete(pageSize)
        if (adapter.itemCount > 0) {
            emptyLayout.setErrorType(4)
        }else {
            emptyLayout.setErrorType(1)
        }
    }

    override fun loadData() {
        if (presenter == null) {
            presenter = TopicFragmentPresenter(context, this)
            presenter?.start()
        }
        emptyLayout.setErrorType(2)
        listParams = TopicListParams()
        requestTopic()
        // A tap retries with the current page, which a failure never advanced.
        emptyLayout.setOnLayoutClickListener {
            retryRequest(this)
        }
        adapter.setItemChildClickListener { adapter, view, pos ->
            onFollowClick(adapter, view, pos)
        }
    }

    /**
     * Only the follow button counts. A card with isSubScribe == 1 is unfollowed and the tracker
     * gets false; any other card is followed and the tracker gets true. Users who are not logged
     * in are sent to login instead.
     */
    fun onFollowClick(adapter: AdapterListeners<*, *>, view: View, pos: Int) {
        if (view.id == R.id.follow_btn) {
            if (UserManager.getInstance().isLogin()) {
                val mediaBean = (adapter.data[pos] as NewsItemBean).mediaBean
                followSubscribe(mediaBean.mediaId, mediaBean.isSubScribe == 1)
                SubscribeTracker.trackFollow(
                    mediaBean.isSubScribe != 1,
                    1,
                    mediaBean.mediaId
                )
            }else {
                NewsJumpHelper.openLogin(activity)
            }
        }
    }

    /**
     * A true isSubscribed cancels the follow and a false one adds it. The presenter's callback
     * later updates the card through NewsItemUpdater.
     */
    fun followSubscribe(mediaId: String?, isSubscribed: Boolean) {
        val params = FollowMediaParams()
        params.mediaId = mediaId
        params.setUserId(UserManager.getInstance().getUserId())
        if (isSubscribed) {
            presenter!!.cancelFollowSubscribe(params)
        } else {
            presenter!!.addFollowSubscribe(params)
        }
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        trackPageStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.run {
            this.destroy()
            presenter = null
        }
    }

    /**
     * When the page becomes hidden, audio is stopped unless background playback is allowed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!userVisibleHint) {
            if (!AppStateUtils.isBackgroundPlay()) {
                AudioPlayerManager.stopAudio()
            }
        }
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        trackPageEnd()
    }

    /**
     * Needs loadData to have created listParams and a presenter, or the lateinit access or the !!
     * throws.
     */
    fun requestTopic() {
        listParams.pageNum = page
        listParams.pageSize = pageSize
        listParams.keyword = searchKey
        presenter!!.requestTopicResult(listParams)
    }

    override fun itemClick(position: Int, item: NewsItemBean?, view: View?) {
        val bean = item as NewsItemBean
        NewsJumpHelper.openNewsDetail(context, bean)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    companion object{
        @JvmStatic
        fun retryRequest(fragment: TopicFragment) {
            fragment.requestTopic()
        }
    }
}
