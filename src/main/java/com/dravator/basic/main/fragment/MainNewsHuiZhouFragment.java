package com.dravator.basic.main.fragment;

/** The two-tab home's news tab ("/main/MainNewsHuiZhouFragment"): the first column's channels. */
public class MainNewsHuiZhouFragment extends MainFragment {
}
