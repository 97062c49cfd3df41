package com.solberix.heartbeats;

import com.solberix.interfaces.LaunchCallbacks;

/**
 * Holds the launch listener that the app registered, if any.
 */
public class CCHeartbeat {
    private static LaunchCallbacks launchCallbacks;

    public static void setLaunchCallbackListner(LaunchCallbacks callbacks) {
        launchCallbacks = callbacks;
    }

    public static LaunchCallbacks getLaunchCallbackListner() {
        return launchCallbacks;
    }
}
