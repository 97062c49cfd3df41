/*
 * Keeps the set of joined group ids as a JSON object string in PreferenceHelper, and reads group
 * notices and join links from message text. addJoinedGroupId reads the stored object, adds the id
 * and writes the whole object back.
 */
package com.solberix.plugins;

import android.content.Context;

import com.solberix.helpers.PreferenceHelper;
import com.solberix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Groups: the ones this user has joined, join links and the group notices.
 */
public class ChatroomManager {
    private static final String TAG = ChatroomManager.class.getSimpleName();
    private static final String JOINED_GROUP_IDS = "JOINED_GROUP_IDS";
    /**
     * Matches "jqcc.cometchat.joinChatroom('12','pw','Room')", capturing the id, password and
     * name; none of the three may contain a single quote.
     */
    private static final Pattern JOIN_CHATROOM = Pattern.compile("jqcc\\.cometchat\\.joinChatroom\\('([^']*)','([^']*)','([^']*)'\\)");

    /**
     * The groups this user has joined, as the keys of the object.
     */
    public static JSONObject getJoinedGroupIds(Context context) {
        // Reads only the preference store, not the given context; stored text that is not a JSON
        // object is logged and read as no groups.
        try {
            if (PreferenceHelper.contains(JOINED_GROUP_IDS)) {
                return new JSONObject(PreferenceHelper.get(JOINED_GROUP_IDS));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getJoinedGroupIds: " + e.getMessage());
        }
        return new JSONObject();
    }

    public static void addJoinedGroupId(String groupId) {
        try {
            // Adding an id twice just sets its value to true again; if the stored text was
            // unreadable, the saved object holds only this id.
            PreferenceHelper.save(JOINED_GROUP_IDS, getJoinedGroupIds(PreferenceHelper.getContext()).put(groupId, true).toString());
        } catch (JSONException e) {
            Logger.error(TAG, "addJoinedGroupId: " + e.getMessage());
        }
    }

    public static boolean isKickedChatroomMessage(String message) {
        // Matches the notice prefix "CC^CONTROL_kicked_" anywhere in the text.
        return PluginMessage.isNotice(message, "kicked");
    }

    public static boolean isBannedChatroomMessage(String message) {
        return PluginMessage.isNotice(message, "banned");
    }

    public static boolean isDeleteChatroomMessage(String message) {
        return PluginMessage.isNotice(message, "deletedchatroom");
    }

    public static boolean isMessageDeletedFromChatroom(String message) {
        return PluginMessage.isNotice(message, "deletemessage");
    }

    public static boolean isJoinChatroomMessage(String message) {
        return JOIN_CHATROOM.matcher(message).find();
    }

    /**
     * The group of a join link: its id, password and name.
     */
    public static JSONObject processJoinRequest(String message) throws JSONException {
        Matcher join = JOIN_CHATROOM.matcher(message);
        JSONObject group = new JSONObject();
        // Without a match the object comes back empty, with no id, password or name.
        if (join.find()) {
            group.put("id", join.group(1));
            group.put("password", join.group(2));
            group.put("name", join.group(3));
        }
        return group;
    }
}
