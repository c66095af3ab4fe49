/*
 * Pairs a list screen's view and presenter for live lists, news live programmes, Vod programme
 * lists, lists without a category and EPG data; the presenter declares five requests and the view
 * five handlers, one per result type.
 */
package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface RtfListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleLiveListResult(LiveListResult result);

        /**
         * Takes NewsLiveProgramResponse from the practice response package, not an rtf result like
         * the other handlers.
         */
        void handleNewsLiveProgramList(NewsLiveProgramResponse result);

        void handleChoiceListResult(ChoiceListResult result);

        void handleVodProgramList(VodProgramListResult result);

        void handleEPGResult(EPGResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestLiveList(LiveListParams params);

        /**
         * Takes NewsLiveProgramParams from the news params package, while the other requests use
         * rft params.
         */
        void requestLiveProgram(NewsLiveProgramParams params);

        void requestVodProgramList(VodProgramListParams params);

        void requestVodNoCategoryList(ChoiceListParams params);

        void requestEPG(EPGParams params);
    }
}
