package com.zenbefen.android.factory.views.comp.web;

/** A web component's callback that needs nothing on either step; pages override what they use. */
public class ICompWebCallBackSimple implements ICompWebCallBack {
    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }
}
