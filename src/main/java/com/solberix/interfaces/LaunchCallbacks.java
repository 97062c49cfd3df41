package com.solberix.interfaces;

import org.json.JSONObject;

/**
 * Receives each regular group message that arrives through the push service.
 */
public interface LaunchCallbacks {
    void onMessageReceive(JSONObject message);
}
