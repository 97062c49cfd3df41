/*
 * Shared parsing for every plugin class: substring tests for calls and notices, a regex for call
 * arguments, org.json for the control object after the CONTROL prefix, and Jsoup for anchors. Each
 * reader gives false, "" or an empty object on text it cannot read. The exception is
 * getFileExtension, whose null marks that there is no file anchor.
 */
package com.solberix.plugins;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the message formats that the plugins share: plugin calls
 * "jqcc.cc&lt;plugin&gt;.&lt;action&gt;('&lt;arg&gt;')", control messages
 * "CC^CONTROL_{"type":..,"method":..,"params":{..}}", group notices "CC^CONTROL_&lt;notice&gt;_&lt;id&gt;"
 * and file anchors.
 */
final class PluginMessage {
    private static final String CONTROL = "CC^CONTROL_";
    /**
     * Matched as literal text with the space before "=", so an anchor written without that space
     * is not seen as a file.
     */
    private static final String FILE_ANCHOR = "pluginname =\"filetransfer\"";

    private PluginMessage() {
    }

    static boolean isCall(String message, String plugin, String action) {
        // For plugin "avchat" and action "request" this looks for "jqcc.ccavchat.request(".
        return message.contains("jqcc.cc" + plugin + "." + action + "(");
    }

    /**
     * The first argument of the plugin's call, whatever the action; "" when there is none.
     */
    static String getCallArgument(String message, String plugin) {
        // The plugin name is quoted and the action can be any word, so "jqcc.ccavchat.join('r1')"
        // gives "r1".
        Matcher matcher = Pattern.compile("jqcc\\.cc" + Pattern.quote(plugin) + "\\.\\w+\\('([^']*)'").matcher(message);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static JSONObject getControl(String message) {
        int start = message.indexOf(CONTROL);
        if (start < 0) {
            return null;
        }
        try {
            // Parses from just after the first prefix. A notice like "CC^CONTROL_kicked_5" fails
            // here and gives null, so notices never pass isControl.
            return new JSONObject(message.substring(start + CONTROL.length()));
        } catch (JSONException e) {
            return null;
        }
    }

    static boolean isControl(String message, String type, String method) {
        JSONObject control = getControl(message);
        return control != null && type.equals(control.optString("type")) && method.equals(control.optString("method"));
    }

    static JSONObject getControlParams(String message) {
        JSONObject control = getControl(message);
        JSONObject params = control == null ? null : control.optJSONObject("params");
        return params == null ? new JSONObject() : params;
    }

    static boolean isNotice(String message, String notice) {
        return message.contains(CONTROL + notice + "_");
    }

    static String getFileURL(String message) {
        return Jsoup.parseBodyFragment(message).select("a[href]").attr("href");
    }

    /**
     * The lower-case extension of a file anchor's href; null when the text holds no file anchor.
     */
    static String getFileExtension(String message) {
        if (!message.contains(FILE_ANCHOR)) {
            return null;
        }
        // Drops any query or fragment before reading the extension: "files/a.PNG?v=2" gives "png".
        String path = getFileURL(message).split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        // A dot that appears only in a directory name, or no dot at all, gives "", which
        // isFileTransfer treats as a plain file.
        return dot < path.lastIndexOf('/') || dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
    }

    static Elements getAnchors(String message, String attribute, String value) {
        return Jsoup.parseBodyFragment(message).select("a[" + attribute + "=" + value + "]");
    }
}
