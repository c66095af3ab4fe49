package com.dravator.basic.dao.model.others;

/** Answer of the O2O login exchange: on success, msg holds the time stamp and the signed params. */
public class O2OLoginExchangeResponse {
    public boolean success;
    public Msg msg;

    public boolean isSuccess() {
        return success;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        public String timeStamp;
        public String params;

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getParams() {
            return params;
        }
    }
}
