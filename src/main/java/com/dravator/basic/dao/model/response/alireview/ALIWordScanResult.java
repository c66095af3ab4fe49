/*
 * Mirrors the text review answer as nested beans: each data item holds the reviewed content and
 * its results, each result holds a suggestion and a label with details, each detail holds labelled
 * contexts, and each context holds the positions where it occurs. A caller walks data, results,
 * details, contexts and then positions to locate a hit. Any of these lists can be null when the
 * answer leaves it out, so each level needs its own null check.
 */
package com.dravator.basic.dao.model.response.alireview;

import java.util.List;

/** Answer of the text review, with the offending words of each result. */
public class ALIWordScanResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }


    public static class DataBean {
        private String content;
        private List<ResultsBean> results;

        public String getContent() {
            return content;
        }

        public List<ResultsBean> getResults() {
            return results;
        }


        /**
         * suggestion and label are plain Strings, so a new value from the service needs no change
         * here.
         */
        public static class ResultsBean {
            private String suggestion;
            private String label;
            private List<DetailsBean> details;

            public String getSuggestion() {
                return suggestion;
            }

            public String getLabel() {
                return label;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }


            public static class DetailsBean {
                private String label;
                private List<ContextsBean> contexts;

                public String getLabel() {
                    return label;
                }

                public List<ContextsBean> getContexts() {
                    return contexts;
                }


                /**
                 * positions is a list, so one context can carry several occurrences.
                 */
                public static class ContextsBean {
                    private String context;
                    private List<PositionsBean> positions;

                    public String getContext() {
                        return context;
                    }

                    public List<PositionsBean> getPositions() {
                        return positions;
                    }


                    /**
                     * Two raw int offsets with no range check; both read 0 when the answer leaves
                     * them out, which looks the same as a hit at the very start.
                     */
                    public static class PositionsBean {
                        private int startPos;
                        private int endPos;

                        public int getStartPos() {
                            return startPos;
                        }

                        public int getEndPos() {
                            return endPos;
                        }

                    }
                }
            }
        }
    }
}
