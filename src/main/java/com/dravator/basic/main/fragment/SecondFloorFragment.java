package com.dravator.basic.main.fragment;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * A home column with a "second floor" above its channels, opened by pulling down past the
 * refresh; back closes it first.
 */
public class SecondFloorFragment extends MainFragment {

    private RefreshState refreshLayoutState = RefreshState.None;

    public RefreshState getRefreshLayoutState() {
        return refreshLayoutState;
    }

    public void finishTwoLevel() {
        refreshLayoutState = RefreshState.TwoLevelFinish;
    }
}
