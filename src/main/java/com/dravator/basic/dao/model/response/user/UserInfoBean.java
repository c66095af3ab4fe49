package com.dravator.basic.dao.model.response.user;

/** The user's information, kept by UserManager. */
public class UserInfoBean {
}
