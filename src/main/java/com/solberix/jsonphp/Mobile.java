package com.solberix.jsonphp;

import com.google.gson.annotations.SerializedName;

/**
 * The mobile language table; entries are keyed by number.
 */
public class Mobile {
    @SerializedName("6")
    private String lang6;
    @SerializedName("160")
    private String lang160;

    public String get6() {
        return lang6;
    }

    public String get160() {
        return lang160;
    }
}
