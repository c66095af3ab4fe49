/*
 * Displays one news article and everything around it: the article body in a NewsDetailFragment, a
 * paged list of first-level comments, a bottom bar for praise, collect, share and commenting,
 * voice read-out through the shared audio player, and reading statistics. Startup runs initView,
 * which binds views and lets ARouter fill the extras, then initData, which may render a free web
 * article straight from the list item while the detail request is still out. The presenter answers
 * through handleNewsDetailResult and the other handle* callbacks, which fill articleDetail, the
 * field most actions check first. Comments are requested once articleDetail is set and the web
 * page has finished loading, by whichever of the two happens second. CommentPresenter callbacks
 * and EventBus events then keep commentList, commentCount and the bottom bar in step.
 */
package com.dravator.basic.news.detail

import app.channel.NewsCache
import app.channel.NewsJumpHelper
import app.channel.NewsPropertiesLoader
import app.channel.NrrHelper
import app.channel.ShareManager
import app.channel.SnackbarUtils
import app.channel.StatusBarUtils
import app.channel.SubscribeTracker
import audio.AudioPlayerManager
import app.network.ApiUrls
import stats.ArticleStatParams
import dialog.CommonDialog
import comment.CommentPresenter
import tracker.ArticleTracker
import commentui.CommentInputDialog
import commentui.MoreCommentsDialog
import user.UserManager
import sheet.ActionDialog
import event.CommentDeleteEvent
import event.CommentPraiseEvent
import scroll.ScrollTracker
import state.AppStateUtils
import app.adapter.CommentListAdapter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.ArraySet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ConfigManager
import com.dravator.basic.common.utils.ClickUtils2
import com.dravator.basic.common.utils.FileUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.utils.AnimUtils
import com.dravator.basic.dao.utils.LogUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.IntegralRewardCountDownRing
import com.dravator.basic.core.widget.RepeatCommentFooter
import com.dravator.basic.core.widget.media.ListAudioPlayer
import com.dravator.basic.core.widget.media.MediaType
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams
import com.dravator.basic.dao.model.response.integral.IntegralTaskData
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.ArticlesTxtInfoBean
import com.dravator.basic.dao.model.response.news.CommentActionBean
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.CommentListResult
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.presenter.news.NewsDetailActivityPresenter
import com.dravator.basic.dao.utils.SiteConfigHelper
import com.dravator.basic.dao.utils.AppFeatureConfig
import com.dravator.basic.dao.utils.StatisticsParamUtils
import com.dravator.basic.dao.utils.IntegralUtils
import com.dravator.basic.dao.wrapper.news.NewsDetailActivityWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.fragment.NewsDetailFragment
import com.dravator.client.ClientUtils
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/news/webDetail")
class NewsDetailActivity : BaseActivity<NewsDetailActivityPresenter>(), NewsDetailActivityWrapper.View, CommentPresenter.CommentCallback, CommentPresenter.PraiseCallback, CommentPresenter.ChildCallback {

    /**
     * List item passed under the "newsItemBean" extra, and null when the page is opened by id
     * only. When it is present, initData copies its id and contentType over the injected ones. Its
     * articleBean fills blank channel fields and, for free web links, lets the page render before
     * the detail arrives.
     */
    private var newsItem: NewsItemBean? = null

    /**
     * Key sent with every request on this page: detail, comments, collect, praise and voice text.
     * The params built in initParams capture its value at the moment they are built.
     */
    @JvmField
    @Autowired(name = "contentId")
    var contentId: String? = null

    /**
     * Read with getInt and the current value as the default, so it stays 0 when the extra is
     * missing.
     */
    @JvmField
    @Autowired(name = "contentType")
    var contentType: Int = 0

    /**
     * Kept when non-empty. initData, newsDetailShareInfo and handleNewsDetailResult fill it, or
     * the matching article field, only when one side is blank.
     */
    @JvmField
    @Autowired
    var channelId: String? = null

    @JvmField
    @Autowired
    var channelName: String? = null

    private lateinit var titleTv: TextView
    private lateinit var leftButton: ImageButton
    private lateinit var rightButton: ImageButton
    private lateinit var audioButton: ImageButton
    private lateinit var contentView: LinearLayout

    /**
     * Pending list taken from NewsCache. startVoice plays from it when currentIndex was found in
     * it, and it stays null when nothing was pending.
     */
    private var newsList: List<NewsItemBean>? = null

    private lateinit var linkFrame: FrameLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var scrollView: CustomerScrollView
    private lateinit var frameLayout: FrameLayout
    private lateinit var rewardLayout: RelativeLayout
    private lateinit var commentListLayout: LinearLayout
    private lateinit var noCommentTv: TextView
    private lateinit var commentRecyclerView: LRecyclerView
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var lottieView: LottieAnimationView
    private lateinit var bottomBar: BottomBar
    private lateinit var newsContainer: RelativeLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var dividerBottom: View
    private lateinit var rewardRing: IntegralRewardCountDownRing
    /**
     * Wraps commentList for the RecyclerView. Praise updates notify through this wrapper after
     * mapping the row index with getAdapterPosition.
     */
    private lateinit var commentAdapter: LRecyclerViewAdapter

    /**
     * Built only by initParams, which runs inside showDetailFragment. The bottom-bar handlers that
     * use these params first check that articleDetail is set.
     */
    private lateinit var collectParams: AddCollectParams
    private lateinit var praiseParams: NewsAddPraiseParams
    private lateinit var cancelCollectParams: CancelCollectParams
    private var detailFragment: NewsDetailFragment? = null
    private lateinit var presenter: NewsDetailActivityWrapper.Presenter
    /**
     * Null until handleNewsDetailResult gets a detail back. Most click handlers return while it is
     * null, and buildStatParams, togglePraise and applyPraise use it with !!, so they must only
     * run after it is set.
     */
    private var articleDetail: ArticleDetailResult? = null
    /**
     * 0 puts the body in frame_layout inside the refresh layout and scroll view, and any other
     * value puts it in link_frame_layout. NRR news is always treated as 1.
     */
    private var linkType: Int = 0
    /**
     * Total comments including replies. It starts from the detail, rises by one for each new
     * first-level comment, drops by 1 plus the reply count on deletion, and is overwritten by the
     * total returned from the comment screen.
     */
    private var commentCount: Int = 0
    private lateinit var commentPresenter: CommentPresenter
    private lateinit var commentList: CommentListAdapter
    /**
     * True when initData rendered the page from the list item. It keeps handleNewsDetailResult
     * from adding the fragment a second time and keeps handleError from showing the error view.
     * onWebViewPageError clears it.
     */
    private var localArticle = false

