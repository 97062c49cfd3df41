/*
 * Gson fills these fields from a role's plugins JSON, each from the key in its SerializedName, and
 * a missing key leaves the field null. RolebaseFeatures reads one check per field and grants only
 * on "1".
 */
package rolebase;

import com.google.gson.annotations.SerializedName;

/**
 * The plugins a role may use: "1" where it may.
 */
public class Plugins {
    /**
     * Backs isAVChatEnabled, while audiochat below backs the separate isAudioChatEnabled.
     */
    @SerializedName("avchat")
    private String avchat;
    @SerializedName("audiochat")
    private String audiochat;
    @SerializedName("filetransfer")
    private String filetransfer;
    @SerializedName("voicenote")
    private String voicenote;
    @SerializedName("stickers")
    private String stickers;
    /**
     * Backs isSmileyEnabled.
     */
    @SerializedName("smilies")
    private String smilies;
    /**
     * Backs isAVBroadcastEnabled; it is distinct from the broadcastmessage key in Modules, which
     * backs isBroadcastMessageEnabled.
     */
    @SerializedName("broadcast")
    private String broadcast;
    @SerializedName("chathistory")
    private String chathistory;
    @SerializedName("handwrite")
    private String handwrite;
    /**
     * whiteboard and writeboard are separate keys, read by isWhiteBoardEnabled and
     * isWriteBoardEnabled.
     */
    @SerializedName("whiteboard")
    private String whiteboard;
    @SerializedName("writeboard")
    private String writeboard;
    @SerializedName("clearconversation")
    private String clearconversation;
    /**
     * report, block and textcolor back isReportConversationEnabled, isBlockUserEnabled and
     * isColorYourTextEnabled.
     */
    @SerializedName("report")
    private String report;
    @SerializedName("block")
    private String block;
    @SerializedName("textcolor")
    private String textcolor;
    @SerializedName("screenshare")
    private String screenshare;

    public String getAvchat() {
        return avchat;
    }

    public String getAudiochat() {
        return audiochat;
    }

    public String getFiletransfer() {
        return filetransfer;
    }

    public String getVoicenote() {
        return voicenote;
    }

    public String getStickers() {
        return stickers;
    }

    public String getSmilies() {
        return smilies;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public String getChathistory() {
        return chathistory;
    }

    public String getHandwrite() {
        return handwrite;
    }

    public String getWhiteboard() {
        return whiteboard;
    }

    public String getWriteboard() {
        return writeboard;
    }

    public String getClearconversation() {
        return clearconversation;
    }

    public String getReport() {
        return report;
    }

    public String getBlock() {
        return block;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public String getScreenshare() {
        return screenshare;
    }
}
