package com.dravator.basic.main.fragment;

/** Another site's home column ("/main/MainBeiHaiFragment"), laid out as the home column. */
public class MainBeiHaiFragment extends MainFragment {
}
