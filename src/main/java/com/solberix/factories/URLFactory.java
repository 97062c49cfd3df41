/*
 * Builds plugin and group-action URLs by appending fixed paths to the stored base URL, which
 * getBaseURL makes end with exactly one slash.
 */
package com.solberix.factories;

import com.solberix.helpers.PreferenceHelper;

/**
 * The site's URLs: the base URL that the app saves under BASE_URL, plus each plugin's path.
 */
public class URLFactory {
    public static final String BASE_URL = "BASE_URL";

    /**
     * Needs PreferenceHelper.initialize to have run first. A base of "chat" becomes "chat/"; an
     * unset BASE_URL reads as "" and yields "/", so every URL turns into a root-relative path.
     */
    private static String getBaseURL() {
        String base = PreferenceHelper.get(BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getAVChatURL() {
        return getBaseURL() + "plugins/avchat/index.php";
    }

    public static String getAudioChatURL() {
        return getBaseURL() + "plugins/audiochat/index.php";
    }

    public static String getKickUserURL() {
        return getBaseURL() + "modules/chatrooms/chatrooms.php?action=kickUser";
    }

    public static String getBanUserURL() {
        return getBaseURL() + "modules/chatrooms/chatrooms.php?action=banUser";
    }
}
