/*
 * Weather with a code, a link and a list of forecast entries, each holding a temperature string, a
 * forecast type number and its text.
 */
package com.dravator.basic.dao.model.response.main;

import java.util.List;

public class WeatherTCData {
    private int code;
    private String fxLink;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getFxLink() {
        return fxLink;
    }

    public List<DataDTO> getData() {
        return data;
    }


    /**
     * Static, so entries can be created without a WeatherTCData instance.
     */
    public static class DataDTO {
        private String temp;
        private int fcst_type;
        private String fcst_text;

        public String getTemp() {
            return temp;
        }

        public int getFcst_type() {
            return fcst_type;
        }

        public String getFcst_text() {
            return fcst_text;
        }

    }
}
