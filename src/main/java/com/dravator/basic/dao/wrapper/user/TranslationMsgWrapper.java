/*
 * Pairs a message list's view and presenter: the presenter fetches the list with
 * UserPhoneListParams and the view receives its items untyped, as a List of Object.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.UserPhoneListParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

public interface TranslationMsgWrapper {

    interface View extends IBaseView<Presenter> {
        void handleTranslationMsgList(List<Object> list);
    }

    interface Presenter extends IBasePresenter {
        void getTranslationMsgList(UserPhoneListParams params);
    }
}
