/*
 * Holds one style string, listLeftLine, which has only a getter.
 */
package com.dravator.basic.dao.model.response.config;

public class ServeFont {
    private String listLeftLine;

    public String getListLeftLine() {
        return listLeftLine;
    }

}
