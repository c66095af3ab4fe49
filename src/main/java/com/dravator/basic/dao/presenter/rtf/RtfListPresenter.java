/*
 * Loads the lists of a radio and TV screen: live channels, their programmes on air, programmes on
 * demand, a choice list and the programme guide. Each method turns its params into a request and
 * hands it to the inherited fetch with a tag and a flag. The answer goes to one view handler. The
 * methods share no state and none starts another.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;

import api.NewsApi;
import api.RftApiService;

/** Radio and TV lists: live channels, their programmes on air, the guide and the programmes on demand. */
public class RtfListPresenter extends BasePresenter<RtfListWrapper.View> implements RtfListWrapper.Presenter {

    public RtfListPresenter(Context context, RtfListWrapper.View view) {
        super(context, view);
    }

    private RftApiService api() {
        return RetrofitManager.getInstance().create(RftApiService.class);
    }

    @Override
    public void requestLiveList(LiveListParams params) {
        // Only the live list passes true as the flag; every other request here passes false.
        fetch(RequestRTFLiveListLogic.request(params), RequestRTFLiveListLogic.class.getName(), true, mView::handleLiveListResult);
    }

    @Override
    public void requestLiveProgram(NewsLiveProgramParams params) {
        // The programmes on air come from NewsApi, while the other lists come from RftApiService;
        // NewsFragmentPresenter sends the same call under the same tag.
        fetch(RetrofitManager.getInstance().create(NewsApi.class).getLiveProgramList(params.getMapNotNull()),
                "requestLiveProgram", false, mView::handleNewsLiveProgramList);
    }

    @Override
    public void requestVodProgramList(VodProgramListParams params) {
        fetch(api().getVodProgramList(params.getMapNotNull()), "requestVodProgramList", false, mView::handleVodProgramList);
    }

    @Override
    public void requestVodNoCategoryList(ChoiceListParams params) {
        // The no-category request is answered by the choice list and delivered through
        // handleChoiceListResult.
        fetch(api().getChoiceList(params.getMapNotNull()), "requestVodNoCategoryList", false, mView::handleChoiceListResult);
    }

    @Override
    public void requestEPG(EPGParams params) {
        // The guide is a single request built from the EPG params, with no paging flag.
        fetch(api().getEPG(params.getMapNotNull()), "requestEPG", false, mView::handleEPGResult);
    }
}
