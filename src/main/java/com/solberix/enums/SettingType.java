package com.solberix.enums;

/**
 * Indicates the first level of config supported in CometChat. Each value names the mapper class
 * in com.solberix.mappers that answers its settings.
 */
public enum SettingType {
    UI_SETTINGS, LOGIN_SETTINGS, LANGUAGE, FEATURE
}
