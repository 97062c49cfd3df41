/*
 * Answers each role permission from the data Rolebase.getInstance() holds. isRolebaseEnabled is
 * the null test on that instance, and modules(), plugins() and extensions() pick one section of it
 * or null. Every public check requires its section to be non-null and its field to equal "1". The
 * checks are independent of each other, so granting a create-group key says nothing about the
 * chatrooms key.
 */
package rolebase;

/**
 * The permissions of the loaded role data. Each check is true only where the role grants it
 * ("1"); a role without modules, plugins or extensions grants none of theirs.
 */
public class RolebaseFeatures {

    /**
     * True whenever Rolebase holds an instance, even one whose sections are all missing; such a
     * role still fails every check.
     */
    public static boolean isRolebaseEnabled() {
        return Rolebase.getInstance() != null;
    }

    /**
     * "1".equals gives false for null without throwing, and also for "0", "true", " 1" or any
     * other text.
     */
    private static boolean granted(String permission) {
        return "1".equals(permission);
    }

    /**
     * Re-reads Rolebase.getInstance() on each call, so a check uses the instance current when it
     * runs. A missing instance and a missing modules section both give null and are handled alike.
     */
    private static Modules modules() {
        return isRolebaseEnabled() ? Rolebase.getInstance().getModules() : null;
    }

    private static Plugins plugins() {
        return isRolebaseEnabled() ? Rolebase.getInstance().getPlugins() : null;
    }

    private static Extensions extensions() {
        return isRolebaseEnabled() ? Rolebase.getInstance().getExtensions() : null;
    }

    public static boolean isBroadcastMessageEnabled() {
        // The && short-circuits, so getBroadcastmessage is reached only when modules() first gave
        // a non-null section.
        return modules() != null && granted(modules().getBroadcastmessage());
    }

    public static boolean isGroupEnabled() {
        return modules() != null && granted(modules().getChatrooms());
    }

    /**
     * Example: modules JSON {"chatrooms":"1","createchatroom":"0"} makes isGroupEnabled true and
     * this false; with no modules key both are false.
     */
    public static boolean isCreateGroupEnabled() {
        return modules() != null && granted(modules().getCreatechatroom());
    }

    /**
     * Does not consult createchatroom: a role with createpublicchatroom "1" passes here even when
     * isCreateGroupEnabled is false.
     */
    public static boolean isCreatePublicGroupEnabled() {
        return modules() != null && granted(modules().getCreatepublicchatroom());
    }

    public static boolean isCreatePasswordProtectedGroupEnabled() {
        return modules() != null && granted(modules().getCreatepasswordchatroom());
    }

    public static boolean isCreateInvitationOnlyGroupEnabled() {
        return modules() != null && granted(modules().getCreateinvitationchatroom());
    }

    public static boolean isCreatePrivateGroupEnabled() {
        return modules() != null && granted(modules().getCreateprivatechatroom());
    }

    public static boolean isInviteUsersToGroupEnabled() {
        return modules() != null && granted(modules().getInvitechatroom());
    }

    public static boolean isRealTimeTranslationEnabled() {
        return modules() != null && granted(modules().getRealtimetranslate());
    }

    public static boolean isAnnouncementEnabled() {
        return modules() != null && granted(modules().getAnnouncements());
    }

    public static boolean isAVChatEnabled() {
        // Plugin checks follow the same pattern on the plugins section; a role without it gets
        // false from all sixteen.
        return plugins() != null && granted(plugins().getAvchat());
    }

    public static boolean isAudioChatEnabled() {
        return plugins() != null && granted(plugins().getAudiochat());
    }

    public static boolean isFileTransferEnabled() {
        return plugins() != null && granted(plugins().getFiletransfer());
    }

    public static boolean isVoiceNoteEnabled() {
        return plugins() != null && granted(plugins().getVoicenote());
    }

    public static boolean isStickerEnabled() {
        return plugins() != null && granted(plugins().getStickers());
    }

    public static boolean isSmileyEnabled() {
        return plugins() != null && granted(plugins().getSmilies());
    }

    public static boolean isAVBroadcastEnabled() {
        return plugins() != null && granted(plugins().getBroadcast());
    }

    public static boolean isChatHistoryEnabled() {
        return plugins() != null && granted(plugins().getChathistory());
    }

    public static boolean isHandwriteEnabled() {
        return plugins() != null && granted(plugins().getHandwrite());
    }

    public static boolean isWhiteBoardEnabled() {
        return plugins() != null && granted(plugins().getWhiteboard());
    }

    public static boolean isWriteBoardEnabled() {
        return plugins() != null && granted(plugins().getWriteboard());
    }

    public static boolean isClearConversationEnabled() {
        return plugins() != null && granted(plugins().getClearconversation());
    }

    public static boolean isReportConversationEnabled() {
        return plugins() != null && granted(plugins().getReport());
    }

    public static boolean isBlockUserEnabled() {
        return plugins() != null && granted(plugins().getBlock());
    }

    public static boolean isColorYourTextEnabled() {
        return plugins() != null && granted(plugins().getTextcolor());
    }

    public static boolean isScreenShareEnabled() {
        return plugins() != null && granted(plugins().getScreenshare());
    }

    public static boolean isBotEnabled() {
        // Extensions follow the same rule for bots and games; a role without an extensions section
        // gets false from both.
        return extensions() != null && granted(extensions().getBots());
    }

    public static boolean isGameEnabled() {
        return extensions() != null && granted(extensions().getGames());
    }
}
