/*
 * Detects video messages by file extension and returns their file URL, both through PluginMessage.
 */
package com.solberix.plugins;

import java.util.Arrays;
import java.util.List;

/**
 * Shared video files.
 */
public class VideoSharing {
    static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm");

    public static boolean isIncomingVideo(String message) {
        // contains compares with equals, so the match is exact and case-sensitive, and a null
        // extension gives false.
        return VIDEO_EXTENSIONS.contains(PluginMessage.getFileExtension(message));
    }

    public static String getVideoURL(String message) {
        return PluginMessage.getFileURL(message);
    }
}
