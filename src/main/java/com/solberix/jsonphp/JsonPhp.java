/*
 * Holds the server's settings document as one replaceable static instance. Readers such as the
 * mappers reach the nested Config, Lang and MobileConfig objects through getInstance. Fields are
 * filled from keys of the same name, and any absent key, nested objects included, reads as null.
 */
package com.solberix.jsonphp;

/**
 * The server's settings document, read with Gson. getInstance() never returns null: until
 * settings are set it is an empty document.
 */
public class JsonPhp {
    private String adUnitId;
    private String allowusersCreatechatroom;
    private String audiochatEnabled;
    private String avchatEnabled;
    private String blockUserEnabled;
    private String chatroomsmoduleEnabled;
    private String clearconversationEnabled;
    /**
     * May be null after parsing when the document lacks "config"; check it before use, as the
     * mappers do for mobileConfig.
     */
    private Config config;
    private String crclearconversationEnabled;
    private String crfiletransferEnabled;
    private String filetransferEnabled;
    private String grpVoicenoteEnabled;
    private Lang lang;
    private String licenseKey;
    private MobileConfig mobileConfig;
    private String realtimeTranslation;
    private String registerUrl;
    private String reportEnabled;
    private String voicenoteEnabled;
    private String websyncServer;

    /**
     * Starts as an empty document so that getInstance works before settings arrive, with every
     * getter returning null.
     */
    private static JsonPhp instance = new JsonPhp();

    public static JsonPhp getInstance() {
        return instance;
    }

    public static void setInstance(JsonPhp jsonPhp) {
        // Passing null, which Gson's fromJson gives for empty input, resets to an empty document
        // instead of storing null.
        instance = jsonPhp == null ? new JsonPhp() : jsonPhp;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAllowusersCreatechatroom() {
        return allowusersCreatechatroom;
    }

    public String getAudiochatEnabled() {
        return audiochatEnabled;
    }

    public String getAvchatEnabled() {
        return avchatEnabled;
    }

    public String getBlockUserEnabled() {
        return blockUserEnabled;
    }

    public String getChatroomsmoduleEnabled() {
        return chatroomsmoduleEnabled;
    }

    public String getClearconversationEnabled() {
        return clearconversationEnabled;
    }

    public Config getConfig() {
        return config;
    }

    public String getCrclearconversationEnabled() {
        return crclearconversationEnabled;
    }

    public String getCrfiletransferEnabled() {
        return crfiletransferEnabled;
    }

    public String getFiletransferEnabled() {
        return filetransferEnabled;
    }

    public String getGrpVoicenoteEnabled() {
        return grpVoicenoteEnabled;
    }

    /**
     * Null when the settings hold no "lang" object.
     */
    public Lang getLang() {
        return lang;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    /**
     * Null when absent; LOGIN_SETTINGS and UI_SETTINGS test for that before reading a switch.
     */
    public MobileConfig getMobileConfig() {
        return mobileConfig;
    }

    public String getRealtimeTranslation() {
        return realtimeTranslation;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getReportEnabled() {
        return reportEnabled;
    }

    public String getVoicenoteEnabled() {
        return voicenoteEnabled;
    }

    public String getWebsyncServer() {
        return websyncServer;
    }
}
