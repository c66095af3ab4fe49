/*
 * Lists on-demand program search results as a paged list and opens a detail screen when a program
 * is tapped. Arguments set by newInstance are read in initBundle, and the presenter is created in
 * initData. Lazy resume, refresh and load-more all send the same keyword and date-range request
 * through requestSearchVod. The reply comes back in handleSearchVodResult and is shown by
 * showVodPrograms, which replaces the list on refresh and appends to it otherwise; the
 * channel-contents callback does nothing.
 */
package app.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import app.channel.NewsJumpHelper;
import app.program.SearchProgramAdapter;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.BaseListAdapter;

/**
 * 搜索结果页-节目
 */
@Route(path = "/main/SearchProgramFragment")
public class SearchProgramFragment extends NewsListFragment implements SearchNewsFragmentWrapper.View {

    /**
     * Created in initData unless setPresenter supplied one first; destroyed and cleared in
     * onDestroy.
     */
    public SearchNewsFragmentWrapper.Presenter presenter;
    /**
     * Holds only the id given to newInstance and is not used when building requests here.
     */
    public ChannelBean channelBean;
    /**
     * 搜索关键字
     */
    public String searchKey;

    /**
     * 搜索条件
     */
    public SearchEvent searchEvent;

    /**
     * Wraps the channel id in a ChannelBean under the same keys initBundle reads back.
     */
    public static SearchProgramFragment newInstance(String channelId, String searchKey, SearchEvent searchEvent) {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(channelId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel_bean", channelBean);
        bundle.putString("search_key", searchKey);
        bundle.putSerializable("search_event", searchEvent);
        SearchProgramFragment fragment = new SearchProgramFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return super.getDividerItemDecoration();
    }

    @Override
    public void initBundle(Bundle arguments) {
        super.initBundle(arguments);
        channelBean = arguments.getParcelable("channel_bean");
        searchKey = arguments.getString("search_key");
        searchEvent = (SearchEvent) arguments.getSerializable("search_event");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
    }

    @Override
    public BaseListAdapter getRecyclerAdapter() {
        // The adapter is given the search keyword at construction.
        return new SearchProgramAdapter(searchKey);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        showLoading();
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        getData();
    }

    /**
     * No channel fields are sent; paging uses the current pageNum and pageSize.
     */
    private void getData() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setKeyword(searchKey);
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        // Uses the program search request, whose result arrives in handleSearchVodResult.
        presenter.requestSearchVod(params);
    }


    @Override
    public void handleChannelAllContentsResult(NewsContentResult result) {

    }

    @Override
    public void handleError(boolean showErrorView, String requestCode, int code, String msg) {
        // Errors are handled regardless of request code: the shown items are kept, or the empty
        // state appears when the adapter has none.
        if (adapter.getItemCount() > 0) {
            hideEmptyLayout();
        } else {
            showNoContent();
        }
        finishRefreshLayout();
    }

    @Override
    public void showNoContent() {
        ((FragmentBaseNewsListBinding) viewBinding).nestedScrollView.setVisibility(View.VISIBLE);
        ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(7);
    }


    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The cast requires the adapter to hold VodProgramBean items.
        VodProgramBean programBean = (VodProgramBean) adapter.getItem(position);
        // Type 1 passes detail type 0, page 1 and the whole list; any other type passes detail
        // type 1, the current page and only type-2 programs. Example: a type-2 item tapped on page
        // 3 sends type 1, page_num 3 and the filtered list.
        boolean isVideo = programBean.getType() == 1;
        Bundle bundle = new Bundle();
        bundle.putString("programId", programBean.getProgramId());
        bundle.putString("PID", programBean.getId());
        bundle.putString("share_url", programBean.getShareUrl());
        bundle.putString("snippetId", programBean.getId());
        bundle.putInt("type", isVideo ? 0 : 1);
        bundle.putInt("page_num", isVideo ? 1 : pageNum);
        // 类型为 1 时传整个列表，否则只传类型为 2 的节目
        ArrayList<VodProgramBean> list = (ArrayList<VodProgramBean>) adapter.getData();
        bundle.putParcelableArrayList("KEY_DATA", isVideo ? list : filterVideoPrograms(list));
        NewsJumpHelper.navigate("/rft/RftVodDetailHaveCommentActivity", bundle);
    }


    /**
     * 只保留类型为 2 的节目
     */
    public final ArrayList<VodProgramBean> filterVideoPrograms(List<VodProgramBean> list) {
        // Returns a new list, which is empty for null or empty input, and leaves the input list
        // unchanged.
        ArrayList<VodProgramBean> videoList = new ArrayList<>();
        if (null != list && list.size() > 0) {
            for (VodProgramBean bean : list
            ) {
                if (bean.getType() == 2) {
                    videoList.add(bean);
                }
            }
        }
        return videoList;
    }


    @Override
    public void handleNewsList(List<NewsItemBean> list) {
        super.handleNewsList(list);
    }

    @Override
    public void handleSearchVodResult(VodProgramListResult result) {
        // The no-more flag is set before the page is shown, so load-more stops after the last
        // page.
        noMoreData(result.isNoMoreData());
        showVodPrograms(result.getList());
    }

    /**
     * 显示节目列表数据
     */

    public void showVodPrograms(List<VodProgramBean> list) {
        // The empty layout is hidden first and is shown again only when a refresh leaves the
        // adapter empty.
        hideEmptyLayout();
        if (list == null || list.isEmpty()) {
            // An empty page on load-more leaves the list unchanged and only finishes the refresh
            // layout.
            if (isRefresh) {
                adapter.setList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
        } else {
            if (isRefresh) {
                // A refresh replaces the list and scrolls to the top, while load-more appends the
                // page to the end.
                adapter.setList(list);
                scrollToTop();
            } else {
                adapter.addData(list);
            }
        }
        finishRefreshLayout();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }
}
