package com.zenbefen.android.factory.views.comp.web;

/** What a web component tells its page as it loads. */
public interface ICompWebCallBack {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
