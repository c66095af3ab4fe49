package com.zenbefen.android.factory.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in on a page's behalf: a signed-in user goes on at once; otherwise the login page opens and
 * the page's listener is told when the login page reports the sign-in (or its cancel).
 */
public class LoginUtil {
    public static final String LOGIN_SUCCESS_ACTION = "AUTHORITY_LOGIN_SUCCESS";
    private static LoginUtil instance;

    private Context context;
    private final List<ILoginListener> pending = new ArrayList<>();

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) instance = new LoginUtil();
        instance.context = context;
        return instance;
    }

    /** Registers a page for the sign-in and sign-out events (EventBeans). */
    public void register(Object subscriber) {
        EventUtil.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventUtil.getInstance().unregister(subscriber);
    }

    public void goLogin(String sign, ILoginListener listener) {
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (listener != null) listener.onLoginSuccess(context);
            return;
        }
        if (listener != null) pending.add(listener);
        Go2Util.goLoginActivity(context, sign);
    }

    /** As goLogin; the page names what the user was about to do. */
    public void goLogin(String sign, String page, ILoginListener listener) {
        goLogin(sign, listener);
    }

    /** Signs in first where needed, then opens the module's page. */
    public static void goLoginGo2(final Context context, final String sign, final String page, final Bundle bundle) {
        getInstance(context).goLogin(sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context c) {
                Go2Util.startDetailActivity(c, sign, page, null, bundle);
            }
        });
    }

    /** Told by the login page: the user is signed in; the waiting pages go on. */
    public void onLoginSuccess(Context context, UserBean user) {
        Util.saveUserInfo(user);
        Util.getFinalDb().deleteByWhere(UserBean.class, null);
        Util.getFinalDb().save(user);
        List<ILoginListener> listeners = new ArrayList<>(pending);
        pending.clear();
        for (ILoginListener l : listeners) l.onLoginSuccess(context);
        EventUtil.getInstance().post("", LOGIN_SUCCESS_ACTION, "");
    }

    /** Told by the login page: the user left it without signing in. */
    public void onLoginCancel(Context context) {
        List<ILoginListener> listeners = new ArrayList<>(pending);
        pending.clear();
        for (ILoginListener l : listeners) l.onLoginCancel(context);
    }
}
