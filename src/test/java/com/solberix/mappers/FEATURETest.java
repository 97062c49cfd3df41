/*
 * Checks that FEATURE settings read through getCCSetting combine the JsonPhp settings with the
 * Rolebase role data. setUp clears both singletons before each test, and the tests then load
 * settings from JSON or through loadAllOn, which uses reflection to switch every field on.
 * assertEveryFeatureState walks SettingSubType and compares each answer against the FEATURE method
 * of the same name. The remaining tests pin single rules: role data loads only when flagged, a
 * setting that is off hides the feature, and group kinds need two permissions. Missing settings
 * fall back to defaults.
 */
package com.solberix.mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solberix.enums.FeatureState;
import com.solberix.enums.SettingSubType;
import com.solberix.enums.SettingType;
import com.solberix.helpers.PreferenceHelper;
import com.solberix.jsonphp.Config;
import com.solberix.jsonphp.JsonPhp;
import com.solberix.pojos.CCSettingMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cometchat.solberix.com.cometchatcore.coresdk.CometChat;
import rolebase.Rolebase;

/**
 * Robolectric supplies the Application needed by CometChat.getInstance.
 */
@RunWith(RobolectricTestRunner.class)
public class FEATURETest {
    private static final String ALL_GRANTED = "{\"role\":\"member\",\"modules\":{\"broadcastmessage\":\"1\",\"chatrooms\":\"1\","
            + "\"createchatroom\":\"1\",\"createpublicchatroom\":\"1\",\"createpasswordchatroom\":\"1\",\"createinvitationchatroom\":\"1\","
            + "\"createprivatechatroom\":\"1\",\"invitechatroom\":\"1\",\"realtimetranslate\":\"1\",\"announcements\":\"1\"},"
            + "\"plugins\":{\"avchat\":\"1\",\"audiochat\":\"1\",\"filetransfer\":\"1\",\"voicenote\":\"1\",\"stickers\":\"1\",\"smilies\":\"1\","
            + "\"broadcast\":\"1\",\"chathistory\":\"1\",\"handwrite\":\"1\",\"whiteboard\":\"1\",\"writeboard\":\"1\",\"clearconversation\":\"1\","
            + "\"report\":\"1\",\"block\":\"1\",\"textcolor\":\"1\",\"screenshare\":\"1\"},\"extensions\":{\"bots\":\"1\",\"games\":\"1\"}}";

    private CometChat cometChat;

    @Before
    public void setUp() {
        // Clearing both singletons keeps settings and role data from leaking between tests. The
        // flag test relies on Rolebase.getInstance then returning null until the flag is saved.
        cometChat = CometChat.getInstance(RuntimeEnvironment.getApplication());
        Rolebase.setInstance(null);
        JsonPhp.setInstance(null);
    }

    private Object setting(SettingSubType subType) {
        // Answers are FeatureState for switches, but strings or booleans for values such as the
        // history limit and the licence flag.
        return cometChat.getCCSetting(new CCSettingMapper(SettingType.FEATURE, subType));
    }

    /** Settings with every switch of the document and its config on ("1"), plus the given extras. */
    private static void loadAllOn(String extraJson) throws Exception {
        JsonObject settings = new JsonObject();
        JsonObject config = new JsonObject();
        // Only String fields of JsonPhp are set, so the config object and other typed fields are
        // skipped here. Every Config field gets "1" without that type check.
        for (Field field : JsonPhp.class.getDeclaredFields()) {
            if (field.getType() == String.class) settings.addProperty(field.getName(), "1");
        }
        for (Field field : Config.class.getDeclaredFields()) {
            config.addProperty(field.getName(), "1");
        }
        settings.add("config", config);
        // The extras are added last, so a key that is already present is replaced. For example,
        // {"avchatEnabled":"0"} overrides the "1" set above. Only top-level keys can be replaced
        // this way.
        new Gson().fromJson(extraJson, JsonObject.class).entrySet().forEach(e -> settings.add(e.getKey(), e.getValue()));
        JsonPhp.setInstance(new Gson().fromJson(settings, JsonPhp.class));
    }

    private void assertEveryFeatureState(FeatureState expected) throws Exception {
        FEATURE feature = new FEATURE();
        for (SettingSubType subType : SettingSubType.values()) {
            Method method;
            try {
                // A subtype with no public no-argument method of the same name on FEATURE is
                // skipped.
                method = FEATURE.class.getMethod(subType.name());
            } catch (NoSuchMethodException e) {
                continue;
            }
            Object answer = setting(subType);
            // The answer from getCCSetting must match FEATURE's own method. Only methods that
            // return FeatureState also have to equal the expected state.
            assertEquals(subType.name(), method.invoke(feature), answer);
            if (method.getReturnType() == FeatureState.class) assertEquals(subType.name(), expected, answer);
        }
    }

    @Test
    public void getCCSettingAnswersEachFeatureFromTheSettingsAndRole() throws Exception {
        loadAllOn("{}");
        // With every setting on, both no role data and a role granting everything leave all
        // features accessible.
        assertEveryFeatureState(FeatureState.ACCESSIBLE);

        Rolebase.setInstance(new Gson().fromJson(ALL_GRANTED, Rolebase.class));
        assertEveryFeatureState(FeatureState.ACCESSIBLE);

        Rolebase.setInstance(new Gson().fromJson("{\"role\":\"guest\",\"modules\":{},\"plugins\":{}}", Rolebase.class));
        // A guest with empty module and plugin maps makes every FeatureState answer INACCESSIBLE,
        // so an absent grant counts as denied.
        assertEveryFeatureState(FeatureState.INACCESSIBLE);
    }

