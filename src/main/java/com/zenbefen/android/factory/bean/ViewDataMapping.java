package com.zenbefen.android.factory.bean;

/** Which data a list's item views show; a tab list may be handed one (BaseDataList.setMapping). */
public class ViewDataMapping {
}
