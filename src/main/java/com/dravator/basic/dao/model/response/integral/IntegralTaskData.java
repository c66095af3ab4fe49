package com.dravator.basic.dao.model.response.integral;

/** An integral task: its code, whether it is open (power 1), its reward and its reading time. */
public class IntegralTaskData {
    private String code;
    private int power;
    private int integral;
    private int limitValue;

    public String getCode() {
        return code;
    }

    public int getPower() {
        return power;
    }

    public int getIntegral() {
        return integral;
    }

    public int getLimitValue() {
        return limitValue;
    }

}
