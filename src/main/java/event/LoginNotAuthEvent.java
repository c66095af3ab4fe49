package event;

/** Posted when the server refuses the user's login (token no longer valid). */
public class LoginNotAuthEvent {
}
