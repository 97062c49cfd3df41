/*
 * Pairs a SettingType with a SettingSubType, both fixed at construction, to name one setting.
 */
package com.solberix.pojos;

import com.solberix.enums.SettingSubType;
import com.solberix.enums.SettingType;

/**
 * Names one setting: its group and the setting within it.
 */
public class CCSettingMapper {
    private SettingType settingType;
    private SettingSubType settingSubType;

    /**
     * CometChat.getCCSetting turns these two enum names into a mapper class and a method name;
     * nothing here checks them for null.
     */
    public CCSettingMapper(SettingType settingType, SettingSubType settingSubType) {
        this.settingType = settingType;
        this.settingSubType = settingSubType;
    }

    public SettingType getSettingType() {
        return settingType;
    }

    public SettingSubType getSettingSubType() {
        return settingSubType;
    }
}
