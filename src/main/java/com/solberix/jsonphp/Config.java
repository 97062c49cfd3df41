/*
 * Holds the feature switches and values of the settings' "config" object, filled by Gson from
 * matching keys and read through one getter per field. Switch strings hold "1" when on, and a key
 * absent from the JSON leaves its field null; botsEnabled alone is an int.
 */
package com.solberix.jsonphp;

/**
 * The "config" part of the server settings: each feature switch is "1" when on.
 */
public class Config {
    /**
     * Under Gson's default naming each field takes the JSON key of its own spelling, so renaming a
     * field stops it from being filled.
     */
    private String announcementEnabled;
    private String avBroadcastEnabled;
    private String avConferenceEnabled;
    /**
     * An int, so an absent key reads as 0 rather than null; test it as a number, not against the
     * string "1".
     */
    private int botsEnabled;
    private String broadcastMessageEnabled;
    private String chatHistoryEnabled;
    private String crAudioCallEnabled;
    private String cravbroadcastEnabled;
    private String crhandwriteEnabled;
    private String crSmiliesEnabled;
    private String crStickersEnabled;
    private String crtextcolorEnabled;
    private String crWhiteboardEnabled;
    private String crWriteboardEnabled;
    private String groupChatHistoryEnabled;
    private String handwriteEnabled;
    /**
     * A count kept as text; it has to be parsed before use, and it may be null.
     */
    private String historyMessageLimit;
    private String inviteViaSms;
    private String lastseenEnabled;
    private String oneononeEnabled;
    private String receiptsEnabled;
    private String recentDisabled;
    /**
     * Not a switch: rttKey and the two board URLs below carry values that are passed through as
     * given.
     */
    private String rttKey;
    private String shareThisApp;
    private String singleGamesEnabled;
    private String smiliesEnabled;
    private String stickersEnabled;
    /**
     * Upper-case like its JSON key; the getters getTRANSPORT and getUSECOMET keep that spelling.
     */
    private String TRANSPORT;
    private String USECOMET;
    private String whiteboardEnabled;
    private String whiteboardUrl;
    private String writeboardEnabled;
    private String writeboardUrl;

    public String getAnnouncementEnabled() {
        return announcementEnabled;
    }

    public String getAvBroadcastEnabled() {
        return avBroadcastEnabled;
    }

    public String getAvConferenceEnabled() {
        return avConferenceEnabled;
    }

    /**
     * Returns the primitive, so it never yields null.
     */
    public int getBotsEnabled() {
        return botsEnabled;
    }

    public String getBroadcastMessageEnabled() {
        return broadcastMessageEnabled;
    }

    public String getChatHistoryEnabled() {
        return chatHistoryEnabled;
    }

    public String getCrAudioCallEnabled() {
        return crAudioCallEnabled;
    }

    public String getCravbroadcastEnabled() {
        return cravbroadcastEnabled;
    }

    public String getCrhandwriteEnabled() {
        return crhandwriteEnabled;
    }

    public String getcrSmiliesEnabled() {
        return crSmiliesEnabled;
    }

    public String getcrStickersEnabled() {
        return crStickersEnabled;
    }

    public String getCrtextcolorEnabled() {
        return crtextcolorEnabled;
    }

    public String getCrWhiteboardEnabled() {
        return crWhiteboardEnabled;
    }

    public String getCrWriteboardEnabled() {
        return crWriteboardEnabled;
    }

    public String getGroupChatHistoryEnabled() {
        return groupChatHistoryEnabled;
    }

    public String getHandwriteEnabled() {
        return handwriteEnabled;
    }

    public String getHistoryMessageLimit() {
        return historyMessageLimit;
    }

    public String getInviteViaSms() {
        return inviteViaSms;
    }

    public String getlastseenEnabled() {
        return lastseenEnabled;
    }

    public String getOneononeEnabled() {
        return oneononeEnabled;
    }

    public String getreceiptsEnabled() {
        return receiptsEnabled;
    }

    public String getRecentDisabled() {
        return recentDisabled;
    }

    public String getRttKey() {
        return rttKey;
    }

    public String getShareThisApp() {
        return shareThisApp;
    }

    public String getSingleGamesEnabled() {
        return singleGamesEnabled;
    }

    public String getSmiliesEnabled() {
        return smiliesEnabled;
    }

    public String getStickersEnabled() {
        return stickersEnabled;
    }

    public String getTRANSPORT() {
        return TRANSPORT;
    }

    public String getUSECOMET() {
        return USECOMET;
    }

    public String getWhiteboardEnabled() {
        return whiteboardEnabled;
    }

    /**
     * Like every String getter here, returns null when the key was absent, so check before use.
     */
    public String getWhiteboardUrl() {
        return whiteboardUrl;
    }

    public String getWriteboardEnabled() {
        return writeboardEnabled;
    }

    public String getWriteboardUrl() {
        return writeboardUrl;
    }
}
