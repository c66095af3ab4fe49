package user;

import android.text.TextUtils;

import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;

/**
 * The signed-in user. Login stores the user's information (as JSON in SpUtils), logout clears it
 * (setUserInfo(null)); a user counts as logged in while a user with an id is stored.
 */
public class UserManager {

    private static final String KEY_USER_INFO = "KEY_USER_INFO";
    private static final UserManager INSTANCE = new UserManager();

    private UserInfoBean userInfo;
    private boolean loaded;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The stored user; null when logged out. */
    public synchronized UserInfoBean getUserInfo() {
        if (!loaded) {
            String json = SpUtils.getString(AppContextHolder.get(), KEY_USER_INFO);
            try {
                userInfo = json.isEmpty() ? null : new Gson().fromJson(json, UserInfoBean.class);
            } catch (RuntimeException e) {
                userInfo = null;
            }
            loaded = true;
        }
        return userInfo;
    }

    /** Stores the user on login or refresh; null logs out. */
    public synchronized void setUserInfo(UserInfoBean info) {
        userInfo = info;
        loaded = true;
        SpUtils.putString(AppContextHolder.get(), KEY_USER_INFO, info == null ? "" : new Gson().toJson(info));
    }

    public void setUser(UserInfoBean info) {
        setUserInfo(info);
    }

    public boolean isLogin() {
        UserInfoBean info = getUserInfo();
        return info != null && !TextUtils.isEmpty(info.getId());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** "" when logged out. */
    public String getUserId() {
        return isLogin() ? getUserInfo().getId() : "";
    }

    /** "" when logged out. */
    public String getToken() {
        UserInfoBean info = getUserInfo();
        return info == null || info.getToken() == null ? "" : info.getToken();
    }

    public boolean isPhoneBound() {
        return isLogin() && !TextUtils.isEmpty(getUserInfo().getMobile());
    }

    public boolean isBindPhone() {
        return isPhoneBound();
    }

    /** Complete once a phone is bound, as the forced phone binding asks. */
    public boolean isUserInfoComplete() {
        return isPhoneBound();
    }

    public boolean isOwnMedia(String mediaId) {
        return isLogin() && !TextUtils.isEmpty(mediaId) && mediaId.equals(getUserInfo().getMediaId());
    }
}
