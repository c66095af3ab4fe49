package com.dravator.basic.main.fragment;

/**
 * Another site's livelihood column ("/main/BeiHaiMinshengFragment"): a column of channels like
 * the home column, opened at the second navigation's position that the main screen passes.
 */
public class BeiHaiMinshengFragment extends MainFragment {
}
