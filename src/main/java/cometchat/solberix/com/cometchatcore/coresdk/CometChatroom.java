package cometchat.solberix.com.cometchatcore.coresdk;

/**
 * The SDK's group chat settings.
 */
public class CometChatroom {
    /** Whether group messages are shown as HTML (smileys become emoji). */
    public static boolean useHTML;
}
