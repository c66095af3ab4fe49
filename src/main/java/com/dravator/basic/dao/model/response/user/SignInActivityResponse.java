package com.dravator.basic.dao.model.response.user;

/** The user's sign-in information of an activity, handed to the sign-in callback. */
public class SignInActivityResponse {
}
