package com.solberix.transports;

import com.solberix.helpers.MessageHelper;
import com.solberix.interfaces.SubscribeCallbacks;
import com.solberix.plugins.ChatroomManager;
import com.solberix.utils.Logger;

import org.json.JSONObject;

import push.ChannelHub;

/**
 * Group messages through the hosted push service: one channel per group.
 */
public class CometserviceChatroom {
    private static final String TAG = CometserviceChatroom.class.getSimpleName();
    private static CometserviceChatroom cometserviceChatroom;

    public static CometserviceChatroom getInstance() {
        if (cometserviceChatroom == null) {
            cometserviceChatroom = new CometserviceChatroom();
        }
        return cometserviceChatroom;
    }

    /**
     * Subscribes the group's channel, marks the group joined and hands every message on the
     * channel to the group message handler.
     */
    public void startChatroomCometService(String groupId, SubscribeCallbacks callbacks) {
        Logger.error(TAG, "startChatroomCometService: groupId " + groupId);
        subscribeGroup("chatroom_" + groupId, groupId, callbacks);
    }

    /**
     * Subscribes a group's channel, marks the group joined and hands every message on the channel
     * to the group message handler. Shared with WebsyncChatroom.
     */
    static void subscribeGroup(String channel, String groupId, final SubscribeCallbacks callbacks) {
        ChannelHub.subscribe(channel, new ChannelHub.Listener() {
            @Override
            public void onMessage(JSONObject message) {
                MessageHelper.getInstance().handleChatroomMessage(message, callbacks, true, false);
            }
        });
        ChatroomManager.addJoinedGroupId(groupId);
    }
}
