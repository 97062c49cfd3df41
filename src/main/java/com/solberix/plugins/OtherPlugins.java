/*
 * Classifies message text for the board, screen-share, handwriting, group, bot and core control
 * plugins, and pulls their room names and details. Each check is a single PluginMessage call or a
 * Jsoup selection.
 */
package com.solberix.plugins;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import java.util.Iterator;

/**
 * Boards, screen sharing, handwriting, group invitations, bots and the core control messages
 * (typing, receipts, status pings).
 */
public class OtherPlugins {
    private static final String CORE = "core";

    public static boolean isWhiteBoardRequest(String message) {
        // Matches "jqcc.ccwhiteboard.open(" anywhere in the text.
        return PluginMessage.isCall(message, "whiteboard", "open");
    }

    public static String getWhiteBoardRoomName(String message) {
        // The first argument of any whiteboard call, or "" if there is none.
        return PluginMessage.getCallArgument(message, "whiteboard");
    }

    public static boolean isWriteBoardRequest(String message) {
        return PluginMessage.isCall(message, "writeboard", "open");
    }

    public static String getWriteBoardRoomName(String message) {
        return PluginMessage.getCallArgument(message, "writeboard");
    }

    /**
     * Same value as getWriteBoardRoomName.
     */
    public static String getRandomId(String message) {
        return getWriteBoardRoomName(message);
    }

    public static boolean isScreenShareRequest(String message) {
        return PluginMessage.isCall(message, "screenshare", "view");
    }

    private static Elements getHandwriteImages(String message) {
        // Parses the text as an HTML body fragment and keeps img elements with
        // pluginname=handwrite.
        return Jsoup.parseBodyFragment(message).select("img[pluginname=handwrite]");
    }

    public static boolean isHandWrite(String message) {
        return !getHandwriteImages(message).isEmpty();
    }

    public static String getHandwriteImageUrl(String message) {
        // The src of the first such image that has one, or "" when none does.
        return getHandwriteImages(message).attr("src");
    }

    public static boolean isAutoJoinGrpMessage(String message) {
        return PluginMessage.isControl(message, "chatroom", "autojoin");
    }

    public static boolean isBotResponce(String message) {
        return PluginMessage.isControl(message, "bots", "response");
    }

    public static boolean isTypingStart(String message) {
        // Core checks compare type and method exactly, so a "readdelivered" control never passes
        // isMessageRead.
        return PluginMessage.isControl(message, CORE, "typingstart");
    }

    public static boolean isTypingStop(String message) {
        return PluginMessage.isControl(message, CORE, "typingstop");
    }

    public static boolean isMessageDelivery(String message) {
        return PluginMessage.isControl(message, CORE, "delivered");
    }

    public static boolean isMessageRead(String message) {
        return PluginMessage.isControl(message, CORE, "read");
    }

    public static boolean isMessageReadDelivered(String message) {
        return PluginMessage.isControl(message, CORE, "readdelivered");
    }

    /**
     * "&lt;message id&gt;#&lt;sender&gt;" of a receipt.
     */
    public static String getTickMessageDetail(String message) {
        JSONObject params = PluginMessage.getControlParams(message);
        // With params {"message_id":"55","from":"7"} this gives "55#7"; a message without params
        // gives "#".
        return params.optString("message_id") + "#" + params.optString("from");
    }

    public static boolean isStatusPingMessage(String message) {
        return PluginMessage.isControl(message, CORE, "statusping");
    }

    /**
     * The status ping as an action: "status_ping" with the ping's params.
     */
    public static JSONObject processStatusPingMessage(String message) throws JSONException {
        // Empty when the text has no parseable control, which leaves an action holding only
        // status_ping.
        JSONObject params = PluginMessage.getControlParams(message);
        JSONObject action = new JSONObject();
        action.put("action", "status_ping");
        // Copies every param after "action" is set, so a param named action replaces
        // "status_ping".
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            action.put(key, params.get(key));
        }
        return action;
    }
}
