/*
 * Recognises broadcast messages and pulls their room names, using PluginMessage's call, control
 * and anchor readers; isEnabled defers to FEATURE.
 */
package com.solberix.plugins;

import com.solberix.mappers.FEATURE;

/**
 * Audio/video broadcasts: one-to-one and group broadcasts, their end, invitations and requests.
 */
public class AVBroadcastplugin {
    private static final String BROADCAST = "broadcast";

    public static boolean isEnabled() {
        return new FEATURE().isAVBroadcastEnabled();
    }

    /**
     * True when the text holds "jqcc.ccbroadcast.view(", the one-to-one form; the group form below
     * uses "join".
     */
    public static boolean isAVBroadcast(String message) {
        return PluginMessage.isCall(message, BROADCAST, "view");
    }

    public static boolean isCrAVBroadcast(String message) {
        return PluginMessage.isCall(message, BROADCAST, "join");
    }

    /**
     * The broadcast's room; with isAudio, the room of the audio call in the text instead.
     */
    public static String getGroupName(String message, boolean isAudio) {
        // For "jqcc.ccbroadcast.view('r7')" this gives "r7". With isAudio it reads the first
        // argument of any jqcc.ccaudiochat call instead, and gives "" when there is none.
        return PluginMessage.getCallArgument(message, isAudio ? "audiochat" : BROADCAST);
    }

    public static String getCRGroupName(String message, boolean isAudio) {
        return getGroupName(message, isAudio);
    }

    public static boolean isAVBroadcastEnd(String message) {
        // Only a control message whose type is broadcast and whose method is endcall counts.
        return PluginMessage.isControl(message, BROADCAST, "endcall");
    }

    public static boolean isAVBroadcastInvite(String message) {
        return !PluginMessage.getAnchors(message, "avbroadcast", "invite").isEmpty();
    }

    public static String getInviteGroupName(String message) {
        // The grp attribute of the first invite anchor that has one, or "" when none does.
        return PluginMessage.getAnchors(message, "avbroadcast", "invite").attr("grp");
    }

    public static boolean isAVBroadcastRequestSent(String message) {
        return !PluginMessage.getAnchors(message, "avbroadcast", "request").isEmpty();
    }
}
