/*
 * Pairs a programme detail screen's view and presenter: the presenter asks for live info,
 * programme info and activity results and adds play counts, and the view receives the results
 * through its handle methods.
 */
package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface ProgramVodDetailWrapper {

    interface View extends IBaseView<Presenter> {
        void handleRTFLiveInfo(RTFLiveInfoResult result);

        void handleVodProgramList(ProgramListResult result);

        void handleActivityResult(RftBaseActivityResult result);

        /** The live chat sign-in, fetched after the live or programme info. */
        void handleGetUserSig(NewsLiveUserSigBean bean);
    }

    /**
     * Every method returns void, so results come back only through the View's handlers.
     */
    interface Presenter extends IBasePresenter {
        void requestRTFLiveInfo(RTFLiveInfoParams params);

        void requestRTFProgramInfo(RTFProgramInfoParams params);

        void requestActivityResult(RftActivityParams params);

        /**
         * The view has no handler for this call, so adding a play count reports nothing back
         * through this interface.
         */
        void addPlayCount(VodIdParams params);
    }
}