    @Test
    public void roleDataLoadsOnlyOnceFlaggedPresent() {
        // The saved role data is ignored until IS_ROLEBASE_DATA_PRESENT is "1". After that, its
        // avchat "1" gives ACCESSIBLE and its audiochat "0" gives INACCESSIBLE.
        PreferenceHelper.save(PreferenceHelper.ROLEBASE_DATA, "{\"role\":\"guest\",\"plugins\":{\"avchat\":\"1\",\"audiochat\":\"0\"}}");
        assertNull(Rolebase.getInstance());

        PreferenceHelper.save("IS_ROLEBASE_DATA_PRESENT", "1");
        assertNotNull(Rolebase.getInstance());
        JsonPhp.setInstance(new Gson().fromJson("{\"avchatEnabled\":\"1\",\"audiochatEnabled\":\"1\"}", JsonPhp.class));
        assertEquals(FeatureState.ACCESSIBLE, setting(SettingSubType.VIDEO_CALL_ENABLED));
        assertEquals(FeatureState.INACCESSIBLE, setting(SettingSubType.AUDIO_CALL_ENABLED));
    }

    @Test
    public void settingOffHidesWhateverTheRole() throws Exception {
        loadAllOn("{\"avchatEnabled\":\"0\"}");
        Rolebase.setInstance(new Gson().fromJson(ALL_GRANTED, Rolebase.class));
        // A setting of "0" gives INVISIBLE even though the role grants the feature.
        assertEquals(FeatureState.INVISIBLE, setting(SettingSubType.VIDEO_CALL_ENABLED));
        // Invitations have no setting of their own: only the role decides.
        assertEquals(FeatureState.ACCESSIBLE, setting(SettingSubType.INVITE_USERS_TO_GROUPS_ENABLED));
    }

    @Test
    public void createGroupKindsNeedTheGeneralPermissionAndTheirOwn() throws Exception {
        loadAllOn("{}");
        // With the general createchatroom at "0", public groups are denied even when
        // createpublicchatroom is "1". The reverse leaves general creation allowed but public
        // groups denied.
        Rolebase.setInstance(new Gson().fromJson("{\"modules\":{\"createchatroom\":\"0\",\"createpublicchatroom\":\"1\"}}", Rolebase.class));
        assertEquals(FeatureState.INACCESSIBLE, setting(SettingSubType.CREATE_PUBLIC_GROUPS_ENABLED));
        Rolebase.setInstance(new Gson().fromJson("{\"modules\":{\"createchatroom\":\"1\",\"createpublicchatroom\":\"0\"}}", Rolebase.class));
        assertEquals(FeatureState.ACCESSIBLE, setting(SettingSubType.CREATE_GROUPS_ENABLED));
        assertEquals(FeatureState.INACCESSIBLE, setting(SettingSubType.CREATE_PUBLIC_GROUPS_ENABLED));

        // With allowusersCreatechatroom off, private groups are hidden, not merely denied.
        loadAllOn("{\"allowusersCreatechatroom\":\"0\"}");
        assertEquals(FeatureState.INVISIBLE, setting(SettingSubType.CREATE_PRIVATE_GROUPS_ENABLED));
    }

    @Test
    public void defaultsAndFallbacksOfMissingSettings() {
        // Missing switches default differently: whiteboard and handwrite are accessible, stickers
        // are hidden, and voice notes follow filetransferEnabled. A missing history limit gives
        // "60" and a missing username-password setting gives "0".
        JsonPhp.setInstance(new Gson().fromJson("{\"config\":{\"handwriteUrl\":\"https://chat.example.com/plugins/handwrite/\"},"
                + "\"filetransferEnabled\":\"1\",\"licenseKey\":\"cometchat-x\"}", JsonPhp.class));
        assertEquals(FeatureState.ACCESSIBLE, setting(SettingSubType.WHITEBOARD_ENABLED));
        assertEquals(FeatureState.ACCESSIBLE, setting(SettingSubType.HANDWRITE_ENABLED));
        assertEquals(FeatureState.INVISIBLE, setting(SettingSubType.STICKER_ENABLED));
        assertEquals(FeatureState.ACCESSIBLE, setting(SettingSubType.VOICE_NOTE_ENABLED));
        assertEquals("60", setting(SettingSubType.HISTORY_MESSAGE_LIMIT));
        assertEquals(false, setting(SettingSubType.NEW_LICENCE));
        assertEquals("0", setting(SettingSubType.USERNAME_PASSWORD_ENABLED));

        // An empty history limit stays "" rather than falling back to "60". With
        // filetransferEnabled and avchatEnabled missing, their features are hidden. The uppercase
        // licence prefix turns NEW_LICENCE true, where the lowercase one gave false.
        JsonPhp.setInstance(new Gson().fromJson("{\"config\":{\"historyMessageLimit\":\"\"},\"voicenoteEnabled\":\"0\",\"licenseKey\":\"COMETCHAT-x\"}", JsonPhp.class));
        assertEquals(FeatureState.INVISIBLE, setting(SettingSubType.VOICE_NOTE_ENABLED));
        assertEquals(FeatureState.INVISIBLE, setting(SettingSubType.FILE_TRANSFER_ENABLED));
        assertEquals(FeatureState.INVISIBLE, setting(SettingSubType.VIDEO_CALL_ENABLED));
        assertEquals("", setting(SettingSubType.HISTORY_MESSAGE_LIMIT));
        assertEquals(true, setting(SettingSubType.NEW_LICENCE));
    }
}
