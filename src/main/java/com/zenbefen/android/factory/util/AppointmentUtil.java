package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.FavorBean;

/**
 * The programmes a user booked (a reminder when they begin), kept in the app's database by module
 * and programme; a programme is booked once.
 */
public class AppointmentUtil {

    public static boolean isOrder(Context context, FavorBean favor) {
        return !Util.getFinalDb().findAllByWhere(FavorBean.class, "data_id = ? and update_time = ?",
                favor.getData_id(), favor.getUpdate_time()).isEmpty();
    }

    /** Books the programme for the module; false where it was booked already. */
    public static boolean setOrder(Context context, String sign, FavorBean favor) {
        if (isOrder(context, favor)) return false;
        favor.setModule_id(sign);
        Util.getFinalDb().save(favor);
        return true;
    }

    /** Cancels the booking; false where there was none. */
    public static boolean cancelOrder(Context context, String sign, FavorBean favor) {
        if (!isOrder(context, favor)) return false;
        Util.getFinalDb().deleteByWhere(FavorBean.class, "data_id = ? and update_time = ?", favor.getData_id(), favor.getUpdate_time());
        return true;
    }
}
