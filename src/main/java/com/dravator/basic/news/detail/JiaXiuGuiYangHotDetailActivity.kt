/*
 * Shows news for the channel in the injected styleCardBean, under a header image and a back
 * button, with pull-to-refresh. setUpViews binds the views and runs ARouter injection; initData
 * then copies channelId and starts loadNewsList, and onRefresh repeats that load. Each load
 * refreshes the header image, then either asks a NewsListPresenter for the channel's current page
 * or, when openDirect is true, calls the site-code API directly. Both paths end in
 * handleNewsListResponse.
 */
package com.dravator.basic.news.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import api.NewsApi
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.dao.logic.news.RequestNewsListLogic
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.presenter.news.NewsListPresenter
import com.dravator.basic.dao.utils.ChannelApi
import com.dravator.basic.dao.utils.ImageLoadUtils
import com.dravator.basic.dao.utils.NewsContentUtils
import com.dravator.basic.dao.utils.RxLifecycleUtils
import com.dravator.basic.dao.utils.SiteConfigHelper
import com.dravator.basic.dao.wrapper.news.NewsListWrapper
import com.dravator.basic.news.R
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode
import app.channel.NewsJumpHelper
import app.channel.StatusBarUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.adapter.NewsListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.jess.arms.di.component.AppComponent

