/*
 * Keeps the logged-in user's session state in one shared instance: the user id, whether an
 * audio/video call is running with its room name and active user id, the group currently shown,
 * and whether a group-list broadcast was missed. Each field is a plain getter and setter pair with
 * no checks.
 */
package com.solberix.utils;

/**
 * The logged-in user's session: the user id and the state of calls and groups.
 */
public class SessionData {
    private static SessionData sessionData;

    /**
     * Zero until setId runs; the strings start as null and the two flags as false.
     */
    private long id;
    private boolean avchatCallRunning;
    private String avChatRoomName;
    private String activeAVchatUserID;
    private String currentChatroom;
    private boolean chatroomListBroadcastMissed;

    /**
     * Builds the instance on the first call and returns that same one afterwards, so values set
     * through one caller are seen by all.
     */
    public static SessionData getInstance() {
        if (sessionData == null) {
            sessionData = new SessionData();
        }
        return sessionData;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isAvchatCallRunning() {
        return avchatCallRunning;
    }

    public void setAvchatCallRunning(boolean avchatCallRunning) {
        this.avchatCallRunning = avchatCallRunning;
    }

    public String getAvChatRoomName() {
        return avChatRoomName;
    }

    public void setAvChatRoomName(String avChatRoomName) {
        this.avChatRoomName = avChatRoomName;
    }

    public String getActiveAVchatUserID() {
        return activeAVchatUserID;
    }

    public void setActiveAVchatUserID(String activeAVchatUserID) {
        this.activeAVchatUserID = activeAVchatUserID;
    }

    public String getCurrentChatroom() {
        return currentChatroom;
    }

    public void setCurrentChatroom(String currentChatroom) {
        this.currentChatroom = currentChatroom;
    }

    public boolean isChatroomListBroadcastMissed() {
        return chatroomListBroadcastMissed;
    }

    public void setChatroomListBroadcastMissed(boolean chatroomListBroadcastMissed) {
        this.chatroomListBroadcastMissed = chatroomListBroadcastMissed;
    }
}
