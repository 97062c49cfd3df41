package com.solberix.mappers;

import com.solberix.helpers.PreferenceHelper;

import cometchat.solberix.com.cometchatcore.R;

/**
 * Texts of the SDK's screens, from the library's string resources (an app overrides them with
 * its own).
 */
public class LANGUAGE {

    public String LANG_CONTINUE_AS_GUEST() {
        return PreferenceHelper.getContext().getString(R.string.cc_lang_continue_as_guest);
    }
}
