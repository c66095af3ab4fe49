/*
 * Pages through a media's short videos one full screen at a time. initView reads the paging state
 * from the launching bundle and the first items from NewsCache, then a scroll listener calls
 * loadNextPage whenever the last row is visible. loadNextPage requests the next page of content
 * type 13 through MediaNewsListPresenter, and handleMediaNewsList appends the results and advances
 * pageNum. The loading flag, shared by request, answer and error, keeps only one request in
 * flight. Taps open the item through NewsJumpHelper.
 */
package com.dravator.basic.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;
import com.dravator.basic.dao.presenter.subscribe.MediaNewsListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaNewsListWrapper;
import com.dravator.basic.subscribe.R;

import app.adapter.NewsCardAdapter;
import app.channel.NewsCache;
import app.channel.NewsJumpHelper;
import user.UserManager;

/**
 * A media's short videos one a page, opened at the one tapped in its list (handed over through
 * NewsCache); reaching the last loads the media's next page of the same content type.
 */
public class MediaShortVideoListActivity extends BaseActivity implements MediaNewsListWrapper.View {

    public RecyclerView recyclerView;
    public NewsCardAdapter adapter;
    public MediaNewsListWrapper.Presenter listPresenter;
    /**
     * Last page loaded; the next request asks for pageNum + 1.
     */
    public int pageNum;
    /**
     * Total pages; 0 means not yet known, so loading keeps asking until an answer ends the list.
     */
    public int pages;
    public String mediaId;
    public int isOwner;
    /**
     * True from sending a request until its answer or error, so scroll events in between send
     * nothing more.
     */
    public boolean loading;

    public static void startAction(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, MediaShortVideoListActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_media_short_video_list;
    }

    @Override
    public void initView() {
        // An intent without extras reads as an empty bundle, giving 0 or null for every key below.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        pageNum = extras.getInt("page_num");
        pages = extras.getInt("pages");
        mediaId = extras.getString("mediaId");
        isOwner = extras.getInt("isOwner");
        listPresenter = new MediaNewsListPresenter(this, this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Snaps each fling to one whole item, so the list moves a page at a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new NewsCardAdapter(this);
        adapter.setListType(extras.getInt("type", 111));
        adapter.setOnItemClickListener((a, view, position) -> NewsJumpHelper.openNews(this, adapter.getItem(position)));
        // Takes the items handed over through NewsCache before the jump; mPosition below indexes
        // into these.
        adapter.setNewData(NewsCache.INSTANCE.takePendingNews());
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(extras.getInt("mPosition"));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                // Fires on every scroll step at the end, and also with an empty list (-1 >= -1),
                // so the loading guard is what stops repeated requests.
                if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    /** The page after the last one loaded, while the media has more (pages 0: not known, asked). */
    public void loadNextPage() {
        // E.g. pages 3 and pageNum 3: nothing is left, so no request is sent; pages 0 always
        // passes this check.
        if (loading || (pages > 0 && pageNum >= pages)) {
            return;
        }
        loading = true;
        GetContentListByTypeParams params = new GetContentListByTypeParams();
        params.mediaId = mediaId;
        params.isOwner = isOwner;
        params.contentTypes = "13";
        params.pageNum = pageNum + 1;
        params.userId = UserManager.getInstance().getUserId();
        listPresenter.requestMediaNewsList(params);
    }

    @Override
    public void handleMediaNewsList(NewsContentResult result) {
        loading = false;
        // Counts the page as loaded even when it is empty, so the next request moves on.
        pageNum++;
        if (result.getList() == null || result.getList().isEmpty() || result.noMoreData()) {
            // An empty or final page fixes pages to the count loaded so far, so loadNextPage stops
            // asking.
            pages = pageNum;
        }
        if (result.getList() != null) {
            adapter.addData(result.getList());
        }
    }

    @Override
    public void handleLiveList(NewsContentResult result) {
    }

    @Override
    public void handlePushUrl(RequestPushUrlParams params, GetPushUrlResult result) {
    }

    @Override
    public void setPresenter(MediaNewsListWrapper.Presenter presenter) {
        listPresenter = presenter;
    }

    @Override
    public void handleError(boolean isRefresh, String tag, int code, String msg) {
        // Clears the flag only; pageNum stays, so the next scroll at the end retries the same
        // page.
        loading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listPresenter != null) {
            listPresenter.destroy();
        }
    }
}
