/*
 * Shows one media account's content list and loads it page by page through a presenter, which
 * calls back into the handle methods of this fragment. A refresh or load-more from the base list
 * calls requestNewsList, which picks a request by adapterType. Results go to handleMediaNewsList,
 * and failures go to handleError. The arguments are written into a bundle by
 * getNewInstanceWithChannel and read back in initBundle, so the keys in those two places must stay
 * the same. A tap on an item opens either a short-video list or the news detail page.
 */
package com.dravator.basic.subscribe.fragment;

import app.channel.NewsCache;
import app.channel.NewsJumpHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByCategoryParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByRelativeParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;
import com.dravator.basic.dao.presenter.subscribe.MediaNewsListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaNewsListWrapper;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import decoration.GridDividerItemDecoration;

import adapter.BaseListAdapter;

import app.adapter.NewsCardAdapter;

import mediaadapter.MediaNewsAdapter;

import user.UserManager;

/**
 * The route path must equal the string built in getNewInstanceWithChannel, or navigation() will
 * not return this fragment.
 */
@Route(path = "/subscribe/fragment/MediaNewsListFragment")
public class MediaNewsListFragment extends NewsListFragment implements MediaNewsListWrapper.View {

    /**
     * Created lazily in initData or requestMediaList. It is destroyed and set to null in
     * onDestroy, so a later request creates a new one.
     */
    public MediaNewsListWrapper.Presenter presenter;

    public String channelId;
    public String mediaId;
    public String mediaName;
    public String contentType;
    public int adapterType;
    /**
     * Nothing here assigns it, so it stays 0 unless set from outside. It is forwarded as "pages"
     * to the short-video screen.
     */
    public int pages = 0;
    public int isOwner;

