package com.dravator.basic.news.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.NewsApi
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.news.R
import com.dravator.basic.news.detail.NewsDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The article of a news detail. An in-page article (linkType 0) shows its title and its text as
 * the server gives it (news/txt); a link article loads its url in a web view. Either way the
 * detail screen hears when the page has finished (then it loads the comments) or failed.
 */
class NewsDetailFragment : Fragment() {

    private var detail: ArticleDetailResult? = null
    private var titleView: TextView? = null
    private var bodyView: TextView? = null
    private var webView: WebView? = null
    private var request: Disposable? = null
    /** The reader's scroll position in dp, as the detail screen last reported it. */
    var scrollYDp = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detail = arguments?.getParcelable(ARG_DETAIL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_news_detail, container, false)
        titleView = view.findViewById(R.id.tv_detail_title)
        bodyView = view.findViewById(R.id.tv_detail_body)
        webView = view.findViewById(R.id.web_detail)
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                (activity as? NewsDetailActivity)?.onWebViewPageFinished()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    (activity as? NewsDetailActivity)?.onWebViewPageError()
                }
            }
        }
        show(detail)
        return view
    }

    private fun show(data: ArticleDetailResult?) {
        val article = data ?: return
        titleView?.text = article.getTitle()
        if (article.getLinkType() == 0) {
            webView?.visibility = View.GONE
            loadText(article)
        } else {
            titleView?.visibility = View.GONE
            bodyView?.visibility = View.GONE
            webView?.visibility = View.VISIBLE
            webView?.loadUrl(article.getUrl() ?: "")
        }
    }

    /** The article's text from the server; the page counts as finished once it is shown. */
    private fun loadText(article: ArticleDetailResult) {
        val params = GetArticlesTxtInfoParams()
        params.setIds(String.format("%s_%d", article.getId(), article.getContentType()))
        request?.dispose()
        request = RetrofitManager.getInstance().create(NewsApi::class.java)
            .getArticlesTxtInfo(params.getMapNotNull())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val text = response.getList()?.firstOrNull()
                if (text != null) {
                    titleView?.text = text.getTitle()
                    bodyView?.text = text.getTxt()
                }
                (activity as? NewsDetailActivity)?.onWebViewPageFinished()
            }, {
                (activity as? NewsDetailActivity)?.onWebViewPageError()
            })
    }

    /** Shows another page of the same article: a link's url, or the in-page text again. */
    fun loadUrl(url: String?) {
        val article = detail ?: return
        article.setUrl(url)
        show(article)
    }

    /** The height of the article as laid out, in px. */
    fun getWebViewHeight(): Int = view?.height ?: 0

    /** How far a link page has been read, from 0 to 1 (1 when it fits the screen). */
    fun getScrollProp(): Double {
        val web = webView ?: return 1.0
        val content = (web.contentHeight * web.scale).toDouble()
        return if (content <= web.height) 1.0 else minOf(1.0, (web.scrollY + web.height) / content)
    }

    fun setScrollY(dp: Int) {
        scrollYDp = dp
    }

    override fun onDestroyView() {
        request?.dispose()
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_DETAIL = "detail"
        private const val ARG_CHANNEL_ID = "channelId"

        fun newInstance(data: ArticleDetailResult, channelId: String?): NewsDetailFragment {
            val fragment = NewsDetailFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_DETAIL, data)
                putString(ARG_CHANNEL_ID, channelId)
            }
            return fragment
        }
    }
}
