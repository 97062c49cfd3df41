package com.solberix.plugins;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Smileys in HTML messages.
 */
public class Smilies {
    private static final Pattern SMILEY = Pattern.compile("<img[^>]*\\bclass=\"smiley\"[^>]*>");
    private static final Pattern ALT = Pattern.compile("\\balt=\"([^\"]*)\"");

    /**
     * Puts each smiley image's alt text (its emoji) in place of the image tag.
     */
    public static String convertImageTagToEmoji(String message) {
        Matcher smiley = SMILEY.matcher(message);
        StringBuffer converted = new StringBuffer();
        while (smiley.find()) {
            Matcher alt = ALT.matcher(smiley.group());
            smiley.appendReplacement(converted, Matcher.quoteReplacement(alt.find() ? alt.group(1) : ""));
        }
        smiley.appendTail(converted);
        return converted.toString();
    }
}
