package com.solberix.pojos;

import org.json.JSONObject;

/**
 * A message sent while offline, as the server echoes it back: the sending device, its local id
 * and the message JSON.
 */
public class OflineMessageValues {
    private String imei;
    private long localId;
    private JSONObject json;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
