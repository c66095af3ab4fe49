/*
 * Serves a live channel or programme detail screen. The live info request chains a second one:
 * once the info reaches the view, the chat user signature for the same channel is fetched. The
 * other calls are single requests to RftApiService whose answers go straight to view handlers.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;

import api.RftApiService;

/** A live channel or a programme: its info, activities, play count, and the live chat sign-in. */
public class ProgramVodDetailPresenter extends BasePresenter<ProgramVodDetailWrapper.View> implements ProgramVodDetailWrapper.Presenter {

    public ProgramVodDetailPresenter(Context context, ProgramVodDetailWrapper.View view) {
        super(context, view);
    }

    private RftApiService api() {
        return RetrofitManager.getInstance().create(RftApiService.class);
    }

    /** The live info, then the chat sign-in for the channel. */
    @Override
    public void requestRTFLiveInfo(RTFLiveInfoParams params) {
        // The sign-in request starts only from the info callback and reuses params.channelId from
        // the first request.
        fetch(RequestRTFLiveInfoLogic.request(params), RequestRTFLiveInfoLogic.class.getName(), true, result -> {
            mView.handleRTFLiveInfo(result);
            fetch(GetRftImUserSignLogic.request(params.channelId), GetRftImUserSignLogic.class.getName(), false,
                    mView::handleGetUserSig);
        });
    }

    @Override
    public void requestRTFProgramInfo(RTFProgramInfoParams params) {
        // The programme info is delivered to handleVodProgramList.
        fetch(api().getProgramInfo(params.getMapNotNull()), "requestRTFProgramInfo", true, mView::handleVodProgramList);
    }

    @Override
    public void requestActivityResult(RftActivityParams params) {
        // Activities pass true as the flag, like the live and programme info.
        fetch(api().getActivityList(params.getMapNotNull()), "requestActivityResult", true, mView::handleActivityResult);
    }

    @Override
    public void addPlayCount(VodIdParams params) {
        // The answer is dropped, and the view gets no success callback for a play count.
        fetch(api().addPlayCount(params.getMapNotNull()), "addPlayCount", false, response -> {
        });
    }
}
