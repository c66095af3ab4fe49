/*
 * Pairs a user info screen's view and presenter; the view handles sending a code, logging out,
 * changing user info and uploading a head image, while the presenter declares only the logout
 * request.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface ModifyUserInfoWrapper {

    interface View extends IBaseView<Presenter> {
        void handleSendCodeResult(CommonResponse result);

        void handleLoginOutResult(CommonResponse result);

        /**
         * Gets the submitted params back along with the result.
         */
        void handleModifyUserInfoResult(CommonResponse result, ModifyUserInfoParams params);

        void handleUploadHeadImgResult(UploadHeadImgResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestLoginOut();
    }
}
