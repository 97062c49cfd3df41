package com.solberix.mappers;

import android.support.v4.content.ContextCompat;

import com.solberix.helpers.PreferenceHelper;
import com.solberix.jsonphp.JsonPhp;

import cometchat.solberix.com.cometchatcore.R;

/**
 * UI settings. The colours are the library's resources, which an app overrides with its own;
 * the popup switch comes from the server's mobile settings.
 */
public class UI_SETTINGS {

    public int COLOR_PRIMARY() {
        return ContextCompat.getColor(PreferenceHelper.getContext(), R.color.cc_color_primary);
    }

    public int COLOR_PRIMARY_DARK() {
        return ContextCompat.getColor(PreferenceHelper.getContext(), R.color.cc_color_primary_dark);
    }

    public boolean IS_POPUPVIEW() {
        // A missing mobile config or value counts as off.
        return JsonPhp.getInstance().getMobileConfig() != null
                && "1".equals(JsonPhp.getInstance().getMobileConfig().getIsPopupView());
    }
}
