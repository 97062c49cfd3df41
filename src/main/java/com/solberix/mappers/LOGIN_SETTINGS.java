package com.solberix.mappers;

import com.solberix.jsonphp.JsonPhp;

/**
 * Login settings, from the server's mobile settings.
 */
public class LOGIN_SETTINGS {

    public boolean GUESTLOGIN() {
        // A missing mobile config or value counts as off.
        return JsonPhp.getInstance().getMobileConfig() != null
                && "1".equals(JsonPhp.getInstance().getMobileConfig().getGuestLogin());
    }
}
