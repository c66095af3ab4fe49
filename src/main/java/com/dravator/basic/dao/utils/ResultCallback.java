/*
 * Receives update and delete outcomes, each with an explanation string, and removed keys.
 */
package com.dravator.basic.dao.utils;

public interface ResultCallback {

    void onUpdate(String result, String explain);

    void onDelete(String result, String explain);

    void onRemove(String key);
}
