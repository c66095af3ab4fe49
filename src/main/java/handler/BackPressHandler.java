package handler;

/**
 * A screen part (a fragment) that may use up the back press before its activity does.
 */
public interface BackPressHandler {
    /** True when the back press was handled. */
    boolean onBackPressed();
}
