package com.dravator.basic.dao.model.response.main;

/** A micro app of the site, kept by AppThemeInstance. */
public class AppMicroData {
}
