package tracker

/** The page the user is on, named for the statistics that the article tracker reports. */
object PageTracker {
    fun trackPage(pageName: String?) {
        ArticleTracker.getInstance().setPageName(pageName)
    }
}
