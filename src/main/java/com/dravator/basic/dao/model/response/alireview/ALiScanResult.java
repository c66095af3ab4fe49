package com.dravator.basic.dao.model.response.alireview;

import java.util.List;

/** Answer of the image review: one data item per task, one result per scene. */
public class ALiScanResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }


    public static class DataBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }


        public static class ResultsBean {
            private String suggestion;
            private String label;

            public String getSuggestion() {
                return suggestion;
            }

            public String getLabel() {
                return label;
            }

        }
    }
}
