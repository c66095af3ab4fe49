package com.dravator.basic.main.fragment;

/** Another site's home column ("/main/MainQinLaiFragment"), laid out as the home column. */
public class MainQinLaiFragment extends MainFragment {
}
