/*
 * Part of the backend stand-in: starts it once for the test run (surefire listener), outside
 * Robolectric's sandbox, on the ports the app's addresses use.
 */
package com.lanrazo.backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class BackendListener extends RunListener {
    private static Backend backend;

    @Override
    public synchronized void testRunStarted(Description description) throws Exception {
        if (backend == null) {
            backend = Backend.start(80, 443);
        }
    }
}
