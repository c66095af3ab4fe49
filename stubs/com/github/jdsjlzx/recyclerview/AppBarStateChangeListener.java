// Stand-in for LRecyclerView's AppBarStateChangeListener: reports an AppBarLayout as expanded, collapsed or in between, once per change.
package com.github.jdsjlzx.recyclerview;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
