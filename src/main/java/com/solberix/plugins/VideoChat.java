/*
 * Classifies video (avchat) and audio (audiochat) call messages. Plugin calls carry requests,
 * acceptances, group joins and room names, while rejection, end, no-answer, cancel and busy arrive
 * as control messages. The two disabled checks invert FEATURE's enabled flags.
 */
package com.solberix.plugins;

import com.solberix.mappers.FEATURE;

/**
 * Video and audio calls: requests, answers and their control messages.
 */
public class VideoChat {
    private static final String AVCHAT = "avchat";
    private static final String AUDIOCHAT = "audiochat";

    public static boolean isDisabled() {
        return !new FEATURE().isVideoCallEnabled();
    }

    public static boolean isAudioChatDisabled() {
        return !new FEATURE().isAudioCallEnabled();
    }

    public static boolean isAVChatRequest(String message) {
        // Matches "jqcc.ccavchat.request(" anywhere in the text; "join" is the group-call form
        // checked below.
        return PluginMessage.isCall(message, AVCHAT, "request");
    }

    public static boolean isAVChatAccepted(String message) {
        return PluginMessage.isCall(message, AVCHAT, "accepted");
    }

    public static boolean isAudioChatRequest(String message) {
        return PluginMessage.isCall(message, AUDIOCHAT, "request");
    }

    public static boolean isAudioChatAccepted(String message) {
        return PluginMessage.isCall(message, AUDIOCHAT, "accepted");
    }

    public static String getAVRoomName(String message, boolean isAudioChat) {
        // The room of the first call of the chosen plugin, whatever its action:
        // "jqcc.ccaudiochat.accepted('r2')" gives "r2" when isAudioChat is true.
        return PluginMessage.getCallArgument(message, isAudioChat ? AUDIOCHAT : AVCHAT);
    }

    public static boolean isCrAvchatRequest(String message) {
        // Group calls use the join action, so a one-to-one request never matches here.
        return PluginMessage.isCall(message, AVCHAT, "join");
    }

    public static boolean isCrAudioCHatRequest(String message) {
        return PluginMessage.isCall(message, AUDIOCHAT, "join");
    }

    public static String getAVConferenceRoomName(String message) {
        // Same result as getAVRoomName(message, false).
        return PluginMessage.getCallArgument(message, AVCHAT);
    }

    public static String getAudioConferenceRoomName(String message) {
        return PluginMessage.getCallArgument(message, AUDIOCHAT);
    }

    public static boolean isAVChatCallRejected(String message) {
        // Only a control with type avchat and method rejectcall counts; an audiochat rejection is
        // checked separately below.
        return PluginMessage.isControl(message, AVCHAT, "rejectcall");
    }

    public static boolean isAVChatCallEnded(String message) {
        return PluginMessage.isControl(message, AVCHAT, "endcall");
    }

    public static boolean isAVChatCallNoAnswer(String message) {
        return PluginMessage.isControl(message, AVCHAT, "noanswer");
    }

    public static boolean isAVChatCancelCall(String message) {
        return PluginMessage.isControl(message, AVCHAT, "cancelcall");
    }

    public static boolean isAVChatBusyCall(String message) {
        return PluginMessage.isControl(message, AVCHAT, "busycall");
    }

    public static boolean isAudioChatCallRejected(String message) {
        // Audio controls share their method names with the video ones and differ only in type.
        return PluginMessage.isControl(message, AUDIOCHAT, "rejectcall");
    }

    public static boolean isAudioChatCallEnded(String message) {
        return PluginMessage.isControl(message, AUDIOCHAT, "endcall");
    }

    public static boolean isAudioChatCallNoAnswer(String message) {
        return PluginMessage.isControl(message, AUDIOCHAT, "noanswer");
    }

    public static boolean isAudioChatCancelCall(String message) {
        return PluginMessage.isControl(message, AUDIOCHAT, "cancelcall");
    }

    public static boolean isAudioChatBusyCall(String message) {
        return PluginMessage.isControl(message, AUDIOCHAT, "busycall");
    }
}
