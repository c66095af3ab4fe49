// Stand-in for the Aliyun player component: what went wrong.
package com.zenbefen.android.factory.aliplayer.bean;

public class HgAliPlayerError {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
