/*
 * Turns raw chat payloads from the server into typed JSON objects for the app.
 * handleOneOnOneMessage and handleChatroomMessage look for plugin markers in the "message" text
 * and rewrite the object in place with a "message_type" code and display text or URL. Each handler
 * then returns the object, hands it to a callback on the supplied SubscribeCallbacks, or drops it
 * by returning null. Both handlers read static config, language strings and the self label that
 * the latest getInstance call copied from JsonPhp. getColoredText leaves its colour in a static
 * field that handleChatroomMessage reads straight afterwards, and trimJqccCallback separately
 * unpacks a wrapped reply into an OflineMessageValues.
 */
package com.solberix.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solberix.factories.URLFactory;
import com.solberix.heartbeats.CCHeartbeat;
import com.solberix.interfaces.LaunchCallbacks;
import com.solberix.interfaces.SubscribeCallbacks;
import com.solberix.jsonphp.Audiochat;
import com.solberix.jsonphp.Avchat;
import com.solberix.jsonphp.Config;
import com.solberix.jsonphp.JsonPhp;
import com.solberix.jsonphp.Mobile;
import com.solberix.plugins.AVBroadcastplugin;
import com.solberix.plugins.AudioSharing;
import com.solberix.plugins.ChatroomManager;
import com.solberix.plugins.ImageSharing;
import com.solberix.plugins.OtherPlugins;
import com.solberix.plugins.Smilies;
import com.solberix.plugins.Stickers;
import com.solberix.plugins.VideoChat;
import com.solberix.plugins.VideoSharing;
import com.solberix.pojos.OflineMessageValues;
import com.solberix.transports.CometserviceChatroom;
import com.solberix.transports.WebsyncChatroom;
import com.solberix.utils.Logger;
import com.solberix.utils.SessionData;

import cometchat.solberix.com.cometchatcore.coresdk.CometChat;
import cometchat.solberix.com.cometchatcore.coresdk.CometChatroom;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Lazily created singleton. The instance holds only a context and a cached Mobile language object;
 * config, language strings and the self label are static fields that every getInstance call
 * refreshes.
 */
public class MessageHelper {
    private static final String TAG = MessageHelper.class.getSimpleName();
    private long serverTime;
    private static MessageHelper messageHelper;
    /**
     * Taken from PreferenceHelper when the singleton is constructed; chatroom invitations use it
     * to read the ids of groups already joined.
     */
    private Context context = PreferenceHelper.getContext();
    /**
     * Assigned while a chatroom broadcast message is handled, and checked for null there before
     * its localised string is used.
     */
    private Mobile mobileLangs;
    /**
     * Static, and overwritten on every getInstance call rather than only at first creation, so
     * these values follow the latest JsonPhp state.
     */
    private static Avchat avchatJsonPhp;
    private static Audiochat audiochat;
    /**
     * Label for the user's own messages; it falls back to "Me" when no language data is loaded.
     */
    private static String meText;
    /**
     * Null when neither memory nor preferences hold configuration; the whiteboard and writeboard
     * URL builders check for that and use default bases instead.
     */
    private static Config config;

    /**
     * Creates the singleton on the first call. On every call it restores JsonPhp from the JSON
     * stored under "JSON_PHP_DATA" if the in-memory config is missing, then copies config and
     * language strings into the static fields.
     */
    public static MessageHelper getInstance() {
        if (messageHelper == null) {
            messageHelper = new MessageHelper();
        }

        // The stored JSON is parsed only when the in-memory config is null and a stored copy
        // exists; otherwise the data already in memory is kept.
        if (JsonPhp.getInstance().getConfig() == null && PreferenceHelper.contains("JSON_PHP_DATA")) {
            Gson gson = new Gson();
            JsonPhp.setInstance(gson.fromJson(PreferenceHelper.get("JSON_PHP_DATA"), JsonPhp.class));
        }
        config = JsonPhp.getInstance().getConfig();
        // Without language data, the AV and audio chat string sets become null and the self label
        // falls back to "Me".
        boolean hasLang = JsonPhp.getInstance().getLang() != null;
        avchatJsonPhp = hasLang ? JsonPhp.getInstance().getLang().getAvchat() : null;
        audiochat = hasLang ? JsonPhp.getInstance().getLang().getAudiochat() : null;
        meText = hasLang ? JsonPhp.getInstance().getLang().getMobile().get6() : "Me";
        return messageHelper;
    }

    /**
     * Posts the current chatroom and the given id to the kick URL with the fixed "kickid" value
     * "kicked"; sendCallBack(false) is applied before sendAjax sends the request.
     */
    private static void sendKickUserConfirmation(String messageId) {
        VolleyHelper vHelper = new VolleyHelper(PreferenceHelper.getContext(), URLFactory.getKickUserURL());
        vHelper.addNameValuePair("currentroom", SessionData.getInstance().getCurrentChatroom());
        vHelper.addNameValuePair("kickid", "kicked");
        vHelper.addNameValuePair("kick", messageId);
        vHelper.sendCallBack(false);
        vHelper.sendAjax();
    }

    /**
     * Same request shape as the kick confirmation, sent to the ban URL with "banid" set to
     * "banned" and the id under "ban".
     */
    private static void sendBanUserConfirmation(String messageId) {
        VolleyHelper vhelper = new VolleyHelper(PreferenceHelper.getContext(), URLFactory.getBanUserURL());
        vhelper.addNameValuePair("currentroom", SessionData.getInstance().getCurrentChatroom());
        vhelper.addNameValuePair("banid", "banned");
        vhelper.addNameValuePair("ban", messageId);
        vhelper.sendCallBack(false);
        vhelper.sendAjax();
    }

    /**
     * Holds whatever the last getColoredText call chose. handleChatroomMessage writes it into
     * "text_color" right after calling getColoredText, so the two steps must stay in that order.
     */
    private static String textColor;

