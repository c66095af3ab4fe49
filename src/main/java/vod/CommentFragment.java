/*
 * Shows the first page of a video's first-level comments, with an EmptyLayout for the loading,
 * empty and error states. The video id comes from the arguments or from updateVodId. initWidget
 * creates the presenter and registers this fragment as its callback, then initData loads the id.
 * The presenter answers through handleNormalComments or handleErrorMsg. The comment-posting
 * callbacks do nothing here.
 */
package vod;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.rft.R;

import java.util.ArrayList;

import comment.CommentPresenter;

/**
 * The comments of a programme's video on demand, first-level ones as the server lists them;
 * updateVodId shows another video's (none while the id is empty).
 */
public class CommentFragment extends BaseFragment implements CommentPresenter.CommentCallback {

    public String vodId;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public CommentPresenter presenter;
    public final BaseQuickAdapter<CommentBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_rft_comment) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, CommentBean item) {
                    holder.setText(R.id.tv_name, item.getUsername());
                    // Falls back to content when txt is empty or null, so either field can fill
                    // the row.
                    holder.setText(R.id.tv_content, TextUtils.isEmpty(item.getTxt()) ? item.getContent() : item.getTxt());
                }
            };

    public static CommentFragment newInstance(String vodId) {
        Bundle args = new Bundle();
        // The key "vodId" must match the one initBundle reads.
        args.putString("vodId", vodId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rft_comment;
    }

    @Override
    public boolean isEventBus() {
        return false;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // May be null when no id was passed; updateVodId treats that like an empty id and shows no
        // data.
        vodId = bundle.getString("vodId");
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        presenter = new CommentPresenter(context);
        // presenter is set only here, and updateVodId takes it as the sign that the views exist.
        presenter.setCommentCallback(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        updateVodId(vodId);
    }

    public void updateVodId(String vodId) {
        this.vodId = vodId;
        if (presenter == null) {
            // When called before initWidget, this only records the id, and initData loads it
            // later.
            return;
        }
        // Clears the previous video's comments before the new request, so an empty or failed
        // answer never leaves them on screen.
        adapter.setNewInstance(new ArrayList<>());
        if (TextUtils.isEmpty(vodId)) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GetFirstCommentListParams params = new GetFirstCommentListParams();
        params.setId(vodId);
        params.setPageNum(1);
        // Only page 1, with 20 comments, is ever asked for; later pages are not requested.
        params.setPageSize(20);
        presenter.requestComments(params);
    }

    @Override
    public void handleNormalComments(CommentListResult result) {
        // A null list keeps the list that updateVodId cleared, which then shows as no data.
        if (result.getList() != null) {
            adapter.setNewInstance(new ArrayList<>(result.getList()));
        }
        emptyLayout.setErrorType(adapter.getData().isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void handleErrorMsg(int code, String message) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void addCommentSuccess(String message) {
    }

    @Override
    public void addCommentSuccess(String message, CommentBean comment, String replyId) {
    }

    @Override
    public void addCommentFailure(int code, String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when the fragment is destroyed before initWidget ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
