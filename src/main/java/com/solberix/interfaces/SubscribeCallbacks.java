package com.solberix.interfaces;

import org.json.JSONObject;

/**
 * What the app receives from the SDK's message handling, besides the messages themselves.
 */
public interface SubscribeCallbacks {
    void onActionMessageReceived(JSONObject action);

    void onGroupActionMessageReceived(JSONObject action);

    void onAVChatMessageReceived(JSONObject message);

    void onGroupAVChatMessageReceived(JSONObject message);
}
