// Stand-in for update_app's HttpManager: the app's HTTP client for the version check. No check is made
// here (see UpdateAppManager), so it asks for nothing.
package com.vector.update_app;

public interface HttpManager {
}
