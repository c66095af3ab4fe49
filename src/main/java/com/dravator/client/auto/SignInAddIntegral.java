package com.dravator.client.auto;

/**
 * The sign-in activity whose finish task the user is doing now (set when a client page sends the
 * user to the task, cleared when the page shows again); null when there is none.
 */
public class SignInAddIntegral {

    public static String activityId;
}
