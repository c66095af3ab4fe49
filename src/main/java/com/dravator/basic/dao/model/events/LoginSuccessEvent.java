package com.dravator.basic.dao.model.events;

/** The user logged in (userId) or out (null). */
public class LoginSuccessEvent {
    private final String userId;

    public LoginSuccessEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
