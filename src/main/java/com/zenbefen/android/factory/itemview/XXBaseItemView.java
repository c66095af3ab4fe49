package com.zenbefen.android.factory.itemview;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.bean.BaseBean;

/** A live module's list row as a view: it makes its views, sets its listeners and shows a row's data. */
public abstract class XXBaseItemView extends FrameLayout {
    protected final Context mContext;
    protected final String sign;
    protected int position;
    protected BaseBean data;

    public XXBaseItemView(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
    }

    public abstract void initView();

    public abstract void setListener();

    public void setData(int position, BaseBean data) {
        this.position = position;
        this.data = data;
    }
}
