/*
 * Holds one list of news items handed between callers and gives it back once as fresh copies, each
 * made by writing the item into a Parcel and reading it back, then clears it.
 */
package app.channel

import android.os.Parcel
import android.os.Parcelable

import com.dravator.basic.dao.model.response.news.NewsItemBean

object NewsCache {

    private var pendingNews: List<NewsItemBean>? = null

    fun takePendingNews(): MutableList<NewsItemBean> {
        val result: MutableList<NewsItemBean> = ArrayList()
        // Items that read back as null are dropped. With no pending list, the result is empty.
        pendingNews?.forEach { bean ->
            cloneParcelable(bean)?.let { result.add(it) }
        }
        pendingNews = null
        return result
    }

    // 通过 setter 设置 pendingNews
    fun setPendingNews(news: List<NewsItemBean>?) {
        pendingNews = news
    }

    fun <T : Parcelable> cloneParcelable(objectToClone: T): T? {
        var parcel: Parcel? = null
        return try {
            parcel = Parcel.obtain()
            parcel.writeParcelable(objectToClone, 0)
            parcel.setDataPosition(0)
            @Suppress("DEPRECATION")
            parcel.readParcelable<T>(objectToClone.javaClass.classLoader)
        } finally {
            parcel?.recycle()
        }
    }
}
