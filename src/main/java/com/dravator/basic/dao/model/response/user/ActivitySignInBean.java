package com.dravator.basic.dao.model.response.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.Date;

/** A day of the sign-in calendar. itemType: 0 and 4 not started, 1 past, 2 today, 3 future. */
public class ActivitySignInBean implements MultiItemEntity {
    private Date date;
    private int itemType;
    private int actionType;

    public Date getDate() {
        return date;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