@Route(path = "/news/JiaXiuGuiYangHotDetailActivity")
open class JiaXiuGuiYangHotDetailActivity : HBaseRecyclerViewActivity()
        ,NewsListWrapper.View {


    lateinit var topImage: ImageView
    lateinit var textImage: ImageView
    lateinit var backButton: ImageView
    lateinit var emptyLayout: EmptyLayout


    /**
     * Injected by ARouter; when true, loading switches to requestNewsBySite, which ignores
     * channelId and page.
     */
    @JvmField
    @Autowired
    var openDirect:Boolean = false

    @JvmField
    var presenter: NewsListWrapper.Presenter? = null
    var channelId: String? = null
    /**
     * Created on the first load and reused, with channel, page and size rewritten before each
     * request.
     */
    var listParams: NewsContentListParams? = null

    /**
     * This is lateinit and is filled only by the inject call in setUpViews, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Autowired
    lateinit var styleCardBean: StyleCardBean;

    /**
     * Fixed when the activity is constructed: 20 items per page when the site config asks for
     * large pages, otherwise 10.
     */
    val pageSize = if (SiteConfigHelper.isLargePageSize()) {
        20
    } else{
        10
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.applyDefaultStyle(this);
        setBackEnable(false)
    }

    /**
     * Must run before anything touches the lateinit view fields, which is why setUpViews calls it
     * first.
     */
    private fun bindViews(view: View) {
        topImage = view.findViewById(R.id.iv_top);
        textImage = view.findViewById(R.id.iv_text);
        backButton = view.findViewById(R.id.iv_back);
        emptyLayout = view.findViewById(R.id.empty_view);

        backButton.setOnClickListener(this::onBackClick)
    }

    private fun onBackClick(view: View?) {
        view?.run {
            when(this.id) {
                R.id.iv_back -> finish()
            }
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
            .Builder(this).colorResId(R.color.theme_big_bg_color)
            .sizeResId(R.dimen.size_1)
            .showLastDivider()
            .build()
    }

    override fun createAdapter(): BaseQuickAdapter<*, *>? {
        return NewsListAdapter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        channelId = styleCardBean.channelId

        emptyLayout.setErrorType(2);
        loadNewsList();
    }

    override fun setUpViews(rootView: Bundle?) {
        super.setUpViews(rootView)
        bindViews(contentView)
        // This sets openDirect and styleCardBean; the head-image load below and initData both read
        // them afterwards.
        ARouter.getInstance().inject(this);

        val layoutParams = backButton.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
        backButton.layoutParams = layoutParams

        setRecyclerViewMode(RecyclerMode.NONE)
        mEmptyLayout.setErrorType(4)

        // The top image shows the bundled drawable both while loading and if the load fails.
        if (SiteConfigHelper.isLoadHeadImage()) {
            Glide.with(topImage)
                .load(styleCardBean.headImg)
                .placeholder(R.drawable.icon_hot_top_bg)
                .error(R.drawable.icon_hot_top_bg)
                .into(topImage)

        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_jia_xiu_gui_yang_hot_detail;
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {

    }

    /**
     * A pull-to-refresh reruns the whole load, including the header thumb request.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadNewsList()
    }

    /**
     * Delivered on the main thread and bound to the lifecycle. A non-empty thumb goes through
     * Glide, while a null bean, an empty thumb or an error show the bundled asset.
     */
    fun loadChannelThumb() {
        ChannelApi.getChannelByCode(
            styleCardBean.channelCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindFromContext(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onNext(channelBean: ChannelBean) {
                    if (channelBean != null && !TextUtils.isEmpty(channelBean.thumb)) {
                        Glide.with(textImage)
                            .load(channelBean.thumb)
                            .into(textImage)
                    }else {
                        ImageLoadUtils.loadAssetImage(textImage, "icon_hot_top_text.png");
                    }
                }

                override fun onError(t: Throwable) {
                    t.printStackTrace();
                    ImageLoadUtils.loadAssetImage(textImage, "icon_hot_top_text.png");
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    /**
     * Opens the tapped item together with an AudioBean constructed with 2 and carrying this
     * channel's id.
     */
    override fun onItemClick(listAdapter: BaseQuickAdapter<*, *>, viewItem: View, position: Int) {
        super.onItemClick(listAdapter, viewItem, position)
        val itemBean = listAdapter.getItem(position) as NewsItemBean
        val audioBean = AudioBean(2)
        audioBean.setChannelId(channelId)
        NewsJumpHelper.openNews(this, itemBean, audioBean);
    }

    private fun loadNewsList() {

        loadChannelThumb();

        if (openDirect) { // request by site code instead of by channel id
            requestNewsBySite();
        } else {
            // The presenter is built on first use unless setPresenter has already supplied one.
            if (presenter == null) {
                presenter = NewsListPresenter(this, this)
            }
            if (listParams == null) {
                listParams = NewsContentListParams()
            }
            listParams?.channelId = channelId
            listParams?.pageNum = page
            listParams?.pageSize = pageSize
            presenter?.requestNewsList(listParams)
        }
    }

    override fun setPresenter(presenter: NewsListWrapper.Presenter?) {
        this.presenter = presenter
    }

    /**
     * The empty state is shown only when the tag equals RequestNewsListLogic's class name,
     * ignoring case, and no items are listed. The message is toasted in every case.
     */
    override fun handleError(isRefreshing: Boolean, tag: String?, errorCode: Int, errorMsg: String?) {
        if (RequestNewsListLogic::class.java.name.equals(tag, ignoreCase = true) && adapter.itemCount == 0) {
            emptyLayout.setErrorType(9);
        }
        ToastUtils.showShort(errorMsg);
    }


    /**
     * Always asks for the first page with pageSize items and sortType "2". The site code depends
     * on whether the site config reports a test environment, so repeated calls fetch the same page
     * again.
     */
    fun requestNewsBySite() {
        val params = GetNewsBySiteCodeParams()
        if (SiteConfigHelper.isTestEnvironment()) {
            params.siteCode = "test.site.example";
        }else {
            params.siteCode = "www.site.example";
        }
        params.channelCode = "guiyangjiaxiurebang"
        params.pageNum = 1;
        params.pageSize = pageSize;

        // sortType is put into the map returned by getMap rather than set on params.
        val param = params.getMap()
        param["sortType"] = "2";

        // Each raw response is converted by NewsContentUtils.toNewsContentResult, then handled the
        // same way as a presenter result.
        RetrofitManager.getInstance().create(NewsApi::class.java)
                .getNewsBySiteCode(param)
                .map(NewsContentUtils::toNewsContentResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromContext(this))
                .subscribe(object : Observer<NewsContentResult> {
                    override fun onNext(result: NewsContentResult) {
                        handleNewsListResponse(result)
                    }

                    // A failure shows the empty state only if nothing is listed yet, and always
                    // toasts a network error.
                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                        if (adapter.itemCount == 0) {
                            emptyLayout.setErrorType(9)
                        }
                        ToastUtils.showShort(R.string.network_request_error)
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                });
    }

    /**
     * The empty layout is reset first, and a null result stops there. On refresh, an empty list
     * clears the adapter and shows type 9, while data replaces the list. On load-more, data is
     * appended and an empty page changes nothing. For example, a refresh returning 0 items leaves
     * itemCount at 0 and sets type 9.
     */
    override fun handleNewsListResponse(result: NewsContentResult?) {
        emptyLayout.setErrorType(4)

        if (result == null) return;
        val data = result.list;
        if (data == null || data.isEmpty()) {
            if (isRefresh) {
                adapter.setList(arrayListOf<Nothing>());
                if (adapter.itemCount == 0) {
                    emptyLayout.setErrorType(9);
                }
            }
        }else {
            if (isRefresh) {
                adapter.setList(data);
            }else {
                adapter.addData(data)
            }
        }
    }
}
