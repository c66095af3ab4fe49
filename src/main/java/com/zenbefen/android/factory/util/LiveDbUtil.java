/*
 * Finds and deletes LiveDbBean rows that match a content_id in a FinalDb. Both methods insert the
 * id into a where clause with each single quote doubled, return early when the id is empty or the
 * database is null, and catch and print any exception.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.LiveDbBean;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

public class LiveDbUtil {
    /**
     * Returns null when the id is empty, the database is null or the query fails, and an empty
     * list when no rows match. An id of O'Neil gives the clause content_id='O''Neil'.
     */
    public static ArrayList<LiveDbBean> getDataById(FinalDb finalDb, String content_id) {
        if (TextUtils.isEmpty(content_id)||finalDb==null){return null;}
        try {
            ArrayList<LiveDbBean> beans = new ArrayList<>();
            // 转义单引号，避免拼接进 where 子句时被注入
            beans.addAll(finalDb.findAllByWhere(LiveDbBean.class, "content_id='" + content_id.replace("'", "''") + "'"));
            return beans;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The delete runs only when a find with the same clause returns at least one row.
     */
    public static void deleteById(FinalDb finalDb, String source) {
        if (TextUtils.isEmpty(source)||finalDb==null){return;}
        try {
            ArrayList<LiveDbBean> listBean = new ArrayList<>();
            listBean.addAll(finalDb.findAllByWhere(LiveDbBean.class, "content_id='" + source.replace("'", "''") + "'"));
            if (listBean.size() > 0) {
                finalDb.deleteByWhere(LiveDbBean.class, "content_id='" + source.replace("'", "''") + "'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
