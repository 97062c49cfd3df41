package com.solberix.jsonphp;

import com.google.gson.annotations.SerializedName;

/**
 * The core language table; entries are keyed by number.
 */
public class Core {
    @SerializedName("47")
    private String lang47;

    public String get47() {
        return lang47;
    }
}
