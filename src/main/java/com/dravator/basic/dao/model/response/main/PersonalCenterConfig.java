package com.dravator.basic.dao.model.response.main;

/** The configuration of the personal centre, kept by AppThemeInstance. */
public class PersonalCenterConfig {
}
