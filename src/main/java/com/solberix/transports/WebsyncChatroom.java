package com.solberix.transports;

import com.solberix.helpers.MessageHelper;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.interfaces.SubscribeCallbacks;
import com.solberix.plugins.ChatroomManager;
import com.solberix.utils.Logger;

import org.json.JSONObject;

import push.ChannelHub;

/**
 * Group messages through a self-hosted WebSync server: the group's channel is named by its comet
 * id on that server.
 */
public class WebsyncChatroom {
    private static final String TAG = WebsyncChatroom.class.getSimpleName();
    private static WebsyncChatroom websyncChatroom;

    public static WebsyncChatroom getInstance() {
        if (websyncChatroom == null) {
            websyncChatroom = new WebsyncChatroom();
        }
        return websyncChatroom;
    }

    /**
     * Subscribes the group's channel on the server, marks the group joined and hands every message
     * on the channel to the group message handler.
     */
    public void connect(String server, String groupId, String cometId, final SubscribeCallbacks callbacks) {
        Logger.error(TAG, "connect: " + server + " groupId " + groupId);
        ChannelHub.subscribe(server + "/" + cometId, new ChannelHub.Listener() {
            @Override
            public void onMessage(JSONObject message) {
                MessageHelper.getInstance().handleChatroomMessage(message, callbacks, true, false);
            }
        });
        ChatroomManager.addJoinedGroupId(PreferenceHelper.getContext(), groupId);
    }
}
