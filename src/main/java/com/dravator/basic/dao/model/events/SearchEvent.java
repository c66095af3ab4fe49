package com.dravator.basic.dao.model.events;

import java.io.Serializable;

/** The date range of a search, passed to the result pages. */
public class SearchEvent implements Serializable {
    private final String startDate;
    private final String endDate;

    public SearchEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
