/*
 * Signs a member in with a name and a password. login() checks both fields and posts the
 * parameters that LoginBaseUtil.loginAESEncrypt builds. When the response parses to a UserBean, it
 * records statistics, sets signedIn, hands the user to LoginUtil and closes the page. onDestroy
 * reads signedIn, so any other way of leaving reports a cancel.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;

/**
 * The member login page (Go2Util.goLoginActivity): the name (or mobile) and password go to the
 * configuration's "login" api; the member it answers is signed in through LoginUtil, which tells the
 * waiting pages. Leaving without signing in tells them it was cancelled.
 */
public class LoginActivity extends BaseSimpleActivity {
    private EditText nameView, passwordView;
    /**
     * onDestroy uses this to choose between a success that is already reported and a cancel.
     */
    private boolean signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.factory_login);
        actionBar.setTitle(getString(R.string.member_login));
        nameView = findViewById(R.id.login_name);
        passwordView = findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
    }

    private void login() {
        final String name = nameView.getText().toString().trim();
        // Unlike the name, the password is not trimmed, so any spaces in it are kept.
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            // An empty name or password only shows the two field labels in a toast, and no request
            // is made.
            showToast(getString(R.string.member_login_name) + " / " + getString(R.string.member_login_password));
            return;
        }
        mDataRequestUtil.post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "login"), response -> {
            UserBean user = ValidateHelper.isValidData(this, response) ? JsonUtil.getJsonBean(response, UserBean.class) : null;
            if (user == null) {
                // A failed check or a null bean is reported as a failed password login, with the
                // name and the raw response. The page stays open for another try.
                LoginBaseUtil.sendStatisticsLoginFail("password", name, response);
                return;
            }
            LoginBaseUtil.sendStatisticsUserInfo(user, "password", name);
            // This must be set before finish(). onDestroy follows, and without the flag it would
            // report a cancel after the success.
            signedIn = true;
            LoginUtil.getInstance(this).onLoginSuccess(this, user);
            finish();
        }, error -> ValidateHelper.showFailureError(this, error), LoginBaseUtil.loginAESEncrypt(name, password));
    }

    @Override
    protected void onDestroy() {
        if (!signedIn) LoginUtil.getInstance(this).onLoginCancel(this);
        super.onDestroy();
    }
}
