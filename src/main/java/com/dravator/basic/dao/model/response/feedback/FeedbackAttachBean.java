/*
 * Holds an attachment's path, which has only a getter.
 */
package com.dravator.basic.dao.model.response.feedback;

public class FeedbackAttachBean {
    private String path;

    public String getPath() {
        return path;
    }

}