    @Override
    public void setPresenter(MediaNewsListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleLiveList(NewsContentResult data) {

    }

    @Override
    public void handleMediaNewsList(NewsContentResult data) {
        // The no-more-data state is set from the result before the items are handed to the base
        // list handling.
        noMoreData(data.noMoreData());
        handleNewsList(data.getList());
    }

    @Override
    public void handlePushUrl(RequestPushUrlParams params, GetPushUrlResult getPushUrlResult) {

    }

    @Override
    public void handleError(boolean more, String info, int code, String id) {
        // Stops the refresh or load-more animation. The empty placeholder appears only when
        // nothing is loaded yet, so a failed load-more keeps the items already shown.
        finishRefreshLayout();
        if (adapter.getData().size() == 0) {
            showNoContent();
        }
    }

    @Override
    public void requestNewsList() {
        // The base bookkeeping runs first, and then the media request is sent with the current
        // pageNum.
        super.requestNewsList();
        requestMediaList();
    }

    public static MediaNewsListFragment getNewInstance(int isOwner, String mediaId, String contentType, int adapterType, String mediaName) {
        // Passes an empty channelId. That only matters for adapterType 112, where it becomes the
        // categoryId.
        return getNewInstanceWithChannel(isOwner, mediaId, contentType, adapterType, mediaName, "");
    }

    public static MediaNewsListFragment getNewInstanceWithChannel(int isOwner, String mediaId, String contentType, int adapterType, String mediaName, String channelId) {
        // The extras are read back by initBundle under the same keys. navigation() builds the
        // routed fragment, which is cast here.
        return (MediaNewsListFragment) ARouter.getInstance().build("/subscribe/fragment/MediaNewsListFragment")
                .withString("MediaNewsListFragment_id", mediaId)
                .withString("MediaNewsListFragment_name", mediaName)
                .withString("MediaNewsListFragment_contentType", contentType)
                .withString("MediaNewsListFragment_channelId", channelId)
                .withInt("MediaNewsListFragment_isOwner", isOwner)
                .withInt("MediaNewsListFragment_adapterType", adapterType)
                .navigation();

    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channelId = bundle.getString("MediaNewsListFragment_channelId");
        mediaId = bundle.getString("MediaNewsListFragment_id");
        mediaName = bundle.getString("MediaNewsListFragment_name");
        contentType = bundle.getString("MediaNewsListFragment_contentType");
        adapterType = bundle.getInt("MediaNewsListFragment_adapterType");
        // A missing isOwner falls back to 0. A missing adapterType also reads as 0, which matches
        // no branch in requestMediaList, so no request would be sent.
        isOwner = bundle.getInt("MediaNewsListFragment_isOwner", 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading state is shown before the first request, and stays until the result or error
        // handlers replace it.
        showLoading();
        if (presenter == null) {
            presenter = new MediaNewsListPresenter(context, this);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        if (adapter instanceof MediaNewsAdapter) {
            MediaNewsAdapter mediaNewsAdapter = (MediaNewsAdapter) adapter;
            // getRecyclerAdapter always returns a MediaNewsAdapter, so in practice the list type
            // is always set here.
            mediaNewsAdapter.setListType(111);
        }
    }

    @Override
    public BaseListAdapter getRecyclerAdapter() {
        return new MediaNewsAdapter(context);
    }

    // 111: 按内容类型 112: 按栏目 113: 相关内容
    private void requestMediaList() {
        // This is the same lazy creation as in initData, so a request made before initData still
        // has a presenter.
        if (presenter == null) {
            presenter = new MediaNewsListPresenter(context, this);
        }
        // If adapterType is not 111, 112 or 113, no request is made.
        if (adapterType == 111) {
            GetContentListByTypeParams mParams = new GetContentListByTypeParams();
            mParams.mediaId = mediaId;
            mParams.isOwner = isOwner;
            mParams.contentTypes = contentType;
            mParams.pageNum = pageNum;
            mParams.userId = UserManager.getInstance().getUserId();
            presenter.requestMediaNewsList(mParams);
        } else if (adapterType == 112) {
            GetContentListByCategoryParams mParams = new GetContentListByCategoryParams();
            // When contentType is "0" the category id is sent empty. Otherwise channelId is sent;
            // for example, contentType "3" with channelId "42" sends "42".
            String id = TextUtils.equals("0", contentType) ? "" : channelId;
            mParams.categoryId = id;
            mParams.mediaId = mediaId;
            mParams.userId = UserManager.getInstance().getUserId();
            mParams.pageNum = pageNum;
            presenter.requestMediaNewsList(mParams);
        } else if (adapterType == 113) {
            // The related-content request carries only the media id and page number, with no user
            // id or owner flag.
            GetContentListByRelativeParams mParams = new GetContentListByRelativeParams();
            mParams.mediaId = mediaId;
            mParams.pageNum = pageNum;
            presenter.requestMediaNewsList(mParams);
        }
    }

    @Override
    public void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position) {
        if (adapter instanceof NewsCardAdapter) {
            NewsCardAdapter newsCardAdapter = (NewsCardAdapter) adapter;
            NewsItemBean mNewsItemBean = newsCardAdapter.getItem(position);
            // For content type 13, the whole current list is put in NewsCache so the short-video
            // screen can start at the tapped position.
            if (mNewsItemBean.getContentType() == 13) {
                Bundle bundle = new Bundle();
                NewsCache.INSTANCE.setPendingNews(newsCardAdapter.getData());
                // Sends one less than the current pageNum, so a pageNum of 3 reaches the activity
                // as 2.
                bundle.putInt("page_num", pageNum - 1);
                bundle.putInt("pages", pages);
                bundle.putInt("mPosition", position);
                bundle.putInt("type", 111);
                bundle.putString("mediaId", mediaId);
                bundle.putInt("isOwner", isOwner);
                MediaShortVideoListActivity.startAction(activity, bundle);
            } else {
                // If the item has no channel of its own, it falls back to the media id and name.
                // For example, an empty channelId becomes mediaId.
                AudioBean mAudioBean = new AudioBean(5);
                mAudioBean.setMediaId(mediaId);
                String channelId = mNewsItemBean.getChannelId();
                String channelName = mNewsItemBean.getChannelName();
                if (TextUtils.isEmpty(channelId)) {
                    channelId = mediaId;

                }
                if (TextUtils.isEmpty(channelName)) {
                    channelName = mediaName;
                }
                // The fallback values are written into the item itself, which stays in the
                // adapter's data.
                mNewsItemBean.setChannelId(channelId);
                mNewsItemBean.setChannelName(channelName);

                NewsJumpHelper.openNews(context, mNewsItemBean, mAudioBean);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // This uses the same content-type check as getLayoutManager, so the grid always gets a
        // spacing of 2dp converted to pixels.
        if (contentType.equals("17") || contentType.equals("13")) {
            return new GridDividerItemDecoration(ScreenUtils.dip2px(context, 2.0f));
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (contentType.equals("17") || contentType.equals("13")) { // 这两种内容类型按两列网格显示
            return new GridLayoutManager(context, 2);
        }
        return super.getLayoutManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is set to null after destroy so the null checks in initData and
        // requestMediaList create a new one if needed.
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }
}
