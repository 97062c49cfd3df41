package com.solberix.plugins;

import java.util.Arrays;
import java.util.List;

/**
 * Shared files: images, and files of no known media kind.
 */
public class ImageSharing {
    static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    public static boolean isIncomingImage(String message) {
        return IMAGE_EXTENSIONS.contains(PluginMessage.getFileExtension(message));
    }

    /**
     * A file anchor whose file is no image, video or audio.
     */
    public static boolean isFileTransfer(String message) {
        String extension = PluginMessage.getFileExtension(message);
        return extension != null && !IMAGE_EXTENSIONS.contains(extension)
                && !VideoSharing.VIDEO_EXTENSIONS.contains(extension) && !AudioSharing.AUDIO_EXTENSIONS.contains(extension);
    }

    public static String getImageURL(String message) {
        return PluginMessage.getFileURL(message);
    }
}
