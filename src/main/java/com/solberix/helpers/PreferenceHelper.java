package com.solberix.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solberix.utils.Logger;

import rolebase.Rolebase;

/**
 * The SDK's key/value store. Every value is kept as a string; an absent key reads as "".
 */
public class PreferenceHelper {
    private static final String TAG = PreferenceHelper.class.getSimpleName();
    private static final String PREFERENCE_NAME = "cometchat_preferences";
    /** The role data JSON that initializeRolebaseData reads. */
    public static final String ROLEBASE_DATA = "ROLEBASE_DATA";

    private static Context context;
    private static SharedPreferences preferences;

    public static void initialize(Context appContext) {
        context = appContext;
        preferences = appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static String get(String key) {
        return preferences.getString(key, "");
    }

    public static void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Loads the stored role data into Rolebase. Data that can't be read leaves it unset.
     */
    public static void initializeRolebaseData() {
        try {
            Rolebase.setInstance(new Gson().fromJson(get(ROLEBASE_DATA), Rolebase.class));
        } catch (JsonSyntaxException e) {
            Logger.error(TAG, "initializeRolebaseData: " + e.getMessage());
        }
    }
}
