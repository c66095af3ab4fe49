/*
 * Holds a user's sign-in progress as values read through getters. The current period's start and
 * end are strings, the signed days and make-ups are counts, and a list of cycles holds the signed
 * dates.
 */
package com.dravator.basic.dao.model.response.user;

import java.util.List;

/** The user's state in a sign-in activity: the current period, the days signed and the make-ups used. */
public class ActivityDetail {
    private String currentStartDate;
    private String currentEndDate;
    private int currentSign;
    private int continuityDays;
    private int cumulativeDays;
    private int repairSignNum;
    private List<Cycle> cycleList;

    public String getCurrentStartDate() {
        return currentStartDate;
    }

    public String getCurrentEndDate() {
        return currentEndDate;
    }

    public int getCurrentSign() {
        return currentSign;
    }

    public int getContinuityDays() {
        return continuityDays;
    }

    public int getCumulativeDays() {
        return cumulativeDays;
    }

    public int getRepairSignNum() {
        return repairSignNum;
    }

    public List<Cycle> getCycleList() {
        return cycleList;
    }


    /**
     * Each cycle keeps only its signed dates, as plain strings with no parsing in this class.
     */
    public static class Cycle {
        private List<String> signDateList;

        public List<String> getSignDateList() {
            return signDateList;
        }

    }
}
