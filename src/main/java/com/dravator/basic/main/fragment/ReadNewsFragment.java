package com.dravator.basic.main.fragment;

/** The e-paper column ("/main/paperFragment"): the paper's web page, back going back in it first. */
public class ReadNewsFragment extends UrlChannelFragment {
}
