package channel

import user.UserManager

/** The local half of logging out: the stored user is dropped at once, whatever the server answers. */
object UserLogoutHelper {
    fun logout() {
        UserManager.getInstance().setUser(null)
    }
}
