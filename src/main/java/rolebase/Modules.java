/*
 * Gson fills these fields from a role's modules JSON, each from the key in its SerializedName, and
 * a missing key leaves the field null. Values stay strings, and RolebaseFeatures treats only "1"
 * as granted, so "0", "true" or null all deny.
 */
package rolebase;

import com.google.gson.annotations.SerializedName;

/**
 * The modules a role may use: "1" where it may.
 */
public class Modules {
    @SerializedName("broadcastmessage")
    private String broadcastmessage;
    /**
     * Backs RolebaseFeatures.isGroupEnabled.
     */
    @SerializedName("chatrooms")
    private String chatrooms;
    /**
     * RolebaseFeatures checks each create key on its own, so createpublicchatroom can read "1"
     * while this one reads "0".
     */
    @SerializedName("createchatroom")
    private String createchatroom;
    @SerializedName("createpublicchatroom")
    private String createpublicchatroom;
    @SerializedName("createpasswordchatroom")
    private String createpasswordchatroom;
    @SerializedName("createinvitationchatroom")
    private String createinvitationchatroom;
    @SerializedName("createprivatechatroom")
    private String createprivatechatroom;
    @SerializedName("invitechatroom")
    private String invitechatroom;
    /**
     * Backs isRealTimeTranslationEnabled; each remaining key backs the check of matching name.
     */
    @SerializedName("realtimetranslate")
    private String realtimetranslate;
    @SerializedName("announcements")
    private String announcements;

    public String getBroadcastmessage() {
        return broadcastmessage;
    }

    public String getChatrooms() {
        return chatrooms;
    }

    public String getCreatechatroom() {
        return createchatroom;
    }

    public String getCreatepublicchatroom() {
        return createpublicchatroom;
    }

    public String getCreatepasswordchatroom() {
        return createpasswordchatroom;
    }

    public String getCreateinvitationchatroom() {
        return createinvitationchatroom;
    }

    public String getCreateprivatechatroom() {
        return createprivatechatroom;
    }

    public String getInvitechatroom() {
        return invitechatroom;
    }

    public String getRealtimetranslate() {
        return realtimetranslate;
    }

    public String getAnnouncements() {
        return announcements;
    }
}
