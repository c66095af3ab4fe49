/*
 * Base for radio and TV list pages. A subclass fetches data through presenter(), which makes one
 * RtfListPresenter on first use and keeps it, and lays out its rows through showList once rootView
 * exists. Every answer handler of RtfListWrapper.View is empty here, so a subclass overrides only
 * the ones it asks for, and errors are dropped unless overridden. The held presenter is destroyed
 * together with the fragment.
 */
package com.dravator.basic.rft.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;
import com.dravator.basic.rft.R;

/** A radio and TV list page on RtfListPresenter: each page takes the answers it asks for. */
public abstract class RtfListPageFragment extends BaseFragment implements RtfListWrapper.View {

    /**
     * Set either by presenter() on first use or by the presenter calling setPresenter; onDestroy
     * destroys whichever one is held.
     */
    public RtfListWrapper.Presenter presenter;
    public RecyclerView recyclerView;

    /** The page's list (R.id.recycler_view), one row under another, showing the adapter's rows. */
    public void showList(RecyclerView.Adapter<?> adapter) {
        // Looks the view up on every call, so showList needs rootView inflated first; calling it
        // again swaps the adapter on the same list.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public RtfListWrapper.Presenter presenter() {
        // Lazy: created only when a subclass first asks, with this fragment as the view that
        // receives the answers.
        if (presenter == null) {
            presenter = new RtfListPresenter(context, this);
        }
        return presenter;
    }

    @Override
    public boolean isEventBus() {
        return false;
    }

    @Override
    public void handleLiveListResult(LiveListResult result) {
    }

    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse result) {
    }

    @Override
    public void handleChoiceListResult(ChoiceListResult result) {
    }

    @Override
    public void handleVodProgramList(VodProgramListResult result) {
    }

    @Override
    public void handleEPGResult(EPGResult result) {
    }

    @Override
    public void setPresenter(RtfListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleError(boolean isRefresh, String tag, int code, String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no request was ever made, since the presenter is only created on demand.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
