/*
 * Shows one paged news list for a media code, in one of two modes chosen by listType. initData
 * creates and starts the presenter once, then requests the first page. Refresh and load-more go
 * through the same requestNews call. The presenter reports back through the handle* callbacks,
 * which fill the adapter, update the refresh and paging state and show the empty or error layout.
 * The presenter is destroyed and cleared in onDestroy.
 */
package com.dravator.basic.subscribe.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterListeners
import app.adapter.NewsCardAdapter
import app.channel.ListDividerFactory
import app.channel.NewsItemUpdater
import app.channel.NewsJumpHelper
import app.channel.SubscribeTracker
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.NewsCard2Fragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.presenter.subscribe.JiaXiuMediaNewsPresenter
import com.dravator.basic.dao.wrapper.subscribe.JiaXiuMediaNewsWrapper
import com.dravator.basic.subscribe.R
import user.UserManager
import adapter.BaseListAdapter

@Route(path = "/subscribe/fragment/JiaXiuMediaNewsFragment")
class JiaXiuMediaNewsFragment : NewsCard2Fragment(), JiaXiuMediaNewsWrapper.View,
    AdapterListeners.OnItemClickListener,
    AdapterListeners.OnItemChildClickListener {

    @JvmField
    @Autowired
    var mediaCode: String? = null

    /**
     * Stays 0 unless a "type" argument is injected, and with 0 requestNews sends no request at
     * all.
     */
    @JvmField
    @Autowired
    var listType: Int = 0

    @JvmField
    var newsAdapter: NewsCardAdapter? = null

    override fun initData() {
        super.initData()
        // The null check keeps a second initData call from creating and starting a second
        // presenter.
        if (presenter == null) {
            presenter = JiaXiuMediaNewsPresenter(hostContext, this).apply {
                start()
            }
        }
        showLoading()
        requestNews(contentType)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ListDividerFactory.create(hostContext)
    }

    /**
     * The created adapter is also kept in newsAdapter, which the callbacks use for item counts and
     * updates.
     */
    override fun createAdapter(): BaseListAdapter<NewsItemBean, XYBaseViewHolder> {
        return NewsCardAdapter(context).also {
            newsAdapter = it
            it.setItemClickListener(this)
            it.setItemChildClickListener(this)
            it.setListType(111)
        }
    }

    override fun loadMoreData() {
        super.loadMoreData()
        requestNews(contentType)
    }

    // listType：1 为“最新”，2 为“订阅”
    private fun requestNews(contentType: Int) {
        when (listType) {
            1 -> {
                presenter?.requestMediaNewsByCode(mediaCode, contentType)
            }

            2 -> {
                presenter?.requestAttentionNewsList(mediaCode, contentType)
            }
        }
    }

    /**
     * The isSubScribe flag is the current state, so the call flips it. For example, true sends a
     * delete request and false sends an add request.
     */
    private fun followSubscribe(mediaId: String, isSubScribe: Boolean) {
        val params = FollowMediaParams()
        params.mediaId = mediaId
        params.userId = UserManager.getInstance().userId
        if (isSubScribe) {
            presenter?.requestDelSubscribe(mediaId)
        } else {
            presenter?.requestAddSubscribe(mediaId)
        }
    }

    @JvmField
    var presenter: JiaXiuMediaNewsWrapper.Presenter? = null

    override fun setPresenter(presenter: JiaXiuMediaNewsWrapper.Presenter) {
        this.presenter = presenter
    }

    /**
     * The empty layout is hidden first and shown again only when the adapter is empty or missing,
     * so it never stays up over loaded items.
     */
    fun checkEmptyState() {
        hideEmptyLayout()
        if (newsAdapter?.itemCount == 0) {
            showNoContent()
        }
    }

    /**
     * Errors only finish the refresh. The error layout appears only when no items are loaded, so a
     * failed load-more keeps the existing list.
     */
    override fun handleError(isRefresh: Boolean, mediaCode: String?, isSubScribe: Int, exceptionMsg: String?) {
        finishRefreshLayout()
        if (newsAdapter?.itemCount == 0) {
            showErrorLayout()
        }
    }

    override fun handleAddSubscribe(mediaCode: String?) {
        NewsItemUpdater.updateSubscribeStatus(mediaCode, true, newsAdapter)
    }

    override fun handleDelSubscribe(mediaCode: String?) {
        NewsItemUpdater.updateSubscribeStatus(mediaCode, false, newsAdapter)
    }

    /**
     * An empty or null page still ends paging with noMoreData(true). The adapter gets an empty
     * list only when articleDetail is true; otherwise it is left untouched.
     */
    override fun handleNewsList(newsItems: List<NewsItemBean>?) {
        if (newsItems.isNullOrEmpty()) {
            if (articleDetail) {
                newsAdapter?.setData(true, emptyList())
            }
            noMoreData(true)
        } else {
            if (articleDetail)
                newsAdapter?.setData(true, newsItems)
            else
                newsAdapter?.setData(false, newsItems)
            noMoreData(false)
        }
        finishRefreshLayout()
        checkEmptyState()
    }

    override fun itemClick(position: Int, item: Any?, view: View?) {
        val newsItem = item as NewsItemBean
        var audioBean: AudioBean? = null
        // Only content types 5 and 15 carry an AudioBean. Its fromType is 5 for list type 1 and 4
        // for list type 2, and it stays unset for any other list type.
        if (newsItem.contentType == 5 || newsItem.contentType == 15) {
            audioBean = AudioBean()
            when (listType) {
                1 -> {
                    audioBean.setFromType(5)
                }

                2 -> {
                    audioBean.setFromType(4)
                }
            }
        }
        NewsJumpHelper.openNews(hostContext, newsItem, audioBean)
    }

    override fun itemViewClick(adapter: AdapterListeners<*, *>, view: View, position: Int) {
        val newsItemBean = adapter.getItem(position) as NewsItemBean
        when (view.id) {
            R.id.follow_btn -> {
                if (UserManager.getInstance().isLogin) {
                    // The follow button acts only on items whose isSubscribe is true. The tracker
                    // gets the new state: with mediaBean.isSubScribe == 1 the item is unsubscribed
                    // and trackFollow receives false.
                    if (newsItemBean.isSubscribe) {
                        val media = newsItemBean.mediaBean
                        followSubscribe(media.mediaId, media.isSubScribe == 1)
                        SubscribeTracker.trackFollow(media.isSubScribe != 1, 1, media.mediaId)
                    }
                } else {
                    NewsJumpHelper.openLogin(hostContext)
                }
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        requestNews(contentType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field is cleared after destroy, so a later initData would build a fresh presenter.
        presenter?.apply {
            destroy()
            presenter = null
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(mediaCode: String?, type: Int): JiaXiuMediaNewsFragment? {
            // Sends "code" and "type", the keys the generated injector reads into mediaCode and
            // listType.
            return ARouter.getInstance().build("/subscribe/fragment/JiaXiuMediaNewsFragment")
                .withString("code", mediaCode)
                .withInt("type", type)
                .navigation() as JiaXiuMediaNewsFragment?
        }
    }
}
