/*
 * Sends the praise, collect and follow requests of a news list's cards and passes each answer to a
 * matching handler on the view. News actions go through the Logic classes' request methods and are
 * tagged with that class's name. Media actions call NewsApi directly with the params' map and use
 * a fixed string tag. Every request goes through BasePresenter.fetch with isRefresh false, so
 * results arrive on the main thread and failures reach handleError under that tag.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

import api.NewsApi;

/** The card actions of a news list: praise, collect and follow, for news and media items. */
public class BaseNewsListFragmentPresenter<V extends BaseNewsListFragmentWrapper.View> extends BasePresenter<V> implements BaseNewsListFragmentWrapper.Presenter {

    public BaseNewsListFragmentPresenter(Context context, V view) {
        super(context, view);
    }

    /**
     * Asks RetrofitManager for the service on each call and keeps no reference to it here.
     */
    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        fetch(NewsAddPraiseLogic.request(params), NewsAddPraiseLogic.class.getName(), false, mView::handleAddPraise);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        // Takes NewsAddPraiseParams just like addPraise, so undoing a praise needs the same params
        // as giving one.
        fetch(NewsCancelPraiseLogic.request(params), NewsCancelPraiseLogic.class.getName(), false, mView::handleCancelPraise);
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        // The lambda captures params.contentId, so the view learns which item the answer belongs
        // to, even when several praise requests are in flight.
        fetch(api().addMediaPraise(params.getMapNotNull()), "mediaAddPraise", false,
                data -> mView.handleAddPraiseByUser(data, params.contentId));
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        fetch(api().cancelMediaPraise(params.getMapNotNull()), "mediaDelPraise", false,
                data -> mView.handleCancelPraiseByUser(data, params.contentId));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        fetch(AddCollectLogic.request(params), AddCollectLogic.class.getName(), false, mView::handleAddCollect);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        fetch(CancelCollectLogic.request(params), CancelCollectLogic.class.getName(), false, mView::handleCancelCollect);
    }

    @Override
    public void requestMediaAddCollect(MediaAddCollectParams params) {
        // Media collect answers go to the same handleAddCollect as news collects, so the handler
        // alone does not show which kind of item was collected.
        fetch(api().addMediaCollect(params.getMapNotNull()), "requestMediaAddCollect", false, mView::handleAddCollect);
    }

    @Override
    public void requestMediaDelCollect(MediaAddCollectParams params) {
        fetch(api().cancelMediaCollect(params.getMapNotNull()), "requestMediaDelCollect", false, mView::handleCancelCollect);
    }

    @Override
    public void requestAddSubscribe(FollowMediaParams params) {
        // The whole params object reaches the view with the answer, so the view can update the
        // card that asked.
        fetch(api().addFollowMedia(params.getMapNotNull()), "requestAddSubscribe", false,
                response -> mView.handleAddSubscribe(response, params));
    }

    @Override
    public void requestDelSubscribe(FollowMediaParams params) {
        fetch(api().cancelFollowMedia(params.getMapNotNull()), "requestDelSubscribe", false,
                response -> mView.handleDelSubscribe(response, params));
    }
}