    /**
     * Deletes are applied locally only for first-level comments. With commentCount 10 and a
     * deleted comment holding 3 replies, the count drops to 6 and the bottom bar follows. Reply
     * deletions cannot be counted here, so the first page is reloaded instead and commentCount is
     * left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDelComment(event: CommentDeleteEvent?) {
        if (event == null) {
            return
        }
        val commentId = event.getCommentId()
        if (TextUtils.isEmpty(commentId)) {
            return
        }
        if (commentList.data == null || commentList.data.isEmpty()) {
            return
        }
        // 删除评论
        if (event.isFirstLevel()) {
            // -1 means no row matched, in which case nothing is removed or recounted.
            var position = -1
            var deletedChildNum = 0
            for (i in 0 until commentList.data.size) {
                val comment = commentList.getItem(i) as CommentBean
                if (TextUtils.equals(comment.getId(), commentId)) {
                    position = i
                    // 删除评论时，评论总数同时减去其回复数
                    deletedChildNum = comment.getChildNum();
                    break
                }
            }
            if (position >= 0) {
                commentList.removeAt(position)
                if (commentList.data.isEmpty()) {
                    // The empty-state text replaces the list once the last row is gone.
                    noCommentTv.visibility = View.VISIBLE
                    commentRecyclerView.visibility = View.GONE
                }
                commentCount -= (1 + deletedChildNum)
                bottomBar.setCommentNum(commentCount)
            }
        }
        // 删除回复
        else {
            val activity = this
            // Page 1 is reloaded half a second later through loadComments, and the result replaces
            // the list in handleNormalComments.
            refreshLayout.postDelayed({ activity.refreshFromStart() }, 500)
        }
    }

    /**
     * Requests page pageIndex of first-level comments with the current pageSize, and the result
     * comes back in handleNormalComments. When comments are not allowed, it instead turns off
     * load-more, ends whichever spinner is running and shows the no-comment text.
     */
    private fun loadComments() {
        if (canLoadComments()) {
            val params = GetFirstCommentListParams().apply {
                setId(contentId)
                setPageNum(pageIndex)
                setPageSize(pageSize)
            }
            commentPresenter.requestComments(params)
        } else {
            refreshLayout.setEnableLoadMore(false)
            if (refreshLayout.isRefreshing) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }

            noCommentTv.visibility = View.VISIBLE
        }

    }

    /**
     * Comment permission flag. It is taken from the list item first and then replaced by the
     * detail's value. It is passed to the comment adapter and the bottom bar, and 0 together with
     * a shielded article hides the comment module.
     */
    private var isComment = 0
    /**
     * Position of this article in newsList, or -1 while no match has been found.
     */
    private var currentIndex: Int = -1

    /**
     * Reads the intent item and the pending list, then either renders a free web article at once
     * or waits for the detail request. Both paths call loadNewsDetail.
     */
    private fun initData() {
        newsItem = intent.getParcelableExtra<NewsItemBean>("newsItemBean")
        newsList = NewsCache.takePendingNews()
        if (newsItem != null) {
            val bean = newsItem!!.articleBean
            contentId = newsItem!!.id
            contentType = newsItem!!.contentType
            // Injected channel values win; the article bean fills them only when they are blank.
            if (TextUtils.isEmpty(channelId) && bean != null && !TextUtils.isEmpty(bean.getChannelId())) {
                channelId = bean.getChannelId()
            }
            if (TextUtils.isEmpty(channelName) && bean != null && !TextUtils.isEmpty(bean.getChannelName())) {
                channelName = bean.getChannelName()
            }
            // Separate item for the audio player, carrying the fields startVoice checks.
            // handleArticlesTxtInfo later adds the title and the spoken text to it.
            voiceItem = NewsItemBean()
            voiceItem!!.contentId = newsItem!!.contentId
            voiceItem!!.contentType = newsItem!!.contentType
            voiceItem!!.articleBean = newsItem!!.articleBean
            voiceItem!!.mediaBean = newsItem!!.mediaBean
            voiceItem!!.id = newsItem!!.id
            voiceItem!!.signType = newsItem!!.signType
            // Defaults to 0 when the item has no article bean.
            isComment = bean?.getIsComment() ?: 0
            findCurrentIndex()
        }
        // 网页新闻 & 不需要付费
        if (newsItem != null && newsItem!!.articleBean != null && !TextUtils.isEmpty(newsItem!!.articleBean.getUrl()) && !(newsItem!!.articleBean.getPayAmount() > 0.0) && newsItem!!.articleBean.getLinkType() == 0) {
            emptyLayout.setErrorType(4)
            val articleBean = newsItem!!.articleBean
            // Minimal detail built from the list item, holding enough for the fragment to load the
            // URL.
            val result = ArticleDetailResult()

            result.setContentType(contentType)
            result.setId(contentId)
            result.setTitle(articleBean.getTitle())
            result.setMCoverImg_s(articleBean.getCoverImg_s())
            result.setUrl(articleBean.getUrl())
            result.setLinkType(articleBean.getLinkType())
            result.setIsComment(articleBean.getIsComment())
            // NRR news goes to the link container even when its own linkType is 0.
            val linkAuthType = if (isNrrNews()) 1 else articleBean.getLinkType()
            showDetailFragment(linkAuthType, result)
            isComment = articleBean.getIsComment()
            localArticle = true
            // The detail is still requested so that counts, praise and collect state, and
            // articleDetail itself get filled in.
            loadNewsDetail()

        } else {
            loadNewsDetail()
        }
        // Re-attaching the listener lets the headset icon follow a player that is already running.
        if (AudioPlayerManager.getInstance().getPlayer() != null) AudioPlayerManager.getInstance().getPlayer().setListener(audioListener)
        setVoiceDefaultState()
    }

    /**
     * Points the shared player's callbacks back at this page before the base class shows the
     * floating window.
     */
    override fun showFloatWindowDelay() {
        if (AudioPlayerManager.getInstance().getPlayer() != null) AudioPlayerManager.getInstance().getPlayer().setListener(audioListener)
        super.showFloatWindowDelay()
    }

    /**
     * Returns an empty bean before the detail arrives. Channel values prefer the activity's own
     * fields and fall back to the detail's when those are blank.
     */
    private fun buildPageInfo(): PageInfoBean {
        val pageInfoBean = PageInfoBean()
        val detail = articleDetail ?: return pageInfoBean
        pageInfoBean.setChannelId(if (TextUtils.isEmpty(channelId)) detail.getChannelId() else channelId)
        pageInfoBean.setChannelName(if (TextUtils.isEmpty(channelName)) detail.getChannelName() else channelName)
        pageInfoBean.setContentId(detail.getId())
        pageInfoBean.setTitle(detail.getTitle())
        pageInfoBean.setUrl(detail.getUrl())
        pageInfoBean.setPublishTime(detail.getPublishTime())
        pageInfoBean.setContentType(detail.getContentType())
        pageInfoBean.setAppId(ApiUrls.appId)
        return pageInfoBean
    }

    /**
     * Captures contentId into the collect, cancel-collect and praise params. It runs again on
     * every showDetailFragment call.
     */
    private fun initParams() {
        collectParams = AddCollectParams()
        collectParams.setContentId(contentId)
        cancelCollectParams = CancelCollectParams()
        cancelCollectParams.setContentIds(contentId)
        praiseParams = NewsAddPraiseParams()
        praiseParams.setId(contentId)
    }

    /**
     * Refresh and load-more start disabled. handleNormalComments enables load-more after a
     * non-empty page and disables it after an empty one.
     */
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Waits half a second before the next page is requested.
                refreshLayout.layout.postDelayed(
                        { loadMore() }, 500
                )
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed(
                        { refresh(refreshLayout) }, 1000
                )
            }

            // Resets to page 1 and ends the refresh spinner right away, without waiting for the
            // response. resetNoMoreData lets load-more run again.
            private fun refresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                loadComments()
                refreshLayout.finishRefresh()
                refreshLayout.resetNoMoreData()
            }

            // pageIndex is raised before the request, so with page 2 shown the next load asks for
            // page 3.
            private fun loadMore() {
                pageIndex += 1
                loadComments()
            }
        })
    }


    private fun onEmptyClick(view: View) {
        loadNewsDetail()
    }


    private var voiceItem: NewsItemBean? = null

    /**
     * Forwards player state to updateVoiceState. onBackPressed sets this field to null, after
     * which every setListener call that passes it passes null.
     */
    var audioListener: ListAudioPlayer.PlayerListener? = object : ListAudioPlayer.PlayerListener {
        override fun onComplete() {
            updateVoiceState(false)
            // Clearing the callback ends the web page's subscription once playback completes or
            // stops.
            voiceCallback = null
        }

        override fun onStart() {
            updateVoiceState(true)
        }

        override fun onPause() {
            updateVoiceState(false)
        }

        override fun onPlaying() {
            updateVoiceState(true)
        }

        override fun onStop() {
            updateVoiceState(false)
            voiceCallback = null
        }
    }

    /**
     * Set by jsBridgeReadNewsDetailByVoice. updateVoiceState passes it 0 while this article plays
     * and 1 otherwise.
     */
    private var voiceCallback: ((Int) -> Unit)? = null

    /**
     * Held when the web page asks about poster eligibility before share info exists.
     * handleNewsDetailResult asks again with it once the detail arrives.
     */
    private var posterCallback: ((Boolean) -> Unit)? = null

    /**
     * One handler, chosen by view id, for clicks on the title bar, the content area and the
     * floating button.
     */
    private fun onClick(view: View) {
        val id = view.id
        if (id == R.id.left_btn) {
            onBackPressed()
        } else if (id == R.id.right_btn) {
            handleShare(false)
        } else if (id == R.id.ic_audio) {
            // Any other playback tracked by AppStateUtils is stopped before this article's voice
            // starts.
            if (AppStateUtils.isPlaying()) {
                AppStateUtils.stop()

            }
            val player = AudioPlayerManager.getInstance().getPlayer()
            // If the shared player already points at this article, it is resumed. Otherwise the
            // text is requested, and handleArticlesTxtInfo starts playback when it arrives.
            if (player != null && player.getCurrentPositionId() != null && player.getCurrentPositionId().equals(voiceItem?.id)) {
                startVoice()
            } else {
                val params = GetArticlesTxtInfoParams()
                // Ids are sent as contentId and contentType joined by an underscore, so id "abc"
                // with type 1 becomes "abc_1".
                params.setIds(String.format("%s_%d", contentId, contentType))
                presenter.requestArticlesTxtInfo(params)
            }
        } else if (id == R.id.content_view) {
            toggleSoftInput(false)
        } else if (id == R.id.btn_float) {
            ARouter.getInstance()
                    .build("/subscribe/webDetailRecommendList")
                    .withString("contentId", contentId)
                    .withParcelable("result", articleDetail)
                    .navigation()
        }
    }

    /**
     * Sets up the title bar, bottom bar and integral ring, then injects the router extras and
     * loads data. ARouter.inject must come before presenter.setContentType and initData so that
     * both see the injected values. onNewIntent calls this again with the new intent.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        bindViews(floatView)
        // The status bar is transparent, so the app bar is pushed down by the status bar's height.
        val layoutParams = appBarLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
        appBarLayout.layoutParams = layoutParams
        leftButton.visibility = View.VISIBLE
        leftButton.setImageResource(R.drawable.ic_left_back_black)
        rightButton.setImageResource(R.drawable.ic_share_black)
        audioButton.setImageResource(R.drawable.vc_headset)

        leftButton.contentDescription = getString(R.string.string_back)
        rightButton.contentDescription = getString(R.string.news_share)
        audioButton.contentDescription = getString(R.string.voice_announcements)
        if (SiteConfigHelper.isVariant40()) {
            val marginParams = audioButton.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.rightMargin = SizeUtils.dp2px(15f)
            audioButton.layoutParams = marginParams
        }
        // The feature flag decides which one of the plain title and the hot-comment container is
        // shown.
        val hotCommentTitle = floatView.findViewById<View>(R.id.tv_comment_list)
        val hotCommentView = floatView.findViewById<View>(R.id.llHotCommentContainer)
        // 是否启用热评
        if (AppFeatureConfig.isHotCommentEnabled()) {
            hotCommentTitle.visibility = View.GONE
            hotCommentView.visibility = View.VISIBLE
        } else {
            hotCommentTitle.visibility = View.VISIBLE
            hotCommentView.visibility = View.GONE
        }
        if (SiteConfigHelper.isVariant40()) {
            dividerBottom.visibility = View.VISIBLE
        }
        AnimUtils.initVoiceIcon(this, audioButton)

        // Every bottom-bar action is ignored until articleDetail has loaded.
        bottomBar.setBottomClickListener(object : BottomBar.BottomBarClickListener {
            override fun onCommentIconClick() {
                if (articleDetail == null) {
                    return
                }
                gotoCommentDetail()
            }

            override fun onPraiseClick(praiseState: Int) {
                if (articleDetail == null) {
                    return
                }
                togglePraise(praiseState)
            }

            override fun onCollectClick(isCollection: Int) {
                if (articleDetail == null) {
                    return
                }
                // isCollection 0 means not yet collected, so the tap adds; any other value
                // cancels. The bar itself changes only in handleAddCollect or handleCancelCollect.
                if (isCollection == 0) {
                    presenter.addCollect(collectParams)
                    SubscribeTracker.trackCollect(buildPageInfo())

                    // 文章埋点统计 (保存)
                    val params = ArticleStatParams()
                    // Each getter call builds a fresh PageInfoBean from articleDetail and the
                    // channel fields.
                    params.setId(buildPageInfo().getContentId())
                    params.setTitle(buildPageInfo().getTitle())
                    params.setUrl(buildPageInfo().getUrl())
                    params.setPublishTime(buildPageInfo().getPublishTime())
                    params.setChannelId(buildPageInfo().getChannelId())
                    params.setCoverImage(buildPageInfo().getCoverImage())
                    ArticleTracker.getInstance().onCollect(params)
                } else {
                    presenter.cancelCollect(cancelCollectParams)
                }
                // 收藏埋点统计
                if (articleDetail != null) {
                    if (isCollection == 0) {
                        AppStatisticUtils.getInstance().reportCollect(StatisticsParamUtils.buildChannelParams(channelId, channelName, articleDetail))
                    } else {
                        AppStatisticUtils.getInstance().reportCancelCollect(StatisticsParamUtils.buildChannelParams(channelId, channelName, articleDetail))
                    }
                }
            }

            override fun onShareClick() {
                if (articleDetail == null) {
                    return
                }
                handleShare(true)
            }

            override fun onSendComment(content: String) {
                if (articleDetail == null) {
                    return
                }
                submitComment("", content, "", articleDetail!!.getId())
            }

            override fun onCommentClick() {
                if (articleDetail == null) {
                    return
                }
                gotoCommentDetail()
            }
        })

        ARouter.getInstance().inject(this)

        initRefresh()
        emptyLayout.setOnLayoutClickListener{ onEmptyClick(it) }

        presenter.setContentType(contentType)
        initData()

        // onTouch always returns false, so the scroll view still receives every touch.
        scrollView.setOnTouchListener { v, event -> onTouch(v, event) }

        // An eedsBox value of 1 puts the ic_ztc icon before the title.
        if (newsItem != null && newsItem!!.eedsBox == 1) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_ztc),
                null, null, null
            )
        }
        // With integral enabled, reportDetailStat skips the read report, which is sent here
        // instead. A task with a positive limit shows the countdown ring and reports the read when
        // the ring finishes; any other task reports the read at once.
        if (AppFeatureConfig.isIntegralEnabled()) {
            IntegralUtils.addIntegral(this, contentId, "read", object : (IntegralTaskData?) -> Void? {
                override fun invoke(bean: IntegralTaskData?): Void? {
                    if (bean != null && bean.getLimitValue() > 0) {
                        rewardRing.setVisibility(View.VISIBLE)
                        rewardRing.start(
                            bean.getLimitValue(),
                            String.format("奖励+%d", bean.getIntegral())
                        ) { refreshReward() }
                    } else {
                        AppStatisticUtils.getInstance().reportRead(StatisticsParamUtils.buildParams(articleDetail))
                    }
                    return null
                }

                private fun refreshReward() {
                    rewardRing.setVisibility(View.GONE)
                    AppStatisticUtils.getInstance().reportRead(StatisticsParamUtils.buildParams(articleDetail))
                }
            })
        }
    }

    /**
     * Opens the comment screen with the article and the current total. Its result comes back
     * through onActivityResult with codes 10001 and 10002.
     */
    fun gotoCommentDetail() {
        val bean = CommentActionBean()
        bean.setArticleDetailResult(articleDetail)
        bean.setCommentTotal(commentCount)
        NewsJumpHelper.openArticleComment(bean, activity, null)
    }

    /**
     * Does nothing before the detail loads. The first visible report comes from
     * handleNewsDetailResult, so onResume skips its first call through firstResume.
     */
    private fun onVisibilityChanged(visible: Boolean) {
        if (articleDetail == null) {
            return
        }
        if (visible) {
            reportVisit()
        } else {
            reportLeave()
        }

    }

    /**
     * Binds views from the given root using ids in activity_news_detail, and wires the four
     * title-area views to onClick.
     */
    private fun bindViews(v: View) {
        leftButton = v.findViewById(R.id.left_btn)
        rightButton = v.findViewById(R.id.right_btn)
        titleTv = v.findViewById(R.id.title_tv)
        contentView = v.findViewById(R.id.content_view)
        audioButton = v.findViewById(R.id.ic_audio)

        leftButton.setOnClickListener{ onClick(it) }
        rightButton.setOnClickListener{ onClick(it) }
        contentView.setOnClickListener{ onClick(it) }
        audioButton.setOnClickListener{ onClick(it) }

        linkFrame = v.findViewById(R.id.link_frame_layout)
        refreshLayout = v.findViewById(R.id.refreshLayout)
        scrollView = v.findViewById<View>(R.id.scrollView) as CustomerScrollView
        frameLayout = v.findViewById<View>(R.id.frame_layout) as FrameLayout
        rewardLayout = v.findViewById<View>(R.id.rl_reward) as RelativeLayout
        commentListLayout = v.findViewById<View>(R.id.rl_comment_list) as LinearLayout
        noCommentTv = v.findViewById<View>(R.id.tv_no_comment) as TextView
        commentRecyclerView = v.findViewById<View>(R.id.recyclerview_comment) as LRecyclerView
        emptyLayout = v.findViewById(R.id.empty_view)
        lottieView = v.findViewById(R.id.lottie_view)
        bottomBar = v.findViewById(R.id.bb_bottom)
        newsContainer = v.findViewById(R.id.rl_news_container)
        appBarLayout = v.findViewById(R.id.appbar_layout)
        dividerBottom = v.findViewById(R.id.view_divider_bottom)
        rewardRing = v.findViewById(R.id.reward_ring)
    }

    /**
     * Builds a container transform on rl_news_container, painted with the theme's colorSurface and
     * lasting 500 ms. When that view is absent, only the duration is set.
     */
    fun buildTransition(isEnter: Boolean): MaterialContainerTransform {
        val transition = MaterialContainerTransform(this, isEnter)
        if (findViewById<View>(R.id.rl_news_container) != null) {

            transition.setAllContainerColors(
                MaterialColors.getColor(
                    findViewById<View>(R.id.rl_news_container),
                    com.google.android.material.R.attr.colorSurface
                )
            )
            transition.addTarget(R.id.rl_news_container)
        }

        transition.setDuration(500)
        return transition
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * Estimates how much of the article was read, from 0 to 1. For an in-scroll web page taller
     * than the visible area, contentHeight is the container minus status bar, bottom bar, app bar
     * and comment list. prop is maxScrollY over contentView height minus contentHeight, status bar
     * and comment list, capped at 1. With 3000, 1500, 60 and 440 the divisor is 1000, so a max
     * scroll of 500 gives 0.5. Link pages use the fragment's own ratio, and no fragment gives 1.0.
     */
    private fun computeScrollProp(): Double {
        var prop = 1.0
        val fragment = detailFragment
        if (fragment != null) {
            val contentHeight = newsContainer.measuredHeight - StatusBarUtils.getStatusBarHeight(context) - bottomBar.measuredHeight - appBarLayout.measuredHeight - commentListLayout.measuredHeight
            if (linkType == 0) {
                val webHeight = fragment.getWebViewHeight()
                if (webHeight > contentHeight) {
                    prop = kotlin.math.min(1.0, maxScrollY / (contentView.measuredHeight - contentHeight - StatusBarUtils.getStatusBarHeight(context) - commentListLayout.measuredHeight))
                }
            } else {
                prop = fragment.getScrollProp()
            }
        }
        LogUtils.logDebug("详情页滑动比例：" + prop)
        return prop
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_news_detail
    }

    /**
     * 构建文章埋点统计参数
     */
    private fun buildStatParams(): ArticleStatParams {
        val detail = articleDetail!!
        val params = ArticleStatParams()
        params.setId(detail.getId())
        params.setTitle(detail.getTitle())
        params.setUrl(detail.getUrl())
        params.setPublishTime(detail.getPublishTime())
        params.setChannelId(detail.getChannelId())
        params.setCoverImage(detail.getMCoverImg_s())
        return params
    }

    private var firstResume = true

    /**
     * Comments are hidden when they are off for a shielded article, or, on variant 40 and 66
     * sites, when the loaded comment list is empty.
     */
    private fun shouldHideComments(): Boolean {
        if (isComment == 0 && articleDetail != null && articleDetail!!.getIsShield() == 1) {
            return true
        }
        // 评论列表为空时隐藏评论模块
        return (SiteConfigHelper.isVariant40() || SiteConfigHelper.isVariant66()) &&
                ::commentList.isInitialized && commentList.data.isEmpty()
    }

    /**
     * Reports leaving the page and pauses the integral countdown while the page is hidden.
     */
    override fun onPause() {
        super.onPause()
        onVisibilityChanged(false)

        if (rewardRing.getVisibility() == View.VISIBLE) {
            rewardRing.pause()
        }
    }

    /**
     * Re-attaches the shared player's listener and refreshes the headset icon every time the page
     * returns. The first resume is not reported, because handleNewsDetailResult reports the first
     * view.
     */
    override fun onResume() {
        super.onResume()
        if (newsItem != null && newsItem!!.isNRR()) {
            NrrHelper.refresh(this)
        }

        if (AudioPlayerManager.getInstance().getPlayer() != null) {
            AudioPlayerManager.getInstance().getPlayer().setListener(audioListener)
            setVoiceDefaultState()
        } else {
            audioButton.setImageResource(R.drawable.vc_headset)
        }
        if (firstResume) {
            firstResume = false
        } else {
            onVisibilityChanged(true)
        }
        if (rewardRing.getVisibility() == View.VISIBLE) {
            rewardRing.resume()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content is set, so this runs ahead of
        // super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        super.onCreate(savedInstanceState)
        // Scroll tracking starts fresh for each article page.
        ScrollTracker.getInstance().reset()
        StatusBarUtils.setTransparent(this)
        // The shared-element transform is matched through the transition name "skipDetail" on the
        // container.
        if (findViewById<View>(R.id.rl_news_container) != null) {
            findViewById<View>(R.id.rl_news_container).transitionName = "skipDetail"
            window.sharedElementEnterTransition = buildTransition(true)
            window.sharedElementReturnTransition = buildTransition(false)
        }
    }

    /**
     * Cancels pending scroll-restore tasks, reports the leave with the read ratio, and deletes the
     * file at the article URL path. It also stops speech recognition and releases the ring. The
     * player's listener is cleared only if it still points at this page, so a listener set by
     * another page survives.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        SubscribeTracker.trackPageLeave(buildPageInfo(), computeScrollProp(), enterTime)
        if (articleDetail != null) {
            val html = articleDetail!!.getUrl()
            if (!TextUtils.isEmpty(html)) {
                val file = File(html)
                FileUtils.deleteFile(file)
            }

            // 离开页面的埋点统计
            AppStatisticUtils.getInstance().stopExposure(articleDetail!!.getId())
        }

        toggleSoftInput(false)

        val stt = ARouter.getInstance().navigation(SttService::class.java)
        stt?.stopRecognition()

        if (rewardRing.getVisibility() == View.VISIBLE) {
            rewardRing.release()
        }
        AudioPlayerManager.getInstance().getPlayer()?.let { if (it.getListener() === audioListener) it.setListener(null) }
        super.onDestroy()
    }

    /**
     * Reruns initView for the new intent. The fragment already exists, so showDetailFragment then
     * reloads the URL instead of adding a fragment.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initView()
    }

    /**
     * Codes 10001 and 10002 mark a return from the comment screen. The returned total replaces
     * commentCount, and the matching row takes the reply list, counts and praise state. UMShareAPI
     * receives every result except when this branch returns early on a missing extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (10001 == requestCode && 10002 == resultCode) {
            if (data == null) {
                return
            }
            val commentActionBean = data.getParcelableExtra<CommentActionBean>("comment_article") ?: return
            commentCount = commentActionBean.getCommentTotal()
            bottomBar.setCommentNum(commentCount)
            if (articleDetail != null) {
                articleDetail!!.setCommentCount(commentActionBean.getCommentTotal())
            }
            val commentBean = commentActionBean.getCommentBean() ?: return
            if (::commentList.isInitialized && commentList.data.size > 0) {
                for (i in 0 until commentList.data.size) {
                    val comment = commentList.data.get(i) as CommentBean
                    if (TextUtils.equals(comment.getId(), commentBean.getId())) {
                        comment.setList(commentBean.getList());
                        comment.setChildNum(commentBean.getChildNum())
                        comment.setIsPraise(commentBean.getIsPraise())
                        comment.setPraiseNum(commentBean.getPraiseNum())
                        commentList.notifyItemChanged(i)
                    }
                }
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reloads page 1 like a pull refresh, without the spinner handling.
     */
    private fun refreshFromStart() {
        pageIndex = 1;
        loadComments();
    }

    /**
     * The fragment's view is torn down before the activity finishes.
     */
    override fun finish() {
        detailFragment?.onDestroyView()
        super.finish()
    }

    /**
     * The audio player may consume the back press. Otherwise the local article file is deleted,
     * and the listener is dropped both here and on the player, so later player events no longer
     * reach this page.
     */
    override fun onBackPressed() {
        if (AudioPlayerManager.handleBackPressed(this)) {
            return
        }
        if (articleDetail != null) {
            val html = articleDetail!!.getUrl()
            if (!TextUtils.isEmpty(html)) {
                val file = File(html)
                FileUtils.deleteFile(file)
            }
        }

        audioListener = null
        if (AudioPlayerManager.getInstance().getPlayer() != null) AudioPlayerManager.getInstance().getPlayer().setListener(null)

        toggleSoftInput(false)

        super.onBackPressed()
    }

    override fun showShareButton(isShow: Boolean) {
        rightButton.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun isEventBus(): Boolean {
        return true
    }

    /**
     * 获取文章分享信息
     */
    val newsDetailShareInfo: ShareInfo?
        get() {
            // Before the detail loads, share info comes from the list item's article, or is null
            // if there is none. After that, blank channel fields are filled in both directions
            // between the activity and articleDetail before the share info is built.
            if (articleDetail == null) {
                return if (newsItem == null || newsItem!!.articleBean == null) {
                    null
                } else ShareInfo.getShareInfo(
                    channelId,
                    channelName,
                    newsItem!!.articleBean
                )
            }

            if (TextUtils.isEmpty(articleDetail!!.getChannelName())) {
                articleDetail!!.setChannelName(channelName)
            }
            if (TextUtils.isEmpty(channelId)) {
                channelId = articleDetail!!.getChannelId()
            }
            if (TextUtils.isEmpty(channelName)) {
                channelName = articleDetail!!.getChannelName()
            }
            return ShareInfo.getShareInfo(channelId, channelName, articleDetail)
        }

    /**
     * A successful share raises the share count on articleDetail and on the bar by one; cancel and
     * error do nothing. Shares from the bottom bar always pass false as the third showShare
     * argument, while the title-bar button passes whether the link type is 0.
     */
    fun handleShare(fromBottomBar: Boolean) {
        val shareInfo = newsDetailShareInfo
        if (shareInfo != null) {
            ShareManager.getInstance().setShareListener(object : UMShareListener {
                override fun onCancel(media: SHARE_MEDIA) {
                }

                override fun onError(media: SHARE_MEDIA, e: Throwable) {
                }

                override fun onResult(media: SHARE_MEDIA) {
                    if (articleDetail != null) {
                        val shareCount = articleDetail!!.getShareCount() + 1
                        articleDetail!!.setShareCount(shareCount)
                        bottomBar.setShareCount(shareCount)
                    }
                }

                override fun onStart(media: SHARE_MEDIA) {
                }
            })
            if (fromBottomBar) {
                ShareManager.getInstance().showShare(this, shareInfo, false, true)
            } else {
                ShareManager.getInstance().showShare(this, shareInfo, articleDetail!!.getLinkType() == 0, true)
            }
        }
    }

    /**
     * Entry point for the web page. The callback then receives every state change until playback
     * completes or stops.
     */
    fun jsBridgeReadNewsDetailByVoice(callback: (Int) -> Unit) {
        voiceCallback = callback
        startVoice()
    }

    /**
     * When share info is not ready yet, the callback is stored and answered from
     * handleNewsDetailResult.
     */
    fun jsBridgeShareNeedPoster(callback: (Boolean) -> Unit) {
        val shareInfo = newsDetailShareInfo
        if (shareInfo == null) {
            posterCallback = callback
        } else {
            callback.invoke(ShareManager.getInstance().isPosterEligible(shareInfo))
        }
    }

    fun jsBridgeSharePoster() {
        val shareInfo = newsDetailShareInfo ?: return
        ShareManager.getInstance().showPosterSheet(this, shareInfo)
    }

    /**
     * Rewrites the share URL for this article and adds the channel fields. It does nothing before
     * the detail loads.
     */
    fun jsBridgeSingleShare(info: ShareInfo, media: SHARE_MEDIA) {
        val detail = articleDetail
        if (detail != null) {
            info.setShareUrl(
                ShareInfo.convertDetailShareUrl(
                    info.shareUrl, detail.getContentType(), detail.getId(),
                    detail.getLinkType() == 1, detail.getOpenPraise()
                )
            )
            info.setChannelId(channelId)
            info.setChannelName(channelName)
            ShareManager.getInstance().shareToPlatform(activity, info, media)
        }
    }

    /**
     * Broadcasts the visit count only when the id matches this article.
     */
    fun jsBridgeUpdateVisitCount(id: String?, visitCount: Int) {
        if (TextUtils.equals(id, contentId)) {
            val bean = NewsItemBean(contentId, contentType)
            bean.setVisitCount(visitCount)
            EventBus.getDefault().post(ReadCountEvent(bean))
        }
    }

    /**
     * The message is shown both as a toast and as a snackbar on the bottom bar, as
     * addCommentFailure also does.
     */
    override fun addCommentSuccess(message: String) {
        ToastUtils2.show(message)
        SnackbarUtils.show(
            bottomBar,
            message
        )
    }

    override fun handleErrorMsg(code: Int, message: String) {
        ToastUtils2.show(message)
    }

    /**
     * Child comment results are ignored here.
     */
    override fun handleNormalChildComments(result: CommentListResult) {

    }

    override fun addCommentFailure(code: Int, message: String) {
        ToastUtils2.show(message)
        SnackbarUtils.show(
            bottomBar,
            message
        )
    }

    /**
     * New first-level comments go to the top of the list. A reply updates its parent's preview:
     * with childNum 2 and previews [r2, r1], r1 is dropped and the new reply is inserted first,
     * giving [new, r2] and childNum 3. This needs the preview list to hold at least two entries
     * whenever childNum is 2 or more. Every parent row with a matching id is updated.
     */
    override fun addCommentSuccess(message: String, comment: CommentBean, replyId: String) {
        ToastUtils2.show(message)
        SnackbarUtils.show(
            bottomBar,
            message
        )
        // 文章被屏蔽时不刷新评论
        if (articleDetail != null && articleDetail!!.getIsShield() != 1) {
            // 如果没有firstCommentId说明是新增评论
            if (TextUtils.isEmpty(comment.getFirstCommentId())) {
                commentCount++
                bottomBar.setCommentNum(commentCount)
                //没有评论列表时，隐藏提示语，显示评论列表
                if (commentList.data.size == 0) {
                    noCommentTv.visibility = View.GONE
                    commentRecyclerView.visibility = View.VISIBLE
                }
                commentList.addData(0, comment)
                commentList.notifyDataSetChanged()
            } else {
                var index = 0
                while (index < commentList.data.size) {
                    val bean = commentList.data.get(index) as CommentBean
                    if (TextUtils.equals(bean.getId(), comment.getFirstCommentId())) {
                        var childNum = bean.getChildNum()
                        val list = bean.getList()
                        if (childNum >= 2) {
                            list.removeAt(1)
                        }
                        childNum += 1
                        list.add(0, comment)
                        bean.setList(list)
                        bean.setChildNum(childNum)
                        commentList.data.set(index, bean)
                        commentList.notifyItemChanged(index)
                    }
                    index++
                }
            }
        }
    }

    /**
     * Night mode gets a dark background on the empty layout. The answer arrives in
     * handleNewsDetailResult, or in handleError under RequestNewsDetailLogic.
     */
    private fun loadNewsDetail() {
        if (ConfigManager.getInstance().isNightMode()) emptyLayout.setBackgroundResource(R.color.color_bg_ff_1d1d1e)
        val params = NewsDetailParams()
        params.setId(contentId)
        params.setContentType(contentType)
        presenter.requestNewsDetailResult(params)
    }

    private var webLoaded = false

    /**
     * Praise changes made on other screens reach the matching row here, always with type 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentPraiseEvent(event: CommentPraiseEvent) {
        if (event.isPraise()) {
            praiseSuccess(event.getPraiseNum(), 0, event.getCommentId())
        } else {
            delPraiseSuccess(event.getPraiseNum(), 0, event.getCommentId())
        }
    }


    /**
     * Drops the locally rendered state, so a later detail failure shows the error view.
     */
    fun onWebViewPageError() {
        emptyLayout.setErrorType(1)
        localArticle = false
    }

    /**
     * Bound to the looper of the thread that builds the activity. onTouch and onDestroy clear all
     * of its callbacks.
     */
    private val handler = Handler()

    /**
     * Runnable posted by onTouch to pass the scroll offset to the fragment.
     */
    internal inner class ScrollRestoreTask(private val activity: NewsDetailActivity) : Runnable {
        override fun run() {
            activity.restoreScrollPosition()
        }
    }

    /**
     * Offset captured when the finger lifts. A non-zero value tells restoreScrollPosition to wait
     * one more round.
     */
    private var scrollY = 0
    /**
     * Largest scroll offset seen, used as the numerator in computeScrollProp. It is not updated
     * while comments are shielded.
     */
    private var maxScrollY = 0.0

    /**
     * Only the first finish counts, so later page finishes in the web view do not fetch comments
     * again. If the detail has not arrived yet, handleNewsDetailResult loads the comments instead.
     */
    fun onWebViewPageFinished() {
        if (!webLoaded) {
            webLoaded = true
            if (articleDetail != null) {
                loadComments()
            }
        }
    }

    /**
     * Suppose the finger lifts at offset 800. After 50 ms the stored value is non-zero, so it is
     * zeroed and the task runs again after 500 ms. On that second run, the scroll view's current
     * offset, converted to dp, goes to the fragment. A lift at offset 0 goes straight to the
     * fragment after 50 ms.
     */
    private fun restoreScrollPosition() {
        if (scrollY != 0) {
            scrollY = 0
            if (handler != null) {
                val activity = this
                handler.postDelayed({ activity.restoreScrollPosition() }, 500)
            }
        } else if (detailFragment != null && scrollView != null) {
            detailFragment!!.setScrollY(DensityUtils2.px2dp(scrollView.scrollY))
        }
    }

    fun isNrrNews(): Boolean {
        return newsItem != null && newsItem!!.isNRR()
    }

    /**
     * 处理评论文字过滤逻辑
     */
    private fun handleCommentTextFilter(commentList: MutableList<CommentBean>) {
        // Duplicates are matched on txt, or on content when txt is empty; rows with neither are
        // kept. seenCommentTexts spans every page loaded since page 1 last loaded. Texts "a", "b", "a"
        // keep the first two and move the third to repeatComments, and an "a" on a later page is
        // moved too. The list passed in is changed in place.
        if (commentList.isEmpty()) {
            return
        }
        // 过滤重复评论 - 遍历评论数组
        val iterator = commentList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            val contentStr = if (TextUtils.isEmpty(bean.getTxt())) bean.getContent() else bean.getTxt()
            if (TextUtils.isEmpty(contentStr)) {
                continue
            }

            // 已经在集合中了
            if (seenCommentTexts.contains(contentStr)) {
                // 删除当前bean
                iterator.remove()
                // 添加到重复评论集合中
                repeatComments.add(bean)
                continue
            }

            seenCommentTexts.add(contentStr)
        }
    }

    /**
     * 初始化评论列表
     */
    private fun setupCommentList() {
        // A new adapter is built each time showDetailFragment runs, which drops the earlier rows.
        // The divider is added only when none exists, because the RecyclerView keeps its
        // decorations. The divider provider answers true only for position 0.
        commentList = CommentListAdapter(context)
        commentList.setSourceType(11)
        commentList.setIsComment(isComment)
        commentRecyclerView.layoutManager = LinearLayoutManager(context)
        if (commentRecyclerView.itemDecorationCount == 0) commentRecyclerView.addItemDecoration(
            DividerDecoration.Builder(context)
                .visibilityProvider { position, parent -> isFirstPosition(position, parent) }
                .drawable(R.drawable.shape_divider)
                .sizeResId(R.dimen.dimen12)
                .build())
        commentAdapter = LRecyclerViewAdapter(commentList)
        commentRecyclerView.adapter = commentAdapter
        commentRecyclerView.setLoadMoreEnabled(false)
        commentRecyclerView.setPullRefreshEnabled(false)

        // Row taps work as follows. The action icon opens reply input with the comment as both the
        // reply target and the first-level target. The child list opens the comment screen. The
        // praise button toggles from the row's current isPraise, and the more icon opens the
        // delete actions.
        commentList.setOnItemChildClickListener { h, v, position ->
            val comment = commentList.data.get(position) as CommentBean
            val id = v.id
            if (R.id.iv_comment_action == id) {
                if (articleDetail == null) {
                    return@setOnItemChildClickListener
                }
                showCommentView(comment.getUsername(), comment.getId(), comment.getId(), articleDetail!!.getId())
            } else if (R.id.rlv_child_comment == id) {
                val bean = CommentActionBean()
                bean.setPosition(position);
                bean.setCommentBean(comment);
                bean.setArticleDetailResult(articleDetail)
                bean.setCommentTotal(commentCount)
                NewsJumpHelper.openArticleComment(bean, activity, null)
            } else if (R.id.tv_comment_praise == id) {
                val potion = NormalCommentPraiseParams()
                potion.setCommentId(comment.getId())
                potion.setCommentUserId(comment.getUserId())
                commentPresenter.praiseComment(comment.getIsPraise() == 0, potion)
            } else if (R.id.iv_more == id) {
                showCommentActions(comment);
            }
        }

        // Recreated along with the adapter; this activity receives the comment, praise and child
        // callbacks.
        commentPresenter = CommentPresenter(activity)
        commentPresenter.setCommentCallback(this)
        commentPresenter.setPraiseCallback(this)
        commentPresenter.setChildCallback(this)
    }

    /**
     * Dialog listener that deletes the given comment on confirm; cancel and input are ignored.
     */
    private class DeleteCommentListener(
        private val activity: NewsDetailActivity,
        private val bean: CommentBean
    ) : CommonDialog.Listener {
        override fun onConfirm() {
            activity.commentPresenter.deleteComment(bean.getId(), true)
        }

        override fun onCancel() {
        }

        override fun onInput(text: String) {
        }
    }


    /**
     * The sheet shows txt, falling back to content when txt is empty, and leads to the delete
     * confirmation.
     */
    private fun showCommentActions(bean: CommentBean) {
        val content = if (TextUtils.isEmpty(bean.getTxt())) bean.getContent() else bean.getTxt()
        val activity = this
        ActionDialog(content) {
            activity.confirmDelete(bean)
        }.showDialog(supportFragmentManager)
    }

    private fun confirmDelete(bean: CommentBean) {
        CommonDialog.Builder(this)
            .setMessage(R.string.delete_comment_tips)
            .setMessageColor(R.color.black)
            .setMessagePadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(25f), SizeUtils.dp2px(15f), SizeUtils.dp2px(25f))
            .setNegativeColor(R.color.color_ios_blue)
            .setPositiveColor(R.color.color_ios_blue)
            .setNegativeText(R.string.cancel_delete_comment)
            .setPositiveText(R.string.string_delete)
            .setListener(DeleteCommentListener(this, bean))
            .build()
            .showDialog()
    }


    /**
     * A non-empty page enables load-more and may have its duplicates filtered. The dedupe sets are
     * cleared on page 1, so each fresh load starts over. An empty page disables load-more and
     * shows the no-comment text only when no rows remain.
     */
    override fun handleNormalComments(result: CommentListResult) {
        refreshLayout.finishLoadMore()
        val size = result.getList() != null && !result.getList().isEmpty()
        if (size) {
            refreshLayout.setEnableLoadMore(true)
            noCommentTv.visibility = View.GONE
            commentRecyclerView.visibility = View.VISIBLE
            val list = result.getList()

            // 是否过滤评论 && 此次返回的评论是否为空
            if (AppFeatureConfig.isCommentFilterEnabled() && list != null && !list.isEmpty()) {
                if (pageIndex == 1) {
                    seenCommentTexts.clear()
                    repeatComments.clear()
                }
                handleCommentTextFilter(list)
            }

            // setList receives true only when page 1 was loaded.
            commentList.setList(pageIndex == 1, list)

            // The footer is added once, the first time a duplicate is found.
            if (!repeatComments.isEmpty() && commentList.getFooterCount() == 0) {
                val repeatCommentView = RepeatCommentFooter(this).apply {
                    setOnClickListener { onRepeatCommentsClick(it) }
                }
                commentList.addFooter(repeatCommentView)
            }
        } else {
            refreshLayout.setEnableLoadMore(false)
            if (commentList.data.isEmpty()) {
                noCommentTv.visibility = View.VISIBLE
                commentRecyclerView.visibility = View.GONE
            } else {
                noCommentTv.visibility = View.GONE
                commentRecyclerView.visibility = View.VISIBLE
            }
        }
        // 更新评论模块显示状态
        commentListLayout.post { updateCommentVisibility() }
    }

    /**
     * On each finger lift, earlier restore tasks are dropped and the offset is recorded before a
     * restore is scheduled in 50 ms.
     */
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            handler.removeCallbacksAndMessages(null)
            scrollY = scrollView.scrollY;
            handler.postDelayed(ScrollRestoreTask(this), 50)
        }
        return false
    }


    companion object {
        private fun isFirstPosition(position: Int, parent: RecyclerView): Boolean {
            return position == 0
        }
    }

    /**
     * The input dialog passes its text to submitComment along with the reply target ids.
     */
    fun showCommentView(userName: String?, replyId: String?, firstCommentId: String?, articleId: String?) {
        val dialog = CommentInputDialog(context, userName)
        val activity = this
        dialog.setOnSendListener { view, text -> activity.submitCommentDialog(replyId, firstCommentId, articleId, view, text) }
        dialog.show()
    }

    private fun submitCommentDialog(
        replyId: String?,
        firstCommentId: String?,
        articleId: String?,
        itemView: View?,
        text: String?
    ) {
        submitComment(replyId, text, firstCommentId, articleId)
    }

    /**
     * Checks run in order: a logged-out user goes to login, a user without a bound phone goes to
     * the bind screen, and empty text only shows a warning. Statistics are reported as soon as the
     * request is sent, before the result is known. The outcome arrives in addCommentSuccess or
     * addCommentFailure.
     */
    fun submitComment(replyId: String?, text: String?, firstCommentId: String?, articleId: String?) {
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().isPhoneBound()) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt))
                    SnackbarUtils.showWarning(bottomBar, getString(R.string.comment_empty_prompt))
                } else {
                    val params = AddCommentParams()
                    params.setTxt(text)
                    params.setContentId(articleId)
                    params.setFirstCommentId(firstCommentId)
                    params.setReplyId(replyId)
                    commentPresenter.addComment(params)
                    SubscribeTracker.trackComment(buildPageInfo())
                    if (articleDetail != null) {
                        val statParams = buildStatParams()
                        ArticleTracker.getInstance().onComment(statParams)
                        val map = StatisticsParamUtils.buildChannelParams(channelId, channelName, articleDetail)
                        map["comment_news_id"] = articleDetail!!.getId()
                        map["comment_reply_id"] = replyId
                        map["comment_content"] = text
                        AppStatisticUtils.getInstance().reportComment(this, map)
                    }
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation()
            }
        } else {
            NewsJumpHelper.openLogin(activity)
        }
    }

    /**
     * praiseState 1 means already praised, so the tap cancels. Any other value adds the praise and
     * plays the Lottie animation. The bar changes only when applyPraise runs from the presenter
     * callback. This method needs articleDetail to be set.
     */
    fun togglePraise(praiseState: Int) {
        val detail = articleDetail!!
        val map = HashMap<String, String?>()
        map["id"] = detail.getId()
        map["title"] = detail.getTitle()
        map["url"] = detail.getUrl()
        map["channel_name"] = if (TextUtils.isEmpty(channelName)) detail.getChannelName() else channelName
        if (praiseState == 1) {
            presenter.cancelPraise(praiseParams)
            AppStatisticUtils.getInstance().reportCancelPraise(map)
        } else {
            presenter.addPraise(praiseParams)
            lottieView.visibility = View.VISIBLE
            lottieView.playAnimation()
            if (articleDetail != null) {
                val params = buildStatParams()
                ArticleTracker.getInstance().onPraise(params)
                AppStatisticUtils.getInstance().reportPraise(StatisticsParamUtils.buildChannelParams(channelId, channelName, articleDetail))
            }
        }
        SubscribeTracker.trackPraise(praiseState != 1, buildPageInfo())
    }

    /**
     * Comments load only for non-NRR articles whose detail has arrived with isShield 0.
     */
    fun canLoadComments(): Boolean {
        return !isNrrNews() && articleDetail != null && articleDetail!!.getIsShield() == 0
    }

    /**
     * Sets the bar's comment state to 1 once the body has been scrolled past. With linkType 0 and
     * a 2000 px frame, offset 2000 gives 1 and 1999 gives 0. Link pages use the link frame height
     * minus 10. Shielded articles skip both this and the maxScrollY update.
     */
    private fun onScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (AppFeatureConfig.isScrollTrackEnabled()) {
            ScrollTracker.getInstance().onScroll(scrollY)
        }
        // 如果评论被屏蔽
        if (articleDetail != null && articleDetail!!.getIsShield() == 1) {
            return
        }
        maxScrollY = Math.max(maxScrollY, scrollY.toDouble())
        if (scrollY >= (if (linkType == 0) frameLayout.height else linkFrame.height - 10)) {
            bottomBar.updateCommentState(1, commentCount)
        } else {
            bottomBar.updateCommentState(0, commentCount)
        }
    }

    /**
     * Reports the page view and starts the exposure timer that onDestroy stops.
     */
    private fun reportDetailStat() {
        SubscribeTracker.trackPageView(buildPageInfo(), if (newsItem != null) newsItem!!.pageInfoBean else null)
        if (articleDetail != null) {
            AppStatisticUtils.getInstance().startExposure(articleDetail!!.getId())

            if(!AppFeatureConfig.isIntegralEnabled()) {
                AppStatisticUtils.getInstance().reportRead(StatisticsParamUtils.buildParams(articleDetail))
            }
        }
    }

    /**
     * The visit is reported only when the page was opened from a list item.
     */
    private fun reportVisit() {
        if (newsItem != null) {
            AppStatisticUtils
                .getInstance()
                .reportNewsView(
                    StatisticsParamUtils.buildItemParams(
                        channelId,
                        channelName,
                        newsItem
                    )
                )
            ArticleTracker.getInstance().setPageName("NewsView")

            val params = buildStatParams()
            ArticleTracker.getInstance().onView(params)
        }
    }

    /**
     * The duration report takes the current read ratio from computeScrollProp.
     */
    private fun reportLeave() {
        AppStatisticUtils.getInstance().reportReadDuration(enterTime, StatisticsParamUtils.buildDurationParams(computeScrollProp(), channelId, channelName, articleDetail))
        val params = buildStatParams()
        ArticleTracker.getInstance().onLeave(params)
    }

    /**
     * The first call adds the fragment to the container chosen by linkType. Later calls only load
     * the new URL into the existing fragment, which stays in its first container. Each call
     * rebuilds the params, the comment adapter and the refresh listener.
     */
    fun showDetailFragment(linkType: Int, data: ArticleDetailResult) {
        if (detailFragment == null) {
            detailFragment = NewsDetailFragment.newInstance(data, channelId)
            supportFragmentManager.beginTransaction()
                .add(if (linkType == 0) R.id.frame_layout else R.id.link_frame_layout, detailFragment!!)
                .commitAllowingStateLoss()
        } else {
            detailFragment!!.loadUrl(data.getUrl())
        }
        if (linkType == 0) {
            linkFrame.visibility = View.GONE
            refreshLayout.visibility = View.VISIBLE
        } else {
            linkFrame.visibility = View.VISIBLE
            refreshLayout.visibility = View.GONE
        }
        initParams()
        setupCommentList()
        initRefresh()
    }



    fun hideTitleBar(isHide: Boolean) {
        appBarLayout.visibility = if (isHide) View.GONE else View.VISIBLE
    }


    /**
     * Stores the first index whose id matches contentId. With no match, currentIndex keeps its
     * earlier value.
     */
    fun findCurrentIndex() {
        if (newsList != null && newsList!!.size > 0) {
            for (i in newsList!!.indices) {
                if (TextUtils.equals(contentId, newsList!![i].id)) {
                    currentIndex = i
                    return
                }
            }
        }
    }

    override fun setPresenter(presenter: NewsDetailActivityWrapper.Presenter) {
        this.presenter = presenter
    }

    /**
     * Handles the detail reply. A null detail shows the error view unless the page was rendered
     * locally. Full client URLs are opened in their own page, and this page finishes on arrival.
     * Otherwise the bottom bar, audio button and stats are set up, and the fragment is shown
     * unless it was already rendered locally. Comments load here when the web page has already
     * finished.
     */
    override fun handleNewsDetailResult(result: NewsDetailResult) {
        articleDetail = result.getArticleDetailResult()
        // The visit is reported here, but onVisibilityChanged ignores it while the detail is null.
        onVisibilityChanged(true)
        if (articleDetail == null && !localArticle) {
            emptyLayout.setErrorType(1)
            return
        }
        if (articleDetail == null) {
            return
        }

        if (posterCallback != null) {
            jsBridgeShareNeedPoster(posterCallback!!)
        }

        //若是完整客户端链接，直接跳转相应页面,且finish
        if (articleDetail!!.getLinkType() == 1 && ClientUtils.isClientUrl(articleDetail!!.getUrl())) {
            val navCallback = object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            }
            // This page finishes only once navigation to the client page has arrived.
            ARouter.getInstance().build(NewsJumpHelper.PATH_URL).withString("web_url", articleDetail!!.getUrl()).navigation(this, navCallback)
            return
        }

        isComment = articleDetail!!.getIsComment()
        // 语音播报按钮
        if (!AppFeatureConfig.isVoiceEnabled()) {
            audioButton.visibility = View.GONE
        } else {
            // Voice read-out is offered only for linkType 0 with content type 1 or 11, the same
            // types startVoice accepts.
            audioButton.visibility =
                if ((articleDetail!!.getLinkType() == 0) && (articleDetail!!.getContentType() == 1 || articleDetail!!.getContentType() == 11)
                ) View.VISIBLE
                else View.GONE
        }

        if (TextUtils.isEmpty(articleDetail!!.getChannelId())) {
            articleDetail!!.setChannelId(channelId)
        }
        if (TextUtils.isEmpty(articleDetail!!.getChannelName())) {
            articleDetail!!.setChannelName(channelName)
        }
        // NRR news is handled as a link page regardless of its own linkType.
        linkType = if (isNrrNews()) 1 else articleDetail!!.getLinkType()
        bottomBar.setPraiseState(
            articleDetail!!.getPraiseCount(),
            articleDetail!!.getIsPraise(),
            articleDetail!!.getOpenPraise()
        )
        bottomBar.setIsCollect(articleDetail!!.getIsCollect())
        bottomBar.setShareCount(articleDetail!!.getShareCount())
        commentCount = articleDetail!!.getCommentCount()

        // The bar is hidden only for link pages: either when shielded with comments and praise
        // both off, or when footShow is 0.
        if (linkType == 1 && (articleDetail!!.getIsShield() == 1 && articleDetail!!.getIsComment() == 0 && articleDetail!!.getOpenPraise() == 0
                || articleDetail!!.getFootShow() == 0)
        ) {
            bottomBar.visibility = View.GONE
        } else {
            bottomBar.visibility = View.VISIBLE
            bottomBar.setup(
                commentCount, linkType == 1, articleDetail!!.getIsShield(), isComment
            )
        }
        // Once a detail exists, the error view goes away and the share button is shown.
        emptyLayout.dismiss()
        rightButton.visibility = View.VISIBLE

        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
        reportDetailStat()

        // In the local case the fragment already exists, so only the adapter's comment flag is
        // updated.
        if (!localArticle) {
            showDetailFragment(linkType, articleDetail!!)
        } else {
            if (::commentList.isInitialized) {
                commentList.setIsComment(articleDetail!!.getIsComment())
                commentList.notifyDataSetChanged()
            }
        }
        if (webLoaded) {
            loadComments()
        }
        // Link pages fetch their visit count separately.
        if (articleDetail != null && linkType == 1) {
            val newsItemBean = NewsItemBean(articleDetail!!.getId(), articleDetail!!.getContentType())
            NewsPropertiesLoader.fetchVisitCount(newsItemBean)
        }
    }

    fun handleRequestError(message: String, type: Int) {
        ToastUtils2.show(message)
    }

    /**
     * Errors are routed by the logic class name, compared without regard to case. A detail failure
     * shows the error view only when nothing was rendered locally, and it always hides the share
     * button.
     */
    override fun handleError(showLoading: Boolean, requestApi: String, errorType: Int, message: String) {
        if (requestApi.equals(RequestNewsDetailLogic::class.java.name, ignoreCase = true)) {
            if (!localArticle) {
                emptyLayout.setErrorType(1)
                emptyLayout.show()
            }
            rightButton.visibility = View.GONE
        } else if (AddCollectLogic::class.java.name.equals(requestApi, ignoreCase = true)) {
            ToastUtils2.show(message)
        } else if (CancelCollectLogic::class.java.name.equals(requestApi, ignoreCase = true)) {
            ToastUtils2.show(message)
        } else if (requestApi.equals(NewsAddPraiseLogic::class.java.name, ignoreCase = true)) {
            ToastUtils2.show(message)
        } else if (requestApi.equals(NewsCancelPraiseLogic::class.java.name, ignoreCase = true)) {
            ToastUtils2.show(message)
        }
    }

    /**
     * Success applies praise state 1 and passes true to addPraise; the cancel callback below
     * applies 0 and false.
     */
    override fun handleAddPraise(bean: NewsPraiseBean) {
        applyPraise(1, true)
    }

    override fun handleCancelPraise(bean: NewsPraiseBean) {
        applyPraise(0, false)
    }

    /**
     * Updates the bar and posts an AddCollectionEvent carrying contentId.
     */
    override fun handleAddCollect(bean: NewsCollectBean) {
        bottomBar.setIsCollect(1)
        ToastUtils2.show(getString(R.string.coll_success))
        SnackbarUtils.show(
            bottomBar,
            getString(R.string.coll_success)
        )
        val addCollectionEvent = AddCollectionEvent(contentId)
        EventBus.getDefault().post(addCollectionEvent)
    }

    override fun handleCancelCollect(bean: NewsCollectBean) {
        bottomBar.setIsCollect(0)
        ToastUtils2.show(getString(R.string.coll_cancel))
        SnackbarUtils.show(
            bottomBar,
            getString(R.string.coll_cancel)
        )
        val cancelCollectionEvent = CancelCollectionEvent(contentId)
        EventBus.getDefault().post(cancelCollectionEvent)
    }

    /**
     * Only the first entry is used. The spoken text is the title, two spaces and the body, and
     * playback starts right after.
     */
    override fun handleArticlesTxtInfo(response: GetArticlesTxtInfoResponse?) {
        if (response == null || !response.isSuccess()) return

        val list = response.getList()
        if (list != null && list.isNotEmpty()) {
            val info = list[0] as ArticlesTxtInfoBean
            voiceItem?.setTitle(info.getTitle())
            voiceItem?.setTxt(info.getTitle() + "  " + info.getTxt())
            startVoice()
        }
    }

    /**
     * Plays only a free article (contentType 1, linkType 0, payAmount 0) or free media
     * (contentType 11, linkType 0, price 0); anything else is ignored. On list-voice sites, with a
     * pending list and a found position, it plays from that position. An existing player resumes
     * if its current item is this article; otherwise it gets this single item as its playlist.
     * With no player, a new one is made, registered and shown in the floating window.
     */
    fun startVoice() {
        val voiceItem = this.voiceItem ?: return
        val voiceContents = ArrayList<NewsItemBean>()
        if ((voiceItem!!.contentType == 1 && voiceItem!!.articleBean != null
                    && voiceItem!!.articleBean.getLinkType() == 0 && voiceItem!!.articleBean.getPayAmount() == 0.00)
            || (voiceItem!!.contentType == 11 && voiceItem!!.mediaBean != null && voiceItem!!.mediaBean.getLinkType() == 0 && voiceItem!!.mediaBean.getPrice() == 0.0)
        ) {
            voiceContents.add(voiceItem!!)
            // 如果是新闻列表，可以跳转至列表当前位置播报
            if (newsList != null && !newsList!!.isEmpty() && currentIndex >= 0 && (SiteConfigHelper.isListVoiceSite() || SiteConfigHelper.isListVoiceSiteExtra())) {
                AudioPlayerManager.getInstance().playNewsAudio(this, channelId, newsList, currentIndex)
                AudioPlayerManager.getInstance().getPlayer().setListener(audioListener)
            }
            // 如果正在播放当前文章，直接继续播放
            else if (AudioPlayerManager.getInstance().getPlayer() != null) {
                val player = AudioPlayerManager.getInstance().getPlayer()
                var isCurrentDetail = false
                // The size check keeps the get from reading a play position past the end of the
                // list.
                if (player.getPlayList() != null && player.getPlayList()
                        .size > player.getPlayPosition()
                ) {
                    val playNewsItemBean = player.getPlayList().get(player.getPlayPosition()) as NewsItemBean?

                    if (playNewsItemBean != null && TextUtils.equals(
                            playNewsItemBean.getId(),
                            voiceItem!!.getId()
                        )
                    ) {
                        isCurrentDetail = true
                        // The listener is re-attached before the start button is clicked, so the
                        // resulting state changes come here.
                        AudioPlayerManager.getInstance().getPlayer().setListener(audioListener)
                        player.getStartButton().performClick()
                    }
                }

                if (!isCurrentDetail) {
                    // The player is tagged with this page's hash code before playback.
                    player.setPageIdentityHashCode(this.hashCode())
                    player.setPlayList(voiceContents, 0)
                    player.play(MediaType.voice, voiceItem!!.getId())
                }

            } else {
                val player = ListAudioPlayer(context)
                player.setListener(audioListener)
                player.setPageIdentityHashCode(this.hashCode())
                player.setPlayList(voiceContents, 0)
                player.play(MediaType.voice, voiceItem!!.getId())
                // The new player becomes the shared instance before the floating window is shown.
                AudioPlayerManager.getInstance().setPlayer(player)
                (context as BaseActivity<*>).showFloatWindowDelay()
            }
        }
    }

    /**
     * A player on another article forces the state to false. The callback receives 0 for playing
     * and 1 otherwise. The icon shows a playing animation, a static image on some sites, or the
     * headset.
     */
    fun updateVoiceState(isVoice: Boolean) {
        var isVoice = isVoice
        if (AudioPlayerManager.getInstance().getPlayer() != null) {
            val player = AudioPlayerManager.getInstance().getPlayer()
            if (player.getPlayList() != null && player.getPlayList()
                    .size > player.getPlayPosition()
            ) {
                val playNewsItemBean = player.getPlayList().get(player.getPlayPosition()) as NewsItemBean?
                if (playNewsItemBean != null && !TextUtils.equals(playNewsItemBean.getId(), newsItem?.getId())) {
                    isVoice = false
                }
            }
        }
        if (voiceCallback != null) {
            voiceCallback!!.invoke(if (isVoice) 0 else 1)
        }
        if (isVoice) {
            if (audioButton != null) {
                if (ConfigManager.getInstance().isNightMode()) {
                    AnimUtils.showGif(8, activity, audioButton, R.drawable.gif_voice_playing_dark)
                } else {
                    if (SiteConfigHelper.isStaticVoiceIcon()) {
                        audioButton.setImageResource(R.drawable.photo_voice_playing)
                    } else {
                        AnimUtils.showGif(8, activity, audioButton, R.drawable.gif_voice_playing)
                    }
                }

            }
        } else if (audioButton != null) {
            audioButton.setImageResource(R.drawable.vc_headset)
        }
    }

    /**
     * TTS state 1 switches the icon to playing; other states leave it as it is.
     */
    fun setVoiceDefaultState() {
        val tts = ARouter.getInstance().navigation(TtsService::class.java)
        if (tts != null && tts.getState() == 1) {
            updateVoiceState(true)
        }
    }

    // 点赞或取消点赞成功
    private fun applyPraise(nextPraiseState: Int, isPraiseSuccess: Boolean) {
        // The model changes first, so the bar and the StateEvent broadcast carry the new count.
        articleDetail!!.addPraise(isPraiseSuccess)
        articleDetail!!.setIsPraise(nextPraiseState)
        bottomBar.setPraiseState(
            articleDetail!!.getPraiseCount(),
            nextPraiseState,
            articleDetail!!.getOpenPraise()
        )
        val stateEvent = StateEvent()
        stateEvent.setPraiseCount(articleDetail!!.getPraiseCount())
        stateEvent.setId(articleDetail!!.getId())
        stateEvent.setPraiseState(nextPraiseState)
        EventBus.getDefault().post(stateEvent)
        SnackbarUtils.show(
            bottomBar,
            if (isPraiseSuccess) "点赞成功" else "取消点赞成功"
        )
    }

    /**
     * Updates every row with the id and rebinds it with payload 1. The type argument is not used.
     */
    override fun praiseSuccess(praiseNum: Int, type: Int, commentId: String?) {
        for (i in 0 until commentList.data.size) {
            val bean = commentList.data.get(i) as CommentBean
            if (TextUtils.equals(commentId, bean.getId())) {
                bean.setPraiseNum(praiseNum)
                bean.setIsPraise(1)
                commentList.data.set(i, bean)
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 1)
            }
        }
    }

    override fun delPraiseSuccess(praiseNum: Int, type: Int, commentId: String?) {
        for (i in 0 until commentList.data.size) {
            val bean = commentList.data.get(i) as CommentBean
            if (TextUtils.equals(commentId, bean.getId())) {
                bean.setPraiseNum(praiseNum)
                bean.setIsPraise(0)
                commentList.data.set(i, bean)
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 1)
            }
        }
    }

    /**
     * Texts seen since page 1 last loaded, used by handleCommentTextFilter.
     */
    private val seenCommentTexts = ArraySet<String>()

    /**
     * Duplicate comments taken off the list; the footer shows them through MoreCommentsDialog.
     */
    private val repeatComments: MutableList<CommentBean> = ArrayList()

    /**
     * Fast repeated taps are ignored.
     */
    private fun onRepeatCommentsClick(v: View) {
        if (ClickUtils2.isFastClick()) {
            return
        }
        MoreCommentsDialog(repeatComments).showDialog(supportFragmentManager)
    }

    /**
     * Runs after each comment page is handled.
     */
    private fun updateCommentVisibility() {
        commentListLayout.visibility = if (shouldHideComments()) View.GONE else View.VISIBLE
    }
}
