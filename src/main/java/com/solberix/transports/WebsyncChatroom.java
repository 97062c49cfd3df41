package com.solberix.transports;

import com.solberix.interfaces.SubscribeCallbacks;
import com.solberix.utils.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * Group messages through a self-hosted WebSync server: the group's channel is named by its comet
 * id on that server.
 */
public class WebsyncChatroom {
    private static final String TAG = WebsyncChatroom.class.getSimpleName();
    private static WebsyncChatroom websyncChatroom;
    private final Set<String> subscribedChannels = new HashSet<>();

    public static WebsyncChatroom getInstance() {
        if (websyncChatroom == null) {
            websyncChatroom = new WebsyncChatroom();
        }
        return websyncChatroom;
    }

    /**
     * Subscribes the group's channel on the server, marks the group joined and hands every message
     * on the channel to the group message handler. A channel that is already subscribed is left
     * as it is, so each message reaches the handler once.
     */
    public void connect(String server, String groupId, String cometId, SubscribeCallbacks callbacks) {
        Logger.error(TAG, "connect: " + server + " groupId " + groupId);
        String channel = server + "/" + cometId;
        if (subscribedChannels.add(channel)) {
            CometserviceChatroom.subscribeGroup(channel, groupId, callbacks);
        }
    }
}
