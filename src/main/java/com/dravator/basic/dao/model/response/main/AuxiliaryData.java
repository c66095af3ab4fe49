/*
 * Holds a single int id, which reads 0 when absent.
 */
package com.dravator.basic.dao.model.response.main;

public class AuxiliaryData {
    private int id;

    public int getId() {
        return id;
    }

}
