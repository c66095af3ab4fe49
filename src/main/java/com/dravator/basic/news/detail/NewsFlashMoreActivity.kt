/*
 * Shows a news list with a header built from a style card, and pages through it with
 * pull-to-refresh and load-more. initView binds the views, injects the extras and builds the
 * adapter chain before the header. It then requests the list, first fetching channel info when the
 * card has no jsonPath. A page's items are held in newsList and reach the adapter only in
 * handleError's RequestNewsPropertiesLogic branch, while total decides when load-more stops. The
 * shared audio player is paused, resumed and released along with the activity lifecycle, and it
 * gets the first chance to handle back presses.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterListeners
import app.adapter.NewsCardAdapter
import app.channel.ImageLoader
import app.channel.ListDividerFactory
import app.channel.NewsJumpHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.R
import com.dravator.basic.common.utils.AnimUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.logic.main.RequestChannelInfoLogic
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper
import com.dravator.basic.news.R as NewsR
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import state.AppStateUtils
import audio.AudioPlayerManager

@Route(path = "/news/NewsFlashMoreActivity")
class NewsFlashMoreActivity : BaseActivity<NewsFragmentPresenter>(), NewsFragmentWrapper.View {
    lateinit var leftBtn: ImageButton

    lateinit var titleTv: TextView

    lateinit var rightBtn: ImageButton

    @JvmField
    var recyclerView: LRecyclerView? = null

    lateinit var emptyLayout: EmptyLayout

    /**
     * Filled by ARouter.inject in initView from the "styleCardBean" extra; supplies the header
     * text and image plus the jsonPath and channelId that drive the list request.
     */
    @JvmField
    @Autowired(name = "styleCardBean")
    var styleCard: StyleCardBean? = null

    var headerView: View? = null
    lateinit var newsAdapter: NewsCardAdapter
    lateinit var headerAdapter: LRecyclerViewAdapter
    lateinit var itemDecoration: RecyclerView.ItemDecoration
    var listParams: NewsContentListParams? = null

    /**
     * Taken from each list result and sent back as currentTimeMillis on the next request; starts
     * at 0 and is not reset by refreshList.
     */
    var version: Long = 0
    /**
     * Server-side item count from the latest list result, compared with the adapter size to end
     * load-more.
     */
    var total = 0
    /**
     * Holds the latest page's items between handleNewsListResult and the copy into the adapter in
     * handleError, which then clears it.
     */
    val newsList: MutableList<NewsItemBean> = ArrayList()
    var jsonPath: String? = null
    var channelId: String? = null

    @JvmField
    @Autowired
    var topicId: String? = null

    private fun initViews(view: View) {
        leftBtn = view.findViewById<View>(NewsR.id.left_btn) as ImageButton
        titleTv = view.findViewById<View>(NewsR.id.title_tv) as TextView
        rightBtn = view.findViewById<View>(NewsR.id.right_btn) as ImageButton
        recyclerView = view.findViewById<View>(NewsR.id.recyclerview) as LRecyclerView
        emptyLayout = view.findViewById<View>(NewsR.id.empty_view) as EmptyLayout
    }

    /**
     * One params object is reused and every field is overwritten from current state, so pageIndex
     * must already hold the wanted page before this runs.
     */
    private fun requestNewsList() {
        if (listParams == null) {
            listParams = NewsContentListParams()
        }
        listParams!!.channelId = channelId
        listParams!!.pageNum = pageIndex
        listParams!!.pageSize = pageSize
        listParams!!.jsonPath = jsonPath
        listParams!!.currentTimeMillis = version
        presenter.requestNewsListResult(listParams)
    }

    /**
     * Requires headerAdapter, so initListView must run first; each call adds the header to
     * whichever adapter initListView last created.
     */
    private fun initHeader() {
        // Inflates the header only once, so calling initView again from onNewIntent reuses the
        // same view.
        if (headerView == null) {
            headerView = View.inflate(context, NewsR.layout.news_flash_header, null)
        }
        val ivImg = headerView!!.findViewById<View>(NewsR.id.iv_img) as ImageView
        val tvTitle = headerView!!.findViewById<View>(NewsR.id.tv_title) as TextView
        val tvDesc = headerView!!.findViewById<View>(NewsR.id.tv_desc) as TextView
        // styleCard is never null here, because initView replaces a missing extra with an empty
        // StyleCardBean first.
        tvTitle.text = styleCard!!.title
        tvDesc.text = styleCard!!.description
        if (!TextUtils.isEmpty(styleCard!!.headImg)) {
            ImageLoader.getInstance().setImageRatioByPattern(context, ivImg, 7)
            AnimUtils.loadImage(
                0,
                context,
                ivImg,
                styleCard!!.headImg
            )
        }
        headerAdapter.addHeaderView(headerView)
    }

    /**
     * NewsCardAdapter is wrapped in LRecyclerViewAdapter so a header can sit above the items;
     * pull-to-refresh goes to onRefresh and scrolling to the end goes to onLoadMore.
     */
    private fun initListView() {
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(NewsR.drawable.ic_left_back_black)
        leftBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        newsAdapter = NewsCardAdapter(context)
        headerAdapter = LRecyclerViewAdapter(newsAdapter)
        itemDecoration = ListDividerFactory.create(this)
        recyclerView!!.addItemDecoration(itemDecoration)
        recyclerView!!.setAdapter(headerAdapter)
        val layoutManager = LinearLayoutManager(context)
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.setRefreshProgressStyle(23)
        recyclerView!!.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView!!.setLoadingMoreProgressStyle(23)
        recyclerView!!.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        recyclerView!!.setOnLoadMoreListener { onLoadMore() }
        recyclerView!!.setOnRefreshListener { onRefresh() }
        newsAdapter.setItemClickListener(object : AdapterListeners.OnItemClickListener {
            override fun itemClick(position: Int, data: Any, view: View) {
                // Assumes every clicked item is a NewsItemBean; any other type throws
                // ClassCastException.
                NewsJumpHelper.openNews(context, data as NewsItemBean)
            }
        })
    }

    /**
     * Asks for the current page again without moving pageIndex, because onLoadMore already
     * advanced it before the failed request.
     */
    private fun retryLoad() {
        loadNextPage()
    }

    /**
     * Advances before requesting, so from page 1 the request is for page 2.
     */
    private fun onLoadMore() {
        pageIndex++
        loadNextPage()
    }

    private fun onRefresh() {
        refreshList()
    }

    private fun loadNextPage() {
        requestNewsList()
    }

    /**
     * Clearing the no-more flag lets load-more work again after the end was reached on a previous
     * pass.
     */
    private fun refreshList() {
        pageIndex = 1
        recyclerView!!.setNoMore(false)
        requestNewsList()
    }

    override fun getLayoutResId(): Int {
        return NewsR.layout.activity_topic_list
    }

    /**
     * Injection must come before styleCard is read, and initListView before initHeader, because
     * the header is added to headerAdapter.
     */
    override fun initView() {
        initViews(floatView)
        ARouter.getInstance().inject(this)
        if (styleCard == null) {
            styleCard = StyleCardBean()
        }
        jsonPath = styleCard!!.jsonPath
        channelId = styleCard!!.channelId
        initListView()
        initHeader()
        emptyLayout.setErrorType(2)
        // With no jsonPath the list request waits for channel info; both handleChannelInfo and the
        // channel-info failure branch of handleError then request the list.
        if (TextUtils.isEmpty(jsonPath)) {
            val channelInfoParams = ChannelInfoParams()
            channelInfoParams.id = channelId
            presenter.requestChannelInfo(channelInfoParams)
        } else {
            requestNewsList()
        }
    }

    /**
     * No-op implementations required by NewsFragmentWrapper.View.
     */
    override fun handleAddFollowSubscribe(response: CommonResponse?, params: FollowMediaParams?) {}
    override fun handleBannerResult(result: NewsContentResult?) {}
    override fun handleCancelFollowSubscribe(
        response: CommonResponse?,
        params: FollowMediaParams?
    ) {
    }

    /**
     * A null response keeps the current jsonPath, and the list is requested either way.
     */
    override fun handleChannelInfo(response: ChannelInfoResponse?) {
        if (response != null) {
            jsonPath = response.jsonPath
        }
        requestNewsList()
    }

    /**
     * Dispatches on the failing logic's class name, compared without case; each branch checks a
     * different class name.
     */
    override fun handleError(isSuccess: Boolean, className: String, code: Int, message: String) {
        if (RequestChannelInfoLogic::class.java.name.equals(className, ignoreCase = true)) {
            requestNewsList()
        }
        if (RequestNewsListResultLogic::class.java.name.equals(className, ignoreCase = true)) {
            // Ends the refresh or load-more indicator for this request.
            recyclerView!!.refreshComplete(pageSize)
            // With nothing shown, the whole screen switches to error type 1; otherwise the
            // footer's network-error tap retries the same page through retryLoad.
            if (newsAdapter.itemCount <= 0) {
                emptyLayout.setErrorType(1)
            } else {
                recyclerView!!.setOnNetWorkErrorListener { retryLoad() }
            }
            ToastUtils2.show(message)
        }
        if (RequestNewsPropertiesLogic::class.java.name.equals(className, ignoreCase = true)) {
            recyclerView!!.refreshComplete(pageSize)
            if (newsList != null && newsList.isNotEmpty()) {
                emptyLayout.setErrorType(4)
                // Page 1 replaces the shown items and later pages append; with a total of 25 and
                // pages of 10, the third page brings the size to 25 and load-more stops.
                if (pageIndex == 1) newsAdapter.setList(newsList) else newsAdapter.addData(newsList)
                newsList.clear()
                // the list ends once it holds the total that the server counts
                if (newsAdapter.data.size >= total) recyclerView!!.setNoMore(true)
            }
        }
    }

    /**
     * Assumes a non-null result; a non-empty page is only buffered here, and an empty page ends
     * loading at once.
     */
    override fun handleNewsListResult(result: NewsContentResult?) {
        total = result!!.total
        version = result.version
        if (result.list != null && result.list.size > 0) {
            newsList.clear()
            newsList.addAll(result.list)
        } else {
            recyclerView!!.refreshComplete(pageSize)
            emptyLayout.setErrorType(4)
            // Type 9 is shown only when there are no items and no header views; otherwise an empty
            // first page marks the list as ended.
            if (newsAdapter.itemCount == 0 && headerAdapter.headerViewsCount <= 0) {
                emptyLayout.setErrorType(9)
            } else {
                if (pageIndex == 1) {
                    recyclerView!!.setNoMore(true)
                }
            }
        }
    }

    /**
     * For each live program, every adapter item whose id equals the program's channelId, whose
     * contentType is 22 or 23 and which has a radioTelevisionBean gets that program's name; null
     * entries are skipped.
     */
    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse?) {
        val liveProgramList = response!!.list
        if (liveProgramList != null && liveProgramList.size > 0) {
            for (liveProgram in liveProgramList) {
                for (i in newsAdapter.data.indices) {
                    if (liveProgram == null) {
                        continue
                    }
                    if (TextUtils.equals(liveProgram.channelId, (newsAdapter.data[i] as NewsItemBean).id) &&
                        ((newsAdapter.data[i] as NewsItemBean).contentType == 22 ||
                                (newsAdapter.data[i] as NewsItemBean).contentType == 23) &&
                        (newsAdapter.data[i] as NewsItemBean).radioTelevisionBean != null
                    ) {
                        (newsAdapter.data[i] as NewsItemBean).radioTelevisionBean.setLiveProgramName(
                            liveProgram.liveProgramName)
                    }
                }
            }
            // A single refresh after all matches, and only when the response carried programs.
            newsAdapter.notifyDataSetChanged()
        }
    }

    override fun handleStyleCardContents(result: NewsContentResult?) {}

    /**
     * If the audio player consumes the back press, the activity stays open.
     */
    public override fun onBackPressed() {
        if (AudioPlayerManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The shared player is released only when AppStateUtils reports that the app is no longer
     * alive, so it survives while other screens remain.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!AppStateUtils.isAppAlive()) {
            AudioPlayerManager.release()
        }
    }

    /**
     * Reruns the whole setup, creating new adapters and issuing a fresh request; pageIndex is not
     * reset here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initView()
    }

    override fun onPause() {
        super.onPause()
        AudioPlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        AudioPlayerManager.resume()
    }

    /**
     * Any presenter other than NewsFragmentPresenter throws ClassCastException.
     */
    override fun setPresenter(presenter: NewsFragmentWrapper.Presenter) {
        this.presenter = presenter as NewsFragmentPresenter
    }
}
