/*
 * Shows a channel's news as horizontal cards that snap one at a time, on top of the list behaviour
 * NewsListFragment supplies. initBundle reads the channel, initWidget adds snapping to the
 * inherited recyclerView, and requestNewsList builds paged params from the inherited pageNum and
 * pageSize. Those params go to a NewsListPresenter made on the first request. The presenter
 * answers through handleNewsListResponse or handleError, which hand the page or the failure back
 * to the base list.
 */
package app.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.news.NewsListPresenter;
import com.dravator.basic.dao.wrapper.news.NewsListWrapper;

/**
 * Fly-card reading of a channel (the "channel" argument, as FlyCardActivity hands on its extras):
 * the channel's news, one card a page, swiped sideways; the last card loads the next page.
 */
public class FlyCardFragment extends NewsListFragment implements NewsListWrapper.View {

    private ChannelBean channel;
    private NewsListWrapper.Presenter listPresenter;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing bundle leaves channel null, and requestNewsList then shows the no-content view
        // instead of sending a request.
        channel = bundle == null ? null : bundle.getParcelable("channel");
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // PagerSnapHelper stops each fling on a single card; it relies on the horizontal
        // LinearLayoutManager that getLayoutManager returns.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        if (channel == null) {
            showNoContent();
            return;
        }
        // The presenter is made once and reused; setPresenter may already have supplied one.
        if (listPresenter == null) listPresenter = new NewsListPresenter(context, this);
        NewsContentListParams params = new NewsContentListParams();
        params.setChannelId(channel.getId());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        listPresenter.requestNewsList(params);
    }

    @Override
    public void handleNewsListResponse(NewsContentResult result) {
        // Whether paging stops is set before the page's items go to the base list.
        noMoreData(result.noMoreData());
        handleNewsList(result.getList());
    }

    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter) {
        listPresenter = presenter;
    }

    @Override
    public void handleError(boolean isRefresh, String tag, int code, String msg) {
        finishRefreshLayout();
        // The no-data view with the message replaces only an empty list; cards already shown stay
        // when a later page fails.
        if (adapter.getItemCount() == 0) showEmptyRecyclerNoData(msg);
    }
}
