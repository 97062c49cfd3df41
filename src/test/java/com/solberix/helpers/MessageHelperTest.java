/*
 * Drives MessageHelper's one-on-one and group handlers with hand-built messages and checks what
 * they return and what they pass to a recording SubscribeCallbacks. The message text carries HTML
 * call links, CC^CONTROL_ payloads, file links or plain text. The handlers share state with the
 * tests through the SessionData session, the JsonPhp settings instance and PreferenceHelper
 * storage. setUp resets these before each test, and load swaps the settings and fetches the helper
 * again. One test captures a busy-call POST on a local HTTP server. The last test publishes
 * through ChannelHub to count how many times an invited group receives a message.
 */
package com.solberix.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solberix.factories.URLFactory;
import com.solberix.heartbeats.CCHeartbeat;
import com.solberix.interfaces.SubscribeCallbacks;
import com.solberix.jsonphp.JsonPhp;
import com.solberix.plugins.ChatroomManager;
import com.solberix.pojos.OflineMessageValues;
import com.solberix.utils.SessionData;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cometchat.solberix.com.cometchatcore.coresdk.CometChat;
import push.ChannelHub;

/**
 * Robolectric supplies the Application passed to CometChat.getInstance and
 * ChatroomManager.getJoinedGroupIds.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {
    /**
     * The %s sits inside the config object right after USECOMET, so any extra passed to load must
     * begin with a comma. The lang table supplies the "Click to view" and "Join the broadcast"
     * strings that the screen-share and group-broadcast assertions expect.
     */
    private static final String SETTINGS = "{\"avchatEnabled\":\"1\",\"audiochatEnabled\":\"1\",\"websyncServer\":\"wss://push.example\","
            + "\"config\":{\"avBroadcastEnabled\":\"1\",\"stickersEnabled\":\"1\",\"TRANSPORT\":\"cometservice\",\"USECOMET\":\"1\"%s},"
            + "\"lang\":{\"mobile\":{\"6\":\"Me\",\"160\":\"Join the broadcast\"},\"core\":{\"47\":\"Click to view\"}}}";

    /**
     * JUnit 4 builds a fresh test instance for each test method, so these lists start empty in
     * every test.
     */
    private final Recorder callbacks = new Recorder();
    /**
     * setUp sets the id to 7 and clears the call-running flag, so a group message whose sender is
     * "7" is handled as the user's own message.
     */
    private final SessionData session = SessionData.getInstance();
    /**
     * Reassigned by load each time the settings change, so always read it after calling load.
     */
    private MessageHelper helper;
    /**
     * Only the busy-call test assigns this; tearDown stops it when it is set.
     */
    private HttpServer server;

    /** The app's callbacks, recording what they receive. */
    private static class Recorder implements SubscribeCallbacks {
        final List<JSONObject> actions = new ArrayList<>();
        final List<JSONObject> groupActions = new ArrayList<>();
        final List<JSONObject> avChat = new ArrayList<>();
        final List<JSONObject> groupAVChat = new ArrayList<>();

        public void onActionMessageReceived(JSONObject action) { actions.add(action); }
        public void onGroupActionMessageReceived(JSONObject action) { groupActions.add(action); }
        public void onAVChatMessageReceived(JSONObject message) { avChat.add(message); }
        public void onGroupAVChatMessageReceived(JSONObject message) { groupAVChat.add(message); }

        /**
         * Both return the newest recorded entry and throw if nothing has been recorded yet.
         */
        JSONObject lastAction() { return actions.get(actions.size() - 1); }
        JSONObject lastGroupAction() { return groupActions.get(groupActions.size() - 1); }
    }

    /**
     * Every test starts from the base settings, session id 7, no running call, no launch listener
     * and useHTML on. Tests that change any of these rely on this reset before the next test runs.
     */
    @Before
    public void setUp() {
        CometChat.getInstance(RuntimeEnvironment.getApplication());
        load("");
        PreferenceHelper.save("WEBRTC_CHANNEL", "chan");
        session.setId(7);
        session.setAvchatCallRunning(false);
        CCHeartbeat.setLaunchCallbackListner(null);
        CometChat.useHTML = true;
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /**
     * An empty configExtra gives the base settings. The whiteboard assertions show that URLs
     * follow the new settings only through the helper fetched here afterwards.
     */
    private void load(String configExtra) {
        JsonPhp.setInstance(new Gson().fromJson(String.format(SETTINGS, configExtra), JsonPhp.class));
        helper = MessageHelper.getInstance();
    }

    /**
     * The sender goes into both from and fromid. Callers change keys afterwards with put, which
     * replaces an existing value, so group() can swap the id from "41".
     */
    private static JSONObject message(String from, String text) throws JSONException {
        return new JSONObject().put("id", "41").put("from", from).put("fromid", from).put("sent", "1000").put("message", text);
    }

    private static JSONObject group(String room, String id, String from, String text) throws JSONException {
        // The room goes under chatroomid. groupNoticesAndIdTracking shows that a roomid key is
        // also read.
        return message(from, text).put("chatroomid", room).put("id", id);
    }

    /**
     * For example, call("avchat", "request", "room1") yields
     * onclick="jqcc.ccavchat.request('room1');". The handler takes the room name from the quoted
     * argument, as the session room assertions show.
     */
    private static String call(String plugin, String action, String arg) {
        return "Bob calls. <a href=\"javascript:void(0);\" onclick=\"jqcc.cc" + plugin + "." + action + "('" + arg + "');\">Answer</a>";
    }

    /**
     * params is inserted as raw JSON text, so it must itself be valid JSON such as "{}".
     */
    private static String control(String type, String method, String params) {
        return "CC^CONTROL_{\"type\":\"" + type + "\",\"method\":\"" + method + "\",\"params\":" + params + "}";
    }

    /**
     * The handler keeps the href as the message and picks message_type from the file extension.
     */
    private static String file(String href) {
        return "<a href=\"" + href + "\" pluginname =\"filetransfer\" target=\"_blank\">file</a>";
    }

    /**
     * Sends from user 5 with both flags false, so the handler returns its result. With the first
     * flag true, an audio call request instead returns null and goes to onAVChatMessageReceived.
     */
    private JSONObject one(String text) throws JSONException {
        return helper.handleOneOnOneMessage(message("5", text), callbacks, false, false);
    }

    /**
     * The sender varies per call: "7" matches the session id and counts as own, and "2" counts as
     * someone else.
     */
    private JSONObject inGroup(String from, String text) throws JSONException {
        return helper.handleChatroomMessage(group("3", "41", from, text), callbacks, true, false);
    }

    /**
     * While no call runs, a video request returns type 32 with pluginType 1 and stores "room1" and
     * caller "5" in the session. The call ids are compared against fixed strings, so any change in
     * how an id is derived fails here.
     */
    @Test
    public void oneOnOneCallRequestsAndAnswers() throws Exception {
        JSONObject request = one(call("avchat", "request", "room1"));
        assertEquals("AVCHAT_INCOMING_CALL", request.getString("message"));
        assertEquals(32, request.getInt("message_type"));
        assertEquals(1, request.getInt("pluginType"));
        assertEquals("c3e7fd80d626e369040a639293fbe8b6", request.getString("callid"));
        assertEquals("room1", session.getAvChatRoomName());
        assertEquals("5", session.getActiveAVchatUserID());

        // With the first flag true, the audio request returns null and reaches the AV chat
        // callback. It still updates the session to room2 and caller 6.
        assertNull(helper.handleOneOnOneMessage(message("6", call("audiochat", "request", "room2")), callbacks, true, false));
        JSONObject audio = callbacks.avChat.get(0);
        assertEquals("AUDIOCHAT_INCOMING_CALL", audio.getString("message"));
        assertEquals(39, audio.getInt("message_type"));
        assertEquals("af0822c3992c75e8b5a19c804846e5d4", audio.getString("callid"));

        // While a call runs, a request of either kind answers busy with type 33. It leaves the
        // session at room2 and caller 6, which shows busy requests do not overwrite the active
        // call.
        session.setAvchatCallRunning(true);
        JSONObject busyVideo = one(call("avchat", "request", "room3"));
        assertEquals("AVCHAT_INCOMING_CALL_USER_BUSY", busyVideo.getString("message"));
        assertEquals(33, busyVideo.getInt("message_type"));
        JSONObject busyAudio = one(call("audiochat", "request", "room3"));
        assertEquals("AUDIOCHAT_INCOMING_CALL_USER_BUSY", busyAudio.getString("message"));
        assertEquals(33, busyAudio.getInt("message_type"));
        assertEquals("room2", session.getAvChatRoomName());
        assertEquals("6", session.getActiveAVchatUserID());

        session.setAvchatCallRunning(false);
        JSONObject accepted = one(call("avchat", "accepted", "room4"));
        assertEquals("AVCHAT_CALL_ACCEPTED", accepted.getString("message"));
        assertEquals("566b914a6c49fee6ad6ba6c33b881c3d", accepted.getString("callid"));
        assertEquals("AUDIOCHAT_CALL_ACCEPTED", one(call("audiochat", "accepted", "room4")).getString("message"));

        // With both avchatEnabled and audiochatEnabled set to "0", call links of either plugin
        // give null.
        JsonPhp.setInstance(new Gson().fromJson("{\"avchatEnabled\":\"0\",\"audiochatEnabled\":\"0\",\"config\":{}}", JsonPhp.class));
        assertNull(one(call("avchat", "request", "room5")));
        assertNull(one(call("audiochat", "accepted", "room5")));
    }

    /**
     * Port 0 picks a free port. Each request is queued as "METHOD URI body" and answered 200,
     * where -1 means no response body.
     */
    @Test
    public void callAcceptedDuringACallIsAnsweredBusyByPost() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // With BASE_URL ending in /chat, the busy reply is expected at
        // /chat/plugins/<plugin>/index.php.
        PreferenceHelper.save(URLFactory.BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/chat");
        session.setAvchatCallRunning(true);

        // An accepted call that arrives while another call runs returns null and instead posts
        // action=busycall to the sender, to=5.
        assertNull(one(call("avchat", "accepted", "room1")));
        // The request comes in on the server's thread, so poll waits up to 10 seconds. If no
        // request arrives, post is null and the assertion throws.
        String post = posts.poll(10, TimeUnit.SECONDS);
        assertTrue(post, post.startsWith("POST /chat/plugins/avchat/index.php "));
        assertTrue(post, post.contains("to=5") && post.contains("action=busycall"));

        assertNull(one(call("audiochat", "accepted", "room1")));
        assertTrue(posts.poll(10, TimeUnit.SECONDS).startsWith("POST /chat/plugins/audiochat/index.php "));
    }

    @Test
    public void callControlMessages() throws Exception {
        // The columns are plugin, method, expected message (null means the text is not checked),
        // message_type and pluginType.
        String[][] cases = {
                {"avchat", "rejectcall", "AVCHAT_REJECT_CALL", "35", "1"}, {"avchat", "endcall", "AVCHAT_END_CALL", "34", "1"},
                {"avchat", "noanswer", "AVCHAT_NO_ANSWER", "37", "1"}, {"avchat", "cancelcall", "AVCHAT_CANCEL_CALL", "36", "1"},
                {"avchat", "busycall", "AVCHAT_BUSY_CALL", "38", "1"}, {"audiochat", "rejectcall", "AUDIOCHAT_REJECT_CALL", "35", "0"},
                {"audiochat", "endcall", null, "34", "0"}, {"audiochat", "noanswer", "AUDIOCHAT_NO_ANSWER", "37", "0"},
                {"audiochat", "cancelcall", "AUDIOCHAT_CANCEL_CALL", "36", "0"}, {"audiochat", "busycall", "AUDIOCHAT_BUSY_CALL", "38", "0"},
                {"broadcast", "endcall", "AVBROADCAST_END", "42", "2"}};
        for (String[] c : cases) {
            // The flag is set again before each case, so every endcall starts from a running call.
            session.setAvchatCallRunning(true);
            JSONObject handled = one(control(c[0], c[1], "{}"));
            String name = c[0] + "/" + c[1];
            if (c[2] != null) assertEquals(name, c[2], handled.getString("message"));
            assertEquals(name, Integer.parseInt(c[3]), handled.getInt("message_type"));
            assertEquals(name, Integer.parseInt(c[4]), handled.getInt("pluginType"));
            // The flag must read false only after avchat or audiochat endcall. For example,
            // avchat/endcall gives !false || false = false, broadcast/endcall gives false || true
            // = true, and rejectcall gives true.
            assertEquals(name, !c[1].equals("endcall") || c[0].equals("broadcast"), session.isAvchatCallRunning());
        }
        // A method no case handles gives null.
        assertNull(one(control("avchat", "unknown", "{}")));
    }

    @Test
    public void oneOnOnePluginsAndFiles() throws Exception {
        JSONObject broadcast = one(call("broadcast", "view", "bc1"));
        assertEquals(41, broadcast.getInt("message_type"));
        assertEquals("4d4f168538f66bbfd96f5883d8c354ee", broadcast.getString("callid"));
        // With no whiteboardUrl or writeboardUrl in the settings, the links use these default
        // hosts plus /d/draw- or /p/chat- and the argument.
        assertEquals("https://b.whiteboard.example/d/draw-wb1", one(call("whiteboard", "open", "wb1")).getString("message"));
        assertEquals("https://w.writeboard.example/p/chat-wr1", one(call("writeboard", "open", "wr1")).getString("message"));
        JSONObject screen = one("Bob shares his screen. <a href=\"#\" grp=\"g9\" onclick=\"jqcc.ccscreenshare.view();\">View</a>");
        // The text before the link is kept, then a newline, then the lang core "47" string.
        assertEquals("Bob shares his screen.\nClick to view", screen.getString("message"));
        assertEquals("c11c74f87d646e2099b19f62485bd7f9", screen.getString("callid"));

        load(",\"whiteboardUrl\":\"boards.example.com\",\"writeboardUrl\":\"https://boards.example.com/\"");
        assertEquals("https://boards.example.com/d/draw-wb1", one(call("whiteboard", "open", "wb1")).getString("message"));
        assertEquals("https://boards.example.com/p/chat-wr1", one(call("writeboard", "open", "wr1")).getString("message"));

        // The type comes from the extension whatever its case and any query string: a.JPG?x=1
        // gives 12, mp4 14, mp3 16, pdf 17. The href itself is returned as the message.
        String[][] files = {{"https://f.example/a.JPG?x=1", "12"}, {"https://f.example/b.mp4", "14"},
                {"https://f.example/c.mp3", "16"}, {"https://f.example/d.pdf", "17"}};
        for (String[] f : files) {
            JSONObject shared = one(file(f[0]));
            assertEquals(f[0], shared.getString("message"));
            assertEquals(f[0], Integer.parseInt(f[1]), shared.getInt("message_type"));
        }
        JSONObject handwrite = one("<img pluginname=\"handwrite\" src=\"https://f.example/h.png\">");
        assertEquals("https://f.example/h.png", handwrite.getString("message"));
        assertEquals(13, handwrite.getInt("message_type"));
        // The three joinChatroom arguments become the id, password and name of a JSON message of
        // type 11.
        JSONObject join = one("Join <a onclick=\"jqcc.cometchat.joinChatroom('12','pw','Team');\">Team</a>");
        assertEquals(11, join.getInt("message_type"));
        assertEquals("{\"id\":\"12\",\"password\":\"pw\",\"name\":\"Team\"}", join.getJSONObject("message").toString());
        // An avbroadcast invite takes its grp attribute as the call id with type 43. A request,
        // with no grp, gives 44.
        JSONObject invite = one("<a href=\"#\" avbroadcast=\"invite\" grp=\"room5\">Watch</a>");
        assertEquals("room5", invite.getString("callid"));
        assertEquals(43, invite.getInt("message_type"));
        assertEquals(44, one("<a href=\"#\" avbroadcast=\"request\">Ask</a>").getInt("message_type"));
        JSONObject sticker = one(control("stickers", "send", "{\"key\":\"smile_1\"}"));
        assertEquals("smile_1", sticker.getString("message"));
        assertEquals(18, sticker.getInt("message_type"));
    }

    @Test
    public void oneOnOneControlActions() throws Exception {
        // An autojoin invitation returns null, reports group action 14 with the group details and
        // records group 21 among the joined groups.
        assertNull(one(control("chatroom", "autojoin", "{\"groupid\":\"21\",\"groupname\":\"Team\",\"type\":\"0\",\"owner\":false,"
                + "\"isModerator\":false,\"cometid\":\"c21\",\"createdby\":\"5\",\"push_channel\":\"p21\",\"online\":\"2\",\"invitedby\":\"5\"}")));
        JSONObject invitation = callbacks.lastGroupAction();
        assertEquals(14, invitation.getInt("action_type"));
        assertEquals("Team", invitation.getJSONObject("group").getString("name"));
        assertTrue(ChatroomManager.getJoinedGroupIds(RuntimeEnvironment.getApplication()).has("21"));

        JSONObject bot = one(control("bots", "response", "{\"messagetype\":\"text\",\"botid\":\"b1\"}"));
        // message_type is compared as the string "24", not as a number.
        assertEquals("24", bot.getString("message_type"));
        assertEquals("b1", bot.getString("botid"));

        // Typing, delivery, read and status controls return null and go to
        // onActionMessageReceived. The delivered and status actions carry the params keys after
        // the action name.
        assertNull(one(control("core", "typingstart", "{}")));
        assertEquals("typing_start", callbacks.lastAction().getString("action"));
        assertNull(one(control("core", "typingstop", "{}")));
        assertEquals("typing_stop", callbacks.lastAction().getString("action"));
        String tick = "{\"message_id\":\"88\",\"from\":\"5\"}";
        one(control("core", "delivered", tick));
        assertEquals("{\"action\":\"message_deliverd\",\"message_id\":\"88\",\"from\":\"5\"}", callbacks.lastAction().toString());
        one(control("core", "readdelivered", tick));
        assertEquals("message_read", callbacks.lastAction().getString("action"));
        one(control("core", "statusping", "{\"status\":\"busy\"}"));
        assertEquals("{\"action\":\"status_ping\",\"status\":\"busy\"}", callbacks.lastAction().toString());
        // Five actions in total: two typing, delivered, read and status. The autojoin went to the
        // group list, and the bot response was returned rather than sent to a callback.
        assertEquals(5, callbacks.actions.size());
    }

    @Test
    public void oneOnOneTextAndDelivery() throws Exception {
        // Links become their href, entities are decoded, &nbsp; becomes a space and the smiley
        // image becomes its alt text. For example, "&amp;&nbsp;ok" turns into "& ok". Plain text
        // is type 10.
        String text = "See <a href=\"https://x.example\">site</a> &lt;b&gt;&amp;&nbsp;ok <img class=\"smiley\" alt=\"\uD83D\uDE00\" src=\"s.png\">";
        JSONObject handled = one(text);
        assertEquals("See https://x.example <b>& ok \uD83D\uDE00", handled.getString("message"));
        assertEquals(10, handled.getInt("message_type"));

        PreferenceHelper.save("IMEI_DATA", "dev1");
        // For a self message whose local id carries this device's prefix "dev1_", the handler sets
        // to to the sender 5, sets from to session id 7 and strips the prefix, giving "17".
        JSONObject own = helper.handleOneOnOneMessage(message("5", "hi").put("self", 1).put("localmessageid", "dev1_17"), callbacks, true, false);
        assertEquals("5", own.getString("to"));
        assertEquals(7, own.getLong("from"));
        assertEquals("17", own.getString("localmessageid"));
        JSONObject other = one("hi");
        // A local id from another device prefix, "dev2_3", is removed from the result entirely.
        assertFalse(helper.handleOneOnOneMessage(message("5", "hi").put("localmessageid", "dev2_3"), callbacks, false, false).has("localmessageid"));
        assertEquals("hi", other.getString("message"));
        // Both flags true gives null, and so does text ending with a nocredits_message span.
        assertNull(helper.handleOneOnOneMessage(message("5", "hi"), callbacks, true, true));
        assertNull(one("hi::<span class=\"nocredits_message\">x</span>"));

        // Settings with only an empty config still let plain text through, with a new helper
        // fetched from the new instance.
        JsonPhp.setInstance(new Gson().fromJson("{\"config\":{}}", JsonPhp.class));
        assertEquals("hi", MessageHelper.getInstance().handleOneOnOneMessage(message("5", "hi"), callbacks, false, false).getString("message"));
    }

    @Test
    public void groupNoticesAndIdTracking() throws Exception {
        // ccjsonObject keeps the highest message id per room. Room 3 keeps 42 after the lower 40,
        // and a message with roomid 4 instead of chatroomid is stored under "4".
        helper.handleChatroomMessage(group("3", "42", "5", "a"), callbacks, false, false);
        helper.handleChatroomMessage(group("3", "40", "5", "b"), callbacks, false, false);
        helper.handleChatroomMessage(message("5", "c").put("roomid", 4).put("id", "9"), callbacks, false, false);
        assertEquals("{\"3\":\"42\",\"4\":\"9\"}", PreferenceHelper.get("ccjsonObject"));

        // A kick naming user 8 is not for session user 7, so it gives null and no group action.
        // Kicking 7 gives action 10 with the numeric room id 3.
        assertNull(inGroup("2", "CC^CONTROL_kicked_8"));
        assertTrue(callbacks.groupActions.isEmpty());
        assertNull(inGroup("2", "CC^CONTROL_kicked_7"));
        assertEquals("{\"action_type\":10,\"chatroom_id\":3}", callbacks.lastGroupAction().toString());
        // A ban returns the control text unchanged and also reports action 11.
        assertEquals("CC^CONTROL_banned_7", inGroup("2", "CC^CONTROL_banned_7").getString("message"));
        assertEquals("{\"action_type\":11,\"chatroom_id\":3}", callbacks.lastGroupAction().toString());

        // Deleting a chatroom reports action 12 with the id taken from the text and marks the
        // chatroom list broadcast as missed.
        inGroup("2", "CC^CONTROL_deletedchatroom_123");
        assertEquals("{\"action\":12,\"chatroom_id\":\"123\"}", callbacks.lastAction().toString());
        assertTrue(session.isChatroomListBroadcastMissed());
        assertNull(inGroup("2", "CC^CONTROL_deletemessage_88"));
        assertEquals("{\"action\":13,\"message_id\":\"88\"}", callbacks.lastAction().toString());
    }

    @Test
    public void groupConferencesBoardsAndText() throws Exception {
        String conference = "Bob started a video conference. <a onclick=\"jqcc.ccavchat.join('conf1');\">Join</a>";
        // Another member's video conference returns null and reaches the group AV callback with
        // the text before the link, trailing space included. The same message from user 7 gives no
        // callback, so the count stays 1.
        assertNull(inGroup("2", conference));
        JSONObject video = callbacks.groupAVChat.get(0);
        assertEquals("Bob started a video conference. ", video.getString("message"));
        assertEquals("fae72f654bc05925ac33a3fefe44beb7", video.getString("call_id"));
        assertNull(inGroup("7", conference));
        assertEquals(1, callbacks.groupAVChat.size());

        String audio = "Bob started an audio conference. <a onclick=\"jqcc.ccaudiochat.join('aconf');\">Join</a>";
        assertNull(inGroup("2", audio));
        // For audio conferences the join argument itself is the call id. The sender's own copy is
        // returned trimmed with message_type "23" as a string.
        assertEquals("aconf", callbacks.groupAVChat.get(1).getString("call_id"));
        JSONObject ownAudio = inGroup("7", audio);
        assertEquals("Bob started an audio conference.", ownAudio.getString("message"));
        assertEquals("23", ownAudio.getString("message_type"));

        inGroup("2", "Live now. <a onclick=\"jqcc.ccbroadcast.join('bcg');\">Watch</a>");
        JSONObject broadcast = callbacks.groupAVChat.get(2);
        // The broadcast notice text is replaced by the lang mobile "160" string.
        assertEquals("Join the broadcast", broadcast.getString("message"));
        assertEquals("c859d9061916a531e26569ad17ec97f4", broadcast.getString("call_id"));
        assertEquals(19, inGroup("2", call("whiteboard", "open", "wb1")).getInt("message_type"));
        assertEquals("https://w.writeboard.example/p/chat-wr1", inGroup("2", call("writeboard", "open", "wr1")).getString("message"));

        // A span colour becomes text_color with the span stripped. Plain text gets #FFFFFF when it
        // is the user's own and #000000 otherwise.
        JSONObject coloured = inGroup("7", "<span style=\"color:#ff0000\">hi</span>");
        assertEquals("hi", coloured.getString("message"));
        assertEquals("#ff0000", coloured.getString("text_color"));
        assertEquals("#FFFFFF", inGroup("7", "hi").getString("text_color"));
        assertEquals("#000000", inGroup("2", "hi").getString("text_color"));

        List<JSONObject> launched = new ArrayList<>();
        // A launch listener receives the room, sender, message id and text of a group message, in
        // that key order.
        CCHeartbeat.setLaunchCallbackListner(launched::add);
        inGroup("2", "hello");
        assertEquals("{\"chatroom_id\":\"3\",\"user_id\":\"2\",\"message_id\":\"41\",\"message\":\"hello\"}", launched.get(0).toString());
    }

    @Test
    public void trimJqccCallbackSplitsDeviceIdAndJson() throws Exception {
        // The device id, "dev1", sits between "jqcc" and the first underscore. The number before
        // "(" is the local id, and the JSON inside the parentheses is parsed. The middle "x" does
        // not appear in the result.
        OflineMessageValues values = MessageHelper.trimJqccCallback("jqccdev1_x_15({\"id\":\"3\"})");
        assertEquals("dev1", values.getImei());
        assertEquals(15, values.getLocalId());
        assertEquals("3", values.getJson().getString("id"));
    }

    /**
     * Each group id gets its own cometid, "c" plus the id, which the self-hosted channel name is
     * built from.
     */
    private String invitation(String groupId) {
        return control("chatroom", "autojoin", "{\"groupid\":\"" + groupId + "\",\"groupname\":\"G\",\"type\":\"0\",\"owner\":false,"
                + "\"isModerator\":false,\"cometid\":\"c" + groupId + "\",\"createdby\":\"5\",\"push_channel\":\"p\",\"online\":\"1\",\"invitedby\":\"5\"}");
    }

    /**
     * Clears earlier group actions, publishes a message kicking user 7 and counts the kick actions
     * it caused. A count of 1 means the group received the message once.
     */
    private int kicksAfterPublishing(String channel, String groupId) throws JSONException {
        callbacks.groupActions.clear();
        ChannelHub.publish(channel, group(groupId, "50", "2", "CC^CONTROL_kicked_7"));
        int kicks = 0;
        for (JSONObject action : callbacks.groupActions) kicks += action.getInt("action_type") == 10 ? 1 : 0;
        return kicks;
    }

    @Test
    public void invitedGroupsReceiveThroughTheirTransport() throws Exception {
        one(invitation("31"));
        // By default an invited group is reached on "chatroom_" plus its id. A second invitation
        // to the same group must not make the message arrive twice.
        assertEquals(1, kicksAfterPublishing("chatroom_31", "31"));
        one(invitation("31"));
        assertEquals(1, kicksAfterPublishing("chatroom_31", "31"));

        // The extra TRANSPORT entry comes after the base one in config, and these assertions
        // expect it to take effect. The channel then becomes websyncServer plus "/c" plus the
        // cometid.
        load(",\"TRANSPORT\":\"cometserviceselfhosted\"");
        one(invitation("32"));
        one(invitation("32"));
        assertEquals(1, kicksAfterPublishing("wss://push.example/c32", "32"));
        // Only the length is compared, so the order of the two room keys in the stored JSON does
        // not matter. Both rooms end at message id 50.
        assertEquals("{\"32\":\"50\",\"31\":\"50\"}".length(), PreferenceHelper.get("ccjsonObject").length());
    }
}
