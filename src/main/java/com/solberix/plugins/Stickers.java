/*
 * Recognises sticker control messages and reads their key from the params, giving "" when it is
 * missing; isEnabled defers to FEATURE.
 */
package com.solberix.plugins;

import com.solberix.mappers.FEATURE;

/**
 * Sticker messages.
 */
public class Stickers {

    public static boolean isEnabled() {
        return new FEATURE().isStickerEnabled();
    }

    public static boolean isSticker(String message) {
        return PluginMessage.isControl(message, "stickers", "send");
    }

    public static String getSticker(String message) {
        return PluginMessage.getControlParams(message).optString("key");
    }
}
