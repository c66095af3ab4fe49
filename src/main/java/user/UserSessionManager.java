package user;

/** The signed-in session: its start is kept from login until logout. */
public final class UserSessionManager {

    private static final UserSessionManager INSTANCE = new UserSessionManager();
    private long sessionStart;

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        sessionStart = System.currentTimeMillis();
    }

    public void onLogout() {
        sessionStart = 0L;
    }

    /** Milliseconds since login, 0 when signed out. */
    public long getSessionDuration() {
        return sessionStart == 0L ? 0L : System.currentTimeMillis() - sessionStart;
    }
}
