package com.dravator.basic.main.fragment;

/** Another site's home column ("/main/MainFNBFragment"): the home column, back at its first channel when its tab is tapped again. */
public class MainFNBFragment extends MainFragment {

    public void resetChannelPosition() {
        setCurrentPosition(0);
    }
}