    /**
     * Sets textColor to white for the user's own messages and black otherwise. For each span it
     * then takes the text after the first colon in the style, so style "color:#ff0000" yields
     * "#ff0000" and the last span wins. Each span's markup is replaced by its inner HTML. Any
     * error is printed and the message is returned as far as it was rewritten.
     */
    private static String getColoredText(String message, boolean isMyMessage) {
        try {
            if (isMyMessage) {
                textColor = "#FFFFFF";
            } else {
                textColor = "#000000";
            }

            Elements spantags = Jsoup.parseBodyFragment(message).select("span");
            for (Element span : spantags) {
                String style = span.attr("style");
                String[] stdata = style.split(":");
                //get the color
                if (stdata.length > 1) {
                    // A style without a colon leaves the colour as it is.
                    textColor = stdata[1];
                }
                // String.replace works on the raw message with the parsed span's outerHtml, so it
                // takes effect only when the raw text matches that form. Removing " />" strips
                // self-closing tails from tags inside the span.
                message = message.replace(span.outerHtml(), span.html().replace(" />", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Replaces each anchor with its href, so an anchor with href "x" and label "see" becomes just
     * "x". Anchors with an empty or missing href stay as they are. Matching compares the element's
     * toString text against the raw message.
     */
    private static String handleLink(String message) {
        Elements anchorTag = Jsoup.parseBodyFragment(message).select("a");
        String href;
        for (Element link : anchorTag) {
            href = link.attr("href");
            if (!TextUtils.isEmpty(href)) {
                message = message.replace(link.toString(), href);
            }
        }

        return message;
    }

    /**
     * Also turns both "<br/>" and "<br>" into newlines and "&nbsp;" into a space; any other entity
     * stays encoded.
     */
    private static String handleSpecialHtmlCharacters(String message) {
        // The lazy group can match nothing, so each pattern replaces just the entity. For example
        // "a&lt;b" becomes "a<b". "&amp;" is decoded after "&lt;", so "&amp;lt;" becomes "&lt;",
        // not "<".
        message = message.replaceAll("<br/>([^.]*?)", "\n").replaceAll("<br>([^.]*?)", "\n")
                .replaceAll("&lt;([^.]*?)", "<").replaceAll("&gt;([^.]*?)", ">").replaceAll("&amp;([^.]*?)", "&")
                .replaceAll("&nbsp;([^.]*?)", " ");
        return message;
    }

    /**
     * Classifies a one-to-one message by markers in its "message" text and rewrites the object in
     * place. It then fixes the to/from direction, strips or keeps the local id, and uses
     * fromHeartBeat and fromRecent to decide whether to return the object, send it to
     * onAVChatMessageReceived, or drop it. Any exception ends in null.
     */
    @SuppressLint("DefaultLocale")
    public JSONObject handleOneOnOneMessage(JSONObject message, SubscribeCallbacks callbacks, boolean fromHeartBeat, boolean fromRecent) {
        Logger.error(TAG, "HandleOneOnOneMessage json message = " + message);
        Logger.error(TAG, "is it running on main Thread ? " + (Looper.myLooper() == Looper.getMainLooper()));
        try {
            // 0: drop, 1: regular message, 2: call/broadcast message handed to the AV callback
            int messageProcessed = 1;
            SessionData session = SessionData.getInstance();
            // A payload without "message" is marked as dropped. The later getString("message")
            // check throws on such a payload, and the outer catch then returns null.
            if (message.has("message")) {
                String mess = message.getString("message");
                Logger.error(TAG, "handleOneOnOneMessage() : Message: " + mess);

                // The "jqcc.cc" marker covers video and audio call requests and acceptances,
                // broadcasts, whiteboard, writeboard and screen-share invitations; any other text
                // with this marker is dropped.
                if (mess.contains("jqcc.cc")) {
                    Logger.error("MessageHelper : handleOneOnOneMessage() : AV chat Message : " + mess);
                    // An incoming video call has its text replaced by a fixed marker. The call id
                    // is the MD5 of the stored WebRTC channel followed by the room name; if
                    // hashing throws, the id stays an empty string.
                    if (VideoChat.isAVChatRequest(mess)) {
                        if (VideoChat.isDisabled()) {
                            messageProcessed = 0;
                        } else {
                            message.put("message", "AVCHAT_INCOMING_CALL");

                            String roomName = VideoChat.getAVRoomName(mess, false);

                            String md5string = "";
                            String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");

                            Logger.error("AudioChat", "Webrtc channel = " + webrtc_channel);
                            try {
                                // The channel comes first in the hashed text: channel "ch" and
                                // room "r1" hash the string "chr1".
                                md5string = EncryptionHelper.encodeIntoMD5(webrtc_channel + roomName);
                            } catch (NoSuchAlgorithmException e1) {
                                e1.printStackTrace();
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }

                            // While a call is running, the session's room and active peer are left
                            // as they are, and only the text and type change to the busy marker.
                            if (session.isAvchatCallRunning()) {
                                message.put("message", "AVCHAT_INCOMING_CALL_USER_BUSY");
                                message.put("message_type", 33);
                            } else {
                                message.put("message_type", 32);
                                session.setAvChatRoomName(roomName);
                                session.setActiveAVchatUserID(message.getString("from"));
                            }

                            /* Time difference check */
                            if (!PreferenceHelper.get("SERVER_TIMESTAMP_DIFFRENCE").isEmpty()) {
                                message.put("sent", message.getLong("sent") - Long.parseLong(PreferenceHelper.get("SERVER_TIMESTAMP_DIFFRENCE")));
                            }

                            // In the branches that hand objects to the AV callback, video uses
                            // pluginType 1, audio uses 0 and broadcast uses 2.
                            message.put("callid", md5string);
                            message.put("pluginType", 1);
                            messageProcessed = 2;
                        }
                    } else if (VideoChat.isAVChatAccepted(mess)) {
                        if (VideoChat.isDisabled()) {
                            messageProcessed = 0;
                        } else if (session.isAvchatCallRunning()) {
                            VolleyHelper vHelper = new VolleyHelper(PreferenceHelper.getContext(), URLFactory.getAVChatURL());
                            vHelper.addNameValuePair("to", message.getString("from"));
                            vHelper.addNameValuePair("action", "busycall");
                            vHelper.sendAjax();
                            messageProcessed = 0;
                        } else {
                            // Unlike the request branch, an acceptance records the room but not
                            // the active peer, and always uses type 31.
                            String roomName = VideoChat.getAVRoomName(mess, false);
                            String md5string = "";
                            session.setAvChatRoomName(roomName);

                            String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");

                            Logger.error("AudioChat", "Webrtc channel = " + webrtc_channel);
                            try {
                                md5string = EncryptionHelper.encodeIntoMD5(webrtc_channel + roomName);
                            } catch (NoSuchAlgorithmException e1) {
                                e1.printStackTrace();
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }

                            message.put("message", "AVCHAT_CALL_ACCEPTED");
                            message.put("message_type", 31);
                            message.put("callid", md5string);
                            message.put("pluginType", 1);
                            messageProcessed = 2;
                        }
                    } else if (VideoChat.isAudioChatRequest(mess)) {
                        Logger.error("AudioChat", "Audio chat mess = " + mess);
                        if (VideoChat.isAudioChatDisabled()) {
                            messageProcessed = 0;
                        } else {
                            message.put("message", "AUDIOCHAT_INCOMING_CALL");
                            String roomName = VideoChat.getAVRoomName(mess, true);
                            String md5string = "";
                            String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");

                            Logger.error("AudioChat", "Webrtc channel = " + webrtc_channel);

                            try {
                                md5string = EncryptionHelper.encodeIntoMD5(webrtc_channel + roomName);
                            } catch (NoSuchAlgorithmException e1) {
                                e1.printStackTrace();
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }

                            if (session.isAvchatCallRunning()) {
                                message.put("message", "AUDIOCHAT_INCOMING_CALL_USER_BUSY");
                                message.put("message_type", 33);

                            } else {
                                message.put("message_type", 39);
                                session.setAvChatRoomName(roomName);
                                session.setActiveAVchatUserID(message.getString("from"));
                            }

                            /* Time difference check */
                            if (!PreferenceHelper.get("SERVER_TIMESTAMP_DIFFRENCE").isEmpty()) {
                                message.put("sent", message.getLong("sent") - Long.parseLong(PreferenceHelper.get("SERVER_TIMESTAMP_DIFFRENCE")));
                            }

                            message.put("callid", md5string);
                            message.put("pluginType", 0);
                            messageProcessed = 2;
                        }

                    } else if (VideoChat.isAudioChatAccepted(mess)) {

                        if (VideoChat.isAudioChatDisabled()) {
                            messageProcessed = 0;
                        } else if (session.isAvchatCallRunning()) {
                            VolleyHelper vHelper = new VolleyHelper(PreferenceHelper.getContext(), URLFactory.getAudioChatURL());
                            vHelper.addNameValuePair("to", message.getString("from"));
                            vHelper.addNameValuePair("action", "busycall");
                            vHelper.sendAjax();
                            messageProcessed = 0;
                        } else {
                            String roomName = VideoChat.getAVRoomName(mess, true);
                            String md5string = "";
                            String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");

                            Logger.error("AudioChat", "Webrtc channel = " + webrtc_channel);
                            try {
                                md5string = EncryptionHelper.encodeIntoMD5(webrtc_channel + roomName);
                            } catch (NoSuchAlgorithmException e1) {
                                e1.printStackTrace();
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }

                            session.setAvChatRoomName(roomName);

                            message.put("message", "AUDIOCHAT_CALL_ACCEPTED");
                            message.put("message_type", 31);
                            message.put("callid", md5string);
                            message.put("pluginType", 0);
                            messageProcessed = 2;
                        }

                    } else if (AVBroadcastplugin.isAVBroadcast(mess)) {
                        if (AVBroadcastplugin.isEnabled()) {
                            String room = AVBroadcastplugin.getGroupName(mess, false);
                            String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");

                            Logger.error(TAG, "Webrtc channel = " + webrtc_channel);
                            String md5RoomName = EncryptionHelper.encodeIntoMD5(webrtc_channel + room);
                            message.put("callid", md5RoomName);
                            message.put("message_type", 41);
                            message.put("pluginType", 2);
                            message.put("message", "INCOMING_AVBROADCAST_REQUEST");
                            messageProcessed = 2;
                        } else {
                            messageProcessed = 0;
                        }
                    } else if (OtherPlugins.isWhiteBoardRequest(mess)) {
                        String room = OtherPlugins.getWhiteBoardRoomName(mess);
                        String url;
                        if (config == null || TextUtils.isEmpty(config.getWhiteboardUrl())) {
                            url = "https://b.whiteboard.example/d/draw-" + room;
                        } else {
                            url = config.getWhiteboardUrl();
                            if (!(url.startsWith("http") || url.startsWith("https"))) {
                                url = "https://" + url;
                                url = url.replace("////", "//");
                            }

                            if (url.endsWith("/")) {
                                url += "d/draw-";
                            } else {
                                url += "/d/draw-";
                            }
                            url += room;
                        }
                        message.put("message", url);
                        message.put("message_type", 19);
                    } else if (OtherPlugins.isWriteBoardRequest(mess)) {
                        Logger.error("WriteBoard oneonone receive " + mess);
                        String room = OtherPlugins.getWriteBoardRoomName(mess);
                        String url;
                        if (config == null || TextUtils.isEmpty(config.getWriteboardUrl())) {
                            url = "https://w.writeboard.example/p/chat-";
                        } else {
                            url = config.getWriteboardUrl();
                            if (!(url.startsWith("http") || url.startsWith("https"))) {
                                url = "https://" + url;
                                url = url.replace("////", "//");
                            }
                            if (url.endsWith("/")) {
                                url += "p/chat-";
                            } else {
                                url += "/p/chat-";
                            }
                        }
                        Logger.error("Writeboard url room : " + url);
                        url += room;
                        message.put("message", url);
                        message.put("message_type", 20);
                    } else if (OtherPlugins.isScreenShareRequest(mess)) {
                        Document doc = Jsoup.parseBodyFragment(mess);
                        Elements anchortag = doc.select("a");
                        String grp = anchortag.attr("grp");
                        String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");
                        String md5RoomName = EncryptionHelper.encodeIntoMD5(webrtc_channel + grp);
                        message.put("callid", md5RoomName);
                        message.put("message", doc.text().split("\\.")[0] + ".\n" + JsonPhp.getInstance().getLang().getCore().get47());
                        message.put("message_type", 21);
                    } else {
                        messageProcessed = 0;
                    }
                } else if (mess.contains("CC^CONTROL_")) {
                    if (OtherPlugins.isAutoJoinGrpMessage(mess)) { // check for chatroom Invitations
                        // The invitation's params are copied into a group object with an empty
                        // password and wrapped as action_type 14. The chatroom transport is
                        // started only when both the group id and the comet id are non-empty.
                        String controlJson = mess.replace("CC^CONTROL_", "");
                        JSONObject params = new JSONObject(controlJson).getJSONObject("params");
                        Logger.error(TAG, "Group Json object received = " + params);
                        JSONObject responce = new JSONObject();
                        JSONObject group = new JSONObject();
                        group.put("id", params.getString("groupid"));
                        group.put("name", params.getString("groupname"));
                        group.put("type", params.getString("type"));
                        group.put("owner", params.getBoolean("owner"));
                        group.put("isModerator", params.getBoolean("isModerator"));
                        group.put("cometid", params.getString("cometid"));
                        group.put("createdby", params.getString("createdby"));
                        group.put("push_channel", params.getString("push_channel"));
                        group.put("participant", params.getString("online"));
                        group.put("password", "");
                        responce.put("action_type", 14);
                        responce.put("chatroom_id", params.getString("groupid"));
                        responce.put("invitedby", params.getString("invitedby"));
                        responce.put("group", group);
                        // The ids of groups already joined are read so that the comet service is
                        // not started again for a group the user has joined.
                        JSONObject joinedGroups = ChatroomManager.getJoinedGroupIds(context);

                        if (!params.getString("groupid").isEmpty() && !params.getString("cometid").isEmpty()) {
                            String transport = JsonPhp.getInstance().getConfig().getTRANSPORT();

                            if (!TextUtils.isEmpty(transport)) {
                                // The "cometservice" transport also needs USECOMET to be "1";
                                // "cometserviceselfhosted" connects through WebsyncChatroom using
                                // the websync server. Any other transport value starts nothing.
                                if (transport.equals("cometservice")) {
                                    if (config.getUSECOMET().equals("1") && !joinedGroups.has(params.getString("groupid"))) {
                                        Logger.error("startChatroomCometService", "CCHeartbeat | processReceiveData: if json file exists startChatroomCometService is called for groupId " + params.getString("groupid"));
                                        CometserviceChatroom.getInstance().startChatroomCometService(params.getString("groupid"), callbacks);
                                    }
                                } else if (transport.equals("cometserviceselfhosted")) {
                                    WebsyncChatroom.getInstance().connect(
                                            JsonPhp.getInstance().getWebsyncServer(), params.getString("groupid"), params.getString("cometid"), callbacks);
                                }
                            }
                        }

                        // Invitations replayed from recent history do not fire the group action
                        // callback; in either case the invitation itself is dropped from the
                        // result.
                        if (!fromRecent) {
                            callbacks.onGroupActionMessageReceived(responce);
                        }

                        messageProcessed = 0;
                    } else if (OtherPlugins.isBotResponce(mess)) {
                        String trimedMess = mess.replace("CC^CONTROL_", "");
                        JSONObject jsonParams = new JSONObject(trimedMess).getJSONObject("params");
                        message.put("message_type", "24");
                        message.put("message", jsonParams);

                        message.put("bot_responce_type", jsonParams.getString("messagetype"));
                        message.put("botid", jsonParams.getString("botid"));
                    } else if (VideoChat.isAVChatCallRejected(mess)) {
                        message.put("message", "AVCHAT_REJECT_CALL");
                        message.put("message_type", 35);
                        message.put("pluginType", 1);
                        messageProcessed = 2;
                    } else if (VideoChat.isAVChatCallEnded(mess)) {
                        if (VideoChat.isDisabled()) {
                            messageProcessed = 0;
                        } else {
                            if (session.isAvchatCallRunning()) {
                                SessionData.getInstance().setAvchatCallRunning(false);
                            }
                            message.put("message", "AVCHAT_END_CALL");
                            message.put("message_type", 34);
                            message.put("pluginType", 1);
                            messageProcessed = 2;
                        }
                    } else if (VideoChat.isAVChatCallNoAnswer(mess)) {
                        if (VideoChat.isDisabled()) {
                            messageProcessed = 0;
                        } else {
                            message.put("message", "AVCHAT_NO_ANSWER");
                            message.put("message_type", 37);
                            message.put("pluginType", 1);
                            messageProcessed = 2;
                        }
                    } else if (VideoChat.isAVChatCancelCall(mess)) {
                        if (VideoChat.isDisabled()) {
                            messageProcessed = 0;
                        } else {
                            message.put("message", "AVCHAT_CANCEL_CALL");
                            message.put("message_type", 36);
                            message.put("pluginType", 1);
                            messageProcessed = 2;
                        }
                    } else if (VideoChat.isAVChatBusyCall(mess)) {
                        if (VideoChat.isDisabled()) {
                            messageProcessed = 0;
                        } else {
                            message.put("message", "AVCHAT_BUSY_CALL");
                            message.put("message_type", 38);
                            message.put("pluginType", 1);
                            messageProcessed = 2;
                        }
                    } else if (AVBroadcastplugin.isAVBroadcastEnd(mess)) {
                        if (AVBroadcastplugin.isEnabled()) {
                            message.put("message", "AVBROADCAST_END");
                            message.put("message_type", 42);
                            message.put("pluginType", 2);
                            messageProcessed = 2;
                        } else {
                            messageProcessed = 0;
                        }
                    } else if (VideoChat.isAudioChatCallRejected(mess)) {
                        message.put("message", "AUDIOCHAT_REJECT_CALL");
                        message.put("message_type", 35);
                        message.put("pluginType", 0);
                        messageProcessed = 2;
                    } else if (VideoChat.isAudioChatCallEnded(mess)) {
                        if (VideoChat.isAudioChatDisabled()) {
                            messageProcessed = 0;
                        } else {
                            if (session.isAvchatCallRunning()) {
                                SessionData.getInstance().setAvchatCallRunning(false);
                            }
                            message.put("message", "AUDIOCHAT_END_CALL");
                            message.put("message_type", 34);
                            message.put("pluginType", 0);
                            messageProcessed = 2;
                        }
                    } else if (VideoChat.isAudioChatCallNoAnswer(mess)) {
                        if (VideoChat.isAudioChatDisabled()) {
                            messageProcessed = 0;
                        } else {
                            message.put("message", "AUDIOCHAT_NO_ANSWER");
                            message.put("message_type", 37);
                            message.put("pluginType", 0);
                            messageProcessed = 2;
                        }
                    } else if (VideoChat.isAudioChatCancelCall(mess)) {
                        if (VideoChat.isAudioChatDisabled()) {
                            messageProcessed = 0;
                        } else {
                            message.put("message", "AUDIOCHAT_CANCEL_CALL");
                            message.put("message_type", 36);
                            message.put("pluginType", 0);
                            messageProcessed = 2;
                        }
                    } else if (VideoChat.isAudioChatBusyCall(mess)) {
                        if (VideoChat.isAudioChatDisabled()) {
                            messageProcessed = 0;
                        } else {
                            message.put("message", "AUDIOCHAT_BUSY_CALL");
                            message.put("message_type", 38);
                            message.put("pluginType", 0);
                            messageProcessed = 2;
                        }
                    } else if (OtherPlugins.isTypingStart(mess)) {
                        try {
                            JSONObject responsetobeSent = new JSONObject();
                            responsetobeSent.put("action", "typing_start");
                            responsetobeSent.put("from", message.getString("from"));
                            responsetobeSent.put("sent", message.getString("sent"));
                            if (!fromRecent) {
                                callbacks.onActionMessageReceived(responsetobeSent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        messageProcessed = 0;
                    } else if (OtherPlugins.isTypingStop(mess)) {
                        JSONObject responsetobeSent = new JSONObject();
                        responsetobeSent.put("action", "typing_stop");
                        responsetobeSent.put("from", message.getString("from"));
                        responsetobeSent.put("sent", message.getString("sent"));

                        if (!fromRecent) {
                            callbacks.onActionMessageReceived(responsetobeSent);
                        }
                        messageProcessed = 0;
                    } else if (OtherPlugins.isMessageDelivery(mess)) {
                        JSONObject responsetobeSent = new JSONObject();
                        // The tick detail is split on "#" into message id, then sender: "123#45"
                        // gives message_id "123" and from "45".
                        String[] msgDetails = OtherPlugins.getTickMessageDetail(mess).split("#");
                        responsetobeSent.put("action", "message_deliverd");
                        responsetobeSent.put("message_id", msgDetails[0]);
                        responsetobeSent.put("from", msgDetails[1]);
                        if (!fromRecent) {
                            callbacks.onActionMessageReceived(responsetobeSent);
                        }
                        messageProcessed = 0;
                    } else if (OtherPlugins.isMessageRead(mess) || OtherPlugins.isMessageReadDelivered(mess)) {
                        JSONObject responsetobeSent = new JSONObject();
                        String[] msgDetails = OtherPlugins.getTickMessageDetail(mess).split("#");
                        responsetobeSent.put("action", "message_read");
                        responsetobeSent.put("message_id", msgDetails[0]);
                        responsetobeSent.put("from", msgDetails[1]);

                        if (!fromRecent) {
                            callbacks.onActionMessageReceived(responsetobeSent);
                        }
                        messageProcessed = 0;
                    } else if (OtherPlugins.isStatusPingMessage(mess)) {
                        if (!fromRecent) {
                            callbacks.onActionMessageReceived(OtherPlugins.processStatusPingMessage(mess));
                        }
                        messageProcessed = 0;

                    } else if (Stickers.isEnabled() && Stickers.isSticker(mess)) {
                        message.put("message", Stickers.getSticker(mess));
                        message.put("message_type", 18);

                    } else {
                        messageProcessed = 0;
                    }
                } else if (mess.contains("pluginname =\"filetransfer\"")) {
                    if (ImageSharing.isIncomingImage(mess)) {
                        message.put("message", ImageSharing.getImageURL(mess));
                        message.put("message_type", 12);
                    } else if (VideoSharing.isIncomingVideo(mess)) {
                        message.put("message", VideoSharing.getVideoURL(mess));
                        message.put("message_type", 14);
                    } else if (AudioSharing.isIncomingAudio(mess)) {
                        message.put("message", ImageSharing.getImageURL(mess));
                        message.put("message_type", 16);
                    } else if (ImageSharing.isFileTransfer(mess)) {
                        message.put("message", ImageSharing.getImageURL(mess));
                        message.put("message_type", 17);
                    } else {
                        messageProcessed = 0;
                    }
                } else if (mess.contains("jqcc.cometchat")) {
                    if (ChatroomManager.isJoinChatroomMessage(mess)) {
                        message.put("message_type", 11);
                        message.put("message", ChatroomManager.processJoinRequest(mess));
                    } else {
                        messageProcessed = 0;
                    }
                } else if (mess.contains("pluginname=\"handwrite\"")) {
                    message.put("message", OtherPlugins.getHandwriteImageUrl(mess));
                    Logger.error("One-on-one Message mess = " + OtherPlugins.getHandwriteImageUrl(mess));
                    message.put("message_type", 13);
                    Logger.error("One-on-one Message mess 1 = " + message.toString());
                } else {
                    Logger.error(TAG, "AVBroadcastplugin.isAVBroadcastRequestSent(mess) = " + AVBroadcastplugin.isAVBroadcastRequestSent(mess));

                    // A broadcast invite stores the invited group name itself as "callid", without
                    // hashing it with the WebRTC channel.
                    if (AVBroadcastplugin.isAVBroadcastInvite(mess)) {
                        message.put("callid", AVBroadcastplugin.getInviteGroupName(mess));
                        message.put("message_type", 43);
                        message.put("pluginType", 2);
                        message.put("message", "AVBROADCAST_INVITE_MESSAGE");
                        messageProcessed = 2;
                    } else if (AVBroadcastplugin.isAVBroadcastRequestSent(mess)) {
                        // A sent broadcast request keeps its raw text and goes to the AV callback
                        // as type 44.
                        message.put("message_type", 44);
                        message.put("pluginType", 2);
                        message.put("message", mess);
                        messageProcessed = 2;
                        Logger.error(TAG, "messageAVBroadcast = " + message.toString());
                    } else {
                        if (CometChat.useHTML) {
                            // Anchors are reduced to their href before entities are decoded, so
                            // "&lt;a&gt;" text in a message is never parsed as a link. An empty
                            // result is dropped.
                            mess = Smilies.convertImageTagToEmoji(handleSpecialHtmlCharacters(handleLink(mess)));
                            if (TextUtils.isEmpty(mess)) messageProcessed = 0;
                        } else {
                            // Without HTML mode, image tags are not converted to emoji, and an
                            // empty result is still kept as a regular message.
                            mess = handleSpecialHtmlCharacters(handleLink(mess));
                        }
                        message.put("message", mess);
                        message.put("message_type", 10);
                    }
                }
            } else {
                messageProcessed = 0;
            }

            // Messages carrying the no-credits marker are dropped after classification, whichever
            // branch prepared them.
            if (message.getString("message").contains("::<span class=\"nocredits_message\">")) {
                messageProcessed = 0;
            }

            // When "self" is 1, the old "from" becomes "to" and the session id becomes the sender;
            // any other value makes the session id the recipient.
            if (message.has("self")) {
                if (1 == message.getInt("self")) {
                    message.put("to", message.getString("from"));
                    message.put("from", session.getId());
                } else {
                    message.put("to", session.getId());
                    message.put("from", message.getString("from"));
                }
            }

            // A local id is kept only if it has the form "prefix_id" and the prefix equals the
            // stored IMEI_DATA; the prefix is then stripped, so "abc_17" on a device storing "abc"
            // becomes "17". In every other case the key is removed.
            if (message.has("localmessageid")) {
                String localMessageId = message.getString("localmessageid");
                if (!localMessageId.contains("_")) {
                    message.remove("localmessageid");
                } else {
                    String[] idParts = localMessageId.split("_");
                    if (idParts[0].equals(PreferenceHelper.get("IMEI_DATA"))) {
                        message.put("localmessageid", idParts[1]);
                    } else {
                        message.remove("localmessageid");
                    }
                }
            }

            // From the heartbeat, regular messages are returned only when not replayed from recent
            // history. AV messages go to onAVChatMessageReceived and yield null, and replayed
            // regular messages fall through to null. Outside the heartbeat, every kept message, AV
            // ones included, is returned and no AV callback fires.
            if (fromHeartBeat) {
                switch (messageProcessed) {
                    case 0:
                        return null;
                    case 1:
                        if (!fromRecent) {
                            return message;
                        }
                        break;
                    case 2:
                        if (!fromRecent) {
                            callbacks.onAVChatMessageReceived(message);
                        }
                        return null;
                }
            } else {
                if (messageProcessed != 0) {
                    return message;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Handles group messages in the manner of handleOneOnOneMessage. It also records the highest
     * message id seen per chatroom in the "ccjsonObject" preference, reports kicks and bans of the
     * current user as group actions, and attaches a text colour. Regular heartbeat messages also
     * reach the launch listener.
     */
    public JSONObject handleChatroomMessage(JSONObject message, SubscribeCallbacks callbacks, boolean fromHeartBeat, boolean fromRecent) {
        Logger.error(TAG, "handleChatroomMessage: " + message);
        try {
            // 0: drop, 1: regular message, 2: call/broadcast message handed to the group AV callback
            int messageProcessed = 1;
            long chatroomid = 0;
            Logger.error(TAG, "handleChatroomMessage: " + message.has("chatroomid") + " chatroomid: " + message.optString("chatroomid"));
            if (message.has("message")) {
                SessionData session = SessionData.getInstance();
                String mess = message.getString("message");
                Logger.error(TAG, "Message : " + mess);
                // The room id may arrive as "chatroomid" or "roomid"; either way it is written
                // back as a string "chatroomid". A missing or zero id skips the last-id
                // bookkeeping.
                if (message.has("chatroomid")) {
                    message.put("chatroomid", message.getString("chatroomid"));
                    chatroomid = Long.parseLong(message.getString("chatroomid"));
                } else if (message.has("roomid")) {
                    message.put("chatroomid", message.getString("roomid"));
                    chatroomid = message.getLong("roomid");
                }
                // The stored map goes from room id to the newest message id and only moves
                // forward: with 50 stored for room 7, an incoming id 49 leaves 50 and an id 51
                // stores 51. Ids are stored as strings and read back with getLong.
                if (chatroomid != 0) {
                    JSONObject lastMessageIds;
                    if (PreferenceHelper.contains("ccjsonObject")) {
                        lastMessageIds = new JSONObject(PreferenceHelper.get("ccjsonObject"));
                    } else {
                        lastMessageIds = new JSONObject();
                    }
                    if (lastMessageIds.has(String.valueOf(chatroomid))) {
                        long messageid = lastMessageIds.getLong(String.valueOf(chatroomid));
                        if (Long.parseLong(message.getString("id")) > messageid) {
                            lastMessageIds.put(String.valueOf(chatroomid), message.getString("id"));
                            PreferenceHelper.save("ccjsonObject", lastMessageIds.toString());
                        }
                    } else {
                        lastMessageIds.put(String.valueOf(chatroomid), message.getString("id"));
                        PreferenceHelper.save("ccjsonObject", lastMessageIds.toString());
                    }
                }

                Logger.error(TAG, "Message contains jqcc.cc ? " + mess.contains("jqcc.cc"));
                Logger.error(TAG, "isWhiteBoard ? " + OtherPlugins.isWhiteBoardRequest(mess));
                if (mess.contains("jqcc.cc")) {
                    // A group video call from someone else becomes type 32 with the text before
                    // the first tag. The channel-plus-room hash is stored under "call_id" and the
                    // room is recorded; the user's own request is dropped.
                    if (VideoChat.isCrAvchatRequest(mess)) {
                        Logger.error(TAG, "AV chat receive request = " + mess);
                        if (!String.valueOf(session.getId()).equals(message.getString("fromid"))) {
                            message.put("message", mess.substring(0, mess.indexOf("<")));
                            message.put("message_type", 32);
                            String roomName = VideoChat.getAVConferenceRoomName(mess);
                            String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");
                            Logger.error(TAG, "Webrtc channel = " + webrtc_channel);
                            String md5RoomName = EncryptionHelper.encodeIntoMD5(webrtc_channel + roomName);
                            message.put("call_id", md5RoomName);
                            session.setAvChatRoomName(roomName);
                            messageProcessed = 2;
                        } else {
                            messageProcessed = 0;
                        }
                    } else if (VideoChat.isCrAudioCHatRequest(mess)) {
                        // Audio conference invites get the text up to the first period and type
                        // "23" either way, so "Alice started. Join" keeps "Alice started.". Only
                        // invites from others carry the room name, unhashed, as "call_id" and go
                        // to the AV callback; the user's own stays a regular message.
                        if (!message.getString("from").equals(meText) && !message.getString("fromid").equals(String.valueOf(session.getId()))) {
                            String roomname = VideoChat.getAudioConferenceRoomName(mess);
                            message.put("message", mess.substring(0, mess.indexOf(".") + 1));
                            message.put("message_type", "23");
                            message.put("call_id", roomname);
                            messageProcessed = 2;
                        } else {
                            message.put("message", mess.substring(0, mess.indexOf(".") + 1));
                            message.put("message_type", "23");
                        }
                    } else if (AVBroadcastplugin.isCrAVBroadcast(mess)) {
                        String roomname = AVBroadcastplugin.getCRGroupName(mess, false);
                        String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");
                        Logger.error(TAG, "Webrtc channel = " + webrtc_channel);
                        String md5RoomName = EncryptionHelper.encodeIntoMD5(webrtc_channel + roomname);
                        message.put("callid", md5RoomName);
                        mobileLangs = JsonPhp.getInstance().getLang().getMobile();
                        if (mobileLangs != null) {
                            message.put("message", JsonPhp.getInstance().getLang().getMobile().get160());
                        } else {
                            message.put("message", mess.substring(0, mess.indexOf(".") + 1));
                        }
                        message.put("message_type", "15");
                        message.put("call_id", md5RoomName);
                        messageProcessed = 2;

                    } else if (OtherPlugins.isWriteBoardRequest(mess)) { //Writeboard
                        Logger.error("WriteBoard Chatroom receive " + mess);
                        String room = OtherPlugins.getRandomId(mess);
                        String url;
                        if (config == null || TextUtils.isEmpty(config.getWriteboardUrl())) {
                            url = "https://w.writeboard.example/p/chat-";
                        } else {
                            url = config.getWriteboardUrl();
                            if (!(url.startsWith("http") || url.startsWith("https"))) {
                                url = "https://" + url;
                                url = url.replace("////", "//");
                            }
                            if (url.endsWith("/")) {
                                url += "p/chat-";
                            } else {
                                url += "/p/chat-";
                            }
                        }
                        url += room;
                        message.put("message_type", 20);
                        message.put("message", url);
                        messageProcessed = 1;

                    } else if (OtherPlugins.isWhiteBoardRequest(mess)) {
                        Logger.error(TAG, "Whiteboard Chatroom Receive : " + mess);
                        String room = OtherPlugins.getWhiteBoardRoomName(mess);
                        String url;
                        if (config == null || TextUtils.isEmpty(config.getWhiteboardUrl())) {
                            url = "https://b.whiteboard.example/d/draw-" + room;
                        } else {
                            url = config.getWhiteboardUrl();
                            if (!(url.startsWith("http") || url.startsWith("https"))) {
                                url = "https://" + url;
                                url = url.replace("////", "//");
                            }

                            if (url.endsWith("/")) {
                                url += "d/draw-";
                            } else {
                                url += "/d/draw-";
                            }
                            url += room;
                        }
                        message.put("message", url);
                        message.put("message_type", 19);
                    } else if (OtherPlugins.isScreenShareRequest(mess)) {
                        Document doc = Jsoup.parseBodyFragment(mess);
                        Elements anchortag = doc.select("a");
                        String grp = anchortag.attr("grp");
                        String webrtc_channel = PreferenceHelper.get("WEBRTC_CHANNEL");
                        String md5RoomName = EncryptionHelper.encodeIntoMD5(webrtc_channel + grp);
                        message.put("callid", md5RoomName);
                        message.put("message", doc.text().split("\\.")[0] + ".\n" + JsonPhp.getInstance().getLang().getCore().get47());
                        message.put("message_type", 21);
                    } else {
                        messageProcessed = 0;
                    }
                } else if (mess.contains("CC^CONTROL_")) {
                    // Bot replies are handled as in one-to-one chat and kept as regular messages.
                    if (OtherPlugins.isBotResponce(mess)) {
                        String trimedMess = mess.replace("CC^CONTROL_", "");
                        JSONObject jsonParams = new JSONObject(trimedMess).getJSONObject("params");
                        message.put("message_type", "24");
                        message.put("message", jsonParams);

                        message.put("bot_responce_type", jsonParams.getString("messagetype"));
                        message.put("botid", jsonParams.getString("botid"));

                        messageProcessed = 1;
                    } else if (ChatroomManager.isKickedChatroomMessage(mess)) {
                        String[] kickSplitedMessage = mess.split("_");
                        String kicked = kickSplitedMessage[kickSplitedMessage.length - 1];
                        Logger.error(TAG, "handleChatroomMessage: kicked: " + kicked + " id : " + session.getId());
                        if (Integer.parseInt(kicked) == session.getId()) {
                            JSONObject json = new JSONObject();
                            json.put("action_type", 10);
                            Logger.error(TAG, "kicked from chatroomid: " + chatroomid);
                            json.put("chatroom_id", chatroomid);
                            callbacks.onGroupActionMessageReceived(json);
                        }
                        messageProcessed = 0;
                    } else if (ChatroomManager.isDeleteChatroomMessage(mess)) {
                        // The deleted room id is the text after the last underscore. The session's
                        // chatroom list broadcast is marked as missed, and action 12 is reported
                        // unless the message is replayed from recent history.
                        String deletedChatroomId = mess.substring(mess.lastIndexOf("_") + 1);
                        SessionData.getInstance().setChatroomListBroadcastMissed(true);
                        JSONObject json = new JSONObject();
                        json.put("action", 12);
                        json.put("chatroom_id", deletedChatroomId);
                        if (!fromRecent) {
                            callbacks.onActionMessageReceived(json);
                        }

                    } else if (ChatroomManager.isBannedChatroomMessage(mess)) {
                        // Handled like a kick, but reported as action_type 11, and the ban notice
                        // itself is kept as a regular message.
                        Logger.error("Is Bann user message");
                        String[] banSplitedMessage = mess.split("_");
                        String banned = banSplitedMessage[banSplitedMessage.length - 1];
                        Logger.error(TAG, "handleChatroomMessage: banned: " + banned + " id : " + session.getId());
                        if (Integer.parseInt(banned) == session.getId()) {
                            JSONObject json = new JSONObject();
                            json.put("action_type", 11);
                            json.put("chatroom_id", chatroomid);
                            callbacks.onGroupActionMessageReceived(json);
                        }
                        messageProcessed = 1;
                    } else if (VideoChat.isAVChatCallEnded(mess)) {
                        if (VideoChat.isDisabled()) {
                            messageProcessed = 0;
                        } else {
                            if (session.isAvchatCallRunning()) {
                                SessionData.getInstance().setAvchatCallRunning(false);
                            }
                            message.put("message", "AVCHAT_END_CALL");
                            message.put("message_type", 34);
                            message.put("pluginType", 1);
                            messageProcessed = 2;
                        }
                    } else if (ChatroomManager.isMessageDeletedFromChatroom(mess)) {
                        JSONObject json = new JSONObject();
                        json.put("action", 13);
                        // The deleted message id is the third underscore-separated field: "A_B_99"
                        // gives "99". Fewer fields make the indexing throw, which ends in null.
                        json.put("message_id", mess.split("_")[2]);
                        if (!fromRecent) {
                            callbacks.onActionMessageReceived(json);
                        }
                        messageProcessed = 0;

                    } else if (Stickers.isEnabled() && Stickers.isSticker(mess)) {
                        message.put("message", Stickers.getSticker(mess));
                        message.put("message_type", 18);
                    } else if (AVBroadcastplugin.isAVBroadcastEnd(mess)) {
                        if (AVBroadcastplugin.isEnabled()) {
                            message.put("message", "AVBROADCAST_END");
                            message.put("message_type", 42);
                            message.put("pluginType", 2);
                            messageProcessed = 2;
                        } else {
                            messageProcessed = 0;
                        }
                    } else {
                        messageProcessed = 0;
                    }
                } else if (mess.contains("pluginname =\"filetransfer\"")) {
                    if (ImageSharing.isIncomingImage(mess)) {
                        message.put("message", ImageSharing.getImageURL(mess));
                        message.put("message_type", 12);
                    } else if (VideoSharing.isIncomingVideo(mess)) {
                        message.put("message", VideoSharing.getVideoURL(mess));
                        message.put("message_type", 14);
                    } else if (AudioSharing.isIncomingAudio(mess)) {
                        message.put("message", ImageSharing.getImageURL(mess));
                        message.put("message_type", 16);
                    } else if (ImageSharing.isFileTransfer(mess)) {
                        message.put("message", ImageSharing.getImageURL(mess));
                        message.put("message_type", 17);
                    } else {
                        messageProcessed = 0;
                    }
                } else if (mess.contains("pluginname=\"handwrite\"")) {
                    // Unlike the one-to-one handler, the handwriting marker alone is not enough;
                    // the message must also pass isHandWrite or it is dropped.
                    if (OtherPlugins.isHandWrite(mess)) {
                        message.put("message", OtherPlugins.getHandwriteImageUrl(mess));
                        message.put("message_type", 13);
                    } else {
                        messageProcessed = 0;
                    }
                } else {
                    // A message counts as the user's own when the sender is "Me" or the sender id
                    // equals the session id; own messages get white as their default colour,
                    // others black.
                    if (message.getString("from").equals("Me") || message.getString("fromid").equals(String.valueOf(session.getId()))) {
                        mess = handleSpecialHtmlCharacters(getColoredText(handleLink(mess), true));
                    } else {
                        mess = handleSpecialHtmlCharacters(getColoredText(handleLink(mess), false));
                    }
                    // In HTML mode, links are reduced once more and image tags become emoji after
                    // the colour and entity handling.
                    if (CometChatroom.useHTML) {
                        mess = Smilies.convertImageTagToEmoji(handleLink(mess));
                    }
                    message.put("message", mess);
                    message.put("message_type", 10);
                    // Takes the colour that getColoredText just left in the static field, from the
                    // last span found or from the default.
                    message.put("text_color", textColor);
                    messageProcessed = 1;
                }
            } else {
                messageProcessed = 0;
            }

            if (message.has("localmessageid")) {
                String localMessageId = message.getString("localmessageid");
                if (!localMessageId.contains("_")) {
                    message.remove("localmessageid");
                } else {
                    String[] idParts = localMessageId.split("_");
                    if (idParts[0].equals(PreferenceHelper.get("IMEI_DATA"))) {
                        message.put("localmessageid", idParts[1]);
                    } else {
                        message.remove("localmessageid");
                    }
                }
            }
            // From the heartbeat, new regular messages go to the launch listener as a summary of
            // room, sender, id and text, and are returned. AV messages go to
            // onGroupAVChatMessageReceived and return null, as do dropped and replayed ones.
            // Outside the heartbeat, every kept message is returned.
            if (fromHeartBeat) {
                Logger.error(TAG, "Message Type = " + message.optString("message_type") + "    Messge processed = " + messageProcessed);

                switch (messageProcessed) {
                    case 1:
                        if (!fromRecent) {
                            LaunchCallbacks launchCallbacks = CCHeartbeat.getLaunchCallbackListner();
                            if (launchCallbacks != null) {
                                JSONObject chatroomMess = new JSONObject();
                                chatroomMess.put("chatroom_id", message.get("chatroomid"));
                                chatroomMess.put("user_id", message.get("fromid"));
                                chatroomMess.put("message_id", message.get("id"));
                                chatroomMess.put("message", message.get("message"));
                                launchCallbacks.onMessageReceive(chatroomMess);
                            }
                            return message;
                        }
                        break;
                    case 2:
                        if (!fromRecent) {
                            callbacks.onGroupAVChatMessageReceived(message);
                        }
                        break;
                    default:
                        break;
                }
                return null;
            } else {
                if (messageProcessed != 0) {
                    return message;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits a reply of the form "jqcc" + underscore-separated fields + "(" + JSON + ")" into its
     * prefix and JSON body. For "jqccabc_m_42({\"a\":1})" it gives imei "abc", local id 42 and the
     * object with a = 1. A reply without "(" makes substring throw, and a non-numeric third field
     * makes parseLong throw.
     */
    public static OflineMessageValues trimJqccCallback(String responce) throws JSONException {
        String jqcc = responce.substring(0, responce
                .lastIndexOf("("));
        // Removing the prefix leaves the parenthesised body, and dropping its first and last
        // characters leaves the JSON text.
        String wrappedJson = responce.replace(jqcc, "");
        String jsonText = wrappedJson.substring(1, wrappedJson.length() - 1);


        // After "jqcc" is removed, the first field is the device id and the third the local id;
        // the second field is not used.
        String[] callbackParts = jqcc.replace("jqcc", "").split("_");

        JSONObject object = new JSONObject(jsonText);

        OflineMessageValues ov = new OflineMessageValues();
        ov.setImei(callbackParts[0].trim());
        ov.setLocalId(Long.parseLong(callbackParts[2].trim()));
        ov.setJson(object);

        return ov;
    }
}
