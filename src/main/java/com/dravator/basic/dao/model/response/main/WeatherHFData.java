/*
 * Read-only holder; the nested NowBean keeps temperature, weather text and icon as strings, so
 * numbers need parsing before any arithmetic.
 */
package com.dravator.basic.dao.model.response.main;

/** Current weather of the HeFeng service: {"code":0,"fxLink":"...","now":{...}}. */
public class WeatherHFData {
    private int code;
    private String fxLink;
    private NowBean now;

    public int getCode() {
        return code;
    }

    public String getFxLink() {
        return fxLink;
    }

    public NowBean getNow() {
        return now;
    }


    /**
     * Static, so it can be built on its own without an enclosing WeatherHFData instance.
     */
    public static class NowBean {
        private String temp;
        private String text;
        private String icon;

        public String getTemp() {
            return temp;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

    }
}
