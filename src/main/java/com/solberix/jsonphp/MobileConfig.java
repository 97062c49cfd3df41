package com.solberix.jsonphp;

/**
 * The "mobileConfig" part of the server settings: the mobile apps' switches, "1" when on.
 */
public class MobileConfig {
    private String guestLogin;
    private String isPopupView;
    private String socialAuthEnabled;
    private String usernamePasswordEnabled;

    public String getGuestLogin() {
        return guestLogin;
    }

    public String getIsPopupView() {
        return isPopupView;
    }

    public String getSocialAuthEnabled() {
        return socialAuthEnabled;
    }

    public String getUsernamePasswordEnabled() {
        return usernamePasswordEnabled;
    }
}
