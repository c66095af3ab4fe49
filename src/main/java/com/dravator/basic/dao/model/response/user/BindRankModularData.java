/*
 * Holds the bound rank module as values read through getters. rankModilarConfigId holds only the
 * id of the configuration, not the configuration itself. state is an int that reads 0 when unset.
 */
package com.dravator.basic.dao.model.response.user;

/** The street (rank module) bound to the user. */
public class BindRankModularData {
    private String rankModilarId;
    private String rankModilarName;
    private String rankModilarConfigId;
    private String alias;
    private int state;

    public String getRankModilarId() {
        return rankModilarId;
    }

    public String getRankModilarName() {
        return rankModilarName;
    }

    public String getRankModilarConfigId() {
        return rankModilarConfigId;
    }

    public String getAlias() {
        return alias;
    }

    public int getState() {
        return state;
    }

}
