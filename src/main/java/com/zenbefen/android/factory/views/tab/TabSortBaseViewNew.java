package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

/** The panel where the user orders a column bar's tabs (sel) and leaves some out (unsel). */
public abstract class TabSortBaseViewNew extends RelativeLayout {
    /** Told the tabs as the user ordered them. */
    public interface ITabSort {
        void sortFinish(List<TagBean> sel, List<TagBean> unsel);
    }

    public TabSortBaseViewNew(Context context) {
        super(context);
    }
}
