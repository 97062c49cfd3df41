/*
 * Tells whether a file anchor's extension is one of the audio extensions, a list that ImageSharing
 * also uses to rule files out.
 */
package com.solberix.plugins;

import java.util.Arrays;
import java.util.List;

/**
 * Shared audio files.
 */
public class AudioSharing {
    static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "amr");

    public static boolean isIncomingAudio(String message) {
        return AUDIO_EXTENSIONS.contains(PluginMessage.getFileExtension(message));
    }
}
