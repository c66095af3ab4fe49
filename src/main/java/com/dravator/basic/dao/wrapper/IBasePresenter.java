package com.dravator.basic.dao.wrapper;

/** The presenter side of an MVP contract: started by its screen and destroyed with it. */
public interface IBasePresenter {

    void start();

    /** Ends the running requests; no result reaches the view afterwards. */
    void destroy();
}
