/*
 * Reads, adds and removes TagBean rows in the FinalDb that match both a keyword and the sign given
 * at construction, so each module's saved search columns stay apart.
 */
package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/** The columns that the user keeps of a module (sign): here the searches kept as columns, by keyword. */
public class ColumnSortUtil {
    private final FinalDb fdb;
    private final String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
    }

    public TagBean getColumnByKeyword(String keyword) {
        List<TagBean> list = fdb.findAllByWhere(TagBean.class, "keyword = ? and sign = ?", keyword, sign);
        // Returns the first match, or null when there is none; saveSearcheColumn does not check
        // for an existing row, so several rows may match.
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveSearcheColumn(String keyword) {
        TagBean tag = new TagBean();
        tag.setKeyword(keyword);
        tag.setTitle(keyword);
        tag.setName(keyword);
        tag.setSign(sign);
        fdb.save(tag);
    }

    public void deleteSearchColumn(String keyword) {
        // Removes every row with this keyword and this sign, however many there are.
        fdb.deleteByWhere(TagBean.class, "keyword = ? and sign = ?", keyword, sign);
    }
}
