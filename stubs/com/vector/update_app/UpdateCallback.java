// Stand-in for update_app's UpdateCallback: told the outcome of a version check.
package com.vector.update_app;

public class UpdateCallback {
    /** The check found no newer version. */
    public void noNewApp() {
    }
}
