package com.dravator.basic.dao.wrapper;

/**
 * The screen side of an MVP contract. The presenter hands itself over through setPresenter when it
 * is built, and reports a failed request through handleError, tagged with the failing logic's class
 * name (or the presenter method's name).
 */
public interface IBaseView<P> {

    void setPresenter(P presenter);

    void handleError(boolean isRefresh, String tag, int code, String msg);
}
